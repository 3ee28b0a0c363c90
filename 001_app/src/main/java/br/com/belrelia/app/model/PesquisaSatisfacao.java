/*
 * Holds one mutable record of integer codes and two Date values, reached only through getters and
 * setters. Jackson ignores unknown JSON properties when binding it and leaves absent ones null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PesquisaSatisfacao {
	
	private Integer cdPesq;
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdVd;
	private Integer cdCli;
	private Integer ntPesq;
	private Date dtPesq;
	/**
	 * hrPesq is a full Date, not a time-only type, so it also carries a date part. Any split of
	 * meaning between dtPesq and hrPesq is up to the code that fills them.
	 */
	private Date hrPesq;

	public Integer getCdPesq() {
		return cdPesq;
	}

	public void setCdPesq(Integer cdPesq) {
		this.cdPesq = cdPesq;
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

	public Integer getCdCli() {
		return cdCli;
	}

	public void setCdCli(Integer cdCli) {
		this.cdCli = cdCli;
	}

	public Integer getNtPesq() {
		return ntPesq;
	}

	public void setNtPesq(Integer ntPesq) {
		this.ntPesq = ntPesq;
	}

	public Date getDtPesq() {
		return dtPesq;
	}

	public void setDtPesq(Date dtPesq) {
		this.dtPesq = dtPesq;
	}

	public Date getHrPesq() {
		return hrPesq;
	}

	public void setHrPesq(Date hrPesq) {
		this.hrPesq = hrPesq;
	}	

}
