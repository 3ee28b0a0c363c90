/*
 * Mutable record holding the same four fields that RcCred's equals compares, cdEmp, cdFilial,
 * cdRcDeb and cdDpLanc, together with a cdBcLanc value, through plain getters and setters.
 */
package br.zenrotec.api.entidade;

public class RcCredBcLanc extends EntidadeBaixa {
    
    private int cdEmp;
    private int cdFilial;
    private int cdRcDeb;
    private int cdDpLanc;
    /**
     * Like the other int fields, cdBcLanc reads as 0 until its setter is called.
     */
    private int cdBcLanc;

    public int getCdBcLanc() {
        return cdBcLanc;
    }

    public void setCdBcLanc(int cdBcLanc) {
        this.cdBcLanc = cdBcLanc;
    }

    public int getCdDpLanc() {
        return cdDpLanc;
    }

    public void setCdDpLanc(int cdDpLanc) {
        this.cdDpLanc = cdDpLanc;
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

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }
    
}
