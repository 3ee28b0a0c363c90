/*
 * Plain holder for three BigDecimal amounts and one Integer code, with no logic of its own;
 * Jackson skips unknown JSON properties when reading it.
 */
package br.com.belrelia.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValeCompra {

    private BigDecimal vlrTickets;
    private Integer cdCtrValeCp;
    private BigDecimal vlrValeCp;
    /**
     * vlr_vale_cp and vlrValeCp are distinct fields bound to distinct JSON keys under Jackson's
     * default naming; setting one leaves the other null, so a reader must know which key the data
     * arrived under.
     */
    private BigDecimal vlr_vale_cp;

    public BigDecimal getVlr_vale_cp() {
        return vlr_vale_cp;
    }

    public void setVlr_vale_cp(BigDecimal vlr_vale_cp) {
        this.vlr_vale_cp = vlr_vale_cp;
    }

    public BigDecimal getVlrTickets() {
        return vlrTickets;
    }

    public void setVlrTickets(BigDecimal vlrTickets) {
        this.vlrTickets = vlrTickets;
    }

    public Integer getCdCtrValeCp() {
        return cdCtrValeCp;
    }

    public void setCdCtrValeCp(Integer cdCtrValeCp) {
        this.cdCtrValeCp = cdCtrValeCp;
    }

    public BigDecimal getVlrValeCp() {
        return vlrValeCp;
    }

    public void setVlrValeCp(BigDecimal vlrValeCp) {
        this.vlrValeCp = vlrValeCp;
    }
}
