/*
 * Holds one settlement (baixa) as a serializable container: company, branch and user codes, the
 * invoice and purchase debts being paid, the credits used to pay them, check and card details, and
 * the totals, change, protocol hash, date text and history. Unknown JSON properties are ignored on
 * read. The payment helpers are kept out of JSON because they are worked out from the credit list.
 * Each list getter creates an empty list on first read, so callers can add to it without a null
 * check, and toXml renders the same object as XML.
 */
package br.zenrotec.api.entidade;

import br.zenrotec.api.entidade.dto.ETipoDocumento;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.thoughtworks.xstream.XStream;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets JSON that carries fields this class lacks still be read, instead of failing on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Fatura extends EntidadeBaixa {

    private int cdEmp;
    private int cdFilial;
    private int cdUsuario;
    private List<DebitoFatura> faturas;
    private List<DebitoCompras> compras;
    private List<RcCred> rcCreds;
    private List<ChqLancCpl> chqLancCpls;
    private List<PdvRecbtoTef> pdvRecbtoTef;
    /**
     * The three totals start at zero, so reading them before a setter runs gives zero rather than
     * null; a setter can still store null here.
     */
    private BigDecimal vlrTotalDebitos = BigDecimal.ZERO;
    private BigDecimal vlrTotalPagto = BigDecimal.ZERO;
    private BigDecimal vlrTroco = BigDecimal.ZERO;
    private String hashProtocolo;
    private String dataBaixa;
    private String historico;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdUsuario() {
        return cdUsuario;
    }

    public void setCdUsuario(int cdUsuario) {
        this.cdUsuario = cdUsuario;
    }

    /**
     * Creates and keeps an empty list when the field is null, so this returns a list even after
     * setChqLancCpls(null); the other list getters behave the same way.
     */
    public List<ChqLancCpl> getChqLancCpls() {
        if (chqLancCpls == null) {
            chqLancCpls = new ArrayList<>();
        }
        return chqLancCpls;
    }

    public void setChqLancCpls(List<ChqLancCpl> chqLancCpls) {
        this.chqLancCpls = chqLancCpls;
    }

    public List<DebitoCompras> getCompras() {
        if (compras == null) {
            compras = new ArrayList<>();
        }
        return compras;
    }

    public void setCompras(List<DebitoCompras> compras) {
        this.compras = compras;
    }

    public List<DebitoFatura> getFaturas() {
        if (faturas == null) {
            faturas = new ArrayList<>();
        }
        return faturas;
    }

    public void setFaturas(List<DebitoFatura> faturas) {
        this.faturas = faturas;
    }

    public List<RcCred> getRcCreds() {
        if (rcCreds == null) {
            rcCreds = new ArrayList<>();
        }
        return rcCreds;
    }

    public void setRcCreds(List<RcCred> rcCreds) {
        this.rcCreds = rcCreds;
    }

    public BigDecimal getVlrTotalDebitos() {
        return vlrTotalDebitos;
    }

    public void setVlrTotalDebitos(BigDecimal vlrTotalDebitos) {
        this.vlrTotalDebitos = vlrTotalDebitos;
    }

    public BigDecimal getVlrTotalPagto() {
        return vlrTotalPagto;
    }

    public void setVlrTotalPagto(BigDecimal vlrTotalPagto) {
        this.vlrTotalPagto = vlrTotalPagto;
    }

    public String getHashProtocolo() {
        return hashProtocolo;
    }

    public void setHashProtocolo(String hashProtocolo) {
        this.hashProtocolo = hashProtocolo;
    }

    public String getDataBaixa() {
        return dataBaixa;
    }

    public void setDataBaixa(String dataBaixa) {
        this.dataBaixa = dataBaixa;
    }

    /**
     * XStream reads the fields themselves, not the getters, so a list that was never read or set
     * is still null when serialized rather than an empty list. A new XStream is built on each
     * call.
     */
    public String toXml() {
        XStream streamer = new XStream();
        return streamer.toXML(this);
    }

    /**
     * Kept out of JSON because it is computed from rcCreds; it is true as soon as any credit has
     * the cash document type. The cheque and card checks below work the same way.
     */
    @JsonIgnore
    public boolean isPagementoDinheiro() {
        for (RcCred rcCred : getRcCreds()) {
            if (rcCred.getTpDoc() == ETipoDocumento.DINHEIRO.getTipoDoc()) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    public boolean isPagementoCheque() {
        for (RcCred rcCred : getRcCreds()) {
            if (rcCred.getTpDoc() == ETipoDocumento.CHEQUE.getTipoDoc()) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    public boolean isPagementoCartao() {
        for (RcCred rcCred : getRcCreds()) {
            if (rcCred.getTpDoc() == ETipoDocumento.CARTAO.getTipoDoc()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the payment value of the first credit with the cash document type, or zero when
     * there is none; later cash credits are not added in. Example: two cash credits of 30 and 20
     * give 30. The cheque and card versions below follow the same rule.
     */
    @JsonIgnore
    public BigDecimal getPagementoDinheiro() {
        for (RcCred rcCred : getRcCreds()) {
            if (rcCred.getTpDoc() == ETipoDocumento.DINHEIRO.getTipoDoc()) {
                return rcCred.getVlPgto();
            }
        }
        return BigDecimal.ZERO;
    }

    @JsonIgnore
    public BigDecimal getPagementoCheque() {
        for (RcCred rcCred : getRcCreds()) {
            if (rcCred.getTpDoc() == ETipoDocumento.CHEQUE.getTipoDoc()) {
                return rcCred.getVlPgto();
            }
        }
        return BigDecimal.ZERO;
    }

    @JsonIgnore
    public BigDecimal getPagementoCartao() {
        for (RcCred rcCred : getRcCreds()) {
            if (rcCred.getTpDoc() == ETipoDocumento.CARTAO.getTipoDoc()) {
                return rcCred.getVlPgto();
            }
        }
        return BigDecimal.ZERO;
    }

    public List<PdvRecbtoTef> getPdvRecbtoTef() {
        if (null == pdvRecbtoTef) {
            pdvRecbtoTef = new ArrayList<>();
        }
        return pdvRecbtoTef;
    }

    public void setPdvRecbtoTef(List<PdvRecbtoTef> pdvRecbtoTef) {
        this.pdvRecbtoTef = pdvRecbtoTef;
    }

    public BigDecimal getVlrTroco() {
        return vlrTroco;
    }

    public void setVlrTroco(BigDecimal vlrTroco) {
        this.vlrTroco = vlrTroco;
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }
}
