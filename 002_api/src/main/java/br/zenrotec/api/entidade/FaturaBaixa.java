/*
 * Gathers in memory what one settlement produces: company, branch, default account, user, client,
 * date and payment control code, plus lists of credits, paid items, instalment credits, closed
 * invoice and purchase debts, bank entries, check complements and card receipts. The lists are
 * created once in the constructor and never replaced. Getters hand out the live lists and the add
 * methods append to them, so both routes change the same data. Lookup helpers search the credit,
 * instalment-credit and bank-entry lists by document code, and two totals sum the check and card
 * amounts. It is neither an EntidadeBaixa nor Serializable.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FaturaBaixa {

    private int cdEmp;
    private int cdFilial;
    private int contaPadrao;
    private int cdUsuario;
    private int cdCliente;

    private Calendar data;

    private int cdCtrPgto;
    /**
     * Final and built in the constructor, so each list getter returns a non-null list for the
     * whole life of the object.
     */
    private final List<RcCred> rcCreds;
    private final List<FaturaPagaItem> faturaPagaItens;
    private final List<RcCrediarioParcCred> parcCreds;
    private final List<DebitoFatura> debitoFaturasFechada;
    private final List<DebitoCompras> debitoComprasFechada;
    private final List<BcLanc> bcLancs;
    private final List<ChqLancCpl> chqLancCpls;
    private final List<PdvRecbtoTef> pdvRecbtoTefs;
    /**
     * Null until setCredExcedente is called; null means that no excess credit has been recorded.
     */
    private RcCred credExcedente = null;

    public FaturaBaixa() {
        rcCreds = new ArrayList<>();
        faturaPagaItens = new ArrayList<>();
        parcCreds = new ArrayList<>();
        debitoFaturasFechada = new ArrayList<>();
        debitoComprasFechada = new ArrayList<>();
        bcLancs = new ArrayList<>();
        chqLancCpls = new ArrayList<>();
        pdvRecbtoTefs = new ArrayList<>();
    }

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

    public int getContaPadrao() {
        return contaPadrao;
    }

    public void setContaPadrao(int contaPadrao) {
        this.contaPadrao = contaPadrao;
    }

    public int getCdUsuario() {
        return cdUsuario;
    }

    public void setCdUsuario(int cdUsuario) {
        this.cdUsuario = cdUsuario;
    }

    public int getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(int cdCliente) {
        this.cdCliente = cdCliente;
    }

    public Calendar getData() {
        return data;
    }

    public void setData(Calendar data) {
        this.data = data;
    }

    public int getCdCtrPgto() {
        return cdCtrPgto;
    }

    public void setCdCtrPgto(int cdCtrPgto) {
        this.cdCtrPgto = cdCtrPgto;
    }

    /**
     * Returns the live list, not a copy: adding or removing through it changes this object just as
     * addRcCred does.
     */
    public List<RcCred> getRcCreds() {
        return rcCreds;
    }

    public List<FaturaPagaItem> getFaturaPagaItens() {
        return faturaPagaItens;
    }

    public List<RcCrediarioParcCred> getParcCreds() {
        return parcCreds;
    }

    public List<DebitoFatura> getDebitoFaturasFechada() {
        return debitoFaturasFechada;
    }

    public List<DebitoCompras> getDebitoComprasFechada() {
        return debitoComprasFechada;
    }

    public List<BcLanc> getBcLancs() {
        return bcLancs;
    }

    public List<ChqLancCpl> getChqLancCpls() {
        return chqLancCpls;
    }

    public List<PdvRecbtoTef> getPdvRecbtoTefs() {
        return pdvRecbtoTefs;
    }

    public boolean addFaturaPagaItem(FaturaPagaItem e) {
        return faturaPagaItens.add(e);
    }

    public boolean addRcCrediarioParcCred(RcCrediarioParcCred e) {
        return parcCreds.add(e);
    }

    public boolean addRcCred(RcCred e) {
        return rcCreds.add(e);
    }

    public boolean addDebitoComprasFechada(DebitoCompras e) {
        return debitoComprasFechada.add(e);
    }

    public boolean addDebitoFaturaFechada(DebitoFatura e) {
        return debitoFaturasFechada.add(e);
    }

    public boolean addBcLanc(BcLanc e) {
        return bcLancs.add(e);
    }

    public boolean addChqLancCpl(ChqLancCpl e) {
        return chqLancCpls.add(e);
    }

    public boolean addPdvRecbtoTef(PdvRecbtoTef e) {
        return pdvRecbtoTefs.add(e);
    }

    public RcCred getCredExcedente() {
        return credExcedente;
    }

    public void setCredExcedente(RcCred credExcedente) {
        this.credExcedente = credExcedente;
    }

    /**
     * Matches only on cdDoc, not on any payment type, so this and the cheque, card and voucher
     * checks below give the same answer for the same code. Which kind of payment is being tested
     * depends entirely on the code the caller passes.
     */
    public boolean isPagementoDinheiro(int cdDoc) {
        for (RcCred rcCred : rcCreds) {
            if (rcCred.getCdDoc() == cdDoc) {
                return true;
            }
        }
        return false;
    }

    public boolean isPagementoCheque(int cdDoc) {
        for (RcCred rcCred : rcCreds) {
            if (rcCred.getCdDoc() == cdDoc) {
                return true;
            }
        }
        return false;
    }

    public boolean isPagementoCartao(int cdDoc) {
        for (RcCred rcCred : rcCreds) {
            if (rcCred.getCdDoc() == cdDoc) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isPagamentoValeCompra(int cdDoc) {
        for (RcCred rcCred : rcCreds) {
            if (rcCred.getCdDoc() == cdDoc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as the methods above, run over the instalment credits instead of rcCreds; the
     * three instalment variants differ only in name.
     */
    public boolean isPagementoDinheiroParc(int cdDoc) {
        for (RcCrediarioParcCred parcCred : parcCreds) {
            if (parcCred.getCdDoc() == cdDoc) {
                return true;
            }
        }
        return false;
    }

    public boolean isPagementoChequeParc(int cdDoc) {
        for (RcCrediarioParcCred parcCred : parcCreds) {
            if (parcCred.getCdDoc() == cdDoc) {
                return true;
            }
        }
        return false;
    }

    public boolean isPagementoCartaoParc(int cdDoc) {
        for (RcCrediarioParcCred parcCred : parcCreds) {
            if (parcCred.getCdDoc() == cdDoc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first bank entry with this document code, or null when none matches, so callers
     * must check for null.
     */
    public BcLanc getBcLancBy(int cdDoc) {
        for (BcLanc bl : bcLancs) {
            if (bl.getCdDoc() == cdDoc) {
                return bl;
            }
        }
        return null;
    }

    /**
     * Unlike getBcLancBy, this collects every match into a new list. The list is empty rather than
     * null when nothing matches, and changing it does not touch rcCreds.
     */
    public List<RcCred> getRcCredBy(int cdDoc) {
        List<RcCred> creds = new ArrayList<>();
        for (RcCred rc : rcCreds) {
            if (rc.getCdDoc() == cdDoc) {
                creds.add(rc);
            }
        }
        return creds;
    }

    public List<RcCrediarioParcCred> getRcCrediarioParcCreddBy(int cdDoc) {
        List<RcCrediarioParcCred> creds = new ArrayList<>();
        for (RcCrediarioParcCred rc : parcCreds) {
            if (rc.getCdDoc() == cdDoc) {
                creds.add(rc);
            }
        }
        return creds;
    }

    /**
     * Adds each check value to a total that starts at zero, so an empty list gives zero. Example:
     * checks of 100.00 and 50.50 give 150.50.
     */
    public BigDecimal getVlrCheques() {
        BigDecimal total = BigDecimal.ZERO;
        for (ChqLancCpl cpl : chqLancCpls) {
            total = total.add(cpl.getVlrChq());
        }
        return total;
    }

    /**
     * Sums the card receipts the same way. A receipt whose vlrCartao was never set holds null, and
     * BigDecimal.add then throws NullPointerException.
     */
    public BigDecimal getVlrCartoes() {
        BigDecimal total = BigDecimal.ZERO;
        for (PdvRecbtoTef tef : pdvRecbtoTefs) {
            total = total.add(tef.getVlrCartao());
        }
        return total;
    }
}
