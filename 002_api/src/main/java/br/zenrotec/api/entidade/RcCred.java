/*
 * Mutable record of seventeen values, whose identity is set by four fields: equals and hashCode
 * both look only at cdEmp, cdFilial, cdRcDeb and cdDpLanc. The amounts, dates and texts can change
 * without affecting equality, so an instance in a HashMap or HashSet stays findable as long as
 * those four fields are not changed after insertion.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class RcCred extends EntidadeBaixa {

    private int cdEmp;
    private int cdFilial;
    private int cdRcDeb;
    private int cdDpLanc;
    private Date dtPag;
    /**
     * The five BigDecimal amounts start at BigDecimal.ZERO so a fresh instance can be summed
     * without null checks; their setters accept null and store it as given.
     */
    private BigDecimal vlPgto = BigDecimal.ZERO;
    private BigDecimal vlJur = BigDecimal.ZERO;
    private BigDecimal vlDesc = BigDecimal.ZERO;
    private int cdHist;
    private int cdUsu;
    /**
     * hist has no initializer and stays null until setHist is called.
     */
    private String hist;
    private int cdCnt;
    private int cdDoc;
    private BigDecimal vlrComis = BigDecimal.ZERO;
    private BigDecimal vlrGlosa = BigDecimal.ZERO;
    private int tpLanc;
    private int tpDoc;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }

    public int getCdDpLanc() {
        return cdDpLanc;
    }

    public void setCdDpLanc(int cdDpLanc) {
        this.cdDpLanc = cdDpLanc;
    }

    public Date getDtPag() {
        return dtPag;
    }

    public void setDtPag(Date dtPag) {
        this.dtPag = dtPag;
    }

    public BigDecimal getVlPgto() {
        return vlPgto;
    }

    public void setVlPgto(BigDecimal vlPgto) {
        this.vlPgto = vlPgto;
    }

    public BigDecimal getVlJur() {
        return vlJur;
    }

    public void setVlJur(BigDecimal vlJur) {
        this.vlJur = vlJur;
    }

    public BigDecimal getVlDesc() {
        return vlDesc;
    }

    public void setVlDesc(BigDecimal vlDesc) {
        this.vlDesc = vlDesc;
    }

    public int getCdHist() {
        return cdHist;
    }

    public void setCdHist(int cdHist) {
        this.cdHist = cdHist;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public String getHist() {
        return hist;
    }

    public void setHist(String hist) {
        this.hist = hist;
    }

    public int getCdCnt() {
        return cdCnt;
    }

    public void setCdCnt(int cdCnt) {
        this.cdCnt = cdCnt;
    }

    public int getCdDoc() {
        return cdDoc;
    }

    public void setCdDoc(int cdDoc) {
        this.cdDoc = cdDoc;
    }

    public BigDecimal getVlrComis() {
        return vlrComis;
    }

    public void setVlrComis(BigDecimal vlrComis) {
        this.vlrComis = vlrComis;
    }

    public BigDecimal getVlrGlosa() {
        return vlrGlosa;
    }

    public void setVlrGlosa(BigDecimal vlrGlosa) {
        this.vlrGlosa = vlrGlosa;
    }

    public int getTpLanc() {
        return tpLanc;
    }

    public void setTpLanc(int tpLanc) {
        this.tpLanc = tpLanc;
    }

    public int getTpDoc() {
        return tpDoc;
    }

    public void setTpDoc(int tpDoc) {
        this.tpDoc = tpDoc;
    }

    @Override
    public int hashCode() {
        // Folds the four key fields in a fixed order with multiplier 47 from a seed of 3; for
        // example cdEmp 1, cdFilial 2, cdRcDeb 10, cdDpLanc 5 gives 142, then 6676, then 313782
        // and finally 14747759, and large values simply wrap on int overflow.
        int hash = 3;
        hash = 47 * hash + this.cdEmp;
        hash = 47 * hash + this.cdFilial;
        hash = 47 * hash + this.cdRcDeb;
        hash = 47 * hash + this.cdDpLanc;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal, and the getClass comparison means an instance of a
        // subclass is never equal to a plain RcCred, which keeps equals symmetric.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RcCred other = (RcCred) obj;
        // Compares exactly the fields hashCode uses, so equal objects always hash alike; two
        // records differing only in amounts or dates count as equal, and a HashSet keeps just one
        // of them.
        return this.cdEmp == other.cdEmp
                && this.cdFilial == other.cdFilial
                && this.cdRcDeb == other.cdRcDeb
                && this.cdDpLanc == other.cdDpLanc;
    }
}
