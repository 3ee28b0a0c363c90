/*
 * EntidadeBaixa subtype holding four int codes whose names match fields of BcLanc (cdEmp,
 * cdBcLanc) and ChqLanc (ano, cdChqLanc). All four default to 0 until set.
 */
package br.zenrotec.api.entidade;

public class BcLancChqLanc extends EntidadeBaixa {

    private int cdEmp;
    private int cdBcLanc;
    private int ano;
    private int cdChqLanc;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdBcLanc() {
        return cdBcLanc;
    }

    public void setCdBcLanc(int cdBcLanc) {
        this.cdBcLanc = cdBcLanc;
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
}
