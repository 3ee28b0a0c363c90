/*
 * Mutable record of cdRcDeb, cdFilial, cdCli, a double sldDp and a BigDecimal juros, with plain
 * getters and setters.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;

public class RcDeb extends EntidadeBaixa {

    private int cdRcDeb;
    private int cdFilial;
    private int cdCli;
    /**
     * sldDp is a primitive double starting at 0.0.
     */
    private double sldDp;
    /**
     * Unlike the amounts in the sibling classes, juros has no initializer and is null until
     * setJuros is called, so callers must check it before arithmetic.
     */
    private BigDecimal juros;

    public double getSldDp() {
        return sldDp;
    }

    public void setSldDp(double sldDp) {
        this.sldDp = sldDp;
    }

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public BigDecimal getJuros() {
        return juros;
    }

    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }

}
