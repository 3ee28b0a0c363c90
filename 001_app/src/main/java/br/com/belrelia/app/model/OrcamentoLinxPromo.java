/*
 * Jackson-mapped bean holding one budget's promotion data: three Integer keys, two card-number
 * Strings, one BigDecimal value and one Integer code, each read and written through a plain getter
 * and setter pair with no checks or defaults.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

/**
 * With ignoreUnknown, JSON properties that match no setter are skipped instead of making the whole
 * read fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrcamentoLinxPromo {
	/**
	 * No constructor assigns anything, so every field stays null until a setter or the JSON
	 * supplies it.
	 */
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdOrc;
	private String nrCartaoLinxPromo;
	private BigDecimal vlrLinxPromo;
	private String nrCartaoFidelidade;
	private Integer cdCtrGlbTpFidelLinxpromo;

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

	public Integer getCdOrc() {
		return cdOrc;
	}

	public void setCdOrc(Integer cdOrc) {
		this.cdOrc = cdOrc;
	}

	public String getNrCartaoLinxPromo() {
		return nrCartaoLinxPromo;
	}

	public void setNrCartaoLinxPromo(String nrCartaoLinxPromo) {
		this.nrCartaoLinxPromo = nrCartaoLinxPromo;
	}

	public BigDecimal getVlrLinxPromo() {
		return vlrLinxPromo;
	}

	public void setVlrLinxPromo(BigDecimal vlrLinxPromo) {
		this.vlrLinxPromo = vlrLinxPromo;
	}

	public String getNrCartaoFidelidade() {
		return nrCartaoFidelidade;
	}

	public void setNrCartaoFidelidade(String nrCartaoFidelidade) {
		this.nrCartaoFidelidade = nrCartaoFidelidade;
	}

	public Integer getCdCtrGlbTpFidelLinxpromo() {
		return cdCtrGlbTpFidelLinxpromo;
	}

	public void setCdCtrGlbTpFidelLinxpromo(Integer cdCtrGlbTpFidelLinxpromo) {
		this.cdCtrGlbTpFidelLinxpromo = cdCtrGlbTpFidelLinxpromo;
	}
}
