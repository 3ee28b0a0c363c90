/*
 * Mutable holder of an int, two amounts and a date, extending EntidadeBaixa, with direct getters
 * and setters.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class DebitoCompras extends EntidadeBaixa {

    private int cdCtr;
    /**
     * Both amounts start as BigDecimal.ZERO, but their setters store null as given, so a getter
     * can still return null after a null is set.
     */
    private BigDecimal vlrCompra = BigDecimal.ZERO;
    private BigDecimal vlrSaldo = BigDecimal.ZERO;
    private Date dataVencimento;

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public BigDecimal getVlrCompra() {
        return vlrCompra;
    }

    public void setVlrCompra(BigDecimal vlrCompra) {
        this.vlrCompra = vlrCompra;
    }

    public BigDecimal getVlrSaldo() {
        return vlrSaldo;
    }

    public void setVlrSaldo(BigDecimal vlrSaldo) {
        this.vlrSaldo = vlrSaldo;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }
}
