/*
 * Mutable ChqLanc record built on EntidadeBaixa. It holds int codes that default to 0, a history
 * text, a BigDecimal amount starting at zero, and three Date fields that stay null until set. Its
 * cdEmp, ano and cdChqLanc fields share their names with the codes held by BcLancChqLanc.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class ChqLanc extends EntidadeBaixa {

    private int cdEmp;
    /**
     * ano is a primitive int, so an unset year reads as 0 rather than null.
     */
    private int ano;
    private int cdChqLanc;
    private int cdFilial;
    private int cdCnt;
    private String histLanc;
    /**
     * Starting at BigDecimal.ZERO lets a fresh instance report an amount without a null check,
     * though setVlrLanc accepts null and would replace it.
     */
    private BigDecimal vlrLanc = BigDecimal.ZERO;
    /**
     * dtReceb, dtCad and dtUltAlt are java.util.Date values. AbstractDao.toSqlDate can turn each
     * into a java.sql.Date and passes null through unchanged.
     */
    private Date dtReceb;
    private int cdUsu;
    private Date dtCad;
    private Date dtUltAlt;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public int getCdChqLanc() {
        return cdChqLanc;
    }

    public void setCdChqLanc(int cdChqLanc) {
        this.cdChqLanc = cdChqLanc;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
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

    public BigDecimal getVlrLanc() {
        return vlrLanc;
    }

    public void setVlrLanc(BigDecimal vlrLanc) {
        this.vlrLanc = vlrLanc;
    }

    public Date getDtReceb() {
        return dtReceb;
    }

    public void setDtReceb(Date dtReceb) {
        this.dtReceb = dtReceb;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }
}
