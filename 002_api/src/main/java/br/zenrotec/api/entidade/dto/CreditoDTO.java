/*
 * Groups one credit entry: its document type, its amount, and the cheques or cards behind it. Each
 * list is created on first get, so the getters never return null.
 */
package br.zenrotec.api.entidade.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

@JsonRootName(value = "credito")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreditoDTO implements Serializable {

    /**
     * Defaults to DINHEIRO and zero, so a JSON entry without these keys reads as a zero cash
     * credit.
     */
    private ETipoDocumento tipoDocumento = ETipoDocumento.DINHEIRO;
    private BigDecimal vlrCredito = BigDecimal.ZERO;

    Collection<ChequeDTO> cheques;
    Collection<CartaoDTO> cartoes;

    public ETipoDocumento getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(ETipoDocumento tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public BigDecimal getVlrCredito() {
        return vlrCredito;
    }

    public void setVlrCredito(BigDecimal vlrCredito) {
        this.vlrCredito = vlrCredito;
    }

    /**
     * Replaces a null list, whether unset or cleared through setCheques(null), with a new empty
     * ArrayList and keeps it, so items added to the returned collection are stored; getCartoes
     * works the same way.
     */
    public Collection<ChequeDTO> getCheques() {
        if (null == cheques) {
            cheques = new ArrayList<>();
        }
        return cheques;
    }

    public void setCheques(Collection<ChequeDTO> cheques) {
        this.cheques = cheques;
    }

    public Collection<CartaoDTO> getCartoes() {
        if (null == cartoes) {
            cartoes = new ArrayList<>();
        }
        return cartoes;
    }

    public void setCartoes(Collection<CartaoDTO> cartoes) {
        this.cartoes = cartoes;
    }
}
