/*
 * Plain data holder with a base amount (baseCalc), the txIcms rate and two integer codes for tax
 * type and partial totalizer. Every accessor just reads or writes its field.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * All fields are primitives, so a property missing from the JSON stays 0 or 0.0 rather than null,
 * and unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true )
public class AliquotaMapaResumo {

    private double baseCalc;
    private double txIcms;
    private int tipoImposto;
    private int cdTotalizadorParcial;

    public double getBaseCalc() {
        return baseCalc;
    }

    public void setBaseCalc(double baseCalc) {
        this.baseCalc = baseCalc;
    }

    public double getTxIcms() {
        return txIcms;
    }

    public void setTxIcms(double txIcms) {
        this.txIcms = txIcms;
    }

    public int getTipoImposto() {
        return tipoImposto;
    }

    public void setTipoImposto(int tipoImposto) {
        this.tipoImposto = tipoImposto;
    }

    public int getCdTotalizadorParcial() {
        return cdTotalizadorParcial;
    }

    public void setCdTotalizadorParcial(int cdTotalizadorParcial) {
        this.cdTotalizadorParcial = cdTotalizadorParcial;
    }
}
