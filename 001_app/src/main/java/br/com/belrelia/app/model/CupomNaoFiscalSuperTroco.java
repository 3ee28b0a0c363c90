/*
 * JSON-mapped bean carrying the Integer codes cdEmp, cdFilial, cdCtr and cdCtrIt with a BigDecimal
 * amount, vlrSuperTroco. Unknown properties are ignored and absent ones stay null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomNaoFiscalSuperTroco {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdCtrIt;
	private BigDecimal vlrSuperTroco;
	/**
	 * cdCtr is declared after the other fields, but Jackson matches properties by name, so
	 * declaration order does not affect how input is mapped.
	 */
	private Integer cdCtr;

	public Integer getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(Integer cdCtr) {
		this.cdCtr = cdCtr;
	}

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

	public Integer getCdCtrIt() {
		return cdCtrIt;
	}

	public void setCdCtrIt(Integer cdCtrIt) {
		this.cdCtrIt = cdCtrIt;
	}

	public BigDecimal getVlrSuperTroco() {
		return vlrSuperTroco;
	}

	public void setVlrSuperTroco(BigDecimal vlrSuperTroco) {
		this.vlrSuperTroco = vlrSuperTroco;
	}
}
