/*
 * Holds one NFCe record as a mutable bean that Jackson binds, skipping unknown JSON properties.
 * Numeric codes are primitive ints that default to 0, and timestamps such as dtRecbto and
 * dtEnvioStr are kept as unparsed strings. The document content exists both as text in xmlNfce and
 * as bytes in utfxmlNfce, and nothing keeps the two in step.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NFCe {
	private int cdEmp;
	private int cdFilial;
	private int cdNf;
	private int cdNfSerie;
	private int cdNfce;
	private String chvNfce;
	private String autNfce;
	private String xmlNfce;
	/**
	 * The array is stored and returned by reference, so changes made to it after setting or
	 * getting show up in this object. Jackson writes byte arrays as Base64 text.
	 */
	private byte[] utfxmlNfce;
	private String dtRecbto;
	private String dsMotivo;
	private String nrProt;
	private String digVal;
	private String verAplic;
	private String codStat;
	private String dtEnvioStr;
	/**
	 * As an int, stsValid cannot be null and reads 0 until set.
	 */
	private int stsValid;
	
	/**
	 * codStat starts as the string "0" rather than null. A fresh object, or one read from JSON
	 * without codStat, therefore reports "0" until a status is set.
	 */
	public NFCe() {
		codStat = "0";
	}

	public int getCdFilial() {
		return cdFilial;
	}
	
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public String getNrProt() {
		return nrProt;
	}

	public void setNrProt(String nrProt) {
		this.nrProt = nrProt;
	}

	public String getDigVal() {
		return digVal;
	}

	public void setDigVal(String digVal) {
		this.digVal = digVal;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public String getCodStat() {
		return codStat;
	}

	public void setCodStat(String codStat) {
		this.codStat = codStat;
	}

	public int getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	public int getStsValid() {
		return stsValid;
	}

	public void setStsValid(int stsValid) {
		this.stsValid = stsValid;
	}

	public byte[] getUtfxmlNfce() {
		return utfxmlNfce;
	}

	public void setUtfxmlNfce(byte[] utfxmlNfce) {
		this.utfxmlNfce = utfxmlNfce;
	}

	public int getCdNf() {
		return cdNf;
	}

	public void setCdNf(int cdNf) {
		this.cdNf = cdNf;
	}

	public int getCdNfce() {
		return cdNfce;
	}

	public void setCdNfce(int cdNfce) {
		this.cdNfce = cdNfce;
	}

	public int getCdNfSerie() {
		return cdNfSerie;
	}

	public void setCdNfSerie(int cdNfSerie) {
		this.cdNfSerie = cdNfSerie;
	}

	public String getChvNfce() {
		return chvNfce;
	}

	public void setChvNfce(String chvNfce) {
		this.chvNfce = chvNfce;
	}

	public String getAutNfce() {
		return autNfce;
	}

	public void setAutNfce(String autNfce) {
		this.autNfce = autNfce;
	}

	public String getXmlNfce() {
		return xmlNfce;
	}

	public void setXmlNfce(String xmlNfce) {
		this.xmlNfce = xmlNfce;
	}

	public String getDsMotivo() {
		return dsMotivo;
	}

	public void setDsMotivo(String dsMotivo) {
		this.dsMotivo = dsMotivo;
	}

	public String getDtRecbto() {
		return dtRecbto;
	}

	public void setDtRecbto(String dtRecbto) {
		this.dtRecbto = dtRecbto;
	}

	public String getDtEnvioStr() {
		return dtEnvioStr;
	}

	public void setDtEnvioStr(String dtEnvioStr) {
		this.dtEnvioStr = dtEnvioStr;
	}
	
}
