/*
 * Mutable record of an int cdEmp, an int cdCli, a double sldParcCred and a Date dtVenctoCred, with
 * plain getters and setters.
 */
package br.zenrotec.api.entidade;

import java.util.Date;

public class RcCrediarioParc extends EntidadeBaixa {

    private int cdEmp;
    private int cdCli;
    /**
     * A primitive double, so it starts at 0.0 and can never be null, unlike the BigDecimal amounts
     * in neighbouring classes.
     */
    private double sldParcCred;
    private Date dtVenctoCred;

    public int getCdCli() {
        return cdCli;
    }

    public void setCdCli(int cdCli) {
        this.cdCli = cdCli;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public double getSldParcCred() {
        return sldParcCred;
    }

    public void setSldParcCred(double sldParcCred) {
        this.sldParcCred = sldParcCred;
    }

    public Date getDtVenctoCred() {
        return dtVenctoCred;
    }

    public void setDtVenctoCred(Date dtVenctoCred) {
        this.dtVenctoCred = dtVenctoCred;
    }


}
