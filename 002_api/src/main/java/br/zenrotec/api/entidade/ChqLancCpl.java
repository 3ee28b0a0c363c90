/*
 * Plain mutable data holder extending EntidadeBaixa: each private field has a matching getter and
 * setter that read or assign it directly, with no validation, conversion or state shared beyond
 * the instance.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class ChqLancCpl extends EntidadeBaixa {

    /**
     * Primitive int fields start at 0 when never set, so a stored 0 cannot be told apart from an
     * unset value.
     */
    private int cdEmp;
    private int cdChq;
    /**
     * String fields start as null and are stored exactly as given, with no trimming, length or
     * format check.
     */
    private String nrChq;
    private String srChq;
    private int anoChq;
    private String cdBcChq;
    private String agChq;
    private String nrCntChq;
    /**
     * Starts as BigDecimal.ZERO so a fresh instance reports a zero amount; setVlrChq assigns
     * whatever it receives, so passing null makes getVlrChq return null, unlike the null-to-zero
     * setters of DebitoFatura.
     */
    private BigDecimal vlrChq = BigDecimal.ZERO;
    /**
     * Date fields start as null and the setters keep the caller's Date object itself, so mutating
     * that object afterwards changes what this instance returns.
     */
    private Date dtVencto;
    private Date dtEmi;
    private int cdEmi;
    /**
     * No range is enforced on stsChq, confDep or confCust; any int value is stored as passed.
     */
    private int stsChq;
    private Date dtCps;
    private int cdCnt;
    private String cmc7;
    private int confDep;
    private int confCust;
    private String cgccpf;
    private String nmEmit;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdChq() {
        return cdChq;
    }

    public void setCdChq(int cdChq) {
        this.cdChq = cdChq;
    }

    public String getNrChq() {
        return nrChq;
    }

    public void setNrChq(String nrChq) {
        this.nrChq = nrChq;
    }

    public String getSrChq() {
        return srChq;
    }

    public void setSrChq(String srChq) {
        this.srChq = srChq;
    }

    public int getAnoChq() {
        return anoChq;
    }

    public void setAnoChq(int anoChq) {
        this.anoChq = anoChq;
    }

    public String getCdBcChq() {
        return cdBcChq;
    }

    public void setCdBcChq(String cdBcChq) {
        this.cdBcChq = cdBcChq;
    }

    public String getAgChq() {
        return agChq;
    }

    public void setAgChq(String agChq) {
        this.agChq = agChq;
    }

    public String getNrCntChq() {
        return nrCntChq;
    }

    public void setNrCntChq(String nrCntChq) {
        this.nrCntChq = nrCntChq;
    }

    public BigDecimal getVlrChq() {
        return vlrChq;
    }

    public void setVlrChq(BigDecimal vlrChq) {
        this.vlrChq = vlrChq;
    }

    public Date getDtVencto() {
        return dtVencto;
    }

    public void setDtVencto(Date dtVencto) {
        this.dtVencto = dtVencto;
    }

    public Date getDtEmi() {
        return dtEmi;
    }

    public void setDtEmi(Date dtEmi) {
        this.dtEmi = dtEmi;
    }

    public int getCdEmi() {
        return cdEmi;
    }

    public void setCdEmi(int cdEmi) {
        this.cdEmi = cdEmi;
    }

    public int getStsChq() {
        return stsChq;
    }

    public void setStsChq(int stsChq) {
        this.stsChq = stsChq;
    }

    public Date getDtCps() {
        return dtCps;
    }

    public void setDtCps(Date dtCps) {
        this.dtCps = dtCps;
    }

    public int getCdCnt() {
        return cdCnt;
    }

    public void setCdCnt(int cdCnt) {
        this.cdCnt = cdCnt;
    }

    public String getCmc7() {
        return cmc7;
    }

    public void setCmc7(String cmc7) {
        this.cmc7 = cmc7;
    }

    public int getConfDep() {
        return confDep;
    }

    public void setConfDep(int confDep) {
        this.confDep = confDep;
    }

    public int getConfCust() {
        return confCust;
    }

    public void setConfCust(int confCust) {
        this.confCust = confCust;
    }

    public String getCgccpf() {
        return cgccpf;
    }

    public void setCgccpf(String cgccpf) {
        this.cgccpf = cgccpf;
    }

    public String getNmEmit() {
        return nmEmit;
    }

    public void setNmEmit(String nmEmit) {
        this.nmEmit = nmEmit;
    }
}
