/*
 * Mutable record of nine values, read and written only through plain getter and setter pairs that
 * store what they are given with no checks or conversions; it extends EntidadeBaixa and adds no
 * behavior of its own.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class PdvVdDevNcc extends EntidadeBaixa {

    /**
     * The int fields default to 0, so a code that was never set reads as 0 rather than failing.
     */
    private int cdEmp;
    private int cdCtrNcc;
    private int cdFilial;
    private int cdCli;
    private int cdUsu;
    /**
     * Starts at BigDecimal.ZERO so a new instance reports a zero amount without a null check, but
     * setVlrNcc accepts null and will replace it.
     */
    private BigDecimal vlrNcc = BigDecimal.ZERO;
    private Date dtCad;
    private int stsNcc;
    private int tipoNcc;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }
    
    public int getCdCtrNcc() {
        return cdCtrNcc;
    }

    public void setCdCtrNcc(int cdCtrNcc) {
        this.cdCtrNcc = cdCtrNcc;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public BigDecimal getVlrNcc() {
        return vlrNcc;
    }

    public void setVlrNcc(BigDecimal vlrNcc) {
        this.vlrNcc = vlrNcc;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getStsNcc() {
        return stsNcc;
    }

    public void setStsNcc(int stsNcc) {
        this.stsNcc = stsNcc;
    }

    public int getTipoNcc() {
        return tipoNcc;
    }

    public void setTipoNcc(int tipoNcc) {
        this.tipoNcc = tipoNcc;
    }
    
}
