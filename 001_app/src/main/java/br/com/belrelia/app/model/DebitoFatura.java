/*
 * JSON-mapped bean for one invoice debt: a number, four BigDecimal amounts and a due date. Each
 * value is whatever the input supplied, or null, and unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DebitoFatura {

	private String faturaNrFatura;
	private BigDecimal faturaVlr;
	/**
	 * Jackson derives the JSON name faturavlrJuro, lowercase v included, from the accessors.
	 * Renaming the field or its accessors changes which input property fills it, and input under a
	 * name that does not match is ignored, not rejected.
	 */
	private BigDecimal faturavlrJuro;
	private BigDecimal faturaVlrDesc;
	/**
	 * No arithmetic here links faturaVlrSld to faturaVlr, faturavlrJuro or faturaVlrDesc. The
	 * balance is stored as given.
	 */
	private BigDecimal faturaVlrSld;
	private Date dtVencto;

	public String getFaturaNrFatura() {
		return faturaNrFatura;
	}

	public void setFaturaNrFatura(String faturaNrFatura) {
		this.faturaNrFatura = faturaNrFatura;
	}

	public BigDecimal getFaturaVlr() {
		return faturaVlr;
	}

	public void setFaturaVlr(BigDecimal faturaVlr) {
		this.faturaVlr = faturaVlr;
	}

	public BigDecimal getFaturavlrJuro() {
		return faturavlrJuro;
	}

	public void setFaturavlrJuro(BigDecimal faturavlrJuro) {
		this.faturavlrJuro = faturavlrJuro;
	}

	public BigDecimal getFaturaVlrDesc() {
		return faturaVlrDesc;
	}

	public void setFaturaVlrDesc(BigDecimal faturaVlrDesc) {
		this.faturaVlrDesc = faturaVlrDesc;
	}

	public BigDecimal getFaturaVlrSld() {
		return faturaVlrSld;
	}

	public void setFaturaVlrSld(BigDecimal faturaVlrSld) {
		this.faturaVlrSld = faturaVlrSld;
	}

	public Date getDtVencto() {
		return dtVencto;
	}

	public void setDtVencto(Date dtVencto) {
		this.dtVencto = dtVencto;
	}
}
