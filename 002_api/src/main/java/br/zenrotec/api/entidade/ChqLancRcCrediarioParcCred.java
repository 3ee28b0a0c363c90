/*
 * Mutable holder of six int fields extending EntidadeBaixa, each exposed through a direct getter
 * and setter with no validation.
 */
package br.zenrotec.api.entidade;

public class ChqLancRcCrediarioParcCred extends EntidadeBaixa {

    /**
     * Primitive ints default to 0, so a field never set reads as 0 and not null.
     */
    private int cdEmp;
    private int cdFilial;
    private int ano;
    private int cdChqLanc;
    /**
     * cdCtr and cdCtrCred are independent values; setting one leaves the other unchanged.
     */
    private int cdCtr;
    private int cdCtrCred;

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

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public int getCdChqLanc() {
        return cdChqLanc;
    }

    public void setCdChqLanc(int cdChqLanc) {
        this.cdChqLanc = cdChqLanc;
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
}
