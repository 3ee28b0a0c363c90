/*
 * Holds a card promotion entry tied to a sale: company, branch, till and cdCtr codes, the sale
 * date, a CPF/CNPJ string, the card identifier, an amount and a payment-form code. Only setDtVenda
 * does any work, truncating the stored date to the start of its day. Every other accessor is a
 * plain field read or write.
 */
package br.com.belrelia.app.model;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CartaoLinxPromo {
    private Integer cdEmp;
    private Integer cdFilial;
    private Integer cdCx;
    private Integer cdCtr;
    private Date dtVenda;
    private String cpfCnpj;
    private String identificacaoCartao;
    private BigDecimal valor;
    private Integer cdFrmPgto;

    public Integer getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(Integer cdEmp) {
        this.cdEmp = cdEmp;
    }

    public Integer getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(Integer cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Integer getCdCx() {
        return cdCx;
    }

    public void setCdCx(Integer cdCx) {
        this.cdCx = cdCx;
    }

    public Integer getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(Integer cdCtr) {
        this.cdCtr = cdCtr;
    }

    public Date getDtVenda() {
        return dtVenda;
    }

    public void setDtVenda(Date dtVenda) {

        // Drops the time part, keeping only the day
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Formatting uses the JVM's default time zone, so that zone decides which calendar day is
        // kept. The argument must be non-null.
        String intermediario = sdf.format(dtVenda);

        try {
            // Parsing the day-only text gives midnight of that day, so 23:50 on some day becomes
            // 00:00 on the same day.
            this.dtVenda = sdf.parse(intermediario);
        } catch (ParseException e) {
            // Parsing text that this formatter just produced is not expected to fail. If it does,
            // the full timestamp is kept unchanged.
            this.dtVenda = dtVenda;
        }
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getIdentificacaoCartao() {
        return identificacaoCartao;
    }

    public void setIdentificacaoCartao(String identificacaoCartao) {
        this.identificacaoCartao = identificacaoCartao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public Integer getCdFrmPgto() {
        return cdFrmPgto;
    }

    public void setCdFrmPgto(Integer cdFrmPgto) {
        this.cdFrmPgto = cdFrmPgto;
    }
}
