/*
 * Holds one mutable record of three Integer fields and eight String fields, set and read only
 * through plain accessors. Jackson ignores unknown JSON properties when binding it. toString
 * renders five of those fields as a single labelled line.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrcSistemasCtrVersao {
	
	private Integer cdCtr;
	private Integer cdUsu;
	private String endIp;
	private String maquina;
	private String sistema;
	private String versao;
	/**
	 * Kept as text, not parsed, so no format is enforced.
	 */
	private String dtHrLogin;
	/**
	 * This is an Integer rather than a boolean, so it holds any number the input carries, and null
	 * when absent.
	 */
	private Integer flagConsolidado;
	private String nrEcfUuid;
	private String receiptUri;
	private String tenant;

	public Integer getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(Integer cdCtr) {
		this.cdCtr = cdCtr;
	}

	public Integer getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(Integer cdUsu) {
		this.cdUsu = cdUsu;
	}

	public String getEndIp() {
		return endIp;
	}

	public void setEndIp(String endIp) {
		this.endIp = endIp;
	}

	public String getMaquina() {
		return maquina;
	}

	public void setMaquina(String maquina) {
		this.maquina = maquina;
	}

	public String getSistema() {
		return sistema;
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getDtHrLogin() {
		return dtHrLogin;
	}

	public void setDtHrLogin(String dtHrLogin) {
		this.dtHrLogin = dtHrLogin;
	}

	public Integer getFlagConsolidado() {
		return flagConsolidado;
	}

	public void setFlagConsolidado(Integer flagConsolidado) {
		this.flagConsolidado = flagConsolidado;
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
	
	@Override
	public String toString() {
		// Reads the getters in the order tenant, cdUsu, maquina, versao, nrEcfUuid. %s prints
		// unset fields as null, so a record with only tenant set to t gives "Tenant: t CdUsu: null
		// Maquina: null Versão: null Uuid: null".
		return String.format("Tenant: %s CdUsu: %s Maquina: %s Versão: %s Uuid: %s", 
				this.getTenant(),
				this.getCdUsu(),
				this.getMaquina(),
				this.getVersao(),
				this.getNrEcfUuid());
	}
}
