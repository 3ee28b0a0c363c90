/*
 * JSON-mapped bean pairing a cdFpgto code with an exact BigDecimal amount, vlFech; unknown
 * properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Fechamento {

	private Integer cdFpgto;
	private BigDecimal vlFech;

	public Integer getCdFpgto() {
		return cdFpgto;
	}

	public void setCdFpgto(Integer cdFpgto) {
		this.cdFpgto = cdFpgto;
	}

	public BigDecimal getVlFech() {
		return vlFech;
	}

	public void setVlFech(BigDecimal vlFech) {
		this.vlFech = vlFech;
	}
}
