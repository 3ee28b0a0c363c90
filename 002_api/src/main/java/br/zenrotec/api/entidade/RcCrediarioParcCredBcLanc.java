/*
 * Mutable record of four int values, cdEmp, cdBcLanc and the cdCtr and cdCtrCred pair also found
 * in RcCrediarioParcCred, with plain getters and setters.
 */
package br.zenrotec.api.entidade;

public class RcCrediarioParcCredBcLanc extends EntidadeBaixa{

    private int cdEmp;
    /**
     * Each int reads as 0 until its setter is called.
     */
    private int cdBcLanc;
    private int cdCtr;
    private int cdCtrCred;

    public int getCdBcLanc() {
        return cdBcLanc;
    }

    public void setCdBcLanc(int cdBcLanc) {
        this.cdBcLanc = cdBcLanc;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdCtrCred() {
        return cdCtrCred;
    }

    public void setCdCtrCred(int cdCtrCred) {
        this.cdCtrCred = cdCtrCred;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }
}
