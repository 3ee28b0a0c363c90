package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Crediario {

	private BigDecimal vlrParc;

	public BigDecimal getVlrParc() {
		return vlrParc;
	}

	public void setVlrParc(BigDecimal vlrParc) {
		this.vlrParc = vlrParc;
	}
}
