/*
 * Holds one cheque's data as a plain bean that Jackson fills from JSON and reads back through its
 * getters and setters. Every field is a wrapper or reference type, so any property absent from the
 * input stays null instead of taking a default.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Jackson skips unknown JSON properties here instead of raising an error, so extra fields in the
 * input do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Cheque {

	private Integer cdEmi;
	private String cgcEmi;
	private String nmEmi;
	private String foneEmi;
	private String agChq;
	private String cmc7Chq;
	private Integer cdCntBancariaPadrao;
	private Integer anoChq;
	/**
	 * dtEmi and dtVencto are java.util.Date values carrying a full timestamp. How a JSON date maps
	 * onto them is set by the ObjectMapper's date settings.
	 */
	private Date dtEmi;
	private Date dtVencto;
	/**
	 * BigDecimal keeps the exact decimal digits of vlrChq instead of a binary floating-point
	 * approximation.
	 */
	private BigDecimal vlrChq;
	/**
	 * nrChq, cdBcChq and nrCntChq are strings, so any leading zeros in the input are kept where a
	 * numeric type would drop them.
	 */
	private String nrChq;
	private String cdBcChq;
	private String nrCntChq;

	public Integer getCdEmi() {
		return cdEmi;
	}

	public void setCdEmi(Integer cdEmi) {
		this.cdEmi = cdEmi;
	}

	public String getCgcEmi() {
		return cgcEmi;
	}

	public void setCgcEmi(String cgcEmi) {
		this.cgcEmi = cgcEmi;
	}

	public String getNmEmi() {
		return nmEmi;
	}

	public void setNmEmi(String nmEmi) {
		this.nmEmi = nmEmi;
	}

	public String getFoneEmi() {
		return foneEmi;
	}

	public void setFoneEmi(String foneEmi) {
		this.foneEmi = foneEmi;
	}

	public String getAgChq() {
		return agChq;
	}

	public void setAgChq(String agChq) {
		this.agChq = agChq;
	}

	public String getCmc7Chq() {
		return cmc7Chq;
	}

	public void setCmc7Chq(String cmc7Chq) {
		this.cmc7Chq = cmc7Chq;
	}

	public Integer getCdCntBancariaPadrao() {
		return cdCntBancariaPadrao;
	}

	public void setCdCntBancariaPadrao(Integer cdCntBancariaPadrao) {
		this.cdCntBancariaPadrao = cdCntBancariaPadrao;
	}

	public Integer getAnoChq() {
		return anoChq;
	}

	public void setAnoChq(Integer anoChq) {
		this.anoChq = anoChq;
	}

	public Date getDtEmi() {
		return dtEmi;
	}

	public void setDtEmi(Date dtEmi) {
		this.dtEmi = dtEmi;
	}

	public Date getDtVencto() {
		return dtVencto;
	}

	public void setDtVencto(Date dtVencto) {
		this.dtVencto = dtVencto;
	}

	public BigDecimal getVlrChq() {
		return vlrChq;
	}

	public void setVlrChq(BigDecimal vlrChq) {
		this.vlrChq = vlrChq;
	}

	public String getNrChq() {
		return nrChq;
	}

	public void setNrChq(String nrChq) {
		this.nrChq = nrChq;
	}

	public String getCdBcChq() {
		return cdBcChq;
	}

	public void setCdBcChq(String cdBcChq) {
		this.cdBcChq = cdBcChq;
	}

	public String getNrCntChq() {
		return nrCntChq;
	}

	public void setNrCntChq(String nrCntChq) {
		this.nrCntChq = nrCntChq;
	}
}
