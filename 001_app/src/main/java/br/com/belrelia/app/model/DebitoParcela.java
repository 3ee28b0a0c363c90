/*
 * JSON-mapped bean for one instalment: an id, a status code and two BigDecimal amounts. Unknown
 * properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DebitoParcela {

	private Integer parcelaId;
	/**
	 * parcelaStPaga is an Integer code, not a boolean, and is null when absent.
	 */
	private Integer parcelaStPaga;
	private BigDecimal parcelaVlr;
	/**
	 * parcelaVlrCred is held apart from parcelaVlr, and nothing here derives one from the other.
	 */
	private BigDecimal parcelaVlrCred;

	public Integer getParcelaId() {
		return parcelaId;
	}

	public void setParcelaId(Integer parcelaId) {
		this.parcelaId = parcelaId;
	}

	public Integer getParcelaStPaga() {
		return parcelaStPaga;
	}

	public void setParcelaStPaga(Integer parcelaStPaga) {
		this.parcelaStPaga = parcelaStPaga;
	}

	public BigDecimal getParcelaVlr() {
		return parcelaVlr;
	}

	public void setParcelaVlr(BigDecimal parcelaVlr) {
		this.parcelaVlr = parcelaVlr;
	}

	public BigDecimal getParcelaVlrCred() {
		return parcelaVlrCred;
	}

	public void setParcelaVlrCred(BigDecimal parcelaVlrCred) {
		this.parcelaVlrCred = parcelaVlrCred;
	}
}
