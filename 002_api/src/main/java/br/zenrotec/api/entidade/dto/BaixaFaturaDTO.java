/*
 * Holds one settlement request, read from JSON under the root name "baixa": the filial, protocol
 * hash, user, date, two flags, the invoice and purchase debits, and three credit slots (dinheiro,
 * cheque, cartao). Accessors only read and write fields, so any check on totals or required values
 * happens in the code that consumes it.
 */
package br.zenrotec.api.entidade.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.util.Collection;

/**
 * The root name applies only when the ObjectMapper wraps root values; unknown JSON keys are
 * skipped instead of failing the read.
 */
@JsonRootName(value = "baixa")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaixaFaturaDTO implements Serializable {

    @JsonProperty(required = true)
    private Integer cdFilial;

    @JsonProperty(required = true)
    private String hashProtocolo;
    private Integer cdUsuario;
    private String dataBaixa;
    /**
     * Primitive flags default to false when the JSON omits them, while the boxed Integer fields
     * stay null.
     */
    private boolean baixaPelaOrigem;
    private boolean geraNCC;

    /**
     * No default, so both collections stay null when absent from the JSON and callers must
     * null-check them, unlike CreditoDTO, which creates its lists on first get.
     */
    private Collection<DebitoFaturaDTO> debitoFaturas;
    private Collection<DebitoCompraDTO> debitoCompra;

    /**
     * Each slot is a separate CreditoDTO whose own tipoDocumento defaults to DINHEIRO whatever
     * slot holds it, and any slot may be null.
     */
    private CreditoDTO dinheiro;
    private CreditoDTO cheque;
    private CreditoDTO cartao;

    public Integer getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(Integer cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getHashProtocolo() {
        return hashProtocolo;
    }

    public void setHashProtocolo(String hashProtocolo) {
        this.hashProtocolo = hashProtocolo;
    }

    public Integer getCdUsuario() {
        return cdUsuario;
    }

    public void setCdUsuario(Integer cdUsuario) {
        this.cdUsuario = cdUsuario;
    }

    public String getDataBaixa() {
        return dataBaixa;
    }

    public void setDataBaixa(String dataBaixa) {
        this.dataBaixa = dataBaixa;
    }

    public boolean isBaixaPelaOrigem() {
        return baixaPelaOrigem;
    }

    public void setBaixaPelaOrigem(boolean baixaPelaOrigem) {
        this.baixaPelaOrigem = baixaPelaOrigem;
    }

    public boolean isGeraNCC() {
        return geraNCC;
    }

    public void setGeraNCC(boolean geraNCC) {
        this.geraNCC = geraNCC;
    }

    public Collection<DebitoFaturaDTO> getDebitoFaturas() {
        return debitoFaturas;
    }

    public void setDebitoFaturas(Collection<DebitoFaturaDTO> debitoFaturas) {
        this.debitoFaturas = debitoFaturas;
    }

    public Collection<DebitoCompraDTO> getDebitoCompra() {
        return debitoCompra;
    }

    public void setDebitoCompra(Collection<DebitoCompraDTO> debitoCompra) {
        this.debitoCompra = debitoCompra;
    }

    public CreditoDTO getDinheiro() {
        return dinheiro;
    }

    public void setDinheiro(CreditoDTO dinheiro) {
        this.dinheiro = dinheiro;
    }

    public CreditoDTO getCheque() {
        return cheque;
    }

    public void setCheque(CreditoDTO cheque) {
        this.cheque = cheque;
    }

    public CreditoDTO getCartao() {
        return cartao;
    }

    public void setCartao(CreditoDTO cartao) {
        this.cartao = cartao;
    }
}
