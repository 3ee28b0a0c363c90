/*
 * Serializable line of a payment that names the debt it settles and holds interest, total, paid,
 * discount and balance amounts, all starting at zero. The fatura flag decides how the item is
 * identified: invoice items by branch and debt code, other items by the invoice number text.
 * equals and hashCode follow the same split, so duplicate items collapse in sets and maps.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.Objects;

public class FaturaPagaItem extends EntidadeBaixa {

    private int codDebito;
    private int codFilial;
    private String nrFatura;
    private BigDecimal vlrJuro = BigDecimal.ZERO;
    private BigDecimal vlrTotal = BigDecimal.ZERO;
    private BigDecimal vlrPago = BigDecimal.ZERO;
    private int tpDoc;
    private boolean fatura;
    private BigDecimal vlrTotalComJuro = BigDecimal.ZERO;
    private BigDecimal vlrDesconto = BigDecimal.ZERO;
    private BigDecimal vlrSaldo = BigDecimal.ZERO;
    private int cdCtrCred;

    /**
     * Builds an item identified by branch and debt code; tpDoc starts at 1 and fatura is true.
     */
    public FaturaPagaItem(int codDebito, int codFilial, String nrFatura) {
        super();
        this.codDebito = codDebito;
        this.codFilial = codFilial;
        this.nrFatura = nrFatura;
        tpDoc = 1;
        this.fatura = true;
    }

    /**
     * Builds an item identified only by its number; fatura is false, so codFilial and codDebito
     * stay 0 and play no part in equality.
     */
    public FaturaPagaItem(String nrFatura) {
        super();
        this.nrFatura = nrFatura;
        this.tpDoc = 1;
        this.fatura = false;
    }

    /**
     * Leaves tpDoc at 0, fatura false and nrFatura null, so two such items compare equal until a
     * number is set.
     */
    public FaturaPagaItem() {
        super();
    }

    public int getCodDebito() {
        return this.codDebito;
    }

    public void setCodDebito(int codDebito) {
        this.codDebito = codDebito;
    }

    public int getCodFilial() {
        return this.codFilial;
    }

    public void setCodFilial(int codFilial) {
        this.codFilial = codFilial;
    }

    public String getNrFatura() {
        return this.nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
    }

    public BigDecimal getVlrJuro() {
        return this.vlrJuro;
    }

    public void setVlrJuro(BigDecimal vlrJuro) {
        this.vlrJuro = vlrJuro;
    }

    public BigDecimal getVlrTotal() {
        return this.vlrTotal;
    }

    public void setVlrTotal(BigDecimal vlrTotal) {
        this.vlrTotal = vlrTotal;
    }

    public BigDecimal getVlrPago() {
        return this.vlrPago;
    }

    public void setVlrPago(BigDecimal vlrPago) {
        this.vlrPago = vlrPago;
    }

    public int getTpDoc() {
        return this.tpDoc;
    }

    public void setTpDoc(int tpDoc) {
        this.tpDoc = tpDoc;
    }

    public boolean isFatura() {
        return this.fatura;
    }

    public void setFatura(boolean fatura) {
        this.fatura = fatura;
    }

    public BigDecimal getVlrTotalComJuro() {
        return vlrTotalComJuro;
    }

    public void setVlrTotalComJuro(BigDecimal vlrTotalComJuro) {
        this.vlrTotalComJuro = vlrTotalComJuro;
    }

    public BigDecimal getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(BigDecimal vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }

    public BigDecimal getVlrSaldo() {
        return vlrSaldo;
    }

    public void setVlrSaldo(BigDecimal vlrSaldo) {
        this.vlrSaldo = vlrSaldo;
    }

    /**
     * Items with different fatura flags are never equal, and amounts, tpDoc and cdCtrCred are
     * ignored. The fields compared here can change through setters, so an item should not be
     * changed after it goes into a hash set or serves as a map key.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        FaturaPagaItem outro = (FaturaPagaItem) obj;
        if (this.fatura != outro.fatura) {
            return false;
        }
        if (this.isFatura()) {
            if (this.codFilial != outro.codFilial) {
                return false;
            }
            return this.codDebito == outro.codDebito;
        } else {
            return Objects.equals(this.nrFatura, outro.nrFatura);
        }

    }

    /**
     * Uses the same fields as equals. Example: an invoice item with codFilial 2 and codDebito 10
     * gives 37*7+2 = 261, then 37*261+10 = 9667.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        if (this.isFatura()) {
            hash = 37 * hash + this.codFilial;
            return 37 * hash + this.codDebito;
        }
        hash = 37 * hash + (this.nrFatura != null ? this.nrFatura.hashCode() : 0);
        return hash;
    }

    public int getCdCtrCred() {
        return cdCtrCred;
    }

    public void setCdCtrCred(int cdCtrCred) {
        this.cdCtrCred = cdCtrCred;
    }

}
