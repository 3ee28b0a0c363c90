/*
 * Mutable BcLanc record built on EntidadeBaixa. It holds primitive int codes that default to 0,
 * two Date fields, two text fields and a BigDecimal amount that starts at zero. Equality and
 * hashing look only at cdDoc, so instances that differ in every other field still count as equal
 * in sets and as map keys.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class BcLanc extends EntidadeBaixa {

    private int cdEmp;
    private int cdBcLanc;
    /**
     * Starts at BigDecimal.ZERO rather than null, so arithmetic on a fresh instance works before
     * any setter runs. setVlrLanc can still store null.
     */
    private BigDecimal vlrLanc = BigDecimal.ZERO;
    private int cdCnt;
    private String histLanc;
    private int cdDoc;
    private int tpLanc;
    private Date dtLancto;
    private Date dtCad;
    private int cdUsu;
    private int fc;
    private String histLancCpl;
    private int cdTpLanc;
    private int sldIni;
    private int origLanc;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdBcLanc() {
        return cdBcLanc;
    }

    public void setCdBcLanc(int cdBcLanc) {
        this.cdBcLanc = cdBcLanc;
    }

    public BigDecimal getVlrLanc() {
        return vlrLanc;
    }

    public void setVlrLanc(BigDecimal vlrLanc) {
        this.vlrLanc = vlrLanc;
    }

    public int getCdCnt() {
        return cdCnt;
    }

    public void setCdCnt(int cdCnt) {
        this.cdCnt = cdCnt;
    }

    public String getHistLanc() {
        return histLanc;
    }

    public void setHistLanc(String histLanc) {
        this.histLanc = histLanc;
    }

    public int getCdDoc() {
        return cdDoc;
    }

    public void setCdDoc(int cdDoc) {
        this.cdDoc = cdDoc;
    }

    public int getTpLanc() {
        return tpLanc;
    }

    public void setTpLanc(int tpLanc) {
        this.tpLanc = tpLanc;
    }

    public Date getDtLancto() {
        return dtLancto;
    }

    public void setDtLancto(Date dtLancto) {
        this.dtLancto = dtLancto;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public int getFc() {
        return fc;
    }

    public void setFc(int fc) {
        this.fc = fc;
    }

    public String getHistLancCpl() {
        return histLancCpl;
    }

    public void setHistLancCpl(String histLancCpl) {
        this.histLancCpl = histLancCpl;
    }

    public int getCdTpLanc() {
        return cdTpLanc;
    }

    public void setCdTpLanc(int cdTpLanc) {
        this.cdTpLanc = cdTpLanc;
    }

    public int getSldIni() {
        return sldIni;
    }

    public void setSldIni(int sldIni) {
        this.sldIni = sldIni;
    }

    public int getOrigLanc() {
        return origLanc;
    }

    public void setOrigLanc(int origLanc) {
        this.origLanc = origLanc;
    }

    /**
     * cdDoc itself serves as the hash, matching equals. Changing cdDoc while the object is in a
     * HashSet, or is a HashMap key, leaves it in the wrong bucket so lookups miss it.
     */
    @Override
    public int hashCode() {
        return cdDoc;
    }

    /**
     * Only cdDoc is compared. For example, two BcLanc objects with cdDoc 5 but cdBcLanc 1 and 2
     * are equal, so a HashSet keeps just one. The instanceof test makes a null argument return
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BcLanc && ((BcLanc) obj).cdDoc == cdDoc;
    }
}
