/*
 * JSON-mapped bean with one exact-decimal amount, vlrConv. Other input properties are ignored, and
 * a missing vlrConv leaves null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Convenio {

	private BigDecimal vlrConv;

	public BigDecimal getVlrConv() {
		return vlrConv;
	}

	public void setVlrConv(BigDecimal vlrConv) {
		this.vlrConv = vlrConv;
	}
}
