/*
 * Holds one MovimentoOperador record with its opening amount and a collection of Fechamento
 * entries, bound by Jackson through getters and setters with unknown JSON properties skipped.
 * getDtMovStr returns the stored string when one is set and otherwise formats dtMov as yyyy-MM-dd.
 * cdMov and stMov are primitives, so unlike the Integer codes they read as 0 when not set and are
 * never null.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MovimentoOperador {
	private String tipoRegistro;
	private Integer cdEmp;
	private Integer cdFilial;
	/**
	 * As a long, cdMov holds values beyond the Integer range, and missing input leaves it at 0.
	 */
	private long cdMov;
	private int stMov;
	private Date dtMov;
	private String dtMovStr;
	private Integer cdCx;
	private Integer cdOper;
	private BigDecimal vlAbert;
	/**
	 * The setter keeps the caller's collection itself and the getter hands it back, so both sides
	 * share one instance. It is null until set.
	 */
	private Collection<Fechamento> fechamentos;
	private String nrEcfUuid;
	private String receiptUri;
	private String tenant;

	public int getStMov() {
		return stMov;
	}

	public void setStMov(int stMov) {
		this.stMov = stMov;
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

	public long getCdMov() {
		return cdMov;
	}

	public void setCdMov(long cdMov) {
		this.cdMov = cdMov;
	}

	public Date getDtMov() {
		return dtMov;
	}

	public void setDtMov(Date dtMov) {
		this.dtMov = dtMov;
	}

	public Integer getCdCx() {
		return cdCx;
	}

	public void setCdCx(Integer cdCx) {
		this.cdCx = cdCx;
	}

	public Integer getCdOper() {
		return cdOper;
	}

	public void setCdOper(Integer cdOper) {
		this.cdOper = cdOper;
	}

	public BigDecimal getVlAbert() {
		return vlAbert;
	}

	public void setVlAbert(BigDecimal vlAbert) {
		this.vlAbert = vlAbert;
	}

	public Collection<Fechamento> getFechamentos() {
		return fechamentos;
	}

	public void setFechamentos(Collection<Fechamento> fechamentos) {
		this.fechamentos = fechamentos;
	}

	public String getReceiptUri() {
		return receiptUri;
	}

	public void setReceiptUri(String receiptUri) {
		this.receiptUri = receiptUri;
	}

	public String getNrEcfUuid() {
		return nrEcfUuid;
	}

	public void setNrEcfUuid(String nrEcfUuid) {
		this.nrEcfUuid = nrEcfUuid;
	}

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}
	
	@Override
	public String toString() {
		return String.format("Tenant: %s UUID: %s cdFilial: %s cdCx: %s", getTenant(), getNrEcfUuid(), getCdFilial(), getCdCx());
	}

	/**
	 * Creates a new SimpleDateFormat on each call and uses the JVM default time zone. An explicit
	 * dtMovStr always wins, even one that disagrees with dtMov, and when both are null the result
	 * is null.
	 */
	public String getDtMovStr() {
		return dtMovStr == null && dtMov != null ? new SimpleDateFormat("yyyy-MM-dd").format(dtMov) : dtMovStr;
	}
	
	public void setDtMovStr(String dtMovStr) {
		this.dtMovStr = dtMovStr;
	}

}
