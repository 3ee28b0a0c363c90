/*
 * JSON-mapped bean carrying the Integer codes cdEmp, cdFilial, cdVd and cdIt together with a
 * promotion code and a discount amount. Unknown properties are ignored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomFiscalItemLinxPromo {

	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private Integer cdIt;
	/**
	 * cdPromocao is a string while the other codes are Integer, so it can hold non-numeric or
	 * zero-padded values.
	 */
	private String cdPromocao;
	/**
	 * vlrDesc is an exact BigDecimal and is null, not zero, when the input omits it.
	 */
	private BigDecimal vlrDesc;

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

	public Integer getCdIt() {
		return cdIt;
	}

	public void setCdIt(Integer cdIt) {
		this.cdIt = cdIt;
	}

	public String getCdPromocao() {
		return cdPromocao;
	}

	public void setCdPromocao(String cdPromocao) {
		this.cdPromocao = cdPromocao;
	}

	public BigDecimal getVlrDesc() {
		return vlrDesc;
	}

	public void setVlrDesc(BigDecimal vlrDesc) {
		this.vlrDesc = vlrDesc;
	}
}
