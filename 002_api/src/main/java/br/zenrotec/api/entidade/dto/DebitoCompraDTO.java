/*
 * Names one purchase by its cdCtr and the amount paid against it, read from JSON under the root
 * name "compra".
 */
package br.zenrotec.api.entidade.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonRootName(value = "compra")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DebitoCompraDTO implements Serializable {

    private Integer cdCtr;
    /**
     * Zero when the JSON omits it, whereas cdCtr has no default and stays null.
     */
    private BigDecimal vlrPago = BigDecimal.ZERO;

    public Integer getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(Integer cdCtr) {
        this.cdCtr = cdCtr;
    }

    public BigDecimal getVlrPago() {
        return vlrPago;
    }

    public void setVlrPago(BigDecimal vlrPago) {
        this.vlrPago = vlrPago;
    }

}
