/*
 * Holds one NCC record of four nullable Integer codes and a BigDecimal amount, bound by Jackson
 * through getters and setters with unknown JSON properties skipped. Nothing is derived or checked.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NCC {
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private Integer cdCtrNcc;
	/**
	 * BigDecimal keeps the decimal digits of the amount exactly, and the field is null until set.
	 */
	private BigDecimal vlrNcc;

	public Integer getCdCtrNcc() {
		return cdCtrNcc;
	}

	public void setCdCtrNcc(Integer cdCtrNcc) {
		this.cdCtrNcc = cdCtrNcc;
	}

	public BigDecimal getVlrNcc() {
		return vlrNcc;
	}

	public void setVlrNcc(BigDecimal vlrNcc) {
		this.vlrNcc = vlrNcc;
	}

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

}
