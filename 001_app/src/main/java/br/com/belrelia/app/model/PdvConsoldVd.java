/*
 * Holds one mutable record of integer codes, a pair of Long values, BigDecimal amounts, two dates
 * and text identifiers, bound by Jackson with unknown JSON properties ignored. Each date is kept
 * twice, as a Date and as a String, and each String getter falls back to formatting its Date when
 * no String was set. toString gives a short labelled line built from tenant, id, cdFilial and
 * cdCx.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PdvConsoldVd {
	
	private String tipoRegistro;
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdCx;
	private Date dtMov;
	private String dtMovStr;
	private Long nrCupomIni;
	private Long nrCupomFim;
	private BigDecimal vlrVdLiq;
	private Integer cdUsu;
	private Date dtCad;
	private String dtCadStr;
	private BigDecimal vlReceb;
	private BigDecimal vlServ;
	private Integer tpBusca;
	private String id;
	private String receiptUri;
	private String tenant;
	private String uuid;

	public Integer getTpBusca() {
		return tpBusca;
	}

	public void setTpBusca(Integer tpBusca) {
		this.tpBusca = tpBusca;
	}

	public String getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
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

	public Integer getCdCx() {
		return cdCx;
	}

	public void setCdCx(Integer cdCx) {
		this.cdCx = cdCx;
	}

	public Date getDtMov() {
		return dtMov;
	}

	public void setDtMov(Date dtMov) {
		this.dtMov = dtMov;
	}

	public Long getNrCupomIni() {
		return nrCupomIni;
	}

	public void setNrCupomIni(Long nrCupomIni) {
		this.nrCupomIni = nrCupomIni;
	}

	public Long getNrCupomFim() {
		return nrCupomFim;
	}

	public void setNrCupomFim(Long nrCupomFim) {
		this.nrCupomFim = nrCupomFim;
	}

	public BigDecimal getVlrVdLiq() {
		return vlrVdLiq;
	}

	public void setVlrVdLiq(BigDecimal vlrVdLiq) {
		this.vlrVdLiq = vlrVdLiq;
	}

	public Integer getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(Integer cdUsu) {
		this.cdUsu = cdUsu;
	}

	public Date getDtCad() {
		return dtCad;
	}

	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}

	public BigDecimal getVlReceb() {
		return vlReceb;
	}

	public void setVlReceb(BigDecimal vlReceb) {
		this.vlReceb = vlReceb;
	}

	public BigDecimal getVlServ() {
		return vlServ;
	}

	public void setVlServ(BigDecimal vlServ) {
		this.vlServ = vlServ;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	@Override
	public String toString() {
		// %s prints a null field as the text null, so this never throws on an object whose fields
		// are unset.
		return String.format("Tenant: %s UUID: %s cdFilial: %s cdCx: %s", 
				this.getTenant(),
				this.getId(),
				this.getCdFilial(),
				this.getCdCx());
	}

	/**
	 * Returns dtMovStr whenever it was set, so an explicit string wins even if dtMov is changed
	 * later. Otherwise it formats dtMov as year-month-day with hyphens in the JVM default time
	 * zone, giving ten characters; if both are null it returns null. A new SimpleDateFormat is
	 * made on each call because that class is not thread-safe. Jackson serializes getters, so this
	 * derived string also appears in JSON output when only dtMov was set.
	 */
	public String getDtMovStr() {
		if (dtMovStr == null && dtMov == null) {
			return null;
		}
		return dtMovStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(dtMov) : dtMovStr;
	}

	public void setDtMovStr(String dtMovStr) {
		this.dtMovStr = dtMovStr;
	}

	/**
	 * Same fallback as getDtMovStr, applied to dtCadStr and dtCad.
	 */
	public String getDtCadStr() {
		if (dtCadStr == null && dtCad == null) {
			return null;
		}
		return dtCadStr == null ? new SimpleDateFormat("yyyy-MM-dd").format(dtCad) : dtCadStr;
	}

	public void setDtCadStr(String dtCadStr) {
		this.dtCadStr = dtCadStr;
	}	
	
}
