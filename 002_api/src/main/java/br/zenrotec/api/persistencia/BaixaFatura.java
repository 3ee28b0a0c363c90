/*
 * Settles a customer's open invoice debts and installment-purchase debts against a list of
 * incoming credits paid in card, cheque, cash or voucher, and reverses such settlements. The
 * `baixar` method first rejects or replays a request whose protocol hash was already seen. It then
 * loads balances from the database, validates the request, sorts the debts by due date and drops
 * debts that are already settled. Next it spreads each credit over the debts, writes credits, bank
 * entries and cheque lots, and records a payment control row. Any credit left over becomes credit
 * notes. Every helper shares the one connection, and the cached document codes must be loaded
 * before any step that calls `getCdDoc`.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.BcLanc;
import br.zenrotec.api.entidade.BcLancChqLanc;
import br.zenrotec.api.entidade.ChqEmi;
import br.zenrotec.api.entidade.ChqLanc;
import br.zenrotec.api.entidade.ChqLancCpl;
import br.zenrotec.api.entidade.DebitoCompras;
import br.zenrotec.api.entidade.DebitoFatura;
import br.zenrotec.api.entidade.Fatura;
import br.zenrotec.api.entidade.FaturaBaixa;
import br.zenrotec.api.entidade.FaturaErro;
import br.zenrotec.api.entidade.FaturaPaga;
import br.zenrotec.api.entidade.FaturaPagaItem;
import br.zenrotec.api.entidade.PdvRecbtoTef;
import br.zenrotec.api.entidade.PdvVdDevNcc;
import br.zenrotec.api.entidade.RcCred;
import br.zenrotec.api.entidade.RcCredBcLanc;
import br.zenrotec.api.entidade.RcCrediarioParc;
import br.zenrotec.api.entidade.RcCrediarioParcCred;
import br.zenrotec.api.entidade.RcCrediarioParcCredBcLanc;
import br.zenrotec.api.entidade.RcDeb;
import br.zenrotec.api.entidade.RcPgtoPdv;
import br.zenrotec.api.entidade.dto.ETipoDocumento;
import br.zenrotec.api.util.UtilCrypt;
import br.zenrotec.api.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Stateful per instance. The document-code fields and `faturaPaga` are filled while `baixar` runs,
 * so one instance serves one settlement at a time.
 */
public class BaixaFatura extends AbstractDao {

    /**
     * Field initialisers run after `super(conexao)` returns, so each helper DAO receives the
     * connection already stored by `AbstractDao`. All writes from this class go through that same
     * connection.
     */
    private final CadastraRcCred cadastraRcCred = new CadastraRcCred(super.conexao);
    private final CadastraRcCredBcLanc cadastraRcCredBcLanc = new CadastraRcCredBcLanc(super.conexao);
    private final CadastraBcLanc cadastraBcLanc = new CadastraBcLanc(super.conexao);
    private final CadastraChqLanc cadastraChqLanc = new CadastraChqLanc(super.conexao);
    private final CadastraChqLancCpl cadastraChqLancCpl = new CadastraChqLancCpl(super.conexao);
    private final CadastraChqLancChqLancCpl cadastraChqLancChqLancCpl = new CadastraChqLancChqLancCpl(super.conexao);
    private final CadastraBcLancChqLanc cadastraBcLancChqLanc = new CadastraBcLancChqLanc(super.conexao);
    private final CadastraRcCrediarioParcCred cadastraRcCrediarioParcCred = new CadastraRcCrediarioParcCred(super.conexao);
    private final CadastraRcCrediarioParcCredBcLanc cadastraRcCrediarioParcCredBcLanc = new CadastraRcCrediarioParcCredBcLanc(super.conexao);
    private final CadastraRcPgtoPdv cadastraRcPgtoPdv = new CadastraRcPgtoPdv(super.conexao);
    private final CadastraRcPgtoPdvCrCred cadastraRcPgtoPdvCrCred = new CadastraRcPgtoPdvCrCred(super.conexao);
    private final CadastraRcPgtoPdvRcCrediarioParcCred cadastraRcPgtoPdvRcCrediarioParcCred = new CadastraRcPgtoPdvRcCrediarioParcCred(super.conexao);
    private final CadastraRcPgtoPdvItensPagos pdvItensPagos = new CadastraRcPgtoPdvItensPagos(super.conexao);
    private final CadastraPdvVdDevNcc cadastraPdvVdDevNcc = new CadastraPdvVdDevNcc(super.conexao);
    private final CadastraPdvRecbtoTef cadastraPdvRecbtoTef = new CadastraPdvRecbtoTef(super.conexao);
    /**
     * Created once per instance and returned directly by `baixar`. Each call sets fields on this
     * same object, so a second call on the same instance overwrites what an earlier caller
     * received.
     */
    private final FaturaPaga faturaPaga = new FaturaPaga();

    private int cdDocCartao;
    private int cdDocCheque;
    private int cdDocDinheiro;
    private int cdDocValeComrpa;

    public BaixaFatura(Connection conexao) {
        super(conexao);
    }

    /**
     * Maps a document type to the code cached for this settlement. Only the four types with cached
     * codes are accepted; any other enum constant raises `BaixaFaturaException`.
     */
    private int getCdDoc(ETipoDocumento eTipoDocumento) throws BaixaFaturaException {
        switch (eTipoDocumento) {
            case CARTAO:
                return cdDocCartao;
            case CHEQUE:
                return cdDocCheque;
            case DINHEIRO:
                return cdDocDinheiro;
            case VALE_COMPRA:
                return cdDocValeComrpa;
            default:
                throw new BaixaFaturaException("Tipo de documento não implementando + " + eTipoDocumento.name());
        }
    }

    /**
     * Realiza a baixa de faturas e ou compras
     *
     * @param f fatura em questão
     * @return FaturaPaga
     * @throws br.zenrotec.api.BaixaFaturaException
     */
    public FaturaPaga baixar(Fatura f) throws BaixaFaturaException {
        // Collects everything produced during one settlement: date, company, default account,
        // customer, generated credits, bank entries, cheques, closed debts and paid-item
        // summaries. Later steps both fill and read it.
        FaturaBaixa persistenciaFatura = new FaturaBaixa();
        FaturaErro messageErro = new FaturaErro();
        // Starts at the current time, but is replaced below by the database date or by the
        // requested settlement date.
        Calendar cl = Calendar.getInstance();

        try {
            // The uppercase MD5 of the caller's protocol string is the key that detects a repeated
            // request.
            String hash = UtilCrypt.cryptMD5(f.getHashProtocolo()).toUpperCase();
            // A value above zero is the control code of an earlier settlement stored under the
            // same hash.
            int ctrProt = cadastraRcPgtoPdv.isProtocolo(hash);
            boolean protocoloValido = cadastraRcPgtoPdv.isProtocoloValido(hash);

            // A repeated request whose earlier settlement is still valid is answered with the
            // stored control code and paid items, plus info code 1. Nothing new is written.
            if (ctrProt > 0 && protocoloValido) {
                faturaPaga.setCdCtrPgto(ctrProt);

                faturaPaga.setInfo("Baixa já enviada em outra solicitação");
                faturaPaga.setCdInfo(1);

                // preenche dados relativos aos itens
                faturaPaga.setFaturaPagaItems(pdvItensPagos.consultar(ctrProt));
                faturaPaga.setHashCriptografado(hash);
                return faturaPaga;
            } else if (ctrProt > 0 && !protocoloValido) {
                throw new BaixaFaturaException("Solicitaçao de baixa cancelada anteriormente.");
            }

            // Fills each invoice's balance and `RcDeb`, and each purchase's due date, from the
            // database. Sorting, `getCliente` and the distribution steps depend on these values
            // being present.
            doCarregarSaldo(f);
            carregarDadosCompras(f);

            // All validators run first and add to `messageErro`, so the exception carries every
            // problem found, one per line, rather than only the first.
            if (!isValidosDadosRecebidos(f, messageErro)) {
                StringBuilder sb = new StringBuilder();
                Collection<String> erros = messageErro.getErro();
                for (String erro : erros) {
                    sb.append(erro).append("\n");
                }
                throw new BaixaFaturaException(sb.toString());
            }

            // obtendo os códigos dos documentos 
            cdDocCartao = cadastraRcCred.getCdDoc(ETipoDocumento.CARTAO.getTipoDoc());
            cdDocCheque = cadastraRcCred.getCdDoc(ETipoDocumento.CHEQUE.getTipoDoc());
            cdDocDinheiro = cadastraRcCred.getCdDoc(ETipoDocumento.DINHEIRO.getTipoDoc());
            cdDocValeComrpa = cadastraRcCred.getCdDoc(ETipoDocumento.VALE_COMPRA.getTipoDoc());

            // capturo a data de baixa
            cl.setTime(super.getDateDB());
            if (f.getDataBaixa() != null && !f.getDataBaixa().trim().isEmpty()) {
                try {
                    Date dataBaixa = Utils.F_SQL.parse(f.getDataBaixa());
                    cl.setTime(dataBaixa);
                } catch (ParseException e) {

                }
            }

            // Invoices are sorted by due date so the distribution pays the oldest first.
            // `doSetTpDoc` copies each credit's `cdDoc` into `tpDoc`, which the distribution
            // filters on; this happens only when invoices are present.
            if (f.getFaturas() != null) {
                ordenaFaturas(f.getFaturas());
                doSetTpDoc(f);
            }

            // Purchases are sorted by due date, with ties broken by contract code.
            if (f.getCompras() != null) {
                ordenaCompras(f.getCompras());
            }

            persistenciaFatura.setData(cl);
            persistenciaFatura.setCdEmp(f.getCdEmp());
            persistenciaFatura.setCdFilial(f.getCdFilial());
            // Raises `BaixaFaturaException` when no default cash account is configured for this
            // company and branch, which stops the settlement before anything is written.
            persistenciaFatura.setContaPadrao(getContaPadrao(f.getCdEmp(), f.getCdFilial()));
            persistenciaFatura.setCdUsuario(f.getCdUsuario());
            // Chosen from the first invoice after sorting, or from the first purchase's contract
            // when there are no invoices.
            persistenciaFatura.setCdCliente(getCliente(f));

            // Order matters here. Removing settled debts first keeps credit away from them. Bank
            // entries are built before the distribution because the distribution steps reduce each
            // credit's `vlPgto` to what is left, and the bank entries must use the full amounts
            // received.
            doRemoverFaturasSemSaldo(f, persistenciaFatura);
            doGerarLancamentoBancario(f, persistenciaFatura);
            doPreparaCheque(f, persistenciaFatura);

            // Each payment type is spread over invoices first. Purchases then receive only what
            // remains of each credit. Voucher credits are spread over invoices only.
            rateioCreditoFatura(ETipoDocumento.CARTAO, f, persistenciaFatura);
            rateioCreditoFatura(ETipoDocumento.CHEQUE, f, persistenciaFatura);
            rateioCreditoFatura(ETipoDocumento.DINHEIRO, f, persistenciaFatura);
            rateioCreditoFatura(ETipoDocumento.VALE_COMPRA, f, persistenciaFatura);

            // For each credit, purchases receive what the invoice distribution did not consume.
            rateioCreditoCompras(ETipoDocumento.CARTAO, f, persistenciaFatura);
            rateioCreditoCompras(ETipoDocumento.CHEQUE, f, persistenciaFatura);
            rateioCreditoCompras(ETipoDocumento.DINHEIRO, f, persistenciaFatura);

            // Writes credits, bank entries and cheque lots grouped by document code. This must run
            // before the summaries below, which read credit keys assigned when the credits are
            // saved.
            doPersisteRecebimento(persistenciaFatura);

            // Folds the generated invoice credits and purchase-installment credits into the
            // paid-item summaries returned to the caller.
            doSetFaturaPaga(persistenciaFatura);
            doSetParcelaPaga(persistenciaFatura);

            // recebendo os dados de controle de baixa e atualizando suas informações
            faturaPaga.setHashCriptografado(hash);

            // The payment control row ties together everything written in this settlement. It
            // stores the raw protocol string, while `faturaPaga` carries the hash.
            RcPgtoPdv rpp = new RcPgtoPdv();
            rpp.setCdUsu(persistenciaFatura.getCdUsuario());
            rpp.setCdEmp(persistenciaFatura.getCdEmp());
            rpp.setCdFilial(persistenciaFatura.getCdFilial());
            rpp.setHashProtrocolo(f.getHashProtocolo());
            rpp.setDataPgtoStr(f.getDataBaixa());

            faturaPaga.setFaturaPagaItems(persistenciaFatura.getFaturaPagaItens());
            cadastraRcPgtoPdv.cadastrar(rpp);

            // The control code is copied here because the credit-note links created in
            // `doSetNccCreditoExtra` read it from `persistenciaFatura`.
            persistenciaFatura.setCdCtrPgto(rpp.getCdCtrPgto());

            // registra as faturas que receberam pagamento para a geração de NCC
            registrandoNccParcial(f, persistenciaFatura);

            // se houver credito extra o sistema registra NCC para o valor excedente
            doSetNccCreditoExtra(f, persistenciaFatura);

            // Links every generated invoice credit and installment credit to the control code,
            // which lets `excluirBaixa` reverse them as a unit.
            cadastraRcPgtoPdvCrCred.cadastrar(persistenciaFatura.getRcCreds(), rpp.getCdCtrPgto());
            cadastraRcPgtoPdvRcCrediarioParcCred.cadastrar(persistenciaFatura.getParcCreds(), rpp.getCdCtrPgto());

            faturaPaga.setCdCtrPgto(rpp.getCdCtrPgto());
            pdvItensPagos.cadastrar(faturaPaga);

            // Recomputes the customer's stored balance after all writes for this settlement.
            cadastraRcPgtoPdv.atualizaSaldo(persistenciaFatura.getCdEmp(), persistenciaFatura.getCdCliente());

            return faturaPaga;
        } catch (Exception e) {
            throw new BaixaFaturaException(e.getMessage());
        }

    }

    /**
     * Same-day reversal, online by default.
     */
    public boolean excluirBaixa(int cdCtrPgto, int cdUsu, String historico) throws BaixaFaturaException {
        return excluirBaixa(cdCtrPgto, cdUsu, historico, true);
    }

    /**
     * Reversal of an online settlement; `baixaOffline` defaults to false.
     */
    public boolean excluirBaixa(int cdCtrPgto, int cdUsu, String historico, boolean isMesmoDia) throws BaixaFaturaException {
        return excluirBaixa(cdCtrPgto, cdUsu, historico, isMesmoDia, false);
    }

    /**
     * Returns false without doing anything when `cdCtrPgto` is zero or negative. Otherwise it
     * reverses the settlement and returns true, unless a credit note created by that settlement
     * has already been used, in which case it throws.
     */
    public boolean excluirBaixa(int cdCtrPgto, int cdUsu, String historico, boolean isMesmoDia, boolean baixaOffline) throws BaixaFaturaException {
        if (cdCtrPgto > 0) {

            if (!cadastraPdvVdDevNcc.isNccUtilizadaForControlePagamento(cdCtrPgto)) {
                // Resolves the company of the settlement, passing `isMesmoDia` through. The
                // customer code is read before the reversal so the balance can be recomputed
                // afterwards.
                int cdEmpFromPagamento = cadastraRcPgtoPdv.consultar(cdCtrPgto, isMesmoDia);

                int cdCliFromPagamento = cadastraRcPgtoPdv.getCdCliFromPagamento(cdCtrPgto);
                cadastraRcPgtoPdv.extornaPagamento(cdCtrPgto, cdUsu, historico, baixaOffline);
                cadastraRcPgtoPdv.atualizaSaldo(cdEmpFromPagamento, cdCliFromPagamento);
                return true;
            } else {
                throw new BaixaFaturaException("Estorno não permitido pois baixa gerou NCC a qual foi utilizada para ");
            }

        }
        return false;
    }

    /*
     * Retorna a soma de todos os crédiotos passados para serem utilziadpos para baixar
     * as faturas / parcelas em aberto
     */
    private BigDecimal getVlrCredito(List<RcCred> rcCreds) {
        // Sums the payment values of all credits and rounds the result half-even to two places.
        // For example, 10.004 + 5.001 = 15.005, which rounds to 15.00 because 0 is the even
        // neighbour.
        BigDecimal total = BigDecimal.ZERO;
        Math.pow(10, 2);

        for (RcCred rcCred : rcCreds) {
            total = total.add(rcCred.getVlPgto());
        }

        return total.setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * Returns the customer of the first row found for the purchase contract, or 0 when the
     * contract has no row.
     */
    private int getCliCompra(int cdCtr) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql.append("SELECT CD_CLI").append(" FROM RC_CREDIARIO_PARC");
            sql.append(" WHERE CD_CTR = ?");
            pstmt = super.conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtr);

            resultSet = pstmt.executeQuery();

            return resultSet.next() ? resultSet.getInt("CD_CLI") : 0;
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao capturar código de cliente", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Ascending by due date. `Collections.sort` is stable, so invoices with the same date keep the
     * order they were sent in.
     */
    private void ordenaFaturas(List<DebitoFatura> dfs) {
        Collections.sort(dfs, new Comparator<DebitoFatura>() {

            @Override
            public int compare(DebitoFatura o1, DebitoFatura o2) {
                return o1.getDtVencto().compareTo(o2.getDtVencto());
            }

        });
    }

    /**
     * Ascending by due date. Purchases with the same date are ordered by contract code, which
     * makes the order deterministic.
     */
    private void ordenaCompras(List<DebitoCompras> debitoCompras) {
        Collections.sort(debitoCompras, new Comparator<DebitoCompras>() {

            @Override
            public int compare(DebitoCompras o1, DebitoCompras o2) {
                if (o1.getDataVencimento().compareTo(o2.getDataVencimento()) == 0) {
                    Integer primeiro = o1.getCdCtr();
                    Integer segundo = o2.getCdCtr();
                    return primeiro.compareTo(segundo);
                } else {
                    return o1.getDataVencimento().compareTo(o2.getDataVencimento());
                }
            }
        });
    }

    /**
     * Picks one account (SQL Server `TOP 1`) linked to the company's economic group and the given
     * branch, with `TP_CNT` 0, `STS_CNT` 0 and `CNT_CX_PD` 1. No match raises an exception asking
     * for the default cash account to be registered.
     */
    private int getContaPadrao(int cdEmp, int cdFilial) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql
                    .append("SELECT TOP 1 A.CD_CNT").append(" FROM   BC_CONTAS A ")
                    .append("       INNER JOIN BC_CONTAS_PRC_GRP_ECON B ")
                    .append("               ON A.CD_EMP = B.CD_EMP ")
                    .append("                  AND A.CD_CNT = B.CD_CNT ")
                    .append("       INNER JOIN PRC_GRP_ECON_PRC_FILIAL C ")
                    .append("               ON B.CD_EMP = C.CD_EMP ")
                    .append("                  AND B.CD_GRP_ECON = C.CD_GRP_ECON ")
                    .append("WHERE  A.TP_CNT = 0 ").append("       AND A.STS_CNT = 0 ")
                    .append("       AND A.CNT_CX_PD = 1 ").append("       AND B.CD_EMP = ? ")
                    .append("       AND C.CD_FILIAL = ? ");

            pstmt = super.conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);

            resultSet = pstmt.executeQuery();

            if (resultSet.next()) {
                return resultSet.getInt("CD_CNT");
            } else {
                throw new BaixaFaturaException("Solicite ao Depto financeiro o cadastramento da conta C A I X A padrão");
            }
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao capturar código da conta caixa padrão", ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Builds the history text of an invoice credit from the debt's bill number and installment,
     * plus the branch and a shortened customer name. It returns an empty string when the debt row
     * is not found, so the credit is still saved, just without history.
     */
    private String getHistorioco(RcCred rcCred) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        String retorno = "";

        try {
            try {
                sql = new StringBuffer();
                sql.append("SELECT RD.NR_DP, RD.PARC, SUBSTRING(RC.RZ_CLI,0,25) RZ_CLI");
                sql.append("  FROM RC_DEB RD INNER JOIN");
                sql.append("       RC_CLI RC ON RC.CD_CLI = RD.CD_CLI");
                sql.append(" WHERE RD.CD_EMP = ? AND RD.CD_FILIAL = ? AND RD.CD_RC_DEB = ?");

                pstmt = super.conexao.prepareStatement(sql.toString());
                pstmt.setInt(1, rcCred.getCdEmp());
                pstmt.setInt(2, rcCred.getCdFilial());
                pstmt.setInt(3, rcCred.getCdRcDeb());

                resultSet = pstmt.executeQuery();

                if (resultSet.next()) {
                    retorno = "RECEBTO DUP.  Nr "
                            + Utils.padLeft(4, resultSet.getInt("NR_DP")) + "-"
                            + Utils.padLeft(2, resultSet.getInt("PARC"));
                    retorno += " FIL.: " + Utils.padLeft(3, rcCred.getCdFilial()) + "-" + resultSet.getString("RZ_CLI");
                }

                return retorno;
            } catch (SQLException ex) {
                throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito, erro ao montar histórico de recebimetno", ex);
            }
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /*
     * Consulto e retorno os dados do débito de acordo com o número do pedido/fatura
     */
    private RcDeb getRcDeb(String nrFatura) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        RcDeb rcDeb = null;

        try {
            try {
                sql = new StringBuffer();

                sql.append("SELECT CD_RC_DEB, CD_FILIAL, CD_CLI, SLD_DP, ");
                sql.append("COALESCE(DBO.UFD_RC_DEB_VL_JUR(CD_EMP, CD_FILIAL, CD_RC_DEB), 0) AS JUROS ");
                sql.append("FROM RC_DEB ");
                sql.append(" WHERE NR_FATURA = ?");

                pstmt = super.conexao.prepareStatement(sql.toString());
                pstmt.setString(1, nrFatura);

                resultSet = pstmt.executeQuery();

                if (resultSet.next()) {
                    rcDeb = new RcDeb();
                    rcDeb.setCdRcDeb(resultSet.getInt("CD_RC_DEB"));
                    rcDeb.setCdFilial(resultSet.getInt("CD_FILIAL"));
                    rcDeb.setCdCli(resultSet.getInt("CD_CLI"));
                    // The balance is read as a double; `doCarregarSaldo` converts it to a
                    // `BigDecimal` rounded to two places.
                    rcDeb.setSldDp(resultSet.getDouble("SLD_DP"));
                    rcDeb.setJuros(resultSet.getBigDecimal("JUROS"));
                }

                if (rcDeb == null) {
                    throw new BaixaFaturaException(String.format("Debito para fatura %s - não encontada", nrFatura));
                }

                return rcDeb;
            } catch (SQLException ex) {
                throw new BaixaFaturaException("Erro ao capturar debito de fatura, debito referente a fatura", ex);
            }
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Totals, purchase values, invoice totals, credit values and cheque values must all be above
     * zero. Invoice interest and discount may be zero but not negative. Each failure adds one
     * message.
     */
    private void validaValoresNagativos(Fatura f, FaturaErro messageErro) {
        if (f.getVlrTotalDebitos().compareTo(BigDecimal.ZERO) <= 0) {
            messageErro.add(String.format("Valor total de debitos informado esta com valor negativo [%s] ou igual a ZERO, favor verificar", f.getVlrTotalDebitos()));
        }

        if (f.getVlrTotalPagto().compareTo(BigDecimal.ZERO) <= 0) {
            messageErro.add(String.format("Valor total de créditos informado esta com valor negativo [%s] ou igual a ZERO, favor verificar", f.getVlrTotalPagto()));
        }

        if (f.getCompras() != null) {
            List<DebitoCompras> compras = f.getCompras();
            for (DebitoCompras c : compras) {
                if (c.getVlrCompra().compareTo(BigDecimal.ZERO) <= 0) {
                    messageErro.add(String.format("Debito de compra [%s] informado esta com valor negativo [%s] ou igual a ZERO, favor verificar", c.getCdCtr(), c.getVlrCompra()));
                }
            }
        }

        if (f.getFaturas() != null) {
            List<DebitoFatura> faturas = f.getFaturas();
            for (DebitoFatura ft : faturas) {
                if (ft.getVlrTotal().compareTo(BigDecimal.ZERO) <= 0) {
                    messageErro.add(String.format("Fatura [%s] informado esta com valor total negativo [%s] ou igual a ZERO, favor verificar", ft.getNrFatura(), ft.getVlrTotal()));
                }

                if (ft.getVlrJuros().compareTo(BigDecimal.ZERO) < 0) {
                    messageErro.add(String.format("Fatura [%s] informado esta com valor juro negativo [%s], favor verificar", ft.getNrFatura(), ft.getVlrJuros()));
                }

                if (ft.getVlrDesconto().compareTo(BigDecimal.ZERO) < 0) {
                    messageErro.add(String.format("Fatura [%s] informado esta com valor desconto negativo [%s], favor verificar", ft.getNrFatura(), ft.getVlrDesconto()));
                }
            }
        }

        if (f.getRcCreds() != null) {
            List<RcCred> rcCreds = f.getRcCreds();
            for (RcCred r : rcCreds) {
                if (r.getVlPgto().compareTo(BigDecimal.ZERO) <= 0) {
                    // The message names the payment type by resolving the credit's `cdDoc` through
                    // `ETipoDocumento.fromCode`.
                    messageErro.add(String.format("Pagamento em [%s] informado esta com valor negativo [%s] ou igual a ZERO, favor verificar", ETipoDocumento.fromCode(r.getCdDoc()).name(), r.getVlPgto()));
                }
            }
        }

        if (f.getChqLancCpls() != null) {
            List<ChqLancCpl> chqLancCpls = f.getChqLancCpls();
            for (ChqLancCpl c : chqLancCpls) {
                if (c.getVlrChq().compareTo(BigDecimal.ZERO) <= 0) {
                    messageErro.add(String.format("Cheque [%s] informado esta com valor negativo [%s] ou igual a ZERO, favor verificar", c.getCdChq(), c.getVlrChq()));
                }
            }
        }
    }

    /**
     * Fails only when both lists are null. Empty lists pass this check.
     */
    private void debitosInformados(Fatura f, FaturaErro messageErro) {
        if (f.getFaturas() == null && f.getCompras() == null) {
            messageErro.add("Baixa não executada, por não conter nenhuma fatura ou compra a serem baixadas.");
        }
    }

    /**
     * Runs all four checks so that one response lists every problem. It returns true only when no
     * message was added.
     */
    private boolean isValidosDadosRecebidos(Fatura f, FaturaErro messageErro) {
        debitosInformados(f, messageErro);
        validaValoresNagativos(f, messageErro);
        validaCreditos(f, messageErro);
        validaPagCheque(f, messageErro);
        return messageErro.isEmpty();
    }

    /**
     * The sum of credits must equal `vlrTotalPagto` under `compareTo`, so 100.0 and 100.00 match.
     * For example, a total of 100.00 with credits of 60 and 30 fails with a summary line and then
     * one line per credit.
     */
    private void validaCreditos(Fatura f, FaturaErro messageErro) {
        BigDecimal vlrCredito = getVlrCredito(f.getRcCreds());

        if (f.getVlrTotalPagto().compareTo(vlrCredito) != 0) {
            messageErro.add(String.format("Baixa não executada!\nValor informado de créditos [%s] diferente do valor informado a ser pago [%s].", vlrCredito, f.getVlrTotalPagto()));

            for (RcCred rcCred : f.getRcCreds()) {
                messageErro.add(String.format("Tipo documento [%s] valor [%s]", ETipoDocumento.fromCode(rcCred.getCdDoc()), rcCred.getVlPgto()));

            }
        }
    }

    /*
     * Metodo resposnaveil por ratear o crédito infomrado
     * de acordo com cada fatura / parcela em aberto.
     */
    private void rateioCreditoFatura(ETipoDocumento tipoDocumento, Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        List<RcCred> rcCreds = f.getRcCreds();

        for (RcCred totalPagamento : rcCreds) {
            // Compares `tpDoc`, which `doSetTpDoc` copied from `cdDoc` when invoices are present.
            if (totalPagamento.getTpDoc() == tipoDocumento.getTipoDoc()) {
                if (f.getFaturas() != null) {
                    Iterator<DebitoFatura> iterator = f.getFaturas().iterator();

                    while (totalPagamento.getVlPgto().compareTo(BigDecimal.ZERO) > 0 && iterator.hasNext()) {
                        DebitoFatura debitoFatura = iterator.next();

                        // The incoming credit is stamped with the last invoice it reached.
                        // `registrandoNccParcial` later matches invoices to credits through this
                        // field.
                        totalPagamento.setCdRcDeb(debitoFatura.getRcDeb().getCdRcDeb());
                        totalPagamento.setCdEmp(persistenciaFatura.getCdEmp());
                        totalPagamento.setCdFilial(debitoFatura.getRcDeb().getCdFilial());

                        // Records the invoice in the summary even when its balance is zero,
                        // keeping the balance as it stood before this credit was applied.
                        doAddFaturaPagaLista(debitoFatura, persistenciaFatura);

                        // Invoices without positive balance get no credit row, but the walk moves
                        // on to the next one.
                        if (debitoFatura.getVlrSaldo().compareTo(BigDecimal.ZERO) > 0) {
                            RcCred rcCred = new RcCred();

                            rcCred.setCdCnt(persistenciaFatura.getContaPadrao());
                            rcCred.setCdDoc(getCdDoc(tipoDocumento)); // cdDoc  
                            rcCred.setTpDoc(tipoDocumento.getTipoDoc());
                            rcCred.setCdRcDeb(debitoFatura.getRcDeb().getCdRcDeb());
                            rcCred.setCdUsu(persistenciaFatura.getCdUsuario());
                            rcCred.setDtPag(persistenciaFatura.getData().getTime());
                            rcCred.setCdEmp(persistenciaFatura.getCdEmp());
                            rcCred.setCdFilial(debitoFatura.getRcDeb().getCdFilial());
                            rcCred.setVlDesc(debitoFatura.getVlrDesconto());

                            // Partial payment: the invoice balance exceeds the money left, so all
                            // remaining money is used and the credit is emptied.
                            if (debitoFatura.getVlrSaldo().compareTo(totalPagamento.getVlPgto()) > 0) {
                                // When the interest alone exceeds the money left, all of that
                                // money goes to interest and the principal field takes the
                                // discount value.
                                if (debitoFatura.getVlrJuros().compareTo(totalPagamento.getVlPgto()) > 0) {
                                    rcCred.setVlJur(totalPagamento.getVlPgto());
                                    rcCred.setVlPgto(debitoFatura.getVlrDesconto());
                                } else {
                                    rcCred.setVlJur(debitoFatura.getVlrJuros());
                                    rcCred.setVlPgto(totalPagamento.getVlPgto()
                                            .add(debitoFatura.getVlrDesconto())
                                            .subtract(debitoFatura.getVlrJuros()));
                                }
                                totalPagamento.setVlPgto(BigDecimal.ZERO);
                            } else {
                                rcCred.setVlJur(debitoFatura.getVlrJuros());
                                rcCred.setVlPgto(
                                        debitoFatura.getVlrSaldo()
                                        .add(debitoFatura.getVlrDesconto())
                                        .subtract(debitoFatura.getVlrJuros())
                                );

                                totalPagamento.setVlPgto(totalPagamento.getVlPgto().subtract(debitoFatura.getVlrSaldo()));
                            }

                            // Interest still owed is reduced by what this row covered. The
                            // discount is cleared so it is applied only once if another credit
                            // type reaches the same invoice.
                            debitoFatura.setVlrJuros(debitoFatura.getVlrJuros().subtract(rcCred.getVlJur()));
                            debitoFatura.setVlrDesconto(BigDecimal.ZERO);
                            debitoFatura.setVlrTotal(debitoFatura.getVlrSaldo()
                                    .subtract(rcCred.getVlPgto())
                                    .subtract(rcCred.getVlJur())
                                    .add(rcCred.getVlDesc()));

                            // The new balance is the old balance minus principal and interest plus
                            // discount, which brings a fully paid invoice to zero.
                            debitoFatura.setVlrSaldo(debitoFatura.getVlrSaldo().subtract(rcCred.getVlPgto())
                                    .subtract(rcCred.getVlJur())
                                    .add(rcCred.getVlDesc()));

                            persistenciaFatura.addRcCred(rcCred);
                        }
                    }
                }
            }
        }

    }

    /*
     * Adiciona uma baixa de fatura a lista de fatura pagas, cada fatura pgaa 
     * contém as informações dos créditos adicionados ara ela
     */
    private void doAddFaturaPagaLista(DebitoFatura debitoFatura, FaturaBaixa persistenciaFatura) {
        RcDeb rcdeb = debitoFatura.getRcDeb();
        FaturaPagaItem faturaPagaItem = new FaturaPagaItem(rcdeb.getCdRcDeb(), rcdeb.getCdFilial(), debitoFatura.getNrFatura());

        if (!persistenciaFatura.getFaturaPagaItens().contains(faturaPagaItem)) {
            faturaPagaItem.setVlrSaldo(debitoFatura.getVlrSaldo());
            persistenciaFatura.getFaturaPagaItens().add(faturaPagaItem);
        }
    }

    /**
     * Método responsável por salvar as faturas que não apresentam mais saldo a iteração
     *
     * @param f
     */
    private void doRemoverFaturasSemSaldo(Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        if (f.getFaturas() != null) {
            List<DebitoFatura> faturas = f.getFaturas();
            Iterator<DebitoFatura> iterator = faturas.iterator();

            while (iterator.hasNext()) {
                DebitoFatura debitoFatura = iterator.next();
                if (debitoFatura.getVlrSaldo().compareTo(BigDecimal.ZERO) <= 0) {
                    persistenciaFatura.addDebitoFaturaFechada(debitoFatura);
                    iterator.remove();
                }
            }
        }
        if (f.getCompras() != null) {
            List<DebitoCompras> compras = f.getCompras();
            Iterator<DebitoCompras> iterator = compras.iterator();

            while (iterator.hasNext()) {
                DebitoCompras debitoCompras = iterator.next();

                RcCrediarioParc parcela = cadastraRcCrediarioParcCred.consultarParcela(debitoCompras.getCdCtr());
                if (parcela.getSldParcCred() <= 0) {
                    persistenciaFatura.addDebitoComprasFechada(debitoCompras);
                    iterator.remove();
                }
            }
        }
    }

    /*
     * Metodo responsável por verificar se foi envio cheques para pagamento
     */
    private void validaPagCheque(Fatura f, FaturaErro messageErro) {
        List<RcCred> rcCreds = f.getRcCreds();
        BigDecimal totalPagamento = BigDecimal.ZERO;
        BigDecimal totalPagamentoCheque = BigDecimal.ZERO;

        for (RcCred rcCred : rcCreds) {
            if (rcCred.getTpDoc() == ETipoDocumento.CHEQUE.getTipoDoc()) {
                totalPagamento = totalPagamento.add(rcCred.getVlPgto());
            }
        }

        if (totalPagamento.compareTo(BigDecimal.ZERO) > 0) {
            if (f.getChqLancCpls().isEmpty()) {
                messageErro.add("Não foram informado(s) o(s) cheque(s) para o pagamento em cheque");
            }

            List<ChqLancCpl> chqLancCpls = f.getChqLancCpls();
            /*
             * Verificando se o valor informado para os cheques é igual ao valor
             * informado para pagamento
             */
            for (ChqLancCpl chqLancCpl : chqLancCpls) {
                totalPagamentoCheque = totalPagamentoCheque.add(chqLancCpl.getVlrChq().setScale(2, RoundingMode.HALF_EVEN));

                if (chqLancCpl.getNrChq() == null || chqLancCpl.getNrChq().isEmpty()) {
                    messageErro.add("Número do cheque não foi informado");
                }
                if (chqLancCpl.getCgccpf() == null || chqLancCpl.getCgccpf().isEmpty()) {
                    messageErro.add(String.format("CPF/CNPJ não foi informado no cheque [%s]", chqLancCpl.getNrChq()));
                }
                if (chqLancCpl.getNmEmit() == null || chqLancCpl.getNmEmit().isEmpty()) {
                    messageErro.add(String.format("Nome do emitente não foi informado no cheque [%s]", chqLancCpl.getNrChq()));
                }
            }

            if (totalPagamento.compareTo(totalPagamentoCheque) != 0) {
                messageErro.add("Valor de cheque(s) informado(s) é diferente do informado para recebimento");
            }
        }
    }

    /**
     * Metodo resposnaveil por ratear o crédito infomrado
     * de acordo com cada fatura / parcela em aberto.
     *
     * @param tipoDocumento
     * @param f
     * @param persistenciaFatura
     */
    private void rateioCreditoCompras(ETipoDocumento tipoDocumento, Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        List<RcCred> rcCreds = f.getRcCreds();

        for (RcCred totalPagamento : rcCreds) {
            if (totalPagamento.getTpDoc() == tipoDocumento.getTipoDoc()) {
                if (f.getFaturas() != null) {
                    Iterator<DebitoCompras> iterator = f.getCompras().iterator();

                    while (totalPagamento.getVlPgto().compareTo(BigDecimal.ZERO) > 0 && iterator.hasNext()) {
                        DebitoCompras debitoCompra = iterator.next();

                        doAddCompraPagaLista(debitoCompra, persistenciaFatura);

                        RcCrediarioParcCred parcCred = new RcCrediarioParcCred();
                        parcCred.setCdCtr(debitoCompra.getCdCtr());
                        parcCred.setCdEmp(persistenciaFatura.getCdEmp());
                        parcCred.setCdFilial(persistenciaFatura.getCdFilial());
                        parcCred.setCdDoc(getCdDoc(tipoDocumento));

                        if (debitoCompra.getVlrCompra().compareTo(totalPagamento.getVlPgto()) > 0) {
                            parcCred.setVlrCred(totalPagamento.getVlPgto());
                            totalPagamento.setVlPgto(BigDecimal.ZERO);
                        } else {
                            parcCred.setVlrCred(debitoCompra.getVlrCompra());
                            totalPagamento.setVlPgto(totalPagamento.getVlPgto().subtract(debitoCompra.getVlrCompra()));
                        }

                        debitoCompra.setVlrCompra(debitoCompra.getVlrCompra().subtract(parcCred.getVlrCred()));
                        debitoCompra.setVlrSaldo(debitoCompra.getVlrSaldo().subtract(parcCred.getVlrCred()));

                        persistenciaFatura.addRcCrediarioParcCred(parcCred);
                    }
                }
            }
        }

    }

    /**
     * One summary item per contract, keyed by the contract code as text, with the balance recorded
     * at the first visit.
     */
    private void doAddCompraPagaLista(DebitoCompras debitoCompra, FaturaBaixa persistenciaFatura) {
        FaturaPagaItem faturaPagaItem = new FaturaPagaItem(String.valueOf(debitoCompra.getCdCtr()));

        if (!persistenciaFatura.getFaturaPagaItens().contains(faturaPagaItem)) {
            faturaPagaItem.setVlrSaldo(debitoCompra.getVlrSaldo());
            persistenciaFatura.getFaturaPagaItens().add(faturaPagaItem);
        }
    }

    /*
     * Método resposnável por organizar os dados envidos para pagamento em cartão
     * com a finalidade de reunir todo os valores de acordo com o tipo de documento.
     */
    private void doGerarLancamentoBancario(Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {

        if (f.isPagementoCartao() || f.isPagementoCheque()) {
            List<RcCred> rcCreds = f.getRcCreds();
            for (RcCred rcCred : rcCreds) {
                if (rcCred.getTpDoc() != ETipoDocumento.DINHEIRO.getTipoDoc()) {
                    BcLanc bcLanc = new BcLanc();
                    bcLanc.setCdDoc(getCdDoc(ETipoDocumento.fromCode(rcCred.getTpDoc())));
                    // agrupando os lançamento bancários por tipo de documento 
                    if (persistenciaFatura.getBcLancs().contains(bcLanc)) {
                        BcLanc bcLancAgrupado = persistenciaFatura.getBcLancBy(bcLanc.getCdDoc());
                        bcLancAgrupado.setVlrLanc(bcLancAgrupado.getVlrLanc().add((rcCred.getVlPgto().add(rcCred.getVlJur()))));
                    } else {
                        bcLanc.setCdCnt(persistenciaFatura.getContaPadrao());
                        bcLanc.setCdEmp(persistenciaFatura.getCdEmp());
                        bcLanc.setCdTpLanc(0);
                        bcLanc.setCdUsu(persistenciaFatura.getCdUsuario());
                        bcLanc.setDtCad(persistenciaFatura.getData().getTime());
                        bcLanc.setDtLancto(persistenciaFatura.getData().getTime());
                        bcLanc.setSldIni(0);
                        bcLanc.setVlrLanc(rcCred.getVlPgto().add(rcCred.getVlJur()));
                        bcLanc.setTpLanc(rcCred.getTpLanc());
                        persistenciaFatura.getBcLancs().add(bcLanc);
                    }
                }
            }
        }
    }

    /*
     * Método responsável por criar os recebimento de baixa da fatura de acordo com o tipo de 
     * documento. Ex.: Todos os recebimento em CHEQUE, crédito ou débito estarão em um mesmo liote
     * de recebimento
     *
     * @param persistenciaFatura
     */
    private void doPersisteRecebimento(FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        // codigo do documento CARTÂO
        if (persistenciaFatura.isPagementoCartao(cdDocCartao) || persistenciaFatura.isPagementoCartaoParc(cdDocCartao)) {
            doPersisteRecebimentoCartao(persistenciaFatura);
        }

        // codigo do documento CHEQUE
        if (persistenciaFatura.isPagementoCheque(cdDocCheque) || persistenciaFatura.isPagementoChequeParc(cdDocCheque)) {
            doPersisteRecebimentoCheque(persistenciaFatura);
        }

        //codigo do documento DINHEIRO
        if (persistenciaFatura.isPagementoDinheiro(cdDocDinheiro) || persistenciaFatura.isPagementoDinheiroParc(cdDocDinheiro)) {
            doPersisteRecebimentoDinheiro(persistenciaFatura);
        }

        //codigo do documento VALE_COMPRA
        if (persistenciaFatura.isPagementoDinheiro(cdDocValeComrpa) || persistenciaFatura.isPagementoDinheiroParc(cdDocValeComrpa)) {
            doPersisteRecebimentoValeCompra(persistenciaFatura);
        }
    }

    /**
     * Completes each cheque with company, default account and issuer code, then adds it to the
     * settlement's cheque list. An empty cheque list does nothing.
     */
    private void doPreparaCheque(Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        List<ChqLancCpl> chqLancCpls = f.getChqLancCpls();
        CadastraChqEmi cadastraChqEmi = new CadastraChqEmi(this.conexao);
        /*
         * Completando os cheques com empresa, conta e emitente
         */
        for (ChqLancCpl chqLancCpl : chqLancCpls) {
            chqLancCpl.setCdEmp(f.getCdEmp());
            chqLancCpl.setCdCnt(persistenciaFatura.getContaPadrao());

            ChqEmi chqEmi = new ChqEmi();

            chqEmi.setCdEmp(f.getCdEmp());
            chqEmi.setCdFilial(f.getCdFilial());
            chqEmi.setCgcCpf(chqLancCpl.getCgccpf());
            chqEmi.setNmEmi(chqLancCpl.getNmEmit());

            // The issuer code comes from `CadastraChqEmi.consultar`, matched on company, branch,
            // tax id and name.
            int cdEmi = cadastraChqEmi.consultar(chqEmi);
            chqLancCpl.setCdEmi(cdEmi);

            persistenciaFatura.getChqLancCpls().add(chqLancCpl);
        }
    }

    /*
     * Método responsável por persistir os dados de recebimento em cartão
     */
    private void doPersisteRecebimentoCartao(FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        BcLanc bcLancCartao = persistenciaFatura.getBcLancBy(cdDocCartao);
        List<RcCred> rcCredBy = persistenciaFatura.getRcCredBy(cdDocCartao);
        List<RcCrediarioParcCred> rcCrediarioParcCreddBy = persistenciaFatura.getRcCrediarioParcCreddBy(cdDocCartao);
        List<PdvRecbtoTef> pdvRecbtoTefs = persistenciaFatura.getPdvRecbtoTefs();

        bcLancCartao.setHistLanc("RECEBIMENTO DE FATURA E OU PARCELA DE COMPRA EM CARTAO CREDITO E OU DEBITO");

        cadastraBcLanc.cadastrar(bcLancCartao);

        for (RcCred cred : rcCredBy) {
            cred.setCdCnt(persistenciaFatura.getContaPadrao());
            cred.setHist(getHistorioco(cred));

            cadastraRcCred.cadastrar(cred);
            doVincularCreditoBancario(bcLancCartao.getCdBcLanc(), cred);
        }

        for (RcCrediarioParcCred cred : rcCrediarioParcCreddBy) {
            cadastraRcCrediarioParcCred.cadastrar(cred);
            doVincularCreditoParcelaBancario(bcLancCartao.getCdBcLanc(), cred);
        }

        for (PdvRecbtoTef tef : pdvRecbtoTefs) {
        }
    }

    /**
     * Reads the credit's `cdDpLanc`, so callers invoke it only after `cadastraRcCred.cadastrar`
     * has saved the credit.
     */
    private void doVincularCreditoBancario(int cdBcLanc, RcCred rcCred) throws BaixaFaturaException {
        RcCredBcLanc rcCredBcLanc = new RcCredBcLanc();
        rcCredBcLanc.setCdBcLanc(cdBcLanc);
        rcCredBcLanc.setCdDpLanc(rcCred.getCdDpLanc());
        rcCredBcLanc.setCdEmp(rcCred.getCdEmp());
        rcCredBcLanc.setCdRcDeb(rcCred.getCdRcDeb());
        rcCredBcLanc.setCdFilial(rcCred.getCdFilial());
        cadastraRcCredBcLanc.cadastrar(rcCredBcLanc);
    }

    /**
     * Reads `cdCtrCred` from the installment credit, so callers invoke it after
     * `cadastraRcCrediarioParcCred.cadastrar`.
     */
    private void doVincularCreditoParcelaBancario(int cdBcLanc, RcCrediarioParcCred cred) throws BaixaFaturaException {
        RcCrediarioParcCredBcLanc credBcLanc = new RcCrediarioParcCredBcLanc();
        credBcLanc.setCdCtr(cred.getCdCtr());
        credBcLanc.setCdCtrCred(cred.getCdCtrCred());
        credBcLanc.setCdEmp(cred.getCdEmp());
        credBcLanc.setCdBcLanc(cdBcLanc);

        cadastraRcCrediarioParcCredBcLanc.cadastrar(credBcLanc);
    }

    /**
     * The order is required. Cheques are saved, then the lot is saved so its code can appear in
     * the bank entry history. The bank entry is saved next, after which cheques are tied to the
     * lot, the lot to the entry, and the credits to the entry.
     */
    private void doPersisteRecebimentoCheque(FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        BcLanc bcLancCheque = persistenciaFatura.getBcLancBy(cdDocCheque);
        List<RcCred> rcCredBy = persistenciaFatura.getRcCredBy(cdDocCheque);
        List<RcCrediarioParcCred> rcCrediarioParcCreddBy = persistenciaFatura.getRcCrediarioParcCreddBy(cdDocCheque);

        /*
         * Gerando cadastro dos cheques recebidos
         */
        cadastraChqLancCpl.cadastrar(persistenciaFatura.getChqLancCpls()
                , persistenciaFatura.getCdFilial(), persistenciaFatura.getCdCliente(), persistenciaFatura.getCdUsuario());

        /*
         * Cadastrando o lote de cheques desta baixa
         */
        ChqLanc chqLanca = new ChqLanc();
        // The lot year comes from the settlement date, and the lot value from the settlement's
        // cheque total.
        chqLanca.setAno(persistenciaFatura.getData().get(Calendar.YEAR));
        chqLanca.setCdEmp(persistenciaFatura.getCdEmp());
        chqLanca.setCdFilial(persistenciaFatura.getCdFilial());
        chqLanca.setCdUsu(persistenciaFatura.getCdUsuario());
        chqLanca.setDtCad(persistenciaFatura.getData().getTime());
        chqLanca.setDtReceb(persistenciaFatura.getData().getTime());
        chqLanca.setCdCnt(persistenciaFatura.getContaPadrao());
        chqLanca.setHistLanc("RECEBTO CHEQUES TERC. FILIAL: " + Utils.padLeft(3, persistenciaFatura.getCdFilial()) + " PARA PAGAMENTO DE TITULOS");
        chqLanca.setVlrLanc(persistenciaFatura.getVlrCheques());

        cadastraChqLanc.cadastrar(chqLanca);

        bcLancCheque.setHistLanc("RECEBTO CHEQUES TERC. FILIAL: " + Utils.padLeft(3, persistenciaFatura.getCdFilial()) + " LOTE: " + Utils.padLeft(6, chqLanca.getCdChqLanc()));

        cadastraBcLanc.cadastrar(bcLancCheque);
        /*
         * Forçando todos os cheques recebidos a serem vinculados a um lote de
         * recebimento de cheques
         */
        cadastraChqLancChqLancCpl.cadastrar(chqLanca, persistenciaFatura.getChqLancCpls());

        /*
         Vinculando as baixas em cheque a um lançamento bancário
         */
        BcLancChqLanc bcLancChqLanc = new BcLancChqLanc();
        bcLancChqLanc.setAno(chqLanca.getAno());
        bcLancChqLanc.setCdEmp(persistenciaFatura.getCdEmp());
        bcLancChqLanc.setCdBcLanc(bcLancCheque.getCdBcLanc());
        bcLancChqLanc.setCdChqLanc(chqLanca.getCdChqLanc());

        cadastraBcLancChqLanc.cadastrar(bcLancChqLanc);

        /*
         Baixando as faturas e vinculando os créditos a seus lançamentos bancário
         e lote de recebimento bancário
         */
        for (RcCred cred : rcCredBy) {
            cred.setCdCnt(persistenciaFatura.getContaPadrao());
            // Invoice credits paid by cheque carry the lot code in their history instead of the
            // bill description.
            cred.setHist("RECEBTO DUPLICATA ATRAVES LOTE DE CHEQUES, NR " + Utils.padLeft(6, chqLanca.getCdChqLanc()));

            cadastraRcCred.cadastrar(cred);
            doVincularCreditoBancario(bcLancCheque.getCdBcLanc(), cred);
        }

        /*
         Baixando as compras e vinculando os créditos a seus lançamentos bancário
         e lote de recebimento bancário
         */
        for (RcCrediarioParcCred cred : rcCrediarioParcCreddBy) {
            cadastraRcCrediarioParcCred.cadastrar(cred);
            doVincularCreditoParcelaBancario(bcLancCheque.getCdBcLanc(), cred);
        }

    }

    /*
     * Método respónsável por persistir os dados de recebimento a serem
     * fisicamente em mãos
     */
    private void doPersisteRecebimentoDinheiro(FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        List<RcCred> rcCredBy = persistenciaFatura.getRcCredBy(cdDocDinheiro);
        List<RcCrediarioParcCred> rcCrediarioParcCreddBy = persistenciaFatura.getRcCrediarioParcCreddBy(cdDocDinheiro);

        for (RcCred cred : rcCredBy) {
            cred.setCdCnt(persistenciaFatura.getContaPadrao());
            cred.setHist(getHistorioco(cred));

            cadastraRcCred.cadastrar(cred);

            // cadastrando o lançamento bancário para ser vinculado
            BcLanc bcLanc = new BcLanc();
            bcLanc.setCdDoc(cdDocDinheiro);
            bcLanc.setCdCnt(cred.getCdCnt());
            bcLanc.setCdEmp(persistenciaFatura.getCdEmp());
            bcLanc.setCdTpLanc(0);
            bcLanc.setHistLanc(cred.getHist());
            bcLanc.setCdCnt(persistenciaFatura.getContaPadrao());
            bcLanc.setCdUsu(cred.getCdUsu());
            bcLanc.setDtCad(cred.getDtPag());
            bcLanc.setDtLancto(cred.getDtPag());
            bcLanc.setSldIni(0);
            bcLanc.setVlrLanc(cred.getVlPgto().add(cred.getVlJur()));
            bcLanc.setTpLanc(cred.getTpLanc());

            cadastraBcLanc.cadastrar(bcLanc);
            /*
             Vinculando os créditos a seus lançamentos bancário
             e lote de recebimento bancário
             */
            doVincularCreditoBancario(bcLanc.getCdBcLanc(), cred);
        }
        /*
         Baixando as compras e vinculando os créditos a seus lançamentos bancário
         e lote de recebimento bancário
         */
        for (RcCrediarioParcCred cred : rcCrediarioParcCreddBy) {
            cadastraRcCrediarioParcCred.cadastrar(cred);
            BcLanc bcLanc = new BcLanc();
            bcLanc.setCdDoc(cdDocDinheiro);
            bcLanc.setCdCnt(persistenciaFatura.getContaPadrao());
            bcLanc.setCdEmp(persistenciaFatura.getCdEmp());
            bcLanc.setCdTpLanc(0);
            // Installment entries use the contract code in their history and the installment
            // credit's value and date, without interest.
            bcLanc.setHistLanc("RECEBTO PARC.  NR " + Utils.padLeft(8, cred.getCdCtr()));
            bcLanc.setCdCnt(persistenciaFatura.getContaPadrao());
            bcLanc.setCdUsu(persistenciaFatura.getCdUsuario());
            bcLanc.setDtCad(cred.getDtCred());
            bcLanc.setDtLancto(cred.getDtCred());
            bcLanc.setSldIni(0);
            bcLanc.setVlrLanc(cred.getVlrCred());
            bcLanc.setTpLanc(0);

            cadastraBcLanc.cadastrar(bcLanc);

            doVincularCreditoParcelaBancario(bcLanc.getCdBcLanc(), cred);
        }

    }

    /**
     * Invoices take precedence: the customer of the first invoice after sorting. With no invoices,
     * the first purchase's contract is looked up in the database.
     */
    private int getCliente(Fatura f) throws BaixaFaturaException {
        if ((f.getFaturas() == null || f.getFaturas().isEmpty())) {
            return getCliCompra(f.getCompras().get(0).getCdCtr());
        } else {
            return f.getFaturas().iterator().next().getRcDeb().getCdCli();
        }
    }

    /**
     * Adds each generated invoice credit into its summary item, found by debt and branch. Example
     * with `vlPgto` 40, `vlJur` 10 and `vlDesc` 0: total +30, interest +10, paid +40, total with
     * interest +40, balance -30. The credit key kept is the last credit's.
     */
    private void doSetFaturaPaga(FaturaBaixa persistenciaFatura) {
        List<RcCred> rcCreds = persistenciaFatura.getRcCreds();

        for (RcCred rcCred : rcCreds) {
            List<FaturaPagaItem> fpis = persistenciaFatura.getFaturaPagaItens();
            FaturaPagaItem fpi = fpis.get(fpis.indexOf(new FaturaPagaItem(rcCred.getCdRcDeb(), rcCred.getCdFilial(), null)));

            fpi.setVlrTotal(fpi.getVlrTotal().add(rcCred.getVlPgto().subtract(rcCred.getVlJur())));
            fpi.setVlrJuro(fpi.getVlrJuro().add(rcCred.getVlJur()));
            fpi.setVlrPago(fpi.getVlrPago().add(rcCred.getVlPgto()));
            fpi.setVlrTotalComJuro(fpi.getVlrTotalComJuro().add(rcCred.getVlPgto()));
            fpi.setVlrDesconto(fpi.getVlrDesconto().add(rcCred.getVlDesc()));
            fpi.setCdCtrCred(rcCred.getCdDpLanc());
            fpi.setVlrSaldo(fpi.getVlrSaldo()
                    .add(rcCred.getVlDesc())
                    .subtract((rcCred.getVlPgto().subtract(rcCred.getVlJur()))));
        }
    }

    /**
     * Adds each installment credit to its contract's summary item: paid goes up by the credit
     * value and balance goes down by the same amount.
     */
    private void doSetParcelaPaga(FaturaBaixa persistenciaFatura) {
        List<RcCrediarioParcCred> parcCreds = persistenciaFatura.getParcCreds();

        for (RcCrediarioParcCred parcCred : parcCreds) {
            List<FaturaPagaItem> fpis = persistenciaFatura.getFaturaPagaItens();
            FaturaPagaItem fpi = fpis.get(fpis.indexOf(new FaturaPagaItem(String.valueOf(parcCred.getCdCtr()))));

            fpi.setVlrPago(fpi.getVlrPago().add(parcCred.getVlrCred()));
            fpi.setCdCtrCred(parcCred.getCdCtrCred());
            fpi.setVlrSaldo(fpi.getVlrSaldo().subtract(parcCred.getVlrCred()));
        }
    }

    /**
     * For each invoice still in the request, finds the first incoming credit stamped with that
     * debt during the distribution. If that credit still holds money, the invoice joins the closed
     * list so the leftover can become a credit note attached to it.
     */
    private void registrandoNccParcial(Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        // iniciando leitura da fatura para registro da NCC ou NCC Parcial
        if (f.getFaturas() != null) {
            List<DebitoFatura> faturas = f.getFaturas();
            Iterator<DebitoFatura> iterator = faturas.iterator();
            // loop exclusivo para registro do NCC
            while (iterator.hasNext()) {
                DebitoFatura debitoFatura = iterator.next();
                RcCred encontradoRcCred = null;

                // verifica se houve algum pagamento para a referida fatura
                for (RcCred c : f.getRcCreds()) {
                    if (c.getCdRcDeb() == debitoFatura.getRcDeb().getCdRcDeb()) {
                        encontradoRcCred = c;
                        break;
                    }
                }

                // registra débitos onde houve pagamento com saldo restante
                if (encontradoRcCred != null && encontradoRcCred.getVlPgto().compareTo(BigDecimal.ZERO) > 0) {
                    persistenciaFatura.addDebitoFaturaFechada(debitoFatura);
                }
            }
        }
    }

    /**
     * Turns leftover credit into credit notes (type 8, status 0). Against closed invoices, one
     * note takes the whole remainder of a credit. Against closed purchases, each note is capped at
     * the purchase value. For example, 95 left and purchases of 30 and 80 give notes of 30 and 65.
     */
    private void doSetNccCreditoExtra(Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        // para cada fatura com saldo a ser pagamento
        List<RcCred> rcCreds = f.getRcCreds();

        for (RcCred rcCred : rcCreds) {
            if (rcCred.getVlPgto().compareTo(BigDecimal.ZERO) > 0) {
                Iterator<DebitoFatura> iterator = persistenciaFatura.getDebitoFaturasFechada().iterator();

                //enquanto houver algun saldo a ser pagamento sera registrado a NCC com saldo
                while (iterator.hasNext() && rcCred.getVlPgto().compareTo(BigDecimal.ZERO) > 0) {
                    DebitoFatura debitoFatura = iterator.next();
                    RcDeb debitoCliente = debitoFatura.getRcDeb();

                    PdvVdDevNcc ncc = new PdvVdDevNcc();
                    ncc.setCdEmp(persistenciaFatura.getCdEmp());
                    ncc.setCdFilial(persistenciaFatura.getCdFilial());
                    ncc.setCdCli(persistenciaFatura.getCdCliente());
                    ncc.setCdUsu(persistenciaFatura.getCdUsuario());
                    ncc.setTipoNcc(8);
                    ncc.setStsNcc(0);

                    ncc.setVlrNcc(rcCred.getVlPgto());

                    rcCred.setVlPgto(rcCred.getVlPgto().subtract(ncc.getVlrNcc()));

                    //neste ponto o total é ZERADO por tratar de NCC
                    debitoFatura.setVlrTotal(debitoFatura.getVlrTotal().subtract(debitoFatura.getVlrTotal()));
                    debitoFatura.setVlrDesconto(BigDecimal.ZERO);

                    // salvando NCC e vinculando ao débito
                    cadastraPdvVdDevNcc.cadastrar(ncc);
                    // Links the note to the invoice debt and to the control code set earlier in
                    // `baixar`.
                    cadastraPdvVdDevNcc.vinculoDebito(
                            ncc.getCdCtrNcc(),
                            persistenciaFatura.getCdEmp(),
                            debitoCliente.getCdFilial(),
                            debitoCliente.getCdRcDeb(),
                            persistenciaFatura.getCdCtrPgto()
                    );
                }
            }
        }

        for (RcCred rcCred : rcCreds) {
            if (rcCred.getVlPgto().compareTo(BigDecimal.ZERO) > 0) {
                Iterator<DebitoCompras> iterator = persistenciaFatura.getDebitoComprasFechada().iterator();

                //enquanto houver algun saldo a ser pagamento sera registrado a NCC com saldo
                while (iterator.hasNext() && rcCred.getVlPgto().compareTo(BigDecimal.ZERO) > 0) {
                    DebitoCompras compra = iterator.next();

                    PdvVdDevNcc ncc = new PdvVdDevNcc();
                    ncc.setCdEmp(persistenciaFatura.getCdEmp());
                    ncc.setCdFilial(persistenciaFatura.getCdFilial());
                    ncc.setCdCli(persistenciaFatura.getCdCliente());
                    ncc.setCdUsu(persistenciaFatura.getCdUsuario());
                    ncc.setTipoNcc(8);
                    ncc.setStsNcc(0);

                    if (rcCred.getVlPgto().compareTo(compra.getVlrCompra()) > 0) {
                        ncc.setVlrNcc(compra.getVlrCompra());
                    } else {
                        ncc.setVlrNcc(rcCred.getVlPgto());
                    }

                    rcCred.setVlPgto(rcCred.getVlPgto().subtract(ncc.getVlrNcc()));
                    compra.setVlrCompra(compra.getVlrCompra().subtract(ncc.getVlrNcc()));

                    // salvando NCC e vinculando ao débito
                    cadastraPdvVdDevNcc.cadastrar(ncc);
                    // Links the note to the purchase contract and to the payment control code.
                    cadastraPdvVdDevNcc.vinculoParcela(ncc.getCdCtrNcc(), compra.getCdCtr(), persistenciaFatura.getCdCtrPgto());
                }
            }
        }
    }

    /**
     * Copies `cdDoc` into `tpDoc` so the type filters in distribution and validation compare
     * against the codes received.
     */
    private void doSetTpDoc(Fatura f) {
        List<RcCred> rcCreds = f.getRcCreds();

        for (RcCred rcCred : rcCreds) {
            rcCred.setTpDoc(rcCred.getCdDoc());
        }
    }

    /*
     * Método respónsável por persistir os dados de recebimento em vale compra
     */
    private void doPersisteRecebimentoValeCompra(FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        List<RcCred> rcCredBy = persistenciaFatura.getRcCredBy(cdDocValeComrpa);

        for (RcCred cred : rcCredBy) {
            cred.setCdCnt(persistenciaFatura.getContaPadrao());
            cred.setHist(getHistorioco(cred));

            cadastraRcCred.cadastrar(cred);

            BcLanc bcLanc = new BcLanc();
            bcLanc.setCdDoc(cdDocValeComrpa);
            bcLanc.setCdCnt(cred.getCdCnt());
            bcLanc.setCdEmp(persistenciaFatura.getCdEmp());
            bcLanc.setCdTpLanc(0);
            bcLanc.setHistLanc(cred.getHist());
            bcLanc.setCdCnt(persistenciaFatura.getContaPadrao());
            bcLanc.setCdUsu(cred.getCdUsu());
            bcLanc.setDtCad(cred.getDtPag());
            bcLanc.setDtLancto(cred.getDtPag());
            bcLanc.setSldIni(0);
            bcLanc.setVlrLanc(cred.getVlPgto().add(cred.getVlJur()));
            bcLanc.setTpLanc(cred.getTpLanc());

            cadastraBcLanc.cadastrar(bcLanc);
            /*
             * Vinculando os créditos a seus lançamentos bancário
             e lote de recebimento bancário
             */
            doVincularCreditoBancario(bcLanc.getCdBcLanc(), cred);
        }
    }

    /**
     * Copies the request's TEF records into the settlement for the card step.
     */
    private void doPreparaCartao(Fatura f, FaturaBaixa persistenciaFatura) throws BaixaFaturaException {
        for (PdvRecbtoTef tef : f.getPdvRecbtoTef()) {
            persistenciaFatura.getPdvRecbtoTefs().add(tef);
        }
    }

    /*
     * Neste método carrego os dados do banco de dados referente aos saldos das faturas
     * antes da baixa. Dados necessário para gerar as nota de crédito;
     */
    private void doCarregarSaldo(Fatura f) throws BaixaFaturaException {
        for (DebitoFatura fatura : f.getFaturas()) {
            RcDeb debitoCliente = getRcDeb(fatura.getNrFatura());
            fatura.setVlrSaldo(new BigDecimal(debitoCliente.getSldDp()).setScale(2, RoundingMode.HALF_EVEN));

            if (fatura.getVlrSaldo().compareTo(BigDecimal.ZERO) > 0) {
                fatura.setVlrSaldo(fatura.getVlrSaldo().add(fatura.getVlrJuros()));
                fatura.setVlrSaldo(fatura.getVlrSaldo().subtract(fatura.getVlrDesconto()));
            }

            fatura.setRcDeb(debitoCliente);
        }
    }

    /**
     * Takes each purchase's due date from its installment row in the database, which
     * `ordenaCompras` needs for sorting.
     */
    private void carregarDadosCompras(Fatura f) throws BaixaFaturaException {
        for (DebitoCompras compra : f.getCompras()) {
            RcCrediarioParc rcCrediarioParc = cadastraRcCrediarioParcCred.consultarParcela(compra.getCdCtr());
            compra.setDataVencimento(rcCrediarioParc.getDtVenctoCred());
        }
    }

}
