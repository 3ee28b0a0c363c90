/*
 * Describes one CupomCancela record as a JSON-mapped bean. It carries string identifiers that tie
 * it to a tenant and a receipt, several Integer codes, a sale date, and a nested NFCeCancel object
 * that Jackson fills recursively. Unknown properties are ignored, and toString gives a short
 * one-line summary.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomCancela {

	private String cancelUuid;
	private String nrEcfUuid;
	private String receiptUri;
	private String tenant;
	/**
	 * The sale date is held twice, as the raw string dtVdStr and as the Date dtVd. Nothing here
	 * keeps the two in step, and each setter changes only its own field.
	 */
	private String dtVdStr;
	private Integer cdUsuCancel;
	/**
	 * flagNfce is an Integer, so absent input gives null rather than 0. Unboxing it for a numeric
	 * comparison without a null check throws NullPointerException.
	 */
	private Integer flagNfce;
	private Integer cdCx;
	private Integer cdFilial;
	private Integer cdEmp;
	private Integer nrEcf;
	private Date dtVd;
	/**
	 * Null when the input has no nfceCancel object.
	 */
	private NFCeCancel nfceCancel;

	public String getCancelUuid() {
		return cancelUuid;
	}

	public void setCancelUuid(String cancelUuid) {
		this.cancelUuid = cancelUuid;
	}

	public String getNrEcfUuid() {
		return nrEcfUuid;
	}

	public void setNrEcfUuid(String nrEcfUuid) {
		this.nrEcfUuid = nrEcfUuid;
	}

	public String getReceiptUri() {
		return receiptUri;
	}

	public void setReceiptUri(String receiptUri) {
		this.receiptUri = receiptUri;
	}

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public String getDtVdStr() {
		return dtVdStr;
	}

	public void setDtVdStr(String dtVdStr) {
		this.dtVdStr = dtVdStr;
	}

	public Integer getCdUsuCancel() {
		return cdUsuCancel;
	}

	public void setCdUsuCancel(Integer cdUsuCancel) {
		this.cdUsuCancel = cdUsuCancel;
	}

	public Integer getFlagNfce() {
		return flagNfce;
	}

	public void setFlagNfce(Integer flagNfce) {
		this.flagNfce = flagNfce;
	}

	public Integer getCdCx() {
		return cdCx;
	}

	public void setCdCx(Integer cdCx) {
		this.cdCx = cdCx;
	}

	public Integer getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(Integer cdFilial) {
		this.cdFilial = cdFilial;
	}

	public Integer getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(Integer cdEmp) {
		this.cdEmp = cdEmp;
	}

	public Integer getNrEcf() {
		return nrEcf;
	}

	public void setNrEcf(Integer nrEcf) {
		this.nrEcf = nrEcf;
	}

	public Date getDtVd() {
		return dtVd;
	}

	public void setDtVd(Date dtVd) {
		this.dtVd = dtVd;
	}

	public NFCeCancel getNfceCancel() {
		return nfceCancel;
	}

	public void setNfceCancel(NFCeCancel nfceCancel) {
		this.nfceCancel = nfceCancel;
	}

	@Override
	public String toString() {
		// String.format prints unset fields as the text null. For example, a record with only
		// tenant t1 set gives "Tenant: t1 UUID: null cdFilial: null cdCx: null".
		return String.format("Tenant: %s UUID: %s cdFilial: %s cdCx: %s", getTenant(), getNrEcfUuid(), getCdFilial(), getCdCx());
	}
}
