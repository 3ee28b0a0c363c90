/*
 * Holds one mutable record of integer codes, a Date and two BigDecimal values, with a plain getter
 * and setter per field and no logic. Jackson skips unknown JSON properties when binding it. Every
 * field is a wrapper or reference type, so anything absent from the input stays null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PdvVdItConcor {
	
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdIt;
	private Integer cdProd;
	private Integer cdVd;
	/**
	 * How a JSON value becomes this Date depends on the ObjectMapper's date settings, not on this
	 * class. With Jackson defaults, a number is read as epoch milliseconds.
	 */
	private Date dtCad;
	private Integer cdVend;
	private Integer cdConcor;
	private BigDecimal vlrConcor;
	private BigDecimal percDesc;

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

	public Integer getCdIt() {
		return cdIt;
	}

	public void setCdIt(Integer cdIt) {
		this.cdIt = cdIt;
	}

	public Integer getCdProd() {
		return cdProd;
	}

	public void setCdProd(Integer cdProd) {
		this.cdProd = cdProd;
	}

	public Integer getCdVd() {
		return cdVd;
	}

	public void setCdVd(Integer cdVd) {
		this.cdVd = cdVd;
	}

	public Date getDtCad() {
		return dtCad;
	}

	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}

	public Integer getCdVend() {
		return cdVend;
	}

	public void setCdVend(Integer cdVend) {
		this.cdVend = cdVend;
	}

	public Integer getCdConcor() {
		return cdConcor;
	}

	public void setCdConcor(Integer cdConcor) {
		this.cdConcor = cdConcor;
	}

	public BigDecimal getVlrConcor() {
		return vlrConcor;
	}

	public void setVlrConcor(BigDecimal vlrConcor) {
		this.vlrConcor = vlrConcor;
	}

	public BigDecimal getPercDesc() {
		return percDesc;
	}

	public void setPercDesc(BigDecimal percDesc) {
		this.percDesc = percDesc;
	}
}
