/*
 * Carries the data of one cancellation record as a Jackson-mapped bean, and skips unknown JSON
 * properties instead of failing. Each field has a plain getter and setter, except the cancellation
 * issue date, which can be read as a Date or as text. The text form prefers a string set
 * explicitly and otherwise derives one from the Date, so either source can feed it. The bean can
 * also hold a nested instance of its own type.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.SimpleDateFormat;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NFCeCancel {
	
	private Integer cdNfce; 
	private String xmlCancel; 
	private Integer tpCanc; 
	private String chvNfceCancel; 
	private Date dtEmisCancel;
	private String dtEmisCancelStr;
	private int cdVd;
	private String autCanc; 
	private String cStat;
	private String dsMotivoCancel;
	private String verAplic;
	private String nrProt;
	private int digVal;
	/**
	 * Nested instance of this same type; it stays null unless a caller or deserialization sets it.
	 */
	private NFCeCancel nfceCancel; 
	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public String getNrProt() {
		return nrProt;
	}

	public void setNrProt(String nrProt) {
		this.nrProt = nrProt;
	}

	public int getDigVal() {
		return digVal;
	}

	public void setDigVal(int digVal) {
		this.digVal = digVal;
	}

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	public Integer getCdNfce() {
		return cdNfce;
	}

	public void setCdNfce(Integer cdNfce) {
		this.cdNfce = cdNfce;
	}
	
	public int getCdVd() {
		return cdVd;
	}

	public void setCdVd(int cdVd) {
		this.cdVd = cdVd;
	}

	public String getXmlCancel() {
		return xmlCancel;
	}

	public void setXmlCancel(String xmlCancel) {
		this.xmlCancel = xmlCancel;
	}

	public Integer getTpCanc() {
		return tpCanc;
	}

	public void setTpCanc(Integer tpCanc) {
		this.tpCanc = tpCanc;
	}

	public String getChvNfceCancel() {
		return chvNfceCancel;
	}

	public void setChvNfceCancel(String chvNfceCancel) {
		this.chvNfceCancel = chvNfceCancel;
	}

	public Date getDtEmisCancel() {
		return dtEmisCancel;
	}

	public void setDtEmisCancel(Date dtEmisCancel) {
		this.dtEmisCancel = dtEmisCancel;
	}

	public String getAutCanc() {
		return autCanc;
	}

	public void setAutCanc(String autCanc) {
		this.autCanc = autCanc;
	}

	public String getDsMotivoCancel() {
		return dsMotivoCancel;
	}

	public void setDsMotivoCancel(String dsMotivoCancel) {
		this.dsMotivoCancel = dsMotivoCancel;
	}

	public NFCeCancel getNfceCancel() {
		return nfceCancel;
	}

	public void setNfceCancel(NFCeCancel nfceCancel) {
		this.nfceCancel = nfceCancel;
	}

	/**
	 * Returns null only when neither the string nor the Date is set. A string that has been set
	 * always wins, even if it disagrees with the Date. Otherwise the Date is formatted as
	 * four-digit year, two-digit month and two-digit day joined by hyphens, and its time of day is
	 * dropped. A new SimpleDateFormat is built on each call, so no formatter state is shared
	 * between threads.
	 */
	public String getDtEmisCancelStr() {
		if (dtEmisCancel == null && this.dtEmisCancelStr == null)
			return null;
		return this.dtEmisCancelStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(dtEmisCancel): this.dtEmisCancelStr;
	}

	public void setDtEmisCancelStr(String dtEmisCancelStr) {
		this.dtEmisCancelStr=dtEmisCancelStr;
	}

}
