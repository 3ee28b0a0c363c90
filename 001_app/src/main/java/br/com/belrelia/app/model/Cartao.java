/*
 * Carries one card payment of a sale: codes such as cdConv, cdAdmCartao, codRede and codBandeira,
 * the installment count, transaction and authorization numbers, TEF data, and the card, withdrawal
 * and donation amounts. Nearly every accessor is a plain read or write. The exceptions are
 * getVlrCartao, which is derived and returns the card amount net of vlTotalDoacao, and
 * getVlTotalDoacao, which exposes the donation as a Double while its setter takes a BigDecimal.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true )
public class Cartao {

    /**
     * Boxed fields stay null when not supplied, while cdEmp, cdFilial and cdVd are primitives and
     * default to 0.
     */
    private Integer cdConv;
    private int cdEmp;
    private int cdFilial;
    private int cdVd;
    private String nmConv;
    /**
     * Gross card amount as set. Keep vlTotalDoacao in mind when reading it through getVlrCartao,
     * because that getter subtracts it.
     */
    private BigDecimal vlrCartao;
    private BigDecimal vlrSaque;
    private Integer cdAdmCartao;
    private Integer qtParc;
    private Integer codRede;
    private Integer codBandeira;
    private String codModalidade;
    private Integer tpAdministradora;
    private String nrTransacao;
    private String nrAutorizacao;
    private String bandeira;
    private String bandeiraCons;
    private String nrEstabelecimento;
    private String nrComprovante;
    private String tefGateway;
    private String nmUsual;
    private Integer cdRectoTef;
    /**
     * The field keeps its underscore name, so its bean property is flag_consolidado rather than
     * flagConsolidado.
     */
    private Integer flag_consolidado;
    /**
     * Starts at zero, so getVlrCartao returns the gross amount when no donation is set. It must
     * stay non-null because both getVlrCartao and getVlTotalDoacao compute from it.
     */
    private BigDecimal vlTotalDoacao = BigDecimal.ZERO;
    /**
     * Transaction date and time are kept as separate strings, with no parsing or format check.
     */
    private String dtTransacao;
    private String hrTransacao;
    private Integer cdTrnTef;

    public int getCdVd() {
        return cdVd;
    }

    public void setCdVd(int cdVd) {
        this.cdVd = cdVd;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Integer getFlag_consolidado() {
        return flag_consolidado;
    }

    public void setFlag_consolidado(Integer flag_consolidado) {
        this.flag_consolidado = flag_consolidado;
    }

    public Integer getCdRectoTef() {
        return cdRectoTef;
    }

    public void setCdRectoTef(Integer cd_recto_tef) {
        this.cdRectoTef = cd_recto_tef;
    }

    public String getBandeiraCons() {
        return bandeiraCons;
    }

    public void setBandeiraCons(String bandeiraCons) {
        this.bandeiraCons = bandeiraCons;
    }

    public String getNmUsual() {
        return nmUsual;
    }

    public void setNmUsual(String nmUsual) {
        this.nmUsual = nmUsual;
    }

    public Integer getCdAdmCartao() {
        return cdAdmCartao;
    }

    public void setCdAdmCartao(Integer cdAdmCartao) {
        this.cdAdmCartao = cdAdmCartao;
    }

    public Integer getCdConv() {
        return cdConv;
    }

    public void setCdConv(Integer cdConv) {
        this.cdConv = cdConv;
    }

    public String getNmConv() {
        return nmConv;
    }

    public void setNmConv(String nmConv) {
        this.nmConv = nmConv;
    }

    /**
     * Returns the net amount: the stored card value minus the donation. For example, 100.00 set
     * with a donation of 5.00 reads back as 95.00. vlrCartao must be set before this is called.
     * Copying this value into setVlrCartao of an object with the same donation subtracts the
     * donation again and yields 90.00.
     */
    public BigDecimal getVlrCartao() {
        return vlrCartao.subtract(this.vlTotalDoacao);
    }

    public void setVlrCartao(BigDecimal vlrCartao) {
        this.vlrCartao = vlrCartao;
    }

    public BigDecimal getVlrSaque() {
        return vlrSaque;
    }

    public void setVlrSaque(BigDecimal vlrSaque) {
        this.vlrSaque = vlrSaque;
    }

    public Integer getQtParc() {
        return qtParc;
    }

    public void setQtParc(Integer qtParc) {
        this.qtParc = qtParc;
    }

    public Integer getCodRede() {
        return codRede;
    }

    public void setCodRede(Integer codRede) {
        this.codRede = codRede;
    }

    public Integer getCodBandeira() {
        return codBandeira;
    }

    public void setCodBandeira(Integer codBandeira) {
        this.codBandeira = codBandeira;
    }

    public String getCodModalidade() {
        return codModalidade;
    }

    public void setCodModalidade(String codModalidade) {
        this.codModalidade = codModalidade;
    }

    public Integer getTpAdministradora() {
        return tpAdministradora;
    }

    public void setTpAdministradora(Integer tpAdministradora) {
        this.tpAdministradora = tpAdministradora;
    }

    public String getNrTransacao() {
        return nrTransacao;
    }

    public void setNrTransacao(String nrTransacao) {
        this.nrTransacao = nrTransacao;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public void setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getNrEstabelecimento() {
        return nrEstabelecimento;
    }

    public void setNrEstabelecimento(String nrEstabelecimento) {
        this.nrEstabelecimento = nrEstabelecimento;
    }

    public String getNrComprovante() {
        return nrComprovante;
    }

    public void setNrComprovante(String nrComprovante) {
        this.nrComprovante = nrComprovante;
    }

    public String getTefGateway() {
        return tefGateway;
    }

    public void setTefGateway(String tefGateway) {
        this.tefGateway = tefGateway;
    }

    /**
     * Converts the donation to double, so scale is lost: 5.00 reads back as 5.0, and amounts with
     * more digits than a double holds exactly are rounded.
     */
    public Double getVlTotalDoacao() {
        return vlTotalDoacao.doubleValue();
    }

    /**
     * Replaces the zero default, and every later getVlrCartao call subtracts the new value.
     */
    public void setVlTotalDoacao(BigDecimal vlTotalDoacao) {
        this.vlTotalDoacao = vlTotalDoacao;
    }

    public String getDtTransacao() {
        return dtTransacao;
    }

    public void setDtTransacao(String dtTransacao) {
        this.dtTransacao = dtTransacao;
    }

    public String getHrTransacao() {
        return hrTransacao;
    }

    public void setHrTransacao(String hrTransacao) {
        this.hrTransacao = hrTransacao;
    }

    public Integer getCdTrnTef() {
        return cdTrnTef;
    }

    public void setCdTrnTef(Integer cdTrnTef) {
        this.cdTrnTef = cdTrnTef;
    }
}
