/*
 * JSON-mapped bean carrying the Integer codes cdEmp, cdFilial and cdVd with an authorisation
 * string and a BigDecimal amount. Unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomFiscalSuperTroco {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	/**
	 * cdAutorizacao is text, so its value is kept exactly as received, including leading zeros.
	 */
	private String cdAutorizacao;
	/**
	 * Null rather than zero when absent, so summing it requires a null check first.
	 */
	private BigDecimal vlrSuperTroco;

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

	public String getCdAutorizacao() {
		return cdAutorizacao;
	}

	public void setCdAutorizacao(String cdAutorizacao) {
		this.cdAutorizacao = cdAutorizacao;
	}

	public BigDecimal getVlrSuperTroco() {
		return vlrSuperTroco;
	}

	public void setVlrSuperTroco(BigDecimal vlrSuperTroco) {
		this.vlrSuperTroco = vlrSuperTroco;
	}
}
