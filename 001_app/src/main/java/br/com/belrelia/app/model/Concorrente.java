/*
 * JSON-mapped bean pairing an Integer code, cdConcorrente, with an amount, vlrConcorrente. Unknown
 * input properties are ignored and absent ones stay null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Concorrente {

	private Integer cdConcorrente;
	/**
	 * BigDecimal keeps the amount's exact decimal value.
	 */
	private BigDecimal vlrConcorrente;

	public Integer getCdConcorrente() {
		return cdConcorrente;
	}

	public void setCdConcorrente(Integer cdConcorrente) {
		this.cdConcorrente = cdConcorrente;
	}

	public BigDecimal getVlrConcorrente() {
		return vlrConcorrente;
	}

	public void setVlrConcorrente(BigDecimal vlrConcorrente) {
		this.vlrConcorrente = vlrConcorrente;
	}
}
