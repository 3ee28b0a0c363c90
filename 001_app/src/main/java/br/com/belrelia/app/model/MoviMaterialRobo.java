/*
 * Holds one MoviMaterialRobo record as a mutable bean that Jackson binds through getters and
 * setters, skipping unknown JSON properties. It pairs the tenant and nrEcfUuid fields with numeric
 * codes, a quantity, a message text and two dates. Nothing is derived or validated, and every
 * field starts as null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MoviMaterialRobo {
	private String nrEcfUuid;
	private String receiptUri;
	private String tenant;
	private Integer cdEstProdCplRoboLoja;
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdProd;
	/**
	 * dtMov and dtMovDt are two separate Date fields with no link between them, so setting one
	 * leaves the other unchanged.
	 */
	private Date dtMov;
	private Integer cdUsu;
	private Integer cdTipo;
	private Integer flagConsolidado;
	/**
	 * Float is binary floating point, so fractional quantities such as 0.1 are stored
	 * approximately and sums of them can drift. The field is also nullable.
	 */
	private Float qtdeProd;
	private String mensagemRobo;
	private Date dtMovDt;

	/**
	 * Builds a log summary from tenant, nrEcfUuid under the UUID label, cdFilial and cdProd. The
	 * quantity and the message are left out.
	 */
	@Override
	public String toString() {
		return String.format("Tenant: %s UUID: %s cdFilial: %s cdProd: %s", getTenant(), getNrEcfUuid(), getCdFilial(), getCdProd());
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

	public Integer getCdEstProdCplRoboLoja() {
		return cdEstProdCplRoboLoja;
	}

	public void setCdEstProdCplRoboLoja(Integer cdEstProdCplRoboLoja) {
		this.cdEstProdCplRoboLoja = cdEstProdCplRoboLoja;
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

	public Date getDtMov() {
		return dtMov;
	}

	public void setDtMov(Date dtMov) {
		this.dtMov = dtMov;
	}

	public Integer getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(Integer cdUsu) {
		this.cdUsu = cdUsu;
	}

	public Integer getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(Integer cdTipo) {
		this.cdTipo = cdTipo;
	}

	public Integer getFlagConsolidado() {
		return flagConsolidado;
	}

	public void setFlagConsolidado(Integer flagConsolidado) {
		this.flagConsolidado = flagConsolidado;
	}

	public Float getQtdeProd() {
		return qtdeProd;
	}

	public void setQtdeProd(Float qtdeProd) {
		this.qtdeProd = qtdeProd;
	}

	public String getMensagemRobo() {
		return mensagemRobo;
	}

	public void setMensagemRobo(String mensagemRobo) {
		this.mensagemRobo = mensagemRobo;
	}

	public Date getDtMovDt() {
		return dtMovDt;
	}

	public void setDtMovDt(Date dtMovDt) {
		this.dtMovDt = dtMovDt;
	}

}
