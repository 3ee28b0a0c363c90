/*
 * Serializable card payment record: company, branch, receipt code, card administrator code and
 * name, authorization number, amount, nsuSitef, instalment count and a debit flag. Each setter
 * returns this, so a record can be filled in one chained expression. Equality rests only on the
 * administrator code and nsuSitef.
 */
package br.zenrotec.api.entidade;

import java.math.BigDecimal;

public class PdvRecbtoTef extends EntidadeBaixa {

    private int cdEmp;
    private int cdFilial;
    private int cdRectoTef;
    private int cdAdmCartao;
    private String nrAutorizacao;
    /**
     * Has no default, unlike the amounts in FaturaPagaItem, so it is null until setVlrCartao runs.
     */
    private BigDecimal vlrCartao;
    private long nsuSitef;
    private int qtdeParcelas;
    private boolean debito;
    private String dsAdmCartao;

    public String getDsAdmCartao() {
        return dsAdmCartao;
    }

    public PdvRecbtoTef setDsAdmCartao(String dsAdmCartao) {
        this.dsAdmCartao = dsAdmCartao;
        return this;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public PdvRecbtoTef setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
        return this;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public PdvRecbtoTef setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
        return this;
    }

    public int getCdRectoTef() {
        return cdRectoTef;
    }

    public PdvRecbtoTef setCdRectoTef(int cdRectoTef) {
        this.cdRectoTef = cdRectoTef;
        return this;
    }

    public int getCdAdmCartao() {
        return cdAdmCartao;
    }

    public PdvRecbtoTef setCdAdmCartao(int cdAdmCartao) {
        this.cdAdmCartao = cdAdmCartao;
        return this;
    }

    public String getNrAutorizacao() {
        return nrAutorizacao;
    }

    public PdvRecbtoTef setNrAutorizacao(String nrAutorizacao) {
        this.nrAutorizacao = nrAutorizacao;
        return this;
    }

    public BigDecimal getVlrCartao() {
        return vlrCartao;
    }

    public PdvRecbtoTef setVlrCartao(BigDecimal vlrCartao) {
        this.vlrCartao = vlrCartao;
        return this;
    }

    public long getNsuSitef() {
        return nsuSitef;
    }

    public PdvRecbtoTef setNsuSitef(long nsuSitef) {
        this.nsuSitef = nsuSitef;
        return this;
    }

    public int getQtdeParcelas() {
        return qtdeParcelas;
    }

    public PdvRecbtoTef setQtdeParcelas(int qtdeParcelas) {
        this.qtdeParcelas = qtdeParcelas;
        return this;
    }

    public boolean isDebito() {
        return debito;
    }

    public PdvRecbtoTef setDebito(boolean debito) {
        this.debito = debito;
        return this;
    }

    /**
     * Pads the administrator code to four digits: code 7 with name ABC gives 0007-ABC, and an
     * unset name prints as null.
     */
    @Override
    public String toString() {
        return String.format("%04d", cdAdmCartao) + "-" + dsAdmCartao;
    }

    /**
     * Folds the 64-bit nsuSitef into an int by XOR of its high and low halves. Example: code 3 and
     * nsuSitef 100 give 61*5+3 = 308, then 61*308+100 = 18888.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 61 * hash + this.cdAdmCartao;
        hash = 61 * hash + (int) (this.nsuSitef ^ (this.nsuSitef >>> 32));
        return hash;
    }

    /**
     * Two receipts are equal when their administrator code and nsuSitef match, whatever their
     * amount, authorization or branch.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PdvRecbtoTef other = (PdvRecbtoTef) obj;
        if (this.cdAdmCartao != other.cdAdmCartao) {
            return false;
        }
        return this.nsuSitef == other.nsuSitef;
    }

}
