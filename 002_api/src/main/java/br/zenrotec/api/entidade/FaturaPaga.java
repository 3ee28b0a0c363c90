/*
 * Serializable record of a paid settlement: the payment control code, an info text with a numeric
 * code, a hash string and the list of paid items. The item list starts uninitialized, so
 * getFaturaPagaItems returns null until setFaturaPagaItems is called.
 */
package br.zenrotec.api.entidade;

import java.util.List;

public class FaturaPaga extends EntidadeBaixa {

    private int cdCtrPgto;
    private String info;
    private int cdInfo;
    private String hashCriptografado;
    private List<FaturaPagaItem> faturaPagaItems;

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }

    public List<FaturaPagaItem> getFaturaPagaItems() {
        return faturaPagaItems;
    }

    public void setFaturaPagaItems(List<FaturaPagaItem> faturaPagaItems) {
        this.faturaPagaItems = faturaPagaItems;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCdInfo() {
        return cdInfo;
    }

    public void setCdInfo(int cdInfo) {
        this.cdInfo = cdInfo;
    }

    public String getHashCriptografado() {
        return hashCriptografado;
    }

    public void setHashCriptografado(String hashCriptografado) {
        this.hashCriptografado = hashCriptografado;
    }
}
