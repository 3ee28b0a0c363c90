/*
 * JSON-mapped bean carrying the Integer codes cdEmp, cdFilial and cdVd with a voucher code and
 * amount. Unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomFiscalVoucher {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	/**
	 * cdVoucher is a string, so it keeps any letters or leading zeros from the input.
	 */
	private String cdVoucher;
	/**
	 * An exact BigDecimal that is null when absent.
	 */
	private BigDecimal vlrVoucher;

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

	public String getCdVoucher() {
		return cdVoucher;
	}

	public void setCdVoucher(String cdVoucher) {
		this.cdVoucher = cdVoucher;
	}

	public BigDecimal getVlrVoucher() {
		return vlrVoucher;
	}

	public void setVlrVoucher(BigDecimal vlrVoucher) {
		this.vlrVoucher = vlrVoucher;
	}
}
