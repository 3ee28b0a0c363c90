/*
 * Mutable record pairing a cdCtrPgto value with the cdCtr and cdCtrCred pair used by
 * RcCrediarioParcCred, through plain getters and setters.
 */
package br.zenrotec.api.entidade;

public class RcPgtoPdvRcCrediarioParcCred extends EntidadeBaixa {

    /**
     * Each field reads as 0 until set.
     */
    private int cdCtrPgto;
    private int cdCtr;
    private int cdCtrCred;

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

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }

}
