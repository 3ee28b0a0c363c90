/*
 * Plain holder for five Integer identifiers with no logic, all null until set. cdEmp, cdFilial and
 * cdIt share names with fields of RegProvServicoItem, but nothing here links the two objects, and
 * this class lacks the @JsonIgnoreProperties annotation that some sibling models carry.
 */
package br.com.belrelia.app.model;

public class VinculoPdvRps {

    private Integer cdEmp;
    private Integer cdFilial;
    private Integer cdVd;
    private Integer cdIt;
    private Integer id;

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

    public Integer getCdVd() {
        return cdVd;
    }

    public void setCdVd(Integer cdVd) {
        this.cdVd = cdVd;
    }

    public Integer getCdIt() {
        return cdIt;
    }

    public void setCdIt(Integer cdIt) {
        this.cdIt = cdIt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
