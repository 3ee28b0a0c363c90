/*
 * Mutable record of seven values, the cdCtr and cdCtrCred pair, a date, an amount and the cdEmp,
 * cdFilial and cdDoc codes, exposed through plain getters and setters.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class RcCrediarioParcCred extends EntidadeBaixa{

    /**
     * cdCtr and cdCtrCred are the same pair that RcCrediarioParcCredBcLanc and
     * RcPgtoPdvRcCrediarioParcCred carry.
     */
    private int cdCtr;
    private int cdCtrCred;
    private Date dtCred;
    /**
     * Starts at BigDecimal.ZERO so an unset amount reads as zero; setVlrCred stores whatever it
     * gets, null included.
     */
    private BigDecimal vlrCred = BigDecimal.ZERO;
    private int cdEmp;
    private int cdFilial;
    private int cdDoc;

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdDoc() {
        return cdDoc;
    }

    public void setCdDoc(int cdDoc) {
        this.cdDoc = cdDoc;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdCtrCred() {
        return cdCtrCred;
    }

    public void setCdCtrCred(int cdCtrCred) {
        this.cdCtrCred = cdCtrCred;
    }

    public Date getDtCred() {
        return dtCred;
    }

    public void setDtCred(Date dtCred) {
        this.dtCred = dtCred;
    }

    public BigDecimal getVlrCred() {
        return vlrCred;
    }

    public void setVlrCred(BigDecimal vlrCred) {
        this.vlrCred = vlrCred;
    }
}
