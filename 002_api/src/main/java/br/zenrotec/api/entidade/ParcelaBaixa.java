/*
 * Ties together one instalment credit, the purchase debt it applies to and the paid item it
 * produces. The three are set only through the constructor, and the class offers no setters to
 * change them.
 */
package br.zenrotec.api.entidade;

public class ParcelaBaixa {

    private RcCrediarioParcCred rcCrediarioParcCred;
    private DebitoCompras debitoCompras;
    private FaturaPagaItem faturaPagaItem;

    public ParcelaBaixa(RcCrediarioParcCred rcCrediarioParcCred, DebitoCompras debitoCompras, FaturaPagaItem faturaPagaItem) {
        this.rcCrediarioParcCred = rcCrediarioParcCred;
        this.debitoCompras = debitoCompras;
        this.faturaPagaItem = faturaPagaItem;
    }

    public DebitoCompras getDebitoCompras() {
        return debitoCompras;
    }

    public FaturaPagaItem getFaturaPagaItem() {
        return faturaPagaItem;
    }

    public RcCrediarioParcCred getRcCrediarioParcCred() {
        return rcCrediarioParcCred;
    }

}
