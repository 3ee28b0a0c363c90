/*
 * JSON-mapped bean carrying the Integer codes cdEmp, cdFilial, cdVd and cdIt with a text nrLote
 * and a BigDecimal qtLote. Unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Lote {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private Integer cdIt;
	/**
	 * nrLote is kept as text, so alphanumeric or zero-padded values pass through unchanged.
	 */
	private String nrLote;
	/**
	 * Exact decimal quantity that is null when the input omits it.
	 */
	private BigDecimal qtLote;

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

	public String getNrLote() {
		return nrLote;
	}

	public void setNrLote(String nrLote) {
		this.nrLote = nrLote;
	}

	public BigDecimal getQtLote() {
		return qtLote;
	}

	public void setQtLote(BigDecimal qtLote) {
		this.qtLote = qtLote;
	}
}
