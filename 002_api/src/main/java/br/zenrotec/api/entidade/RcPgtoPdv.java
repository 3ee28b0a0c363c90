/*
 * Mutable record of ten values, codes, a status, three dates and two strings, exposed through
 * plain getters and setters with no checks.
 */
package br.zenrotec.api.entidade;

import java.util.Date;

public class RcPgtoPdv extends EntidadeBaixa {

    private int cdCtrPgto;
    /**
     * dtPgto and dataPgtoStr are independent fields: no method here converts one into the other,
     * so setting one leaves the other unchanged and callers must keep them consistent.
     */
    private Date dtPgto;
    private String dataPgtoStr;
    /**
     * dtUltAlt and hrUltAlt are both Date, held separately, and each starts as null.
     */
    private Date dtUltAlt;
    private Date hrUltAlt;
    /**
     * All int fields here read as 0 until their setters are called.
     */
    private int cdUsu;
    private int stsPgto;
    private int cdFilial;
    private int cdEmp;
    /**
     * hashProtrocolo is a plain String stored and returned as given, and is null until set.
     */
    private String hashProtrocolo;

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtPgto() {
        return dtPgto;
    }

    public void setDtPgto(Date dtPgto) {
        this.dtPgto = dtPgto;
    }

    public String getDataPgtoStr() {
        return dataPgtoStr;
    }

    public void setDataPgtoStr(String dataPgtoStr) {
        this.dataPgtoStr = dataPgtoStr;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public Date getHrUltAlt() {
        return hrUltAlt;
    }

    public void setHrUltAlt(Date hrUltAlt) {
        this.hrUltAlt = hrUltAlt;
    }

    public int getStsPgto() {
        return stsPgto;
    }

    public void setStsPgto(int stsPgto) {
        this.stsPgto = stsPgto;
    }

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

    public String getHashProtrocolo() {
        return hashProtrocolo;
    }

    public void setHashProtrocolo(String hashProtrocolo) {
        this.hashProtrocolo = hashProtrocolo;
    }

}
