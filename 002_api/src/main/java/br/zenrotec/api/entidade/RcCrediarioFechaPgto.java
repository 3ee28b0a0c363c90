/*
 * Mutable record of six values, two int codes, two dates, a user code and a status, exposed
 * through plain getters and setters with no checks.
 */
package br.zenrotec.api.entidade;

import java.util.Date;

public class RcCrediarioFechaPgto extends EntidadeBaixa{

    /**
     * cdCtrPgto also appears in RcCrediarioFechaPgtoRcCred, RcPgtoPdv and the other RcPgtoPdv
     * classes below.
     */
    private int cdCtrPgto;
    private int cdCtrFecha;
    /**
     * Both Date fields start as null until set.
     */
    private Date dtPgto;
    private Date dtUltAlt;
    private int cdUsu;
    private int stsPgto;

    public int getCdCtrFecha() {
        return cdCtrFecha;
    }

    public void setCdCtrFecha(int cdCtrFecha) {
        this.cdCtrFecha = cdCtrFecha;
    }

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

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getStsPgto() {
        return stsPgto;
    }

    public void setStsPgto(int stsPgto) {
        this.stsPgto = stsPgto;
    }
}
