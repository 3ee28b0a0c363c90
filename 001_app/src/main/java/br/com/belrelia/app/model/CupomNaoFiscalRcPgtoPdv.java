/*
 * Holds four Integer fields pairing a receipt's keys with a payment line number. Like its
 * siblings, it is a plain Jackson-bound bean, and any field absent from the input stays null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra JSON properties are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomNaoFiscalRcPgtoPdv {
    
    private Integer cdEmp;
    private Integer cdFilial;
    private Integer cdCtr;
    private Integer cdCtrPgto;

    public Integer getCdEmp(){
        return this.cdEmp;
    }
    public void setCdEmp(Integer cdEmp){
        this.cdEmp = cdEmp;
    }

    public Integer getCdFilial(){
        return this.cdFilial;
    }
    public void setCdFilial(Integer cdFilial){
        this.cdFilial = cdFilial;
    }

    public Integer getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(Integer cdCtr) {
        this.cdCtr = cdCtr;
    }

    public Integer getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(Integer cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }

}
