/*
 * Records a sale-file error entry: sale, till, ECF, company and branch codes, registration and
 * sale dates, an error status, a report text, the JSON that was sent and a reprocessed marker.
 * Most accessors are plain, with two exceptions: the cd_vd alias pair, and getDtVdStr, which
 * derives a date string when none was stored.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.SimpleDateFormat;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true )
public class ArquivoVendaPdvErro {

    /**
     * This field backs two accessor pairs, getCdVd/setCdVd and getCd_vd/setCd_vd, so a value
     * written under either property name is read back under both.
     */
    private int cdVd;
    private int cdCx;
    private long nrEcf;
    private int cdEmp;
    private int cdFilial;
    private Date dtCad;
    private Date dtVd;
    /**
     * Optional preformatted sale date. When it is null, getDtVdStr builds the text from dtVd.
     */
    private String dtVdStr;
    private int stsErro;
    private String laudo;
    private String jsonEnviado;
    private int reprocessado;

    // ECF-UUID
    private String nrEcfUuid;
    private String receiptUri;
    private int tpCupom;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getReprocessado() {
        return reprocessado;
    }

    public void setReprocessado(int reprocessado) {
        this.reprocessado = reprocessado;
    }

    public int getCdVd() {
        return cdVd;
    }

    public void setCdVd(int cdVd) {
        this.cdVd = cdVd;
    }

    public String getJsonEnviado() {
        return jsonEnviado;
    }

    public void setJsonEnviado(String jsonEnviado) {
        this.jsonEnviado = jsonEnviado;
    }

    /**
     * Alias for cdVd under the underscore property name. Writing through setCd_vd overwrites the
     * same field that setCdVd uses.
     */
    public int getCd_vd() {
        return cdVd;
    }

    public void setCd_vd(int cd_vd) {
        this.cdVd = cd_vd;
    }

    public int getCdCx() {
        return cdCx;
    }

    public void setCdCx(int cdCx) {
        this.cdCx = cdCx;
    }

    public long getNrEcf() {
        return nrEcf;
    }

    public void setNrEcf(long nrEcf) {
        this.nrEcf = nrEcf;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtVd() {
        return dtVd;
    }

    public void setDtVd(Date dtVd) {
        this.dtVd = dtVd;
    }

    public int getStsErro() {
        return stsErro;
    }

    public void setStsErro(int stsErro) {
        this.stsErro = stsErro;
    }

    public String getLaudo() {
        return laudo;
    }

    public void setLaudo(String laudo) {
        this.laudo = laudo;
    }

    // Getter e Setter para o campo "nr_ecf_uuid"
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

    public int getTpCupom() {
        return tpCupom;
    }

    public void setTpCupom(int tpCupom) {
        this.tpCupom = tpCupom;
    }

    /**
     * Returns the stored string if one was set. Otherwise it formats dtVd as a four-digit year,
     * two-digit month and two-digit day in the JVM's default time zone, dropping the time. If both
     * are null, dtVd has nothing to format, so callers need one of them set.
     */
    public String getDtVdStr() {
        return dtVdStr ==  null ? new SimpleDateFormat("yyyy-MM-dd").format(dtVd) : dtVdStr;
    }

    public void setDtVdStr(String dtVdStr) {
        this.dtVdStr = dtVdStr;
    }
}
