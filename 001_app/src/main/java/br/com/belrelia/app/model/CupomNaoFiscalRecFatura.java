/*
 * JSON-mapped bean holding a payment against one invoice number: nrFatura, an amount vlrPago and
 * an Integer cdCtrPgto. Unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomNaoFiscalRecFatura {

	/**
	 * nrFatura is text, so zero-padded numbers keep their padding.
	 */
	private String nrFatura;
	private BigDecimal vlrPago;
	private Integer cdCtrPgto;

	public Integer getCdCtrPgto() {
		return cdCtrPgto;
	}

	public void setCdCtrPgto(Integer cdCtrPgto) {
		this.cdCtrPgto = cdCtrPgto;
	}

	public String getNrFatura() {
		return nrFatura;
	}

	public void setNrFatura(String nrFatura) {
		this.nrFatura = nrFatura;
	}

	public BigDecimal getVlrPago() {
		return vlrPago;
	}

	public void setVlrPago(BigDecimal vlrPago) {
		this.vlrPago = vlrPago;
	}
}
