/*
 * Mutable record of cdEmp, cdFilial, cdRcDeb and a double sldDp, with plain getters and setters.
 */
package br.zenrotec.api.entidade;

public class RcDebAtualiza extends EntidadeBaixa {

    private int cdEmp;
    private int cdFilial;
    private int cdRcDeb;
    /**
     * Shares cdFilial, cdRcDeb and sldDp with RcDeb but adds cdEmp and drops cdCli and juros.
     */
    private double sldDp;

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

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }

    public double getSldDp() {
        return sldDp;
    }

    public void setSldDp(double sldDp) {
        this.sldDp = sldDp;
    }

}
