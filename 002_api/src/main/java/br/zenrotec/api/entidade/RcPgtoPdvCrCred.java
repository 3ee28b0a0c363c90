/*
 * Mutable record pairing cdCtrPgto with the four RcCred key fields; it can be built empty and
 * filled by setters, or filled at once by the five-argument constructor.
 */
package br.zenrotec.api.entidade;

public class RcPgtoPdvCrCred extends EntidadeBaixa {

    private int cdCtrPgto;
    private int cdEmp;
    private int cdFilial;
    private int cdRcDeb;
    private int cdDpLanc;

    /**
     * The empty constructor leaves every field at 0.
     */
    public RcPgtoPdvCrCred() {
    }

    /**
     * Arguments are assigned in declaration order, so swapping two int arguments at a call site
     * compiles silently and stores them in the wrong fields.
     */
    public RcPgtoPdvCrCred(int cdCtrPgto, int cdEmp, int cdFilial, int cdRcDeb, int cdDpLanc) {
        this.cdCtrPgto = cdCtrPgto;
        this.cdEmp = cdEmp;
        this.cdFilial = cdFilial;
        this.cdRcDeb = cdRcDeb;
        this.cdDpLanc = cdDpLanc;
    }

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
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
