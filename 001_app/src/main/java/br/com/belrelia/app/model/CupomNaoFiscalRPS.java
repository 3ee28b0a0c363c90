/*
 * Represents one item line tied to a non-fiscal receipt: product, quantity, unit price, discount,
 * total and a tax-type code. It is a plain Jackson-bound bean with no logic of its own. All fields
 * are wrapper types, so any value absent from the input stays null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * Unknown JSON properties are ignored during binding instead of causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomNaoFiscalRPS {

    private Integer cdEmp;
    private Integer cdFilial;
    private Integer cdCx;
    private Integer cdCtr;
    private Integer cdCtrIt;
    private Integer cdProd;
    /**
     * Quantity is a whole-number Integer, so fractional quantities cannot be held here.
     */
    private Integer qtIt;
    private BigDecimal vlrUnitario;
    private BigDecimal vlrDesconto;
    /**
     * Stored as supplied; no method here checks it against unit price, quantity or discount.
     */
    private BigDecimal vlrTotal;
    private Integer tpImposto;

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

    public Integer getCdCx(){
        return this.cdCx;
    }
    public void setCdCx(Integer cdCx){
        this.cdCx = cdCx;
    }

    public Integer getCdCtr(){
        return this.cdCtr;
    }
    public void setCdCtr(Integer cdCtr){
        this.cdCtr = cdCtr;
    }

    public Integer getCdCtrIt(){
        return this.cdCtrIt;
    }
    public void setCdCtrIt(Integer cdCtrIt){
        this.cdCtrIt = cdCtrIt;
    }

    public Integer getCdProd(){
        return this.cdProd;
    }
    public void setCdProd(Integer cdProd){
        this.cdProd = cdProd;
    }

    public Integer getQtIt(){
        return this.qtIt;
    }
    public void setQtIt(Integer qtIt){
        this.qtIt = qtIt;
    }

    public BigDecimal getVlrUnitario(){
        return this.vlrUnitario;
    }
    public void setVlrUnitario(BigDecimal vlrUnitario){
        this.vlrUnitario = vlrUnitario;
    }

    public BigDecimal getVlrDesconto(){
        return this.vlrDesconto;
    }
    public void setVlrDesconto(BigDecimal vlrDesconto){
        this.vlrDesconto = vlrDesconto;
    }

    public BigDecimal getVlrTotal(){
        return this.vlrTotal;
    }
    public void setVlrTotal(BigDecimal vlrTotal){
        this.vlrTotal = vlrTotal;
    }

    public Integer getTpImposto(){
        return this.tpImposto;
    }
    public void setTpImposto(Integer tpImposto){
        this.tpImposto = tpImposto;
    }

}
