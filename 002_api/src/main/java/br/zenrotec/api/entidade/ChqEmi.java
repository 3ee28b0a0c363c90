/*
 * EntidadeBaixa subtype with the int codes cdEmp, cdFilial and cdEmi and the text fields cgcCpf
 * and nmEmi. Unlike the JSON-mapped ChqEmi bean, its codes are primitives that default to 0, and
 * its text field is named cgcCpf rather than cgcEmi.
 */
package br.zenrotec.api.entidade;

public class ChqEmi extends EntidadeBaixa {

    private int cdEmp;
    private int cdFilial;
    private int cdEmi;
    private String cgcCpf;
    private String nmEmi;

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

    public int getCdEmi() {
        return cdEmi;
    }

    public void setCdEmi(int cdEmi) {
        this.cdEmi = cdEmi;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public String getNmEmi() {
        return nmEmi;
    }

    public void setNmEmi(String nmEmi) {
        this.nmEmi = nmEmi;
    }
}
