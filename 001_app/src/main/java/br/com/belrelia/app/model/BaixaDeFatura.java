/*
 * Groups a settlement request: company, branch, cdCtr and cdCx codes, a protocol hash, and the
 * lists of invoice debits and installment debits it covers. Accessors are plain reads and writes
 * with no validation.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true )
public class BaixaDeFatura {
    /**
     * Company and branch are boxed and stay null when absent, while cdCtr and cdCx are primitives
     * that default to 0.
     */
    private Integer cdEmp;
    private Integer cdFilial;
    private int cdCtr;
    private int cdCx;
    private String hashProtocolo;
    /**
     * The lists are kept by reference: setFaturas and setParcelas store the given list, and the
     * getters return that same object. Changes made through either side are therefore visible to
     * the other.
     */
    private List<DebitoFatura> faturas;
    private List<DebitoParcela> parcelas;

    public Integer getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(Integer cdEmp) {
        this.cdEmp = cdEmp;
    }

    public Integer getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(Integer cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getHashProtocolo() {
        return hashProtocolo;
    }

    public void setHashProtocolo(String hashProtocolo) {
        this.hashProtocolo = hashProtocolo;
    }

    public List<DebitoFatura> getFaturas() {
        return faturas;
    }

    public void setFaturas(List<DebitoFatura> faturas) {
        this.faturas = faturas;
    }

    public List<DebitoParcela> getParcelas() {
        return parcelas;
    }

    public void setParcelas(List<DebitoParcela> parcelas) {
        this.parcelas = parcelas;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdCx() {
        return cdCx;
    }

    public void setCdCx(int cdCx) {
        this.cdCx = cdCx;
    }
}
