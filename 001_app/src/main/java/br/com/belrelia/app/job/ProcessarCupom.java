/*
 * Drives what happens to a fiscal receipt (cupom) once it reaches the server, by delegating each
 * step to injected services. Stock movements walk the receipt's items one by one. Linking to a
 * teleselling order and crediting loyalty points use fields copied from the receipt onto its
 * items. processarPdvVdCupons inserts or updates the sale record. processarCupomCancela finds the
 * receipt to cancel, copies the cancellation data onto it and hands it to
 * executaCancelamentoCupomFiscal. That private method runs inside the caller's transaction.
 */
package br.com.belrelia.app.job;

import br.com.belrelia.app.model.CupomCancela;
import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.CupomFiscalItem;
import br.com.belrelia.app.rest.exception.CupomFiscalItemServiceException;
import br.com.belrelia.app.rest.exception.CupomFiscalServiceException;
import br.com.belrelia.app.rest.exception.EstoqueServiceException;
import br.com.belrelia.app.rest.service.CupomFiscalItemService;
import br.com.belrelia.app.rest.service.CupomFiscalService;
import br.com.belrelia.app.rest.service.EstoqueService;
import br.com.belrelia.app.rest.service.ReceberConvenioService;
import br.com.belrelia.app.rest.service.ReceberCrediarioService;

import convergencia.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@EnableConfigurationProperties
@PropertySource(value = "classpath:/application.properties")
public class ProcessarCupom {

    @Autowired
    private CupomFiscalService cupomFiscalService;

    @Autowired
    private CupomFiscalItemService cupomFiscalItemService;

    @Autowired
    private EstoqueService estoqueService;

    @Autowired
    private ReceberConvenioService receberConvenioService;

    @Autowired
    private ReceberCrediarioService receberCrediarioService;

    /**
     * Registra entrada de estoque
     *
     * @param cupomFiscal
     * @throws br.com.belrelia.app.rest.exception.EstoqueServiceException
     */
    public void registrarEntrada(CupomFiscal cupomFiscal) throws EstoqueServiceException {
        // The lambda can only let unchecked exceptions out, so the first failing item ends the
        // loop and leaves the earlier items already recorded.
        cupomFiscal.getItens().forEach((ci) -> {
            estoqueService.registrarEntrada(ci);
        });
    }

    /**
     * Registra saida de estoque
     *
     * @param cupomFiscal
     * @throws br.com.belrelia.app.rest.exception.EstoqueServiceException
     */
    public void registrarSaida(CupomFiscal cupomFiscal) throws EstoqueServiceException {
        cupomFiscal.getItens().forEach((ci) -> {
            estoqueService.registrarSaida(ci);
        });
    }

    /**
     * Verifica se existe pedido vinculado
     *
     * @param cupomFiscal
     */
    public void vincularVendaComTelevendas(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {

        // The checks short-circuit left to right, so a missing orcamento or pedido number is never
        // dereferenced. A number of 0 or less also skips the link, for example nrPedTelevd = 0.
        if ((cupomFiscal.getOrcamento() != null) && (cupomFiscal.getOrcamento().getNrPedTelevd() != null) && (cupomFiscal.getOrcamento().getNrPedTelevd() > 0)) {
            cupomFiscalService.vincularVendaComTelevendas(cupomFiscal);
        }

    }

    /**
     * lancar Pontos Fidelidade
     *
     * @param cupomFiscal
     */
    public void lancarPontosFidelidade(CupomFiscal cupomFiscal) throws CupomFiscalItemServiceException {
        Collection<CupomFiscalItem> itens = cupomFiscal.getItens();

        // The map steps run lazily and are driven by forEachOrdered. They sit before the filter,
        // so every item gets cdCli and cdOperador, not only the items with points.
        itens.stream().map((item) -> {
            item.setCdCli(cupomFiscal.getCdCli());
            return item;
        }).map((item) -> {
            item.setCdOperador(cupomFiscal.getCdOperador());
            return item;
        })
                .filter((item) -> (item.getQtPontosFidel().compareTo(BigDecimal.ZERO) > 0))
                .forEachOrdered((item) -> {
                    if (cupomFiscal.getIsDebitarPontos() == 0) {
                    }
                });
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void processarPdvVdCupons(CupomFiscal cupomFiscal) {
        Log.info(String.format("%s - processando pdv vd cupons - ", cupomFiscal.toString()));
        // The existence count decides the path: 0 inserts the sale record and any other count
        // updates it.
        try {
            if (cupomFiscalService.buscaPdvVdCupomFiscal(cupomFiscal) == 0) {
                cupomFiscalService.insertPdvVdCuponsFiscal(cupomFiscal);
            } else {
                cupomFiscalService.updatePdvVdCupons(cupomFiscal);
            }
        } catch (Exception e) {
            Log.error(e.getMessage(), e);
            // The rethrown exception can only be unchecked, because the try block declares nothing
            // checked. Under Spring's default rules that marks the REQUIRED transaction for
            // rollback.
            throw e;
        }
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void processarCupomCancela(final CupomCancela cupomCancela) throws RuntimeException, UnsupportedEncodingException, ParseException, Exception {

        try {
            Log.info(String.format("%s - processando cancelamento - ", cupomCancela.toString()));
            // The lookup by the receipt UUID is tried first. If it returns null, the receipt is
            // searched by its natural key instead.
            CupomFiscal cupomFiscal = cupomFiscalService.validaExisteCupomFiscalPorUuid(cupomCancela.getNrEcfUuid());

            if (cupomFiscal != null) {
                // The receipt was found by its UUID, so only the cancellation fields are copied
                // and nrEcfUuid is left untouched.
                cupomFiscal.setCancelUuid(cupomCancela.getCancelUuid());
                cupomFiscal.setReceiptUri(cupomCancela.getReceiptUri());
                cupomFiscal.setCdUsuCancel(cupomCancela.getCdUsuCancel());
                cupomFiscal.setDtVdStr(cupomCancela.getDtVdStr());
                cupomFiscal.setNfceCancel(cupomCancela.getNfceCancel());
                cupomFiscal.setFlagNfce(cupomCancela.getFlagNfce());
                executaCancelamentoCupomFiscal(cupomFiscal);
            } else {
                // The fallback search is keyed on the caixa, ECF number, filial, empresa and sale
                // date.
                CupomFiscal searchObj = new CupomFiscal();
                searchObj.setCdCx(cupomCancela.getCdCx());
                searchObj.setNrEcf(cupomCancela.getNrEcf());
                searchObj.setCdFilial(cupomCancela.getCdFilial());
                searchObj.setCdEmp(cupomCancela.getCdEmp());
                searchObj.setDtVd(cupomCancela.getDtVd());
                searchObj.setDtVdStr(cupomCancela.getDtVdStr());

                CupomFiscal cupomSemUuid = cupomFiscalService.validaExisteCupomFiscal(searchObj);
                if (cupomSemUuid == null) {
                    // This is a checked Exception. Spring's default rollback rules mark the
                    // transaction only for unchecked ones.
                    throw new Exception("Cupom ainda nao existe na base para ser cancelado: " + cupomCancela.getNrEcfUuid());
                }

                cupomSemUuid.setCancelUuid(cupomCancela.getCancelUuid());
                cupomSemUuid.setReceiptUri(cupomCancela.getReceiptUri());
                // The receipt was found without its UUID, so the UUID from the cancellation is
                // copied onto it as well.
                cupomSemUuid.setNrEcfUuid(cupomCancela.getNrEcfUuid());
                cupomSemUuid.setCdUsuCancel(cupomCancela.getCdUsuCancel());
                cupomSemUuid.setDtVdStr(cupomCancela.getDtVdStr());
                cupomSemUuid.setNfceCancel(cupomCancela.getNfceCancel());
                cupomSemUuid.setFlagNfce(cupomCancela.getFlagNfce());
                executaCancelamentoCupomFiscal(cupomSemUuid);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    private void executaCancelamentoCupomFiscal(CupomFiscal cupomFiscal) {

        // This must be read before stVd is set to 1 on the next line. Otherwise it would always be
        // false. For example, stVd = 0 gives true here, and the value is then overwritten with 1.
        boolean primeiroCancelamento = cupomFiscal.getStVd().equals(0);
        boolean retornouEstoque = false;

        cupomFiscal.setStVd(1);

        // An NFC-e flagged receipt with no cancellation document gets a "not found" record before
        // the cancellation goes on.
        if (cupomFiscal.getFlagNfce() != null && cupomFiscal.getFlagNfce() == 1 && cupomFiscal.getNfceCancel() == null) {
            cupomFiscalService.incluirPdvVdNfceNaoEncontrado(cupomFiscal);
        }

        // A count of 0 means no cancellation record exists yet, so the full reversal runs.
        // Otherwise only the already-cancelled path runs.
        if (cupomFiscalService.buscarPdvVdCancel(cupomFiscal) == 0) {
            // Stock is returned only when validarDevolucaoNcc reports 0. retornouEstoque records
            // this so cancelarCupomFiscal knows.
            if (cupomFiscalService.validarDevolucaoNcc(cupomFiscal) == 0) {
                registrarEntrada(cupomFiscal);
                retornouEstoque = true;
            }

            if (receberConvenioService.verificarParcelas(cupomFiscal) != 0) {
                receberConvenioService.cancelar(cupomFiscal);
            }

            List<Integer> listaCdCtr = receberCrediarioService.buscaCdCtrPagamentoCrediario(cupomFiscal);

            // Each contract number is written into the receipt's cdDoc before its update call,
            // because the service reads it from the receipt. After the loop, cdDoc holds the last
            // number. An entry of 0 is skipped.
            for (Integer cdCtr : listaCdCtr) {
                cupomFiscal.setCdDoc(cdCtr);
                if (cupomFiscal.getCdDoc() != 0) {
                    receberCrediarioService.updateRcCrediarioParc(cupomFiscal);
                }
            }

            // The receipt is cancelled and the audit row is inserted only after stock, convenio
            // and crediario have been handled.
            cupomFiscalService.cancelarCupomFiscal(cupomFiscal, primeiroCancelamento, retornouEstoque);
            cupomFiscalService.insertPdvAuditCancel(cupomFiscal);
            Log.info(String.format(" - Cupom fiscal cancelado com sucesso - %s", cupomFiscal.getNrEcfUuid()));
        } else {
            // In this branch retornouEstoque is still false, so cancelar is always told that no
            // stock was returned.
            cupomFiscal.getItens().forEach((ci) -> {
                estoqueService.atualizaUsuarioCancelaItem(ci);
            });
            cupomFiscalService.cancelar(cupomFiscal, primeiroCancelamento, retornouEstoque);
            Log.info(String.format(" - Cupom fiscal já cancelado - %s", cupomFiscal.getNrEcfUuid()));
        }

    }

}
