/*
 * Mutable holder of seven int fields extending EntidadeBaixa, each read and written through a
 * direct getter and setter with no checks.
 */
package br.zenrotec.api.entidade;

public class ChqLancRcCred extends EntidadeBaixa {

    /**
     * All fields are primitive ints, so an unset field reads as 0 rather than null; code treating
     * 0 as a real value cannot tell it from a field never set.
     */
    private int cdEmp;
    private int cdFilial;
    private int ano;
    private int cdChqLanc;
    private int cdRcDeb;
    private int cdDpLanc;
    /**
     * Kept separately from cdFilial, so the two can hold different values.
     */
    private int cdFilialRcDeb;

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

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }

    public int getCdDpLanc() {
        return cdDpLanc;
    }

    public void setCdDpLanc(int cdDpLanc) {
        this.cdDpLanc = cdDpLanc;
    }

    public int getCdFilialRcDeb() {
        return cdFilialRcDeb;
    }

    public void setCdFilialRcDeb(int cdFilialRcDeb) {
        this.cdFilialRcDeb = cdFilialRcDeb;
    }
}
