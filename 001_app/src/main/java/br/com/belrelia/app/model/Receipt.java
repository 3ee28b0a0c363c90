/*
 * Envelope for a document received as raw JSON text. type selects a TipoDocumento constant, tenant
 * and receiptUri give its context, and the json field holds the payload as an unparsed string.
 */
package br.com.belrelia.app.model;

import br.com.belrelia.app.enums.TipoDocumento;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Receipt {

	private String uuid;
	/**
	 * ignoreUnknown only skips unknown property names. It does not relax how the incoming type
	 * value is matched to a TipoDocumento constant.
	 */
	private TipoDocumento type;
	private String tenant;
	private String json;
	private String receiptUri;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public TipoDocumento getType() {
		return type;
	}

	public void setType(TipoDocumento type) {
		this.type = type;
	}

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getReceiptUri() {
		return receiptUri;
	}

	public void setReceiptUri(String receiptUri) {
		this.receiptUri = receiptUri;
	}
}
