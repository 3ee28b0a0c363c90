package br.zenrotec.api.entidade;

public class RcPgtoPdvRcCrediarioParcCred extends EntidadeBaixa {

    private int cdCtrPgto;
    private int cdCrt;
    private int cdCtrCred;

    public int getCdCrt() {
        return cdCrt;
    }

    public void setCdCrt(int cdCrt) {
        this.cdCrt = cdCrt;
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
