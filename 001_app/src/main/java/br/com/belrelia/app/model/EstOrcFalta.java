/*
 * JSON-mapped bean for one EstOrcFalta record, tied to a tenant and a receipt by string
 * identifiers. It carries Integer codes for cdEmp, cdFilial, cdProd and cdVend, a quantity, and a
 * date. Unknown properties are ignored, and toString summarises only the tenant and UUID.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EstOrcFalta {

	private String nrEcfUuid;
	private String receiptUri;
	private String tenant;
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdProd;
	/**
	 * qt is a whole-number Integer, unlike the BigDecimal quantities elsewhere, and is null when
	 * absent.
	 */
	private Integer qt;
	private Date dtFalta;
	private Integer cdVend;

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

	public Integer getCdProd() {
		return cdProd;
	}

	public void setCdProd(Integer cdProd) {
		this.cdProd = cdProd;
	}

	public Integer getQt() {
		return qt;
	}

	public void setQt(Integer qt) {
		this.qt = qt;
	}

	public Date getDtFalta() {
		return dtFalta;
	}

	public void setDtFalta(Date dtFalta) {
		this.dtFalta = dtFalta;
	}

	public Integer getCdVend() {
		return cdVend;
	}

	public void setCdVend(Integer cdVend) {
		this.cdVend = cdVend;
	}

	@Override
	public String toString() {
		// Unset values print as null. For example, tenant t1 with no UUID gives "Tenant: t1 UUID:
		// null".
		return String.format("Tenant: %s UUID: %s", getTenant(), getNrEcfUuid());
	}
}
