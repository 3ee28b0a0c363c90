/*
 * Holds four amounts, a due date and a linked RcDeb, extending EntidadeBaixa; the four BigDecimal
 * setters turn null into zero, so once set through them the amount getters never return null.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class DebitoFatura extends EntidadeBaixa {

    private String nrFatura;
    private BigDecimal vlrTotal = BigDecimal.ZERO;
    private BigDecimal vlrJuros = BigDecimal.ZERO;
    private BigDecimal vlrDesconto = BigDecimal.ZERO;
    private BigDecimal vlrSaldo = BigDecimal.ZERO;
    /**
     * Unlike the amounts, dtVencto and rcDeb have no default and keep null as given; both setters
     * store the caller's object itself, so later changes to it show here.
     */
    private Date dtVencto;
    private RcDeb rcDeb;

    public String getNrFatura() {
        return nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
    }

    public BigDecimal getVlrTotal() {
        return vlrTotal;
    }

    public void setVlrTotal(BigDecimal vlrTotal) {
        // Example: setVlrTotal(null) stores BigDecimal.ZERO, so calling add or compareTo on
        // getVlrTotal() does not hit a null receiver.
        this.vlrTotal = vlrTotal == null ? BigDecimal.ZERO : vlrTotal;
    }

    public BigDecimal getVlrJuros() {
        return vlrJuros;
    }

    public void setVlrJuros(BigDecimal vlrJuros) {
        this.vlrJuros = vlrJuros == null ? BigDecimal.ZERO : vlrJuros;
    }

    public BigDecimal getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(BigDecimal vlrDesconto) {
        this.vlrDesconto = vlrDesconto == null ? BigDecimal.ZERO : vlrDesconto;
    }

    public BigDecimal getVlrSaldo() {
        return vlrSaldo;
    }

    public void setVlrSaldo(BigDecimal vlrSaldo) {
        this.vlrSaldo = vlrSaldo == null ? BigDecimal.ZERO : vlrSaldo;
    }

    public Date getDtVencto() {
        return dtVencto;
    }

    public void setDtVencto(Date dtVencto) {
        this.dtVencto = dtVencto;
    }

    public RcDeb getRcDeb() {
        return rcDeb;
    }

    public void setRcDeb(RcDeb rcDeb) {
        this.rcDeb = rcDeb;
    }
}
