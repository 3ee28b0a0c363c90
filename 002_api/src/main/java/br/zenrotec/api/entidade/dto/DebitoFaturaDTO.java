/*
 * Describes one invoice to settle, keyed by nrFatura, with discount, interest and paid amounts
 * plus an optional date string of its own, read from JSON under the root name "fatura".
 */
package br.zenrotec.api.entidade.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonRootName(value = "fatura")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DebitoFaturaDTO implements Serializable {

    /**
     * Flagged required for Jackson, though the setter itself accepts null.
     */
    @JsonProperty(required = true)
    private String nrFatura;
    /**
     * All three amounts start at zero, so omitted values read as 0, but an explicit JSON null
     * still replaces them with null.
     */
    private BigDecimal vlrDesconto = BigDecimal.ZERO;
    private BigDecimal vlrJuros = BigDecimal.ZERO;
    private BigDecimal vlrPago = BigDecimal.ZERO;
    /**
     * Separate from BaixaFaturaDTO.dataBaixa and kept as an unparsed string.
     */
    private String dataBaixa;

    public String getNrFatura() {
        return nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
    }

    public BigDecimal getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(BigDecimal vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }

    public BigDecimal getVlrJuros() {
        return vlrJuros;
    }

    public void setVlrJuros(BigDecimal vlrJuros) {
        this.vlrJuros = vlrJuros;
    }

    public BigDecimal getVlrPago() {
        return vlrPago;
    }

    public void setVlrPago(BigDecimal vlrPago) {
        this.vlrPago = vlrPago;
    }

    public String getDataBaixa() {
        return dataBaixa;
    }

    public void setDataBaixa(String dataBaixa) {
        this.dataBaixa = dataBaixa;
    }
}
