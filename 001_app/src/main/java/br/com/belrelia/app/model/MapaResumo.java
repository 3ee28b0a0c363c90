/*
 * Carries one summary record as a mutable bean that is read and written through its getters and
 * setters, for example by Jackson as the class annotation sets up. Amounts are BigDecimal, codes
 * and counters are nullable Integer, and dates are java.util.Date. dtEcf and dtCad each also have
 * a string form. Each string getter returns the stored string when one was set, and otherwise
 * formats the matching Date as yyyy-MM-dd, so a caller may supply either form. The per-rate
 * breakdown sits in a separate collection of AliquotaMapaResumo.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * Unknown JSON properties are skipped on reading instead of failing, so payloads with extra fields
 * still bind to this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapaResumo {
	private String tipoRegistro;
	private Integer cdEmp;
	private Integer cdFilial;
	private Integer cdCtr;
	/**
	 * dtEcf and dtEcfStr are independent fields, and setting one does not update the other.
	 * getDtEcfStr falls back to dtEcf only while dtEcfStr is null.
	 */
	private Date dtEcf;
	private String dtEcfStr;
	private Integer cdCx;
	private Integer stVd;
	/**
	 * dtCad pairs with dtCadStr the same way: dtCadStr overrides the formatted dtCad only once it
	 * holds a non-null value.
	 */
	private Date dtCad;
	private String dtCadStr;
	/**
	 * This is a full Date, so it carries a date part as well as a time, and nothing in this class
	 * strips either part.
	 */
	private Date hrCad;
	private Integer contRedZ;
	private Integer cooReducaoZ;
	private Integer contOrdOpIni;
	private Integer contOrdOpFin;
	private Integer contReinicioOp;
	/**
	 * BigDecimal keeps the decimal digits read from input exactly, so sums built from these
	 * amounts avoid binary rounding. Each amount field is null until set.
	 */
	private BigDecimal gtIni;
	private BigDecimal gtFin;
	private BigDecimal vlrVendaBruta;
	private BigDecimal vlrDesc;
	private BigDecimal vlrCanc;
	private BigDecimal vlrContab;
	private BigDecimal vlrIcms;
	private BigDecimal vlrIsentas;
	private BigDecimal vlrNaoTrib;
	private BigDecimal vlrBaseIcmsSubs;
	private BigDecimal vlrIssqn;
	private BigDecimal vlrDescIssqn;
	private BigDecimal vlrCancelIssqn;
	private BigDecimal txIcms;
	private BigDecimal baseCalc;
	private Integer tipoImposto;
	private BigDecimal vlrTxIcms;
	/**
	 * The collection is held by reference: the setter stores the caller's collection and the
	 * getter returns that same instance, so changes made through either side are seen by both.
	 */
	private Collection<AliquotaMapaResumo> aliquotas;
	/**
	 * nrEcfUuid and uuid are separate fields, and toString reports nrEcfUuid, not uuid.
	 */
	private String nrEcfUuid;
	private String receiptUri;
	private String tenant;
	private String uuid;
	private Integer flagNfce;

	public Collection<AliquotaMapaResumo> getAliquotas() {
		return aliquotas;
	}

	public void setAliquotas(Collection<AliquotaMapaResumo> aliquotas) {
		this.aliquotas = aliquotas;
	}

	public Integer getCooReducaoZ() {
		return cooReducaoZ;
	}

	public void setCooReducaoZ(Integer cooReducaoZ) {
		this.cooReducaoZ = cooReducaoZ;
	}

	public Integer getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(Integer cdCtr) {
		this.cdCtr = cdCtr;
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

	public Date getDtEcf() {
		return dtEcf;
	}

	public void setDtEcf(Date dtEcf) {
		this.dtEcf = dtEcf;
	}

	public Integer getCdCx() {
		return cdCx;
	}

	public void setCdCx(Integer cdCx) {
		this.cdCx = cdCx;
	}

	public Integer getStVd() {
		return stVd;
	}

	public void setStVd(Integer stVd) {
		this.stVd = stVd;
	}

	public Date getDtCad() {
		return dtCad;
	}

	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}
	
	public Date getHrCad() {
		return hrCad;
	}

	public void setHrCad(Date hrCad) {
		this.hrCad = hrCad;
	}

	public Integer getContRedZ() {
		return contRedZ;
	}

	public void setContRedZ(Integer contRedZ) {
		this.contRedZ = contRedZ;
	}

	public Integer getContOrdOpIni() {
		return contOrdOpIni;
	}

	public void setContOrdOpIni(Integer contOrdOpIni) {
		this.contOrdOpIni = contOrdOpIni;
	}

	public Integer getContOrdOpFin() {
		return contOrdOpFin;
	}

	public void setContOrdOpFin(Integer contOrdOpFin) {
		this.contOrdOpFin = contOrdOpFin;
	}

	public Integer getContReinicioOp() {
		return contReinicioOp;
	}

	public void setContReinicioOp(Integer contReinicioOp) {
		this.contReinicioOp = contReinicioOp;
	}

	public BigDecimal getGtIni() {
		return gtIni;
	}

	public void setGtIni(BigDecimal gtIni) {
		this.gtIni = gtIni;
	}

	public BigDecimal getGtFin() {
		return gtFin;
	}

	public void setGtFin(BigDecimal gtFin) {
		this.gtFin = gtFin;
	}

	public BigDecimal getVlrVendaBruta() {
		return vlrVendaBruta;
	}

	public void setVlrVendaBruta(BigDecimal vlrVendaBruta) {
		this.vlrVendaBruta = vlrVendaBruta;
	}

	public BigDecimal getVlrDesc() {
		return vlrDesc;
	}

	public void setVlrDesc(BigDecimal vlrDesc) {
		this.vlrDesc = vlrDesc;
	}

	public BigDecimal getVlrCanc() {
		return vlrCanc;
	}

	public void setVlrCanc(BigDecimal vlrCanc) {
		this.vlrCanc = vlrCanc;
	}

	public BigDecimal getVlrContab() {
		return vlrContab;
	}

	public void setVlrContab(BigDecimal vlrContab) {
		this.vlrContab = vlrContab;
	}

	public BigDecimal getVlrIcms() {
		return vlrIcms;
	}

	public void setVlrIcms(BigDecimal vlrIcms) {
		this.vlrIcms = vlrIcms;
	}

	public BigDecimal getVlrIsentas() {
		return vlrIsentas;
	}

	public void setVlrIsentas(BigDecimal vlrIsentas) {
		this.vlrIsentas = vlrIsentas;
	}

	public BigDecimal getVlrNaoTrib() {
		return vlrNaoTrib;
	}

	public void setVlrNaoTrib(BigDecimal vlrNaoTrib) {
		this.vlrNaoTrib = vlrNaoTrib;
	}

	public BigDecimal getVlrBaseIcmsSubs() {
		return vlrBaseIcmsSubs;
	}

	public void setVlrBaseIcmsSubs(BigDecimal vlrBaseIcmsSubs) {
		this.vlrBaseIcmsSubs = vlrBaseIcmsSubs;
	}

	public BigDecimal getVlrIssqn() {
		return vlrIssqn;
	}

	public void setVlrIssqn(BigDecimal vlrIssqn) {
		this.vlrIssqn = vlrIssqn;
	}

	public BigDecimal getVlrDescIssqn() {
		return vlrDescIssqn;
	}

	public void setVlrDescIssqn(BigDecimal vlrDescIssqn) {
		this.vlrDescIssqn = vlrDescIssqn;
	}

	public BigDecimal getVlrCancelIssqn() {
		return vlrCancelIssqn;
	}

	public void setVlrCancelIssqn(BigDecimal vlrCancelIssqn) {
		this.vlrCancelIssqn = vlrCancelIssqn;
	}

	public BigDecimal getTxIcms() {
		return txIcms;
	}

	public void setTxIcms(BigDecimal txIcms) {
		this.txIcms = txIcms;
	}

	public BigDecimal getBaseCalc() {
		return baseCalc;
	}

	public void setBaseCalc(BigDecimal baseCalc) {
		this.baseCalc = baseCalc;
	}

	public Integer getTipoImposto() {
		return tipoImposto;
	}

	public void setTipoImposto(Integer tipoImposto) {
		this.tipoImposto = tipoImposto;
	}

	public BigDecimal getVlrTxIcms() {
		return vlrTxIcms;
	}

	public void setVlrTxIcms(BigDecimal vlrTxIcms) {
		this.vlrTxIcms = vlrTxIcms;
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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Builds a log summary from tenant, nrEcfUuid under the UUID label, cdFilial and cdCx. Amounts
	 * and dates are left out, and null values print as the text null.
	 */
	@Override
	public String toString() {
		return String.format("Tenant: %s UUID: %s cdFilial: %s cdCx: %s", getTenant(), getNrEcfUuid(), getCdFilial(), getCdCx());
	}

	/**
	 * Returns dtEcfStr when it is non-null, and otherwise formats dtEcf with a new
	 * SimpleDateFormat on each call, so no formatter instance is shared between calls. The JVM
	 * default time zone decides the day. A date in month 3 on day 7 yields a string ending in
	 * -03-07, and with both fields null the result is null.
	 */
	public String getDtEcfStr() {
		return dtEcfStr == null && dtEcf != null ? new SimpleDateFormat("yyyy-MM-dd").format(dtEcf) : dtEcfStr;
	}
	
	/**
	 * Setting null here restores the fallback, so getDtEcfStr again derives its value from dtEcf.
	 */
	public void setDtEcfStr(String dtEcfStr) {
		this.dtEcfStr = dtEcfStr;
	}
	
	/**
	 * Applies the getDtEcfStr rule to dtCadStr and dtCad: the stored string wins, then the
	 * yyyy-MM-dd form of dtCad, then null.
	 */
	public String getDtCadStr() {
		return dtCadStr == null && dtCad != null ? new SimpleDateFormat("yyyy-MM-dd").format(dtCad) : dtCadStr;
	}
	
	public void setDtCadStr(String dtCadStr) {
		this.dtCadStr = dtCadStr;
	}

	public Integer getFlagNfce() {
		return flagNfce;
	}

	public void setFlagNfce(Integer flagNfce) {
		this.flagNfce = flagNfce;
	}

}
