/*
 * Records non-fiscal PDV coupons in the database and, when a coupon pays invoices or installments,
 * settles them through BaixaFaturaNegocio. processarCupomNaoFiscal is the entry point. It checks
 * the branch, then takes one of two paths. A new coupon is inserted along with its dependent rows.
 * A coupon that already exists goes to reconsolidarCupomNaoFiscal, which repeats the same steps
 * but inserts each payment row only when a lookup finds none. Coupons with status 2 or 3 skip
 * payments, and status 2 with settlement data cancels the settlement by protocol. Settlement and
 * cancellation open their own connection from multiTenantDataSource and commit or roll back on it
 * themselves; the other writes go through the injected services and ICupomNaoFiscal.
 */
package br.com.belrelia.app.job;

import br.com.belrelia.app.model.ArquivoVendaPdvErro;
import br.com.belrelia.app.model.Cheque;
import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.model.CupomNaoFiscalRPS;
import br.com.belrelia.app.model.CupomNaoFiscalRcPgtoPdv;
import br.com.belrelia.app.model.DebitoFatura;
import br.com.belrelia.app.model.DebitoParcela;
import br.com.belrelia.app.rest.api.ICupomNaoFiscal;
import br.com.belrelia.app.rest.api.MultiTenantDataSource;
import br.com.belrelia.app.rest.exception.CupomNaoFiscalServiceException;
import br.com.belrelia.app.rest.service.ArquivoVendaPdvService;
import br.com.belrelia.app.rest.service.CupomNaoFiscalCartaoService;
import br.com.belrelia.app.rest.service.CupomNaoFiscalChequeService;
import br.com.belrelia.app.rest.service.CupomNaoFiscalCrediarioService;
import br.com.belrelia.app.rest.service.CupomNaoFiscalQrLinxService;
import br.com.belrelia.app.rest.service.CupomNaoFiscalService;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLancCpl;
import br.zenrotec.api.entidade.DebitoCompras;
import br.zenrotec.api.entidade.Fatura;
import br.zenrotec.api.entidade.FaturaPaga;
import br.zenrotec.api.entidade.RcCred;
import br.zenrotec.api.entidade.dto.ETipoDocumento;
import br.zenrotec.api.negocio.BaixaFaturaNegocio;

import convergencia.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring component shared by all callers. It holds only injected collaborators and one constant,
 * so all per-coupon state lives in the CupomNaoFiscal argument. Methods here change that argument
 * in place: cdCtr, cdVdDoacao, hashProtocolo and each RPS row's cdCtr.
 */
@Component
public class ProcessarCupomNaoFiscal {

    /**
     * Data-access interface behind the thin wrappers further down. Each wrapper forwards the
     * coupon and rethrows RuntimeExceptions unchanged unless it adds a message of its own.
     */
    @Autowired
    private ICupomNaoFiscal iCupomNaoFiscal;

    @Autowired
    private ArquivoVendaPdvService arquivoVendaPdvService;

    @Autowired
    private CupomNaoFiscalService cupomNaoFiscalService;

    @Autowired
    private CupomNaoFiscalCartaoService cupomNaoFiscalCartaoService;

    @Autowired
    private CupomNaoFiscalChequeService cupomNaoFiscalChequeService;

    @Autowired
    private CupomNaoFiscalCrediarioService cupomNaoFiscalCrediarioService;

    @Autowired
    private CupomNaoFiscalQrLinxService cupomNaoFiscalQrLinxService;

    /**
     * Supplies the JDBC connections that baixarFatura and cancelarFatura manage by hand. Each of
     * those methods closes its connection in its own finally block.
     */
    @Autowired
    private MultiTenantDataSource multiTenantDataSource;

    /**
     * tpCupom value for which a super troco record is written when the coupon carries one. tpCupom
     * 7 plays the matching role for RPS rows but is written inline below.
     */
    private static final int SUPER_TROCO = 10;

    /**
     * REQUIRES_NEW suspends any caller transaction, so each coupon commits or rolls back on its
     * own when called through the Spring proxy. The final catch wraps every caught exception,
     * checked ones included, in a RuntimeException. Under Spring's default rollback rules only
     * unchecked exceptions roll back, so wrapping makes a SQLException or BaixaFaturaException
     * undo this transaction as well.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void processarCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) throws SQLException, BaixaFaturaException, RuntimeException, IOException {
        Log.info(String.format("%s - processando cupom NAO FISCAL - ", cupomNaoFiscal.toString()));
        try {

            // A zero result rejects the coupon before any row is written.
            if(cupomNaoFiscalService.verificaCdFilialPorCNPJ(cupomNaoFiscal) == 0){
                throw new RuntimeException("Filial nao encontrada.");
            }

            // A non-null lookup means this coupon is already stored, so it is reconciled instead
            // of inserted a second time.
            if(cupomNaoFiscalService.buscaCupomNaoFiscal(cupomNaoFiscal) != null){

                // Donation coupons first fetch their stored sale code. A null result leaves
                // cdVdDoacao as received rather than clearing it.
                if(cupomNaoFiscal.getIsDoacao()){
                    Integer cdVdDoacao = cupomNaoFiscalService.buscaCdVdDoacao(cupomNaoFiscal);
                    if(cdVdDoacao != null){
                        cupomNaoFiscal.setCdVdDoacao(cdVdDoacao);
                    }
                }

                // Called through this, so with Spring's default proxy-based transactions its
                // REQUIRED annotation has no effect and it runs inside this method's new
                // transaction.
                this.reconsolidarCupomNaoFiscal(cupomNaoFiscal);
            }else{

                // The header goes in first. The RPS rows below copy the coupon's cdCtr as it
                // stands after this insert.
                cupomNaoFiscalService.incluirPdvCupomNaoFiscal(cupomNaoFiscal);
                if(cupomNaoFiscal.getTpCupom() == SUPER_TROCO && cupomNaoFiscal.getCupomNaoFiscalSuperTroco() != null){
                    cupomNaoFiscalService.incluirPdvCupomNaoFiscalSuperTroco(cupomNaoFiscal);
                }

                // Each RPS row is stamped with the header's cdCtr before insertion so it links
                // back to this coupon. A null list skips the loop, and an empty list inserts
                // nothing.
                if(cupomNaoFiscal.getTpCupom() == 7 && cupomNaoFiscal.getCupomNaoFiscalRPS() != null){
                    for (CupomNaoFiscalRPS rps : cupomNaoFiscal.getCupomNaoFiscalRPS()) {
                        rps.setCdCtr(cupomNaoFiscal.getCdCtr());
                        cupomNaoFiscalService.incluirPdvCupomNaoFiscalRPS(rps);
                    }
                }

                // Status 2 and 3 write no payment rows. Every other status must carry a Pagamento
                // and writes one row set for each non-empty payment kind (cheque, card, QR), plus
                // the donation and diversos records.
                if(cupomNaoFiscal.getStCupom() != 2 && cupomNaoFiscal.getStCupom() != 3){

                    // Checked only for payable statuses, so a status 2 or 3 coupon may arrive
                    // without a Pagamento.
                    if(cupomNaoFiscal.getPagamento() == null){
                        throw new RuntimeException("Pagamento não informado.");
                    }

                    if(cupomNaoFiscal.getPagamento().getCheque() != null &&
                            ! cupomNaoFiscal.getPagamento().getCheque().isEmpty() ){
                        cupomNaoFiscalChequeService.incluirPdvCupomNaoFiscalCheque(cupomNaoFiscal);
                    }

                    if(cupomNaoFiscal.getPagamento().getCartao() != null &&
                            ! cupomNaoFiscal.getPagamento().getCartao().isEmpty() ){
                        cupomNaoFiscalCartaoService.incluirPdvCupomNaoFiscalCartao(cupomNaoFiscal);
                    }

                    if(cupomNaoFiscal.getPagamento().getQrLinx() != null &&
                            ! cupomNaoFiscal.getPagamento().getQrLinx().isEmpty() ){
                        cupomNaoFiscalQrLinxService.incluirPdvCupomNaoFiscalQrLinx(cupomNaoFiscal);
                    }

                    if(cupomNaoFiscal.getIsDoacao()){
                        cupomNaoFiscalService.insertPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);
                    }

                    if(cupomNaoFiscal.getIsDiversos()){
                        cupomNaoFiscalService.insertEstRecebPdv(cupomNaoFiscal);
                    }

                    // Settlement runs only when at least one of the two lists is non-null.
                    // Example: with faturas and parcelas both null the block is skipped silently.
                    // With faturas empty and parcelas null, the size check below throws "nao
                    // informada".
                    if(cupomNaoFiscal.getBaixaDeFatura() != null && (cupomNaoFiscal.getBaixaDeFatura().getFaturas() != null || cupomNaoFiscal.getBaixaDeFatura().getParcelas() != null)){

                        FaturaPaga faturaPaga = null;

                        if(cupomNaoFiscal.getBaixaDeFatura().getParcelas() != null
                                || cupomNaoFiscal.getBaixaDeFatura().getFaturas() != null ){
                            if((cupomNaoFiscal.getBaixaDeFatura().getParcelas() == null
                                    || cupomNaoFiscal.getBaixaDeFatura().getParcelas().size() <= 0)
                                    && (cupomNaoFiscal.getBaixaDeFatura().getFaturas() == null
                                    || cupomNaoFiscal.getBaixaDeFatura().getFaturas().size() <= 0)){
                                throw new RuntimeException("Fatura ou Parcela nao informada na venda.");
                            }
                            // Goes through CupomNaoFiscalService here, whereas the reconciliation
                            // path calls this class's own baixarFatura.
                            faturaPaga = cupomNaoFiscalService.baixarFatura(cupomNaoFiscal);
                        }

                        // A missing result and a non-positive cdCtrPgto both count as a failed
                        // settlement. cdCtrPgto is the key written into the link row below.
                        if(faturaPaga == null){
                            throw new RuntimeException("Baixa de fatura nao realizada.");
                        }

                        if(faturaPaga.getCdCtrPgto() <= 0){
                            throw new RuntimeException("Baixa de fatura nao realizada.");
                        }

                        // Links this coupon (emp, filial, cdCtr) to the settlement's cdCtrPgto.
                        // reconsolidarCupomNaoFiscal looks for this link to decide whether the
                        // coupon was already settled.
                        CupomNaoFiscalRcPgtoPdv cupomNaoFiscalRcPgtoPdv = new CupomNaoFiscalRcPgtoPdv();
                        cupomNaoFiscalRcPgtoPdv.setCdEmp(cupomNaoFiscal.getCdEmp());
                        cupomNaoFiscalRcPgtoPdv.setCdFilial(cupomNaoFiscal.getCdFilial());
                        cupomNaoFiscalRcPgtoPdv.setCdCtr(cupomNaoFiscal.getCdCtr());
                        cupomNaoFiscalRcPgtoPdv.setCdCtrPgto(faturaPaga.getCdCtrPgto());

                        cupomNaoFiscalService.incluirPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscalRcPgtoPdv);

                        // The crediario balance update and the receipt record come after the link
                        // insert and before the quittance check. If the check fails, all three are
                        // undone only through this transaction's rollback.
                        cupomNaoFiscalCrediarioService.atualizaSaldoCrediario(cupomNaoFiscal);

                        if ( cupomNaoFiscal.getCupomNaoFiscalRecFatura() != null ) {
                            cupomNaoFiscalService.persistirPdvCupomNaoFiscalRecFatura(cupomNaoFiscal, faturaPaga.getCdCtrPgto());
                        }                       

                        // Zero means neither the quittance lookup nor the NCC fallback found the
                        // settlement. The coupon then fails with cdCtrPgto and the settlement info
                        // in the message.
                        int verificaCupom = cupomNaoFiscalService.verificaQuitacoesFaturasParcelas(cupomNaoFiscal, faturaPaga);
                        if(verificaCupom == 0){       

                            String sMessageFatura = "";
                            if(faturaPaga != null){
                                sMessageFatura = "Detalhes: CtrPgto - " + faturaPaga.getCdCtrPgto() + " - " + faturaPaga.getInfo();
                            }

                            throw new RuntimeException("Baixa de fatura nao realizada. Registro nao encontrado V_QUITACOES." + sMessageFatura);
                        }

                    }

                    // Written for any payable coupon that carries a LinxPromo card, whether or not
                    // it settled invoices.
                    if ( cupomNaoFiscal.getCartaoLinxPromo()  != null ) {
                        cupomNaoFiscalService.persistirPdvCupomNaoFiscalCartaoLinxPromo(cupomNaoFiscal);    
                    }

                }else if(cupomNaoFiscal.getStCupom() == 2 && cupomNaoFiscal.getBaixaDeFatura() != null){

                    // Status 2 with settlement data reverses the earlier settlement by its
                    // protocol. Status 3, or status 2 without settlement data, writes nothing
                    // beyond the header insert.
                    this.cancelarFatura(cupomNaoFiscal);
                }
            }

            // Three clean-up steps run after both branches: drop the pending consolidation row,
            // refresh the sale code on the PDV coupon table, and delete any error record left by
            // an earlier failed attempt. An exception before this point leaves those rows in
            // place.
            cupomNaoFiscalService.deleteConsldVdCupomNaoFiscalPendente(cupomNaoFiscal);

            cupomNaoFiscalService.updateCdVdPdvVdCupons(cupomNaoFiscal);

            cupomNaoFiscalService.deleteErroCupomNaoFiscal(cupomNaoFiscal);

        } catch (RuntimeException | SQLException | BaixaFaturaException e) {

            // RuntimeExceptions are wrapped as well, so callers find the original failure one
            // cause level deeper.
            throw new RuntimeException(e);
        }
    }

    /**
     * Upsert of the coupon's PDV sale row. A zero count from the lookup inserts a row; any other
     * count updates it. REQUIRES_NEW gives this its own transaction, separate from
     * processarCupomNaoFiscal's.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    public void processarPdvVdCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
        Log.info(String.format("%s - processando pdv vd cupons NAO FISCAL - ", cupomNaoFiscal.toString()));
        try {
            int ret = cupomNaoFiscalService.buscaPdvVdCupomNaoFiscal(cupomNaoFiscal);
            if(ret == 0){
                cupomNaoFiscalService.insertPdvVdCuponsNaoFiscal(cupomNaoFiscal);
            }else{
                cupomNaoFiscalService.updatePdvVdCuponsNaoFiscal(cupomNaoFiscal);
            }
        } catch (Exception ex) {

            throw ex;
        }
    }

    /**
     * Records a failed payload with its message for later reprocessing. This method carries no
     * transaction annotation of its own. If a row already exists for this coupon, reprocessado is
     * set to 1 and that row is updated; otherwise a new row is inserted.
     */
    public void inserirArquivoVendaPdvErro(CupomNaoFiscal cupomNaoFiscal, String sJson, String pMessage){
        try {

            ArquivoVendaPdvErro arquivo = new ArquivoVendaPdvErro();
            arquivo.setCdCx(cupomNaoFiscal.getCdCx());
            arquivo.setCdEmp(cupomNaoFiscal.getCdEmp());
            arquivo.setCdFilial(cupomNaoFiscal.getCdFilial());
            // getNrCoo() must be non-null. A NullPointerException here, like any other
            // RuntimeException in this method, is rethrown wrapped with the error-file message.
            arquivo.setNrEcf(cupomNaoFiscal.getNrCoo().intValue());
            arquivo.setDtCad(cupomNaoFiscal.getDtCad());
            arquivo.setDtVd(cupomNaoFiscal.getDtCupom());
            arquivo.setNrEcfUuid(cupomNaoFiscal.getNrEcfUuid());
            arquivo.setJsonEnviado(sJson);
            arquivo.setLaudo(pMessage);
            arquivo.setNrEcfUuid(cupomNaoFiscal.getNrEcfUuid());

            // The count decides between update and insert, so a repeated failure of the same
            // coupon updates the existing row instead of adding another.
            int ret = arquivoVendaPdvService.buscaCupomNaoFiscalErro(arquivo);
            if(ret > 0){
                arquivo.setReprocessado(1);
                arquivoVendaPdvService.atualizaPdvNaoFiscalErro(arquivo);
            }else{
                arquivoVendaPdvService.incluirArquivoVendaPdvErro(arquivo);
            }

        } catch (RuntimeException e) {
            throw new RuntimeException("Erro ao incluir arquivo de erro PDV nao fiscal.", e);
        }
    }

    /**
     * Forwards to ICupomNaoFiscal and rethrows unchanged. REQUIRED joins the caller's transaction
     * when invoked through the Spring proxy.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteConsldVdCupomNaoFiscalPendente(CupomNaoFiscal cupomNaoFiscal) {
        try {
            iCupomNaoFiscal.deleteConsldVdCupomNaoFiscalPendente(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void deleteErroCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
        try {
            iCupomNaoFiscal.deleteErroCupomNaoFiscal(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Re-applies a coupon that is already stored. For status 2 or 3 it only cancels the settlement
     * (status 2 with settlement data) and updates the header. Other statuses update the header,
     * reload cdCtr, then re-run every dependent step, each guarded by a lookup so a resend adds
     * only what is missing.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void reconsolidarCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) throws SQLException, CupomNaoFiscalServiceException, BaixaFaturaException {
        try {
            if(cupomNaoFiscal.getStCupom() == 2 || cupomNaoFiscal.getStCupom() == 3){
                if(cupomNaoFiscal.getStCupom() == 2 && cupomNaoFiscal.getBaixaDeFatura() != null){
                    this.cancelarFatura(cupomNaoFiscal);
                }
                // For status 2 the cancel runs before the header update, so a failed cancel throws
                // and leaves the header as it was.
                this.updateCupomNaoFiscal(cupomNaoFiscal);
            }else{
                this.updateCupomNaoFiscal(cupomNaoFiscal);
                // The stored cdCtr replaces whatever the incoming coupon carried, because the RPS
                // rows and the settlement link below are keyed by it.
                int cdCtr = this.buscaCdCtrCupomNaoFiscal(cupomNaoFiscal);
                cupomNaoFiscal.setCdCtr(cdCtr);

                if(cupomNaoFiscal.getTpCupom() == 7 && cupomNaoFiscal.getCupomNaoFiscalRPS() != null){
                    for (CupomNaoFiscalRPS rps : cupomNaoFiscal.getCupomNaoFiscalRPS()) {
                        rps.setCdCtr(cupomNaoFiscal.getCdCtr());
                        // Existing RPS rows are updated here, where the first-time path inserts
                        // them.
                        cupomNaoFiscalService.updatePdvCupomNaoFiscalRPS(rps);
                    }
                }

                if(cupomNaoFiscal.getTpCupom() == SUPER_TROCO && cupomNaoFiscal.getCupomNaoFiscalSuperTroco() != null){
                    cupomNaoFiscalService.incluirPdvCupomNaoFiscalSuperTroco(cupomNaoFiscal);
                }

                // Same precondition as the first-time path: a payable coupon without a Pagamento
                // fails.
                if(cupomNaoFiscal.getPagamento() == null){
                    throw new RuntimeException("Pagamento não informado.");
                }

                if(cupomNaoFiscal.getPagamento().getCheque() != null &&
                        ! cupomNaoFiscal.getPagamento().getCheque().isEmpty() ){

                    // Each payment kind is inserted only when its lookup returns 0, so resending
                    // the same coupon does not duplicate cheque, card or QR rows.
                    int ret = cupomNaoFiscalChequeService.buscaChequeCupomNaoFiscal(cupomNaoFiscal);
                    if(ret == 0){
                        cupomNaoFiscalChequeService.incluirPdvCupomNaoFiscalCheque(cupomNaoFiscal);
                    }
                }

                if(cupomNaoFiscal.getPagamento().getCartao() != null &&
                        ! cupomNaoFiscal.getPagamento().getCartao().isEmpty() ){

                    int ret = cupomNaoFiscalCartaoService.buscaCartaoCupomNaoFiscal(cupomNaoFiscal);
                    if(ret == 0){
                        cupomNaoFiscalCartaoService.incluirPdvCupomNaoFiscalCartao(cupomNaoFiscal);
                    }
                }

                if(cupomNaoFiscal.getPagamento().getQrLinx() != null &&
                        ! cupomNaoFiscal.getPagamento().getQrLinx().isEmpty() ){

                    int ret = cupomNaoFiscalQrLinxService.buscaRecebimentoQrLinx(cupomNaoFiscal);
                    if(ret == 0){
                        cupomNaoFiscalQrLinxService.incluirPdvCupomNaoFiscalQrLinx(cupomNaoFiscal);
                    }
                }

                // Donation and diversos records follow the same lookup-then-insert pattern,
                // through this class's own wrappers.
                if(cupomNaoFiscal.getIsDoacao()){

                    int ret = this.buscaPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);
                    if(ret == 0){
                        this.insertPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);
                    }
                }

                if(cupomNaoFiscal.getIsDiversos() == true){

                    int ret = this.buscaEstRecebPdv(cupomNaoFiscal);
                    if(ret == 0){
                        this.insertEstRecebPdv(cupomNaoFiscal);
                    }
                }

                // Any non-null BaixaDeFatura enters here. The first-time path also requires one of
                // its lists to be non-null.
                if(cupomNaoFiscal.getBaixaDeFatura() != null){

                    FaturaPaga faturaPaga = null;

                    // A non-zero count means the coupon is already linked to a cdCtrPgto, so the
                    // whole settlement is skipped and its invoices are not settled twice.
                    int ret = this.buscaPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscal);
                    if(ret == 0){

                        // Needs at least one non-empty list. Example: both lists empty leaves
                        // faturaPaga null, which fails just below with "Baixa de fatura nao
                        // realizada" rather than the first-time path's "nao informada" message.
                        if((cupomNaoFiscal.getBaixaDeFatura().getParcelas() != null
                                && cupomNaoFiscal.getBaixaDeFatura().getParcelas().size() > 0)
                                || (cupomNaoFiscal.getBaixaDeFatura().getFaturas() != null
                                && cupomNaoFiscal.getBaixaDeFatura().getFaturas().size() > 0)){
                            faturaPaga = baixarFatura(cupomNaoFiscal);
                        }

                        if(faturaPaga == null){
                            throw new RuntimeException("Baixa de fatura nao realizada.");
                        }

                        if(faturaPaga.getCdCtrPgto() <= 0){
                            throw new RuntimeException("Baixa de fatura nao realizada.");
                        }

                        CupomNaoFiscalRcPgtoPdv cupomNaoFiscalRcPgtoPdv = new CupomNaoFiscalRcPgtoPdv();
                        cupomNaoFiscalRcPgtoPdv.setCdEmp(cupomNaoFiscal.getCdEmp());
                        cupomNaoFiscalRcPgtoPdv.setCdFilial(cupomNaoFiscal.getCdFilial());
                        cupomNaoFiscalRcPgtoPdv.setCdCtr(cupomNaoFiscal.getCdCtr());
                        cupomNaoFiscalRcPgtoPdv.setCdCtrPgto(faturaPaga.getCdCtrPgto());

                        incluirPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscalRcPgtoPdv);

                        cupomNaoFiscalCrediarioService.atualizaSaldoCrediario(cupomNaoFiscal);

                        if ( cupomNaoFiscal.getCupomNaoFiscalRecFatura() != null ) {
                            cupomNaoFiscalService.persistirPdvCupomNaoFiscalRecFatura(cupomNaoFiscal, faturaPaga.getCdCtrPgto());
                        }

                        // Same quittance check as the first-time path, called through this class's
                        // method.
                        int verificaCupom = this.verificaQuitacoesFaturasParcelas(cupomNaoFiscal, faturaPaga);
                        if(verificaCupom == 0){       

                            String sMessageFatura = "";
                            if(faturaPaga != null){
                                sMessageFatura = "Detalhes: CtrPgto - " + faturaPaga.getCdCtrPgto() + " - " + faturaPaga.getInfo();
                            }

                            throw new RuntimeException("Baixa de fatura nao realizada. Registro nao encontrado V_QUITACOES." + sMessageFatura);
                        }

                    }
                }

                if ( cupomNaoFiscal.getCartaoLinxPromo()  != null ) {
                    cupomNaoFiscalService.persistirPdvCupomNaoFiscalCartaoLinxPromo(cupomNaoFiscal);    
                }

            }
        } catch (RuntimeException e) {

            throw e;
        }
    }

    /**
     * Overwrites the stored header with the incoming coupon's values. Both reconciliation branches
     * call this, after the cancel in the status 2 case.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal) {
        try {
            iCupomNaoFiscal.updateCupomNaoFiscal(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Returns the cdCtr stored for this coupon. Reconciliation copies it back into the coupon.
     */
    public int buscaCdCtrCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal){
        try {
            return iCupomNaoFiscal.buscaCdCtrCupomNaoFiscal(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void insertPdvNaoFiscalEstEntidDoacao(CupomNaoFiscal cupomNaoFiscal){
        try {
            iCupomNaoFiscal.insertPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Lookups like this one return a count of existing rows, and callers treat 0 as absent.
     */
    public int buscaPdvNaoFiscalEstEntidDoacao(CupomNaoFiscal cupomNaoFiscal){
        try {
            return iCupomNaoFiscal.buscaPdvNaoFiscalEstEntidDoacao(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The only wrapper here that adds its own message. It prefixes the cause's text and keeps the
     * cause.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void insertEstRecebPdv(CupomNaoFiscal cupomNaoFiscal){
        try {
            iCupomNaoFiscal.insertEstRecebPdv(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw new RuntimeException("Erro ao incluir vinculo pagamento Nao Fiscal. " + e.getMessage(), e);
        }
    }

    public int buscaEstRecebPdv(CupomNaoFiscal cupomNaoFiscal){
        try {
            return iCupomNaoFiscal.buscaEstRecebPdv(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public int buscaPdvCupomNaoFiscalRcPgtoPdv(CupomNaoFiscal cupomNaoFiscal){
        try {
            return iCupomNaoFiscal.buscaPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Builds a Fatura from the coupon's invoices, installments and payments, then settles it with
     * BaixaFaturaNegocio on a connection from multiTenantDataSource with auto-commit off. On
     * success the connection is committed here; on a checked failure it is rolled back. It is
     * always closed. Returns the FaturaPaga, whose cdCtrPgto callers require to be positive.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FaturaPaga baixarFatura(CupomNaoFiscal cupomNaoFiscal) throws SQLException, CupomNaoFiscalServiceException, BaixaFaturaException{

        try {

            Connection con = null;
            Fatura fatura = null;
            BigDecimal calcTotalDebitos = BigDecimal.ZERO;
            BigDecimal totalDebitos = BigDecimal.ZERO;
            BigDecimal totalCreditos = BigDecimal.ZERO;

            BaixaFaturaNegocio baixaFaturaNegocio = null;
            FaturaPaga faturaPaga = null;

            try{

                con = multiTenantDataSource.getConnection();
                con.setAutoCommit(false);

                fatura = new Fatura();
                fatura.setCdEmp(cupomNaoFiscal.getCdEmp());
                fatura.setCdFilial(cupomNaoFiscal.getCdFilial());

                // An empty protocol is replaced on the coupon itself with one derived from date,
                // branch, cash register and COO. Later reads of getBaixaDeFatura therefore see the
                // generated value.
                if(cupomNaoFiscal.getBaixaDeFatura().getHashProtocolo().isEmpty()){

                    cupomNaoFiscal.getBaixaDeFatura().setHashProtocolo(getHashProtocolo(cupomNaoFiscal));
                }

                fatura.setHashProtocolo(cupomNaoFiscal.getBaixaDeFatura().getHashProtocolo());
                fatura.setDataBaixa(cupomNaoFiscal.getDtCupomStr());
                fatura.setCdUsuario(cupomNaoFiscal.getCdOperador());

                // Invoice debits are summed from faturaVlr only. The juros, discount and saldo
                // fields are copied alongside but not added to the total.
                List<DebitoFatura> faturas = cupomNaoFiscal.getBaixaDeFatura().getFaturas();

                List<br.zenrotec.api.entidade.DebitoFatura> debitosFatura = new ArrayList<br.zenrotec.api.entidade.DebitoFatura>();

                if(faturas != null){
                    for (DebitoFatura dFatura : faturas) {

                        calcTotalDebitos = calcTotalDebitos.add(dFatura.getFaturaVlr());

                        br.zenrotec.api.entidade.DebitoFatura debitoFatura = new br.zenrotec.api.entidade.DebitoFatura();

                        debitoFatura.setNrFatura(dFatura.getFaturaNrFatura());
                        debitoFatura.setVlrTotal(dFatura.getFaturaVlr());
                        debitoFatura.setVlrJuros(dFatura.getFaturavlrJuro());
                        debitoFatura.setVlrDesconto(dFatura.getFaturaVlrDesc());
                        debitoFatura.setVlrSaldo(dFatura.getFaturaVlrSld());
                        debitoFatura.setDtVencto(dFatura.getDtVencto());

                        debitosFatura.add(debitoFatura);
                    }
                }

                fatura.setFaturas(debitosFatura);

                List<DebitoParcela> parcelas = cupomNaoFiscal.getBaixaDeFatura().getParcelas();

                List<DebitoCompras> compras = new ArrayList<DebitoCompras>();

                if(parcelas != null){
                    for (DebitoParcela dParcela : parcelas) {

                        // Each installment must be flagged paid (stPaga 1) and have a positive
                        // value and a positive credit amount. The first installment that fails
                        // aborts the whole settlement, naming its id, and the connection is rolled
                        // back.
                        if(dParcela.getParcelaStPaga() != 1){
                            throw new CupomNaoFiscalServiceException("Situacao de pagamento nao confirmada no PDV. Parcela :" + dParcela.getParcelaId());
                        }

                        if(dParcela.getParcelaVlr().doubleValue() <= 0 ){
                            throw new CupomNaoFiscalServiceException("Valor da parcela invalido. Parcela :" + dParcela.getParcelaId());
                        }

                        if(dParcela.getParcelaVlrCred().doubleValue() <=0){
                            throw new CupomNaoFiscalServiceException("Valor de credito da parcela invalido. Parcela :" + dParcela.getParcelaId());
                        }

                        // Installments add their credit amount to the debit total, while each
                        // DebitoCompras carries parcelaVlr with zero remaining saldo. Example: one
                        // invoice of 100 plus an installment with vlr 60 and vlrCred 50 gives
                        // totalDebitos 150.
                        calcTotalDebitos = calcTotalDebitos.add(dParcela.getParcelaVlrCred());

                        DebitoCompras dc = new DebitoCompras();
                        dc.setCdCtr(dParcela.getParcelaId());
                        dc.setVlrCompra(dParcela.getParcelaVlr());
                        dc.setVlrSaldo(BigDecimal.ZERO);

                        compras.add(dc);
                    }

                    // Compras is set only when the installment list is non-null.
                    fatura.setCompras(compras);
                }

                totalDebitos = calcTotalDebitos;

                List<RcCred> creditos = new ArrayList<RcCred>();

                if(cupomNaoFiscal.getPagamento() != null){

                    // All cheques fold into one CHEQUE credit, and only their values feed it.
                    // Example: cheques of 30 and 20 give one RcCred with vlPgto 50.
                    BigDecimal totalCheque = BigDecimal.ZERO;
                    if(cupomNaoFiscal.getPagamento().getCheque() != null &&
                            ! cupomNaoFiscal.getPagamento().getCheque().isEmpty() ){

                        for (Cheque c : cupomNaoFiscal.getPagamento().getCheque()) {

                            ChqLancCpl cheque = new ChqLancCpl();
                            cheque.setAgChq(c.getAgChq());
                            cheque.setAnoChq(c.getAnoChq());
                            cheque.setCdBcChq(c.getCdBcChq());
                            cheque.setNrChq(c.getNrChq());
                            cheque.setDtEmi(c.getDtEmi());
                            cheque.setCmc7(c.getCmc7Chq());
                            cheque.setDtVencto(c.getDtVencto());
                            cheque.setVlrChq(c.getVlrChq());

                            totalCheque = totalCheque.add(cheque.getVlrChq());
                        }

                        RcCred credito = new RcCred();
                        credito.setCdUsu(cupomNaoFiscal.getCdOperador());
                        credito.setVlPgto(totalCheque);
                        credito.setCdDoc(ETipoDocumento.CHEQUE.getTipoDoc());

                        creditos.add(credito);

                        totalCreditos = totalCreditos.add(totalCheque);
                    }
                }

                // Cash and card each add one credit only when positive. These fields are read
                // whether or not a Pagamento exists, and must be non-null. Example: cash of 100
                // plus the cheques above gives totalCreditos 150 over two credits.
                if(cupomNaoFiscal.getVlrDinh().doubleValue() > 0){

                    totalCreditos = totalCreditos.add(cupomNaoFiscal.getVlrDinh());

                    RcCred credito = new RcCred();
                    credito.setCdUsu(cupomNaoFiscal.getCdOperador());
                    credito.setVlPgto(cupomNaoFiscal.getVlrDinh());
                    credito.setCdDoc(ETipoDocumento.DINHEIRO.getTipoDoc());

                    creditos.add(credito);
                }

                if(cupomNaoFiscal.getVlrCartao().compareTo(BigDecimal.ZERO) > 0){

                    totalCreditos = totalCreditos.add(cupomNaoFiscal.getVlrCartao());

                    RcCred credito = new RcCred();
                    credito.setCdUsu(cupomNaoFiscal.getCdOperador());
                    credito.setVlPgto(cupomNaoFiscal.getVlrCartao());
                    credito.setCdDoc(ETipoDocumento.CARTAO.getTipoDoc());

                    creditos.add(credito);
                }

                // Debit and credit totals are passed on as computed; no comparison between them is
                // made in this method.
                fatura.setVlrTotalDebitos(totalDebitos);
                fatura.setVlrTotalPagto(totalCreditos);
                fatura.setRcCreds(creditos);

                baixaFaturaNegocio = new BaixaFaturaNegocio();
                faturaPaga = baixaFaturaNegocio.baixarFatura(con, fatura);

                // Commits only after baixarFatura returns. A BaixaFaturaException from that call
                // therefore reaches the rollback below instead of the commit.
                con.commit();

            }catch (BaixaFaturaException | CupomNaoFiscalServiceException | SQLException e){
                // Logs, rolls back the connection and rethrows the same exception. A failing
                // rollback is only logged, so the original error still propagates.
                Log.error(e.getMessage(), e);
                try{
                    con.rollback();
                }catch(Exception ex){
                    Log.error(e.getMessage(), e);
                }

                throw e;

            }finally{
                // Runs on every exit. A close failure is logged and swallowed so it cannot replace
                // the result or the original exception.
                try{
                    con.close();
                }catch(Exception ex){
                    Log.error(ex.getMessage(), ex);
                }
            }

            return faturaPaga;

        } catch (BaixaFaturaException | CupomNaoFiscalServiceException | SQLException e){
            throw e;
        }

    }

    /**
     * Reverses a settlement found by the coupon's hashProtocolo through BaixaFaturaNegocio. It
     * uses its own connection, with the same commit, rollback and close handling as baixarFatura.
     * Unlike baixarFatura, it generates no protocol when the field is empty; the value passed is
     * exactly what the coupon carries. Returns the flag reported by the cancel call.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean cancelarFatura(CupomNaoFiscal cupomNaoFiscal) throws SQLException, CupomNaoFiscalServiceException, BaixaFaturaException{

        boolean cancelou = false;
        Connection con = null;

        try{
            con = multiTenantDataSource.getConnection();
            con.setAutoCommit(false);

            BaixaFaturaNegocio baixaFaturaNegocio = new BaixaFaturaNegocio();
            cancelou = baixaFaturaNegocio.cancelarBaixaFaturaByProtocolo(con, cupomNaoFiscal.getBaixaDeFatura().getHashProtocolo(), 1, "Cancelamento de Baixa em Cenário offline", true);

            con.commit();
        }catch (BaixaFaturaException | CupomNaoFiscalServiceException | SQLException e){
            Log.error(e.getMessage(), e);
            try{
                con.rollback();
            }catch(Exception ex){
                Log.error(e.getMessage(), e);
            }

            throw e;
        }finally{
            try{
                con.close();
            }catch(Exception ex){
                Log.error(ex.getMessage(), ex);
            }
        }

        return cancelou;
    }

    /**
     * Wraps any failure in a message naming the payment link, keeping the original as the cause.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvCupomNaoFiscalRcPgtoPdv(CupomNaoFiscalRcPgtoPdv cupomNaoFiscalRcPgtoPdv) throws RuntimeException{
        try {
            iCupomNaoFiscal.incluirPdvCupomNaoFiscalRcPgtoPdv(cupomNaoFiscalRcPgtoPdv);
        } catch (RuntimeException e) {
            throw new RuntimeException("Erro ao incluir vinculo pagamento Nao Fiscal.", e);
        }
    }

    /**
     * Tries the quittance lookup for the coupon first. Only when that finds nothing does it count
     * NCCs generated for the settlement's cdCtrPgto, so the coupon passes if either check is
     * non-zero. faturaPaga must be non-null whenever the first lookup returns 0.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int verificaQuitacoesFaturasParcelas(CupomNaoFiscal cupomNaoFiscal, FaturaPaga faturaPaga){
        try {
            int resultado = iCupomNaoFiscal.verificaQuitacoesFaturasParcelas(cupomNaoFiscal);
            if (resultado == 0) {
                resultado = iCupomNaoFiscal.verificaFaturasTotalNCCsGeradas(faturaPaga.getCdCtrPgto());
            }
            return resultado;
        } catch (RuntimeException e) {

            throw e;
        }
    }

    // Protocolo: data do cupom (yyyyMMdd) + filial (4 digitos) + caixa (3 digitos) + COO (9 digitos)
    private String getHashProtocolo(CupomNaoFiscal cnf){
        // Example: branch 12, cash register 5 and COO 345 give the eight date digits followed by
        // 0012005000000345. Widths are minimums, so a value longer than its width makes the
        // protocol longer rather than being cut.
        String protocolo = String.format ("%1$tY%1$tm%1$td%2$04d%3$03d%4$09d", 
                cnf.getDtCupom(), cnf.getCdFilial(), cnf.getCdCx(), cnf.getNrCoo());   
        return protocolo;
    }

}
