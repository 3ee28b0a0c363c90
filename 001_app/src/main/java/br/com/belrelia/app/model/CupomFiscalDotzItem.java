/*
 * JSON-mapped bean carrying the Integer codes cdEmp, cdFilial, cdVd and cdIt together with a
 * quantity, qtDotz. Unknown properties are ignored, and missing ones stay null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomFiscalDotzItem {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private Integer cdIt;
	/**
	 * qtDotz is a BigDecimal, so a fractional quantity keeps its exact digits.
	 */
	private BigDecimal qtDotz;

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

	public BigDecimal getQtDotz() {
		return qtDotz;
	}

	public void setQtDotz(BigDecimal qtDotz) {
		this.qtDotz = qtDotz;
	}
}
