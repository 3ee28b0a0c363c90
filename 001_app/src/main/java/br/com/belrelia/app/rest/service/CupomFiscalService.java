/*
 * Consolidates sales sent by the point of sale into the central database, one CupomFiscal at a
 * time. processarCupomFiscal checks the branch, the cash closing and the NFC-e series, records the
 * coupon row, and then either inserts a new sale through incluirCupom and its follow-up steps or
 * reprocesses a sale already stored through validaCupomFiscalExistente. The sale header is always
 * written first, because its generated cdVd is stamped on every item, lot, tax, voucher, payment
 * and NFC-e row written after it. Cancellation runs through cancelarCupomFiscal and cancelar,
 * which also record the NFC-e cancellation and can return lot stock. Most failures surface as
 * unchecked exceptions, so by Spring's default rules the surrounding transaction rolls back.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.job.ProcessarCupom;
import br.com.belrelia.app.job.ProcessarOrcamento;
import br.com.belrelia.app.model.ArquivoVendaPdvErro;
import br.com.belrelia.app.model.CupomCancela;
import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.CupomFiscalDotzItem;
import br.com.belrelia.app.model.CupomFiscalItem;
import br.com.belrelia.app.model.CupomFiscalItemIbsCbs;
import br.com.belrelia.app.model.CupomFiscalItemLinxIntegracao;
import br.com.belrelia.app.model.CupomFiscalItemLinxIntegracaoBins;
import br.com.belrelia.app.model.CupomFiscalItemLinxPromo;
import br.com.belrelia.app.model.CupomFiscalSuperTroco;
import br.com.belrelia.app.model.CupomFiscalVoucher;
import br.com.belrelia.app.model.Lote;
import br.com.belrelia.app.model.Medico;
import br.com.belrelia.app.model.NCC;
import br.com.belrelia.app.model.NFCe;
import br.com.belrelia.app.model.NFCeCancel;
import br.com.belrelia.app.model.OpenCashback;
import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.model.ParametrosItem;
import br.com.belrelia.app.model.PdvVdItConcor;
import br.com.belrelia.app.model.PosConnectPagamento;
import br.com.belrelia.app.model.Receita;
import br.com.belrelia.app.model.RegProvServico;
import br.com.belrelia.app.model.RegProvServicoItem;
import br.com.belrelia.app.model.VinculoPdvRps;
import br.com.belrelia.app.rest.api.IArquivoVendaPdvErro;
import br.com.belrelia.app.rest.api.ICupomFiscal;
import br.com.belrelia.app.rest.api.ICupomFiscalItem;
import br.com.belrelia.app.rest.api.IOrcamento;
import br.com.belrelia.app.rest.api.IRegProvServico;
import br.com.belrelia.app.rest.api.TenantContext;
import br.com.belrelia.app.rest.exception.CupomFiscalItemServiceException;
import br.com.belrelia.app.rest.exception.CupomFiscalServiceException;
import br.com.belrelia.app.rest.exception.EstoqueServiceException;
import br.com.belrelia.app.rest.service.pessoa.ClienteService;

import com.fasterxml.jackson.databind.ObjectMapper;

import convergencia.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service with no per-sale fields: everything about one sale travels in the CupomFiscal
 * argument, which the methods change in place as they go (keys, default seller, discount shares,
 * status, NFC-e data). Later steps rely on values that earlier steps set on that object, so the
 * order of calls in processarCupomFiscal and validaCupomFiscalExistente matters.
 */
@Service
@ComponentScan(basePackages = {"com.zenrotec.app.rest.api"})
public class CupomFiscalService {


    // Mapper for the sale header and most sale-level tables; nearly every insert, update and
    // lookup in this service goes through it.
    @Autowired
    @Qualifier("ICupomFiscal")
    public ICupomFiscal mapper;
    ObjectMapper objMapper = new ObjectMapper();
    ObjectMapper objectMapper = new ObjectMapper();
    // Mapper for item rows and item-level data: lots, lot balances, ICMS ST movements, discount
    // tables, and the promotion, IBS/CBS, integration and BIN child tables.
    @Autowired
    @Qualifier("ICupomFiscalItem")
    private ICupomFiscalItem mapperItem;
    // Mapper for the table that records sale files which failed to process, used by
    // incluirArquivoVendaPdvErro and the error lookups.
    @Autowired
    @Qualifier("IArquivoVendaPdvErro")
    private IArquivoVendaPdvErro arquivoVendaPdvErroMapper;
    @Autowired
    private CupomFiscalItemService cupomFiscalItemService;
    @Autowired
    private ReceberCrediarioService receberCrediarioService;
    @Autowired
    private ReceberCartaoService receberCartaoService;
    @Autowired
    private ReceberChequesService receberChequeService;
    @Autowired
    private ReceberPBMService receberPBMService;
    @Autowired
    private ReceberNCCService receberNCCService;
    @Autowired
    private ReceberConvenioService receberConvenioService;
    @Autowired
    private ReceberValeCompraService receberValeCompraService;
    @Autowired
    private ReceberQrLinxService receberQrLinxService;
    @Autowired
    private OrcamentoService orcamentoService;
    @Autowired
    private EstoqueService estoqueService;
    @Autowired
    private ClienteService clienteService;
    // Read only for the application.version property, which processarCupomFiscal stamps on the
    // coupon and its budget as vsConsolidador.
    @Autowired
    private Environment enviroment;
    @Autowired
    private ProcessarCupom processarCupom;
    @Autowired
    private RecebimentoService recebimentoService;
    @Autowired
    private ArquivoVendaPdvService arquivoVendaPdvService;
    // Used when the sale's budget already exists, so the stored budget is reprocessed rather than
    // inserted again.
    @Autowired
    private ProcessarOrcamento processarOrcamento;
    @Autowired
    private IOrcamento iOrcamento;
    @Autowired
    private CupomNaoFiscalService cupomNaoFiscalService;
    @Autowired
    private ReceiptService receiptService;
    // Mapper for service records (RegProvServico): it hands out their next key and inserts the
    // headers, items, IBS/CBS rows and the links from sale items to those records.
    @Autowired
    @Qualifier("IRegProvServico")
    public IRegProvServico mapperRps;

    // Writes a new sale and all its children inside one transaction. The header goes first so that
    // cdVd exists; then the service records, then each item with its lots, service-record items,
    // ICMS ST movement and ICMS credit, and finally the sale-level child collections. Helpers
    // called here are invoked on this instance, so under Spring's default proxy mode their own
    // @Transactional settings are not applied and they run in this transaction. Any unchecked
    // exception leaves the method, and the whole sale rolls back.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirCupom(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            // Must run first: it fills cupomFiscal.cdVd from the next-key query, and every later
            // row copies that value.
            incluirPdvVd(cupomFiscal);
            if (cupomFiscal.getRegProvServico() != null && !cupomFiscal.getRegProvServico().isEmpty()) {
                try {
                    cupomFiscal.getRegProvServico().forEach((RegProvServico rps) -> {
                        // Keeps the number the point of sale sent before it is replaced below with
                        // a central key, so the stored record still shows its origin.
                        rps.setNumRpsOrigemVenda(rps.getNumRps());
                        // The next key comes back as a map; "Valor" is read as a Number and
                        // narrowed with intValue, so any numeric type the query returns works.
                        HashMap<String, Object> proximaChaveRps = mapperRps.proximaChaveEstRps(rps);
                        Number valor = (Number) proximaChaveRps.get("Valor");
                        Integer numRps = valor.intValue();
                        // Both id and numRps take the new key, and each item's rpsId is set to it,
                        // so later rows that use item.getRpsId() point to this header.
                        rps.setId(numRps);
                        rps.setNumRps(numRps);
                        rps.getRpsItem().forEach((RegProvServicoItem item) -> {
                            item.setRpsId(rps.getNumRps());
                        });
                        // Only the header is inserted here; its items are inserted inside the
                        // sale-item loop below, and only for items whose cdIt matches a sale item.
                        mapperRps.incluirRegProvSevico(rps);
                    });
                } catch (CupomFiscalServiceException ex) {
                    throw ex;
                }
            }
            if (cupomFiscal.getItens() != null) {
                cupomFiscal.getItens().forEach((CupomFiscalItem cupomFiscalItem) -> {
                    // Items arrive without the sale keys; copying cdEmp, cdVd, cdFilial and the
                    // sale date makes each row belong to the header inserted above.
                    cupomFiscalItem.setCdEmp(cupomFiscal.getCdEmp());
                    cupomFiscalItem.setCdVd(cupomFiscal.getCdVd());
                    cupomFiscalItem.setCdFilial(cupomFiscal.getCdFilial());
                    cupomFiscalItem.setDtVd(cupomFiscal.getDtVd());
                    cupomFiscalItem.setDtVdStr(cupomFiscal.getDtVdStr());
                    try {
                        // Tax and product parameters for the item; a null result means the product
                        // is missing or badly set up, and the exception thrown aborts the whole
                        // sale, not only this item.
                        ParametrosItem pi = cupomFiscalItemService.getParametrosItens(cupomFiscalItem);
                        if (pi == null) {
                            throw new CupomFiscalItemServiceException(String.format("Produtos não cadastrados ou com erro de tributação. Produto: %s", cupomFiscalItem.getCdProd().toString()));
                        }
                        cupomFiscalItem.setParametrosItem(pi);
                        // When the seller on the item cannot be confirmed, seller code 1 is used
                        // so the item row can still be written.
                        if (cupomFiscalItemService.verificaVendedor(cupomFiscalItem) == null) {
                            cupomFiscalItem.setCdVend(1);
                        }
                        // parametrosItem must be set before this call, because incluirPdvVdIt
                        // zero-fills null BigDecimal fields of both the item and its parameters.
                        incluirPdvVdIt(cupomFiscalItem);
                    } catch (CupomFiscalServiceException ex) {
                        throw ex;
                    }
                    if (cupomFiscalItem.getLote() != null) {
                        try {
                            // Each lot gets the sale keys and the item number so
                            // buscarLotePdvVdItLote can tell whether it is already linked; for
                            // every lot not found, vincularLote is called with the whole item. The
                            // lot balance update then runs once per item, and only when the list
                            // is not empty.
                            if (cupomFiscalItem.getLote().size() > 0) {
                                for (Lote lote : cupomFiscalItem.getLote()) {
                                    lote.setCdEmp(cupomFiscal.getCdEmp());
                                    lote.setCdFilial(cupomFiscal.getCdFilial());
                                    lote.setCdVd(cupomFiscal.getCdVd());
                                    lote.setCdIt(cupomFiscalItem.getCdIt());
                                    if (mapperItem.buscarLotePdvVdItLote(lote) == 0) {
                                        vincularLote(cupomFiscalItem);
                                    }
                                }
                                updateEstProdCplLote(cupomFiscalItem);
                            }
                        } catch (CupomFiscalServiceException ex) {
                            throw ex;
                        }
                    }

                    if (cupomFiscal.getRegProvServico() != null) {
                        try {
                            cupomFiscal.getRegProvServico().forEach((RegProvServico rps) -> {
                                // For each service record, only the first of its items whose cdIt
                                // equals this sale item's cdIt is inserted, together with its
                                // IBS/CBS row when present and a VinculoPdvRps link from the sale
                                // item to the record's id.
                                rps.getRpsItem().stream().filter((item) -> (cupomFiscalItem.getCdIt().equals(item.getCdIt()))).findFirst().ifPresent((item) -> {
                                    mapperRps.incluirRegProvSevicoItem(item);
                                    if (item.getRpsItIbsCbs() != null) {
                                        item.getRpsItIbsCbs().setCdEmp(cupomFiscalItem.getCdEmp());
                                        item.getRpsItIbsCbs().setCdFilial(cupomFiscalItem.getCdFilial());
                                        // The IBS/CBS row takes numRps from item.getRpsId(), which
                                        // already holds the new central key assigned earlier in
                                        // this method.
                                        item.getRpsItIbsCbs().setNumRps(item.getRpsId());
                                        mapperRps.incluirRpsItIbsCbs(item.getRpsItIbsCbs());
                                    }
                                    VinculoPdvRps vPdvRps = new VinculoPdvRps();
                                    vPdvRps.setCdEmp(cupomFiscalItem.getCdEmp());
                                    vPdvRps.setCdFilial(cupomFiscalItem.getCdFilial());
                                    vPdvRps.setCdVd(cupomFiscalItem.getCdVd());
                                    vPdvRps.setCdIt(cupomFiscalItem.getCdIt());
                                    vPdvRps.setId(rps.getId());
                                    mapperRps.incluirVinculoPdvRps(vPdvRps);
                                });
                            });
                        } catch (CupomFiscalServiceException ex) {
                            throw ex;
                        }
                    }
                    // Items with an ICMS ST protocol greater than zero have their stock-entry ICMS
                    // ST movement linked to this sale's cdVd.
                    if (cupomFiscalItem.getProtIcmsSt() != null && cupomFiscalItem.getProtIcmsSt().intValue() > 0) {
                        updateCdVdEstNfEntEntradaIcmsStMov(cupomFiscalItem);
                    }

                    // Credit is cancelled when the item has stIt 2, the sale has stVd 1, or
                    // vlrBaseCalcPis equals vlrLiqIt; otherwise it is confirmed when stIt is 1 or
                    // stVd is 0. Example: stIt 1, stVd 0, base 5.00, net 10.00 confirms; the same
                    // item with base 10.00 and net 10.00 cancels. Objects.equals on BigDecimal
                    // also compares scale, so 10.0 and 10.00 count as different. Both helpers act
                    // only when protIcmsSt is non-null and non-zero.
                    if (cupomFiscalItem.getStIt().intValue() == 2 || cupomFiscal.getStVd().intValue() == 1 || Objects.equals(cupomFiscalItem.getVlrBaseCalcPis(), cupomFiscalItem.getVlrLiqIt())) {
                        try {
                            cancelaCreditoIcms(cupomFiscalItem);
                        } catch (CupomFiscalServiceException ex) {
                            throw ex;
                        }
                    } else if (cupomFiscalItem.getStIt().intValue() == 1 || cupomFiscal.getStVd().intValue() == 0) {
                        try {
                            confirmaCreditoIcms(cupomFiscalItem);
                        } catch (CupomFiscalServiceException ex) {
                            throw ex;
                        }
                    }

                });
            }

            // Each sale-level collection below is written only when present; most of the persistir
            // methods delete the sale's existing rows first and then insert the list.
            if (cupomFiscal.getItensLinxPromo() != null) {
                persistirPdvVdItLinxPromo(cupomFiscal);
            }

            if (cupomFiscal.getVouchers() != null) {
                persistirPdvVdVouchers(cupomFiscal);
            }

            if ((cupomFiscal.getItensIbsCbs() != null)) {
                persistirPdvVdItIbsCbs(cupomFiscal);
            }

            if ((cupomFiscal.getItensLinxIntegracao() != null)) {
                persistirPdvVdItLinxIntegracao(cupomFiscal);
            }

            if ((cupomFiscal.getItensLinxIntegracaoBins() != null)) {
                persistirPdvVdLinxIntegracaoBins(cupomFiscal);
            }

            // Points rows are written only when the list exists and the sale's vendaDotz flag
            // equals 1.
            if (cupomFiscal.getDotz() != null && cupomFiscal.getVendaDotz() != null && cupomFiscal.getVendaDotz() == 1) {
                persistirPdvVdItDotz(cupomFiscal);
            }

            // These rows are inserted one by one with the sale's cdVd and no prior delete, so
            // running this path twice for the same sale would insert them again.
            if (cupomFiscal.getPdvVdItConcors() != null && !cupomFiscal.getPdvVdItConcors().isEmpty()) {
                cupomFiscal.getPdvVdItConcors().forEach((pdvVdItConcor) -> {
                    pdvVdItConcor.setCdVd(cupomFiscal.getCdVd());
                    incluirPdvVdItConcor(pdvVdItConcor);
                });
            }

            // Same gating as above: the list must exist and vendaSuperTroco must equal 1.
            if (cupomFiscal.getSuperTroco() != null && cupomFiscal.getVendaSuperTroco() != null && cupomFiscal.getVendaSuperTroco() == 1) {
                persistirPdvVdSuperTroco(cupomFiscal);
            }

            // Cashback rows need both the list and a non-null vlrOpencashback.
            if (cupomFiscal.getOpen() != null && cupomFiscal.getVlrOpencashback() != null) {
                persistirPdvVdOpenCashback(cupomFiscal);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Replaces the sale's vouchers: existing rows are deleted, then each voucher gets the sale
    // keys and is inserted. Because of the delete, repeated calls (incluirCupom and
    // updateCupomFiscal both call it) do not duplicate rows, and an empty list leaves none.
    // Failures are wrapped with code 038, carrying the caught exception's cause rather than the
    // exception itself.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void persistirPdvVdVouchers(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.deletePdvVdVouchers(cupomFiscal);
            for (CupomFiscalVoucher cupomFiscalVoucher : cupomFiscal.getVouchers()) {
                cupomFiscalVoucher.setCdEmp(cupomFiscal.getCdEmp());
                cupomFiscalVoucher.setCdFilial(cupomFiscal.getCdFilial());
                cupomFiscalVoucher.setCdVd(cupomFiscal.getCdVd());
                mapper.incluirPvdVdVoucher(cupomFiscalVoucher);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir voucher do cupom fiscal.", e.getCause(), "038");
        }
    }

    // Same delete-then-insert pattern for the promotion item rows, stamping the sale keys on each
    // before insert.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void persistirPdvVdItLinxPromo(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapperItem.deletePdvVdItLinxPromo(cupomFiscal);
            for (CupomFiscalItemLinxPromo iLinxPromo : cupomFiscal.getItensLinxPromo()) {
                iLinxPromo.setCdEmp(cupomFiscal.getCdEmp());
                iLinxPromo.setCdFilial(cupomFiscal.getCdFilial());
                iLinxPromo.setCdVd(cupomFiscal.getCdVd());
                mapperItem.incluirPvdVdItLinxPromo(iLinxPromo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao persistir item Linx Promo [PDV_VD_IT_LINX_PROMO].", e.getCause(), "038");
        }
    }

    // Same delete-then-insert pattern for the item IBS/CBS rows; each row receives cdEmp, cdFilial
    // and cdVd from the sale.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void persistirPdvVdItIbsCbs(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapperItem.deletePdvVdItIbsCbs(cupomFiscal);
            for (CupomFiscalItemIbsCbs itIbsCbs : cupomFiscal.getItensIbsCbs()) {
                itIbsCbs.setCdEmp(cupomFiscal.getCdEmp());
                itIbsCbs.setCdFilial(cupomFiscal.getCdFilial());
                itIbsCbs.setCdVd(cupomFiscal.getCdVd());
                mapperItem.incluirPvdVdItIbsCbs(itIbsCbs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao persistir item Linx Promo [PDV_VD_IT_IBS_CBS].", e.getCause(), "038");
        }
    }

    // Same delete-then-insert pattern for the integration item rows.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void persistirPdvVdItLinxIntegracao(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapperItem.deletePdvVdItLinxIntegracao(cupomFiscal);
            for (CupomFiscalItemLinxIntegracao itLinxIntegracao : cupomFiscal.getItensLinxIntegracao()) {
                itLinxIntegracao.setCdEmp(cupomFiscal.getCdEmp());
                itLinxIntegracao.setCdFilial(cupomFiscal.getCdFilial());
                itLinxIntegracao.setCdVd(cupomFiscal.getCdVd());
                mapperItem.incluirPvdVdItLinxIntegracao(itLinxIntegracao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao persistir item Linx Promo [PDV_VD_IT_LINX_INTEGRACAO].", e.getCause(), "038");
        }
    }

    // Same delete-then-insert pattern for the integration BIN rows.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void persistirPdvVdLinxIntegracaoBins(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapperItem.deletePdvVdLinxIntegracaoBins(cupomFiscal);
            for (CupomFiscalItemLinxIntegracaoBins linxIntegracaoBins : cupomFiscal.getItensLinxIntegracaoBins()) {
                linxIntegracaoBins.setCdEmp(cupomFiscal.getCdEmp());
                linxIntegracaoBins.setCdFilial(cupomFiscal.getCdFilial());
                linxIntegracaoBins.setCdVd(cupomFiscal.getCdVd());
                mapperItem.incluirPvdVdLinxIntegracaoBins(linxIntegracaoBins);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao persistir item Linx Promo [PDV_VD_IT_LINX_INTEGRACAO].", e.getCause(), "038");
        }
    }

    // Same replace pattern for points items, with error code 039; it has no @Transactional of its
    // own and runs in whatever transaction the caller has open.
    public void persistirPdvVdItDotz(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.excluirPdvVdItDotz(cupomFiscal);
            for (CupomFiscalDotzItem cupomFiscalDotzItem : cupomFiscal.getDotz()) {
                cupomFiscalDotzItem.setCdEmp(cupomFiscal.getCdEmp());
                cupomFiscalDotzItem.setCdFilial(cupomFiscal.getCdFilial());
                cupomFiscalDotzItem.setCdVd(cupomFiscal.getCdVd());
                mapper.incluirPdvVdItDotz(cupomFiscalDotzItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir os dotz.", e.getCause(), "039");
        }
    }

    // Same replace pattern for cashback rows, with error code 040.
    public void persistirPdvVdOpenCashback(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.excluirPdvVdOpenCashback(cupomFiscal);
            for (OpenCashback openCashback : cupomFiscal.getOpen()) {
                openCashback.setCdEmp(cupomFiscal.getCdEmp());
                openCashback.setCdFilial(cupomFiscal.getCdFilial());
                openCashback.setCdVd(cupomFiscal.getCdVd());
                mapper.incluirPdvVdOpenCashback(openCashback);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir o cashback.", e.getCause(), "040");
        }
    }

    // Inserts one item row; the item must already carry a non-null parametrosItem, since
    // assureNotNull reflects over it.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvVdIt(CupomFiscalItem cupomFiscalItem) throws CupomFiscalServiceException {
        try {
            // Null BigDecimal fields become zero before the insert, so the mapper never receives
            // null amounts for fields declared directly on the item or parameter class.
            assureNotNull(cupomFiscalItem);
            mapperItem.incluirPdvVdIt(cupomFiscalItem);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir linha do cupom fiscal.", e.getCause(), "002");
        }
    }

    // Reserves the next sale key and inserts the header; the key read from "Chave3" becomes cdVd
    // on the coupon, which every later step relies on.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvVd(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            HashMap<String, Object> proximaChave = mapper.proximaChavePdvVd(cupomFiscal);
            cupomFiscal.setCdVd((Integer) proximaChave.get("Chave3"));
            mapper.incluirPdvVd(cupomFiscal);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir cabeÃ§alho de cupom fiscal.", e.getCause(), "001");
        }
    }




    // Links the item's lots to the sale item; a database error is rethrown with code 003.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void vincularLote(CupomFiscalItem cupomFiscalItem) throws CupomFiscalServiceException {
        try {
            mapperItem.vincularLote(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal -  Erro ao vincular lotes a itens.", e.getCause(), "003");
        }
    }


    // Updates lot balances for the item; unlike most wrappers it keeps the whole caught exception
    // as the cause.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateEstProdCplLote(CupomFiscalItem cupomFiscalItem) {
        try {
            mapperItem.updateEstProdCplLote(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw new CupomFiscalItemServiceException("Erro ao atualizar o saldo do lote", e);
        }
    }

    // Links the sale to its NFC-e only when NFC-e or cancellation data is present and no link
    // exists yet. Errors are logged and not rethrown, so a failed link does not stop the caller.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void vincularNfceVenda(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            if ((cupomFiscal.getNfce() != null || cupomFiscal.getNfceCancel() != null) && buscaNfceVenda(cupomFiscal) == 0) {
                mapper.vincularNfceVenda(cupomFiscal);
            }
        } catch (RuntimeException e) {
            Log.error(e.getMessage(), e);
        }
    }

    // Count of NFC-e links for the sale; callers treat 0 as "not linked yet".
    public int buscaNfceVenda(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaNfceVenda(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Thin wrapper that inserts NF data and rethrows failures with code 005.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirDadosNf(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.incluirDadosNf(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir dados NF", e.getCause(), "005");
        }
    }

    // Upsert for the error record of a sale file: an existing record is updated with reprocessado
    // 1, a new one is inserted with reprocessado 0.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirArquivoVendaPdvErro(ArquivoVendaPdvErro arquivoVendaPdvErro) throws Exception {
        try {
            if (buscaPdvVdErro(arquivoVendaPdvErro) > 0) {
                arquivoVendaPdvErro.setReprocessado(1);
                atualizaPdvVdErro(arquivoVendaPdvErro);
            } else {
                arquivoVendaPdvErro.setReprocessado(0);
                arquivoVendaPdvErroMapper.incluirArquivoVendaPdvErro(arquivoVendaPdvErro);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Count of stored error records that match the given one; incluirArquivoVendaPdvErro uses it
    // to choose update or insert.
    public int buscaPdvVdErro(ArquivoVendaPdvErro arquivoVendaPdvErro) {
        try {
            return arquivoVendaPdvErroMapper.buscaPdvVdErro(arquivoVendaPdvErro);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Updates an existing error record; the reprocessado flag is set by the caller before this
    // runs.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void atualizaPdvVdErro(ArquivoVendaPdvErro arquivoVendaPdvErro) {
        try {
            arquivoVendaPdvErroMapper.atualizaPdvVdErro(arquivoVendaPdvErro);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Looks up a stored sale matching the coupon's keys; processarCupomFiscal treats a null result
    // as a new sale.
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CupomFiscal validaExisteCupomFiscal(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            return mapper.validaExisteCupomFiscal(cupomFiscal);
        } catch (RuntimeException ex) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao buscar cupom fiscal.", ex.getCause(), "006");
        }
    }

    // Same lookup by the point-of-sale UUID; processarCupomFiscal tries it before the key-based
    // lookup.
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CupomFiscal validaExisteCupomFiscalPorUuid(String uuid) throws CupomFiscalServiceException {
        try {
            return mapper.validaExisteCupomFiscalPorUuid(uuid);
        } catch (RuntimeException ex) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao buscar cupom fiscal.", ex.getCause(), "006");
        }
    }

    // Totals totIt over items with stIt 1 and uses the total to fill a missing sale value and to
    // mark empty sales. Example: items 10.00 (stIt 1) and 5.00 (stIt 2) with vlrLiqVd 0.00 give
    // totalItens 10.0, so vlrLiqVd becomes 10.0; if every item had stIt 2, the total would be 0
    // and stVd would become 1.
    private void diferencaTotalCupomTotalItens(CupomFiscal cupomFiscal) throws Exception {
        double totalItens = 0.0;
        for (CupomFiscalItem ci : cupomFiscal.getItens()) {
            if (ci.getStIt() == 1) {
                totalItens += ci.getTotIt().doubleValue();
            }
        }
        // Values under one cent count as missing, so a zero or near-zero net value is replaced
        // with the item total.
        if (cupomFiscal.getVlrLiqVd().doubleValue() < 0.010) {
            cupomFiscal.setVlrLiqVd(java.math.BigDecimal.valueOf(totalItens));
        }
        // A sale whose counted items total under one cent gets stVd 1.
        if (totalItens < 0.010) {
            cupomFiscal.setStVd(1);
        }

    }

    // Checks run in order and the first failure throws: branch code, ECF number, cash register,
    // then, for sales not cancelled, items and payments. It can also change the coupon, because
    // diferencaTotalCupomTotalItens may set vlrLiqVd and stVd.
    @Transactional(readOnly = true, propagation = Propagation.SUPPORTS)
    public void validaCupomFiscal(CupomFiscal cupomFiscal) throws Exception {
        if (cupomFiscal.getCdFilial() == null) {
            throw new CupomFiscalServiceException("Cupom Fiscal - codigo da Filial nÃ£o informado.", "008");
        }
        if (cupomFiscal.getNrEcf() == 0) {
            throw new CupomFiscalServiceException("Cupom Fiscal -  ECF zerado.", "009");
        }
        if (cupomFiscal.getCdCx() == 0) {
            throw new CupomFiscalServiceException("Cupom Fiscal - CÃ³digo de caixa(PDV) zerado(0).", "010");
        }
        // Cancelled coupons skip the item and payment checks and the total recalculation.
        if (!cupomFiscal.isIsCancelado()) {
            // A missing item list is rejected only when the net sale value is greater than zero.
            if (cupomFiscal.getItens() == null && cupomFiscal.getVlrLiqVd().compareTo(BigDecimal.ZERO) > 0) {
                throw new CupomFiscalServiceException("Cupom Fiscal - Documento nÃ£o possui itens.", "011");
            }
            if (cupomFiscal.getPagamento() == null) {
                throw new CupomFiscalServiceException("Cupom Fiscal - Documento nÃ£o possui recebimentos.", "012");

            }
            diferencaTotalCupomTotalItens(cupomFiscal);
        }
    }

    // Returns true when the sum of vlrDescRateio over items with stIt 1 differs from the sale
    // discount vlrDesc. Example: vlrDesc 3.00 and item shares 1.00 and 2.00 sum to 3.0, so it
    // returns false and the stored shares are kept. The comparison is an exact double comparison.
    private boolean getDiferencaDescontoRateio(CupomFiscal cupomFiscal) {
        try {
            double totalDescRatItens = 0.00;
            totalDescRatItens = cupomFiscal.getItens().stream().filter((i) -> (i.getStIt() == 1))
                    .map((i) -> i.getVlrDescRateio().doubleValue())
                    .reduce(totalDescRatItens, (accumulator, _item) -> accumulator + _item);
            return totalDescRatItens != cupomFiscal.getVlrDesc().doubleValue();
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Splits the sale discount across items with stIt 1 in proportion to each item's value after
    // its own percentage discount; items with other statuses get zero. When the net sale value or
    // the discount is not positive, every item share is set to zero.
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    private void atualizaRateioDescontos(CupomFiscal cupomFiscal) {
        BigDecimal totalRateio = BigDecimal.ZERO;
        BigDecimal descontoTotal = cupomFiscal.getVlrDesc();
        // Base of the split: gross sale value minus item discounts. Example: vlrVd 100.00 and
        // vlrDescItens 0.00 give 100.00.
        BigDecimal valorVendaLiquida = cupomFiscal.getVlrVd().subtract(cupomFiscal.getVlrDescItens());

        if (valorVendaLiquida.compareTo(BigDecimal.ZERO) > 0 && descontoTotal.compareTo(BigDecimal.ZERO) > 0) {
            for (CupomFiscalItem i : cupomFiscal.getItens()) {
                if (i.getStIt() == 1) {
                    BigDecimal valorItem = i.getVlrIt().multiply(i.getQtIt());
                    // Share = vlrIt × qtIt × (1 − txDesc/100) ÷ base × vlrDesc, with the division
                    // kept at 10 decimal places. Example: base 100.00, vlrDesc 10.00, item 30.00 ×
                    // 1 with txDesc 0 gives 30 ÷ 100 × 10 = 3.00.
                    BigDecimal valorDescontoProporcional = valorItem.multiply(BigDecimal.ONE.subtract(i.getTxDesc().divide(BigDecimal.valueOf(100), MathContext.DECIMAL64)))
                            .divide(valorVendaLiquida, 10, RoundingMode.HALF_UP)
                            .multiply(descontoTotal);
                    // Each share is rounded to cents, so the rounded shares can miss the total by
                    // a few cents; that gap is handled below.
                    BigDecimal descontoArredondado = valorDescontoProporcional.setScale(2, RoundingMode.HALF_UP);
                    i.setVlrDescRateio(descontoArredondado);
                    totalRateio = totalRateio.add(descontoArredondado);
                } else {
                    // Items that are not stIt 1 carry no share of the sale discount.
                    i.setVlrDescRateio(BigDecimal.ZERO);
                }
            }
            // Ajustar a diferença de arredondamento no primeiro item com stIt = 1
            BigDecimal diferenca = descontoTotal.subtract(totalRateio);
            // Any rounding gap goes entirely to the first item with stIt 1. Example: three items
            // of 33.33, 33.33 and 33.34 with base 100.00 and vlrDesc 1.00 each round to 0.33,
            // totalling 0.99; the 0.01 gap makes the first item 0.34.
            if (diferenca.compareTo(BigDecimal.ZERO) != 0) {
                for (CupomFiscalItem i : cupomFiscal.getItens()) {
                    if (i.getStIt() == 1 && diferenca.compareTo(BigDecimal.ZERO) != 0) {
                        i.setVlrDescRateio(i.getVlrDescRateio().add(diferenca));
                        break;
                    }
                }
            }
        } else {
            // With no positive base or discount there is nothing to split, so every item, whatever
            // its status, is reset to zero.
            cupomFiscal.getItens().forEach(i -> {
                i.setVlrDescRateio(BigDecimal.ZERO);
            });
        }
    }

    // Recomputes the item discount shares only when their sum does not already equal the sale
    // discount, so correct shares sent by the point of sale are kept as they are.
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void validaRateioDescontos(CupomFiscal cupomFiscal) {
        if (getDiferencaDescontoRateio(cupomFiscal)) {
            atualizaRateioDescontos(cupomFiscal);
        }
    }

    // Removes the loyalty points of the sale; first step of cancelarCupomFiscal, error code 013.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void excluirPontosFidelidade(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.excluirPontosFidelidade(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao excluir pontos fidelidade.", e.getCause(), "013");
        }
    }

    // Acts only when the sale has a budget whose nrPedTelevd is non-null and greater than zero;
    // otherwise it does nothing.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cancelarEtapaPedidoTelevendas(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            if (cupomFiscal.getOrcamento() != null && cupomFiscal.getOrcamento().getNrPedTelevd() != null) {
                if (cupomFiscal.getOrcamento().getNrPedTelevd() > 0) {
                    mapper.cancelarEtapaPedidoTelevendas(cupomFiscal);
                }
            }

        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao cancelar etapa pedido de vendas.", e.getCause(), "014");
        }
    }

    // Cancels the sale's convenio records through the mapper; error code 015.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cancelarVendaConvenio(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.cancelarVendaConvenio(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao cancelar venda convenio.", e.getCause(), "015");
        }
    }

    // Marks the sale cancelled, updates the coupon row and upserts the cancel record; when the
    // sale uses NFC-e (flagNfce 1) it also records the NFC-e cancellation. primeiraVez gates the
    // lot stock return, and primeiraVez with retornouEstoque gates registrarEntrada, so a repeated
    // call does not return the same stock again.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cancelar(CupomFiscal cupomFiscal, boolean primeiraVez, boolean retornouEstoque) throws CupomFiscalServiceException {
        try {
            mapper.cancelar(cupomFiscal);
            mapper.updatePdvVdCupons(cupomFiscal);
            // Upsert of the cancel row: an existing record is updated, otherwise one is inserted.
            if (mapper.buscarPdvVdCancel(cupomFiscal) > 0) {
                mapper.updatePdvVdCancel(cupomFiscal);
            } else {
                mapper.insertPdvVdCancel(cupomFiscal);
            }
            // Sales without NFC-e stop after the cancel rows above.
            if (cupomFiscal.getFlagNfce() != null && cupomFiscal.getFlagNfce() == 1) {
                if (cupomFiscal.getNfceCancel() != null) {
                    // VOLTAR ESTOQUE TEVE SUCESSO NO CANCELAMENTO DA NFC-e
                    if (cupomFiscal.getNfceCancel().getTpCanc().equals(0)) {
                        // For each stored item, its lots are loaded and given cdEmp, cdFilial and
                        // the item's cdProd, which the lot-balance update needs in each map. The
                        // update runs only for items with lots and only on the first call.
                        List<HashMap<String, Object>> itens = mapper.selectCupomItens(cupomFiscal);
                        if (itens != null) {
                            for (int i = 0; i < itens.size(); i++) {
                                List<HashMap<String, Object>> lotes = mapper.selectCupomItensLote(itens.get(i));
                                for (Map<String, Object> lote : lotes) {
                                    lote.put("cdEmp", cupomFiscal.getCdEmp());
                                    lote.put("cdFilial", cupomFiscal.getCdFilial());
                                    lote.put("cdProd", itens.get(i).get("cdProd"));
                                }
                                if (!lotes.isEmpty() && primeiraVez) {
                                    mapper.updateEstProdCplLote(lotes);
                                }
                            }
                        }

                    }
                    // A stored NFC-e id means the NFC-e exists: the cancellation is attached to it
                    // and inserted once, with "already cancelled" logged when a cancel row is
                    // already there.
                    int cd_nfce = mapper.buscaPdvVdNfce(cupomFiscal);
                    if (cd_nfce != 0) {
                        cupomFiscal.getNfceCancel().setCdNfce(cd_nfce);
                        if (mapper.buscarPdvVdNfceCancel(cupomFiscal) == null) {
                            mapper.insertPdvVdNfceCancel(cupomFiscal);
                            try {
                                mapper.insertPdvVdNfceArqDanfeCancel(cupomFiscal);
                            } catch (Exception e) {
                                try {
                                    // If inserting the cancellation file fails, the XML text is
                                    // retried with the lowercase literal "utf-8" replaced by
                                    // "utf-16"; a second failure is rethrown. Declarations written
                                    // in another case are not replaced.
                                    cupomFiscal.getNfceCancel().setXmlCancel(cupomFiscal.getNfceCancel().getXmlCancel().replace("utf-8", "utf-16"));
                                    mapper.insertPdvVdNfceArqDanfeCancel(cupomFiscal);
                                } catch (Exception e2) {
                                    throw e2;
                                }
                            }
                        } else {
                            Log.info(String.format("%s - Cupom fiscal jÃ¡ cancelado ", cupomFiscal.toString()));
                        }
                    } else {
                        // No stored NFC-e: for tpCanc 0 or 1, an NFC-e row is built from the
                        // cancellation data, with nrEcf as the document number, and inserted, then
                        // looked up again to get its id.
                        if (cupomFiscal.getNfceCancel().getTpCanc().equals(1) || cupomFiscal.getNfceCancel().getTpCanc().equals(0)) {
                            // NFC-e ainda não registrada: grava a NFC-e e o cancelamento/inutilização
                            NFCe nfce = new NFCe();
                            nfce.setAutNfce(cupomFiscal.getNfceCancel().getAutCanc());
                            nfce.setCdNfSerie(cupomFiscal.getCdNfSerie());
                            nfce.setCdNf(cupomFiscal.getNrEcf());
                            nfce.setChvNfce(cupomFiscal.getNfceCancel().getChvNfceCancel());
                            nfce.setDsMotivo(cupomFiscal.getNfceCancel().getDsMotivoCancel());
                            cupomFiscal.setNfce(nfce);

                            mapper.incluirPdvVdNFCe(cupomFiscal);

                            cd_nfce = mapper.buscaPdvVdNfce(cupomFiscal);

                            if (cd_nfce != 0) {
                                // Stock comes back for every item only on the first call and only
                                // when it was not already returned.
                                if (primeiraVez && !retornouEstoque) {
                                    registrarEntrada(cupomFiscal);
                                }
                                cupomFiscal.getNfceCancel().setCdNfce(cd_nfce);
                                mapper.vincularNfceVenda(cupomFiscal);
                                if (mapper.buscarPdvVdNfceCancel(cupomFiscal) == null) {
                                    mapper.insertPdvVdNfceCancel(cupomFiscal);
                                    mapper.insertPdvVdNfceArqDanfeCancel(cupomFiscal);
                                }
                            } else {
                                // The NFC-e insert did not produce a row the lookup can find; this
                                // is only logged and the method carries on.
                                Log.info("FALHA AO TENTAR INSERIR NA PDV_VD_NFCE UMA VENDA INUTILIZADA QUE NÃƒO ESTAVA PRESENTE ANTERIORMENTE.", cupomFiscal.toString());
                            }
                        }
                    }
                } else {
                    // No cancellation data was sent: an NFC-e row keyed by nrEcf is created when
                    // none exists, and cancelarCStats2 records a cancellation with status "2".
                    int cd_nfce = mapper.buscaPdvVdNfce(cupomFiscal);
                    NFCe nfce = new NFCe();
                    nfce.setCdNf(cupomFiscal.getNrEcf());
                    cupomFiscal.setNfce(nfce);
                    if (cd_nfce == 0) {
                        mapper.incluirPdvVdNFCeChUuid(cupomFiscal);
                    }
                    cancelarCStats2(cupomFiscal);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Builds a fresh NFCeCancel with cStat "2" for the sale's NFC-e, replacing any cancellation
    // object already on the coupon, and inserts the cancel and file rows once.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cancelarCStats2(CupomFiscal cupomFiscal) {
        try {
            // The NFC-e id is looked up here, so a row inserted just before by cancelar is found.
            int cd_nfce = mapper.buscaPdvVdNfce(cupomFiscal);
            NFCeCancel nfc = new NFCeCancel();
            nfc.setCdNfce(cd_nfce);
            nfc.setcStat("2");
            cupomFiscal.setNfceCancel(nfc);
            if (mapper.buscarPdvVdNfceCancel(cupomFiscal) == null) {
                mapper.insertPdvVdNfceCancel(cupomFiscal);
                mapper.insertPdvVdNfceArqDanfeCancel(cupomFiscal);
            } else {
                Log.info(String.format("%s - Cupom fiscal jÃ¡ cancelado ", cupomFiscal.toString()));
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Removes the link of each NCC in the payment from the sale, stamping the sale keys first; the
    // list must be non-null, which cancelarCupomFiscal checks before calling.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cancelarVendaNccDelete(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            for (NCC ncc : cupomFiscal.getPagamento().getNcc()) {
                ncc.setCdEmp(cupomFiscal.getCdEmp());
                ncc.setCdFilial(cupomFiscal.getCdFilial());
                ncc.setCdVd(cupomFiscal.getCdVd());
                mapper.cancelarVendaNccDelete(ncc);
            }
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao remover vinculo NCC com a venda.", e.getCause(), "018");
        }
    }

    // Full cancellation, in order: loyalty points, the budget's order step, the sale and NFC-e
    // rows, convenio, NCC links, and finally the stored cancel error. Any failure stops the
    // sequence and propagates.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cancelarCupomFiscal(CupomFiscal cupomFiscal, boolean primeiraVez, boolean retornouEstoque) throws CupomFiscalServiceException {
        try {
            excluirPontosFidelidade(cupomFiscal);
            cancelarEtapaPedidoTelevendas(cupomFiscal);
            cancelar(cupomFiscal, primeiraVez, retornouEstoque);
            cancelarVendaConvenio(cupomFiscal);
            if (cupomFiscal.getPagamento() != null) {
                if (cupomFiscal.getPagamento().getNcc() != null) {
                    cancelarVendaNccDelete(cupomFiscal);
                }
            }

            // Runs only after every cancel step succeeded, so an error record stays in place when
            // a step fails.
            mapper.deleteErroCupomCancela(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Sale status from the database; processarCupomFiscal reprocesses a stored sale only when this
    // returns 0.
    public int statusCupomFiscal(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            return mapper.statusCupomFiscal(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao buscar status do cupom fiscal.", e.getCause(), "019");
        }
    }

    // Inserts the NFC-e row only when none exists and the coupon carries NFC-e or cancellation
    // data; otherwise it does nothing.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvVdNFCe(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            int qtd = mapper.buscarPdvVdNFCe(cupomFiscal);
            if (qtd == 0 && (cupomFiscal.getNfce() != null || cupomFiscal.getNfceCancel() != null)) {
                mapper.incluirPdvVdNFCe(cupomFiscal);
            }
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao vincular venda a NFCe.", e.getCause(), "020");
        }

    }

    // Stamps the sale keys on each prescription, inserts its doctor when verificaMedico finds none
    // and a doctor is present (cep from getCep, specialty 0), defaults the seller to 1 and inserts
    // the row. Failures go to processError and are not rethrown, so processarCupomFiscal continues
    // past them.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirReceitaItem(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            if (cupomFiscal.getReceita() != null) {
                // The map steps only set fields and return the same object; the terminal
                // forEachOrdered makes them run for every prescription.
                cupomFiscal.getReceita().stream().map((receita) -> {
                    receita.setCdEmp(cupomFiscal.getCdEmp());
                    return receita;
                }).map((receita) -> {
                    receita.setCdFilial(cupomFiscal.getCdFilial());
                    return receita;
                }).map((receita) -> {
                    receita.setCdVd(cupomFiscal.getCdVd());
                    return receita;
                }).forEachOrdered((receita) -> {
                    if (iOrcamento.verificaMedico(receita.getMedico()) == null) {
                        if (receita.getMedico() != null) {
                            Medico medico = receita.getMedico();
                            medico.setCep(iOrcamento.getCep(receita));
                            medico.setCdEspecialidade(0);
                            iOrcamento.insertMedico(medico);
                        }
                    }
                    if (iOrcamento.verificaVendedor(receita) == null) {
                        receita.setCdVend(1);
                    }
                    mapper.incluirReceitaItem(receita);
                });

            }
        } catch (RuntimeException e) {
            arquivoVendaPdvService.processError(cupomFiscal, e);
        }
    }

    // Links the sale to its order record through the mapper; error code 022.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void vincularVendaComTelevendas(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.vincularVendaComTelevendas(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao vincular vendas com televendas.", e.getCause(), "022");
        }
    }

    // Updates discount budgets for the sale; error code 023.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void atualizaVerbaDescontos(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.atualizaVerbaDescontos(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao atualizar desconto de verba.", e.getCause(), "023");
        }
    }

    // Links each item to its discount table; the item list must be non-null, and the first failing
    // item stops the loop with code 024.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void vincularTabelasDescontos(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            cupomFiscal.getItens().forEach((ci) -> {
                mapperItem.vincularTabelasDescontos(ci);
            });
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Nao foi possivel vincular Tabela de Descontos.", e.getCause(), "024");

        }
    }

    // Inserts the audit procedure row for the sale; error code 025.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void cadastrarProcedimentoAuditoria(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.cadastrarProcedimentoAuditoria(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao cadastrar procedimento auditoria.", e.getCause(), "025");
        }
    }

    // Thin wrapper over the cancel insert, with error code 026.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void insertPdvVdNfceCancel(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.insertPdvVdNfceCancel(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao inserir Nfce Cancelado", e.getCause(), "026");
        }
    }

    // Thin wrapper over the cancellation file insert, with error code 027.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void insertPdvVdNfceArqDanfeCancel(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.insertPdvVdNfceArqDanfeCancel(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir Arquivo Danfe Cancelado.", e.getCause(), "027");
        }
    }

    // Replaces the stored NFC-e file: the old one is deleted whether or not new data exists, and a
    // new one is inserted only when the coupon has an NFC-e.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvVdNfceArqDanfe(CupomFiscal cupomFiscal) throws CupomFiscalServiceException, UnsupportedEncodingException {
        try {
            mapper.deletarPdvVdNfceArqDanfe(cupomFiscal);
            if (cupomFiscal.getNfce() != null) {
                // The XML text is encoded as UTF-8 bytes and kept on the NFC-e as utfxmlNfce for
                // the insert.
                byte xml[] = cupomFiscal.getNfce().getXmlNfce().getBytes(Charset.forName("UTF-8"));
                cupomFiscal.getNfce().setUtfxmlNfce(xml);
                mapper.incluirPdvVdNfceArqDanfe(cupomFiscal);
            }
        } catch (RuntimeException e) {
            Log.error(e);
            throw new CupomFiscalServiceException("Erro ao incluir arquivo Danfe", e.getCause(), "028");
        }
    }

    // Replaces the payment terminal rows of the sale: existing ones are deleted, then each entry
    // receives cdVd and is inserted; a null or empty list leaves none.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvVdPosConnect(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.excluirPosConnectPagamento(cupomFiscal);
            if (cupomFiscal.getPosConnect() != null && !cupomFiscal.getPosConnect().isEmpty()) {
                for (PosConnectPagamento pag : cupomFiscal.getPosConnect()) {
                    pag.setCdVd(cupomFiscal.getCdVd());
                    mapper.incluirPosConnectPagamento(pag);
                }
            }
        } catch (RuntimeException e) {
            Log.error(e);
            throw new CupomFiscalServiceException("Erro ao salvar o pagamento POS Connect", e.getCause(), "028");
        }
    }

    // Inserts the protocol information once; when a row already exists nothing is written.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void persistirInformacaoMerck(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            if (mapper.existeInformacaoMerck(cupomFiscal) == 0) {
                mapper.incluirInformacaoMerck(cupomFiscal);
            }
        } catch (RuntimeException e) {
            Log.error(e);
            throw new CupomFiscalServiceException("Erro ao persistir informaÃ§Ã£o do Merck", e.getCause(), "028");
        }
    }

    // Count of stored NFC-e files for the sale; 0 lets validaCupomFiscalExistente insert one.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int buscaPdvVdNfceArqDanfe(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaPdvVdNfceArqDanfe(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // NFC-e id for the sale, or 0 when there is none; failures are wrapped with empty message and
    // code but keep the original exception as cause.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int buscaPdvVdNfce(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            return mapper.buscaPdvVdNfce(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("", e, "");
        }
    }

    // Same wrapping as buscaPdvVdNfce, for the latest NFC-e lookup.
    public int buscaUltimoPdvVdNfce(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            return mapper.buscaUltimoPdvVdNfce(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("", e, "");
        }
    }

    // Central cdVd for the sale as stored; used to replace the store-side number before
    // reprocessing.
    public int buscaCdVdCupom(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            return mapper.buscaCdVdCupom(cupomFiscal);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("", e, "");
        }
    }

    // Non-zero when a branch matches the coupon's CNPJ; processarCupomFiscal rejects the coupon on
    // 0.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int verificaCdFilialPorCNPJ(CupomFiscal cupomFiscal) {
        try {
            return mapper.verificaCdFilialPorCNPJ(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Deletes the stored processing error of the sale; called after a successful pass.
    public void deleteErroCupomFiscal(CupomFiscal cupomFiscal) {
        try {
            mapper.deleteErroCupomFiscal(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    

    // Reads the consolidated differences for the sale and throws on the first one that rounds to a
    // non-zero value, checking items, receipts, card, convenio, crediario, PBM, cheque, NCC and
    // vale compra in that order (codes 029 to 037). A null map passes without checks.
    public void validarDadosConsolidados(CupomFiscal cupomFiscal) {
        try {
            HashMap<String, Object> map = mapper.validarDadosConsolidados(cupomFiscal);
            if (map != null) {
                BigDecimal vlrDifItem = (BigDecimal) map.get("VLR_DIF_ITEM");
                BigDecimal vlrDifRec = (BigDecimal) map.get("VLR_DIF_REC");
                BigDecimal vlrDifCartao = (BigDecimal) map.get("VLR_DIF_CARTAO");
                BigDecimal vlrDifConvenio = (BigDecimal) map.get("VLR_DIF_CONVENIO");
                BigDecimal vlrDifCrediario = (BigDecimal) map.get("VLR_DIF_CREDIARIO");
                BigDecimal vlrDifPbm = (BigDecimal) map.get("VLR_DIF_PBM");
                BigDecimal vlrDifCheque = (BigDecimal) map.get("VLR_DIF_CHEQUE");
                BigDecimal vlrDifNcc = (BigDecimal) map.get("VLR_DIF_NCC");
                BigDecimal vlrDifValeCompra = (BigDecimal) map.get("VLR_DIF_VALECOMPRA");
                // Math.round on the double makes anything that rounds to zero pass. Example: 0.49
                // and −0.5 round to 0 and pass; 0.5 rounds to 1 and −0.51 to −1, and both throw.
                if (Math.round(vlrDifItem.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Total dos Itens:VLR_DIF_ITEM - " + vlrDifItem.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "029");
                } else if (Math.round(vlrDifRec.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento:VLR_DIF_REC - " + vlrDifRec.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "030");
                } else if (Math.round(vlrDifCartao.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento Cartao:VLR_DIF_CARTAO - " + vlrDifCartao.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "031");
                } else if (Math.round(vlrDifConvenio.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento Convenio:VLR_DIF_CONVENIO - " + vlrDifConvenio.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "032");
                } else if (Math.round(vlrDifCrediario.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento Crediario:VLR_DIF_CREDIARIO - " + vlrDifCrediario.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "033");
                } else if (Math.round(vlrDifPbm.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento PBM:VLR_DIF_PBM - " + vlrDifPbm.toString() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "034");
                } else if (Math.round(vlrDifCheque.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento Cheque:VLR_DIF_CHEQUE - " + vlrDifCheque.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "035");
                } else if (Math.round(vlrDifNcc.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento NCC:VLR_DIF_NCC - " + vlrDifNcc.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "036");
                } else if (Math.round(vlrDifValeCompra.doubleValue()) != 0) {
                    String msg = "Diferenca Venda x Recebimento Vale Compra:VLR_DIF_VALECOMPRA - " + vlrDifValeCompra.doubleValue() + "";
                    throw new br.com.belrelia.app.rest.exception.CupomFiscalServiceException(msg, "037");
                }
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Identifiers of sales with errors for a branch, straight from the error mapper.
    public Collection<String> buscaCupomFiscalComErro(int iCdFilial) {
        try {
            return arquivoVendaPdvErroMapper.buscaCupomFiscalComErro(iCdFilial);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Inserts the cancel audit row through the mapper.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void insertPdvAuditCancel(CupomFiscal cupomFiscal) {
        try {
            mapper.insertPdvAuditCancel(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Stamps the consolidation date on the sale; both processing paths call it near their end.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateDateConsold(CupomFiscal cupomFiscal) {
        try {
            mapper.updateDateConsold(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Count of NFC-e rows for the sale, straight from the mapper.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int buscaNFCe(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaNFCe(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Builds a JSON payload with the NFC-e id and the XML of the NFC-e, or of the cancellation
    // when there is no NFC-e.
    public void enviaNFCe(CupomFiscal cupomFiscal, String sQueueNameNfce) throws Exception {
        try {
            Map<String, Object> request = new HashMap<>();
            JSONObject json = new JSONObject();
            // JSONObject.append wraps each value in a JSON array under its key, so the text has
            // the form {"cdNfce":[n],"xmlNfce":["..."]}.
            json.append("cdNfce", mapper.buscaPdvVdNfce(cupomFiscal));
            if (cupomFiscal.getNfce() != null) {
                json.append("xmlNfce", cupomFiscal.getNfce().getXmlNfce());
            } else if (cupomFiscal.getNfceCancel() != null) {
                json.append("xmlNfce", cupomFiscal.getNfceCancel().getXmlCancel());
            }
            request.put("json", json.toString());
        } catch (JSONException e) {
            throw e;
        }
    }

    // Inserts the marker for a sale flagged for NFC-e that arrived without NFC-e data.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvVdNfceNaoEncontrado(CupomFiscal cupomFiscal) {
        try {
            mapper.incluirPdvVdNfceNaoEncontrado(cupomFiscal);
        } catch (Exception e) {
            throw e;
        }
    }

    // Count of budgets already linked to the sale; 0 makes validaCupomFiscalExistente treat the
    // budget as new.
    public int buscaOrcamentoCupomFiscal(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaOrcamentoCupomFiscal(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Reprocesses a sale that is already stored, with cdVd and stVd already taken from the stored
    // record by processarCupomFiscal. With stVd 0 it revalidates, rewrites the header, deletes and
    // reinserts items, and adds NFC-e, budget, audit, file and payment rows only where their
    // lookups return 0, so running it again does not duplicate them. With any other stVd it only
    // adjusts convenio and crediario and updates the header.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void validaCupomFiscalExistente(CupomFiscal cupomFiscal) throws CupomFiscalServiceException, UnsupportedEncodingException, Exception {
        try {
            if (cupomFiscal.getStVd() == 0) {
                validaCupomFiscal(cupomFiscal);
                clienteService.validarCliente(cupomFiscal);
                validaRateioDescontos(cupomFiscal);
               

                Integer newCdOrc = null;
                if (cupomFiscal.getOrcamento() != null) {
                    // The budget is inserted only when none is linked to this sale and the lookup
                    // by the store budget number finds nothing; the new key is kept for nrOrc.
                    if (buscaOrcamentoCupomFiscal(cupomFiscal) == 0) {
                        cupomFiscal.getOrcamento().setVsConsolidador(cupomFiscal.getVsConsolidador());
                        cupomFiscal.getOrcamento().setNrOrcLoja(cupomFiscal.getOrcamento().getCdOrc());
                        if (orcamentoService.buscaOrcamento(cupomFiscal.getOrcamento()) == null) {
                            newCdOrc = orcamentoService.incluirOrcamento(cupomFiscal.getOrcamento());
                        }
                    } else {
                        processarOrcamento.processarOrcamento(cupomFiscal.getOrcamento());
                    }
                }

                if (newCdOrc != null) {
                    cupomFiscal.setNrOrc(new BigDecimal(newCdOrc));
                }
                // With no budget number yet, the next budget key from "Chave3" is used as nrOrc.
                if (cupomFiscal.getNrOrc() == null && cupomFiscal.getOrcamento() != null) {
                    HashMap<String, Object> proximaChaveOrcamento = iOrcamento.proximaChaveOrcamento(cupomFiscal.getOrcamento());
                    cupomFiscal.setNrOrc(new BigDecimal((Integer) proximaChaveOrcamento.get("Chave3")));
                }
                // Updates the header and, when vouchers are present, replaces them.
                updateCupomFiscal(cupomFiscal);

                if (cupomFiscal.getEndereco() != null) {
                    if (buscaPdvVdEndereco(cupomFiscal) == 0) {
                        incluirPdvVdEndereco(cupomFiscal);
                    } else {
                        atualizarPdvVdEndereco(cupomFiscal);
                    }
                }

                // Donation handling: the non-fiscal coupon is inserted or updated with this sale's
                // cdVd, and its entity row is added once.
                if (cupomFiscal.getDoacao() != null) {
                    Integer cdCtr = cupomNaoFiscalService.buscaCupomNaoFiscal(cupomFiscal.getDoacao());
                    cupomFiscal.getDoacao().setCdVdDoacao(mapper.buscaCdVdCupom(cupomFiscal));
                    if (cdCtr == null) {
                        cdCtr = cupomNaoFiscalService.incluirPdvCupomNaoFiscal(cupomFiscal.getDoacao());
                        cupomFiscal.getDoacao().setCdCtr(cdCtr);
                    } else {
                        cupomFiscal.getDoacao().setCdCtr(cdCtr);
                        cupomNaoFiscalService.updateCupomNaoFiscal(cupomFiscal.getDoacao());
                    }
                    if (cupomNaoFiscalService.buscaPdvNaoFiscalEstEntidDoacao(cupomFiscal.getDoacao()) == 0) {
                        cupomNaoFiscalService.insertPdvNaoFiscalEstEntidDoacao(cupomFiscal.getDoacao());
                    }
                }

                // Refreshes cdVd from the database, so every item and child row below uses the
                // stored sale key.
                cupomFiscal.setCdVd(buscaCdVdCupom(cupomFiscal));

                // Remove os itens da venda antes de incluí-los novamente
                mapper.deleteItensVenda(cupomFiscal);

                // The item rows of the sale are deleted just above; each item is reinserted only
                // when buscaItemCupomFiscal finds none, and its stock exit is then recorded.
                for (CupomFiscalItem ci : cupomFiscal.getItens()) {
                    ci.setCdVd(cupomFiscal.getCdVd());
                    ci.setCdEmp(cupomFiscal.getCdEmp());
                    ci.setCdFilial(cupomFiscal.getCdFilial());
                    ci.setDtVd(cupomFiscal.getDtVd());
                    ci.setDtVdStr(cupomFiscal.getDtVdStr());

                    if (cupomFiscalItemService.buscaItemCupomFiscal(ci) == 0) {
                        ParametrosItem pi = cupomFiscalItemService.getParametrosItens(ci);
                        if (pi == null) {
                            throw new CupomFiscalItemServiceException(String.format("Produto %s nÃ£o cadastrado ou com erro de tributaÃ§Ã£o.", ci.getCdProd().toString()));
                        }
                        ci.setParametrosItem(pi);
                        if (cupomFiscalItemService.verificaVendedor(ci) == null) {
                            ci.setCdVend(1);
                        }
                        incluirPdvVdIt(ci);
                        estoqueService.registrarSaida(ci);

                        Collection<Receita> lstRec = cupomFiscal.getReceita();
                        if (lstRec != null) {
                            for (Receita rc : lstRec) {
                                // A prescription belongs to this item when company, branch and
                                // cdIt match and its cdVd equals cdVdLoja, the store-side sale
                                // number saved in processarCupomFiscal before cdVd was replaced.
                                if (Objects.equals(rc.getCdEmp(), ci.getCdEmp())
                                        && Objects.equals(rc.getCdFilial(), ci.getCdFilial())
                                        && Objects.equals(rc.getCdIt(), ci.getCdIt())
                                        && rc.getCdVd().equals(cupomFiscal.getCdVdLoja())) {
                                    // When no doctor code is set, the doctor's cdCtr is used as
                                    // text.
                                    if (rc.getCdMedicoRec() == null && rc.getMedico() != null) {
                                        rc.setCdMedicoRec(rc.getMedico().getCdCtr().toString());
                                    }
                                    if (iOrcamento.verificaMedico(rc.getMedico()) == null) {
                                        if (rc.getMedico() != null) {
                                            Medico medico = rc.getMedico();
                                            medico.setCep(iOrcamento.getCep(rc));
                                            medico.setCdEspecialidade(0);
                                            iOrcamento.insertMedico(medico);
                                        }
                                    }
                                    if (iOrcamento.verificaVendedor(rc) == null) {
                                        rc.setCdVend(1);
                                    }

                                    // The prescription moves to the central cdVd before the
                                    // lookup, so it is updated when already stored and inserted
                                    // otherwise.
                                    rc.setCdVd(cupomFiscal.getCdVd());
                                    if (mapper.buscaItemReceitaCupomFiscal(rc) == 0) {
                                        mapper.incluirReceitaItem(rc);
                                    } else {
                                        mapper.updateReceitaItem(rc);
                                    }
                                }
                            }
                        }
                        // Client and operator are copied to the item for the later steps that read
                        // them from the item.
                        ci.setCdCli(cupomFiscal.getCdCli());
                        ci.setCdOperador(cupomFiscal.getCdOperador());
                        if (ci.getProtIcmsSt() != null && ci.getProtIcmsSt() > 0) {
                            updateCdVdEstNfEntEntradaIcmsStMov(ci);
                        }
                    }
                }

                // NFC-e data is written only when the sale has no NFC-e row yet: an empty autNfce
                // gives stsValid 2 and any other value gives 1, and cancellation data is turned
                // into an NFC-e carrying the cancel key, reason and XML.
                if (buscaPdvVdNfce(cupomFiscal) == 0) {
                    if (cupomFiscal.getNfce() != null) {
                        if (cupomFiscal.getNfce().getAutNfce().equals("")) {
                            cupomFiscal.getNfce().setStsValid(2);
                        } else {
                            cupomFiscal.getNfce().setStsValid(1);
                        }
                    }
                    if (cupomFiscal.getNfceCancel() != null) {
                        NFCe nfce = new NFCe();
                        nfce.setCdNf(cupomFiscal.getNrEcf());
                        nfce.setAutNfce(cupomFiscal.getNfceCancel().getAutCanc());
                        nfce.setChvNfce(cupomFiscal.getNfceCancel().getChvNfceCancel());
                        nfce.setDsMotivo(cupomFiscal.getNfceCancel().getDsMotivoCancel());
                        nfce.setXmlNfce(cupomFiscal.getNfceCancel().getXmlCancel());
                        cupomFiscal.setNfce(nfce);

                    }
                    incluirPdvVdNFCe(cupomFiscal);
                    if (buscaNfceVenda(cupomFiscal) == 0) {
                        vincularNfceVenda(cupomFiscal);
                    }
                }

                // The budget is linked once, and only when its cdOrc is not 0; the link uses nrOrc
                // as the budget number.
                if (cupomFiscal.getOrcamento() != null) {
                    cupomFiscal.getOrcamento().setCdVd(cupomFiscal.getCdVd());
                    if (orcamentoService.buscaVinculoOrcamentoVenda(cupomFiscal.getOrcamento()) == 0 
                             && cupomFiscal.getOrcamento().getCdOrc() != 0) {
                        cupomFiscal.getOrcamento().setCdOrc(cupomFiscal.getNrOrc().intValue());
                        orcamentoService.vincularVendaOrcamento(cupomFiscal.getOrcamento());
                    }
                }
                if (buscaProcedimentoAuditoria(cupomFiscal) == 0) {
                    cadastrarProcedimentoAuditoria(cupomFiscal);
                }

                if (buscaPdvVdNfceArqDanfe(cupomFiscal) == 0) {
                    incluirPdvVdNfceArqDanfe(cupomFiscal);
                }
                // Each payment type is written only when its list is present and not empty and its
                // lookup returns 0, so reprocessing does not post it twice; convenio is keyed on
                // vlrConv being greater than zero instead of a list.
                if (cupomFiscal.getPagamento() != null) {
                    if (cupomFiscal.getPagamento().getCrediario() != null && !cupomFiscal.getPagamento().getCrediario().isEmpty()) {
                        if (receberCrediarioService.buscaPagamentoCrediario(cupomFiscal) == 0) {
                            receberCrediarioService.lancar(cupomFiscal);
                        }
                    }
                    if (cupomFiscal.getPagamento().getCartao() != null && !cupomFiscal.getPagamento().getCartao().isEmpty()) {
                        if (receberCartaoService.buscaRecebimentoCartao(cupomFiscal) == 0) {
                            receberCartaoService.lancarRecebimentoVendas(cupomFiscal);
                        }
                    }
                    if (cupomFiscal.getPagamento().getCheque() != null && !cupomFiscal.getPagamento().getCheque().isEmpty()) {
                        if (receberChequeService.buscaRecebimentoCheques(cupomFiscal) == 0) {
                            receberChequeService.lancarRecebimentoVendas(cupomFiscal);
                        }
                        // Cheque complements are updated whenever cheques are present, even when
                        // the posting above was skipped.
                        receberChequeService.updateChqLancCpl(cupomFiscal);
                    }
                    // The loop reads getNcc() directly, so the payment's NCC list must be non-null
                    // here; each NCC gets the sale keys and is posted once.
                    for (NCC ncc : cupomFiscal.getPagamento().getNcc()) {
                        ncc.setCdEmp(cupomFiscal.getCdEmp());
                        ncc.setCdFilial(cupomFiscal.getCdFilial());
                        ncc.setCdVd(cupomFiscal.getCdVd());
                        if (receberNCCService.buscaNCC(ncc) == 0) {
                            receberNCCService.lancarNCC(ncc);
                        }
                    }
                    if (cupomFiscal.getPagamento().getNcc().size() > 0) {
                    }
                    if (cupomFiscal.getPagamento().getPbm() != null && !cupomFiscal.getPagamento().getPbm().isEmpty()) {
                        if (receberPBMService.buscaRecebimentoPBM(cupomFiscal) == 0) {
                            receberPBMService.lancarRecebimentoPBM(cupomFiscal);
                        }
                    }
                    if (cupomFiscal.getVlrConv() != null && cupomFiscal.getVlrConv().doubleValue() > 0) {
                        if (receberConvenioService.buscaRecebimentoConvenio(cupomFiscal) == 0) {
                            receberConvenioService.lancarRecebimentoConvenio(cupomFiscal);
                        }
                    }
                    if (cupomFiscal.getPagamento().getValeCompra() != null && !cupomFiscal.getPagamento().getValeCompra().isEmpty()) {
                        if (receberValeCompraService.buscaRecebimentoValeCompra(cupomFiscal) == 0) {
                            receberValeCompraService.inserirValeCompra(cupomFiscal);
                        }
                    }
                    if (cupomFiscal.getPagamento().getQrLinx() != null && !cupomFiscal.getPagamento().getQrLinx().isEmpty()) {
                        if (receberQrLinxService.buscaRecebimentoQrLinx(cupomFiscal) == 0) {
                            receberQrLinxService.inserirRecebimentoQrLinx(cupomFiscal);
                        }
                    }
                }
                // The protocol row is written only for a non-blank protocol string.
                if (cupomFiscal.getProtocoloMerck() != null && !cupomFiscal.getProtocoloMerck().trim().isEmpty()) {
                    persistirInformacaoMerck(cupomFiscal);
                }

                if (cupomFiscal.getItensLinxPromo() != null) {
                    persistirPdvVdItLinxPromo(cupomFiscal);
                }

                if (cupomFiscal.getItensIbsCbs() != null) {
                    persistirPdvVdItIbsCbs(cupomFiscal);
                }

                if (cupomFiscal.getItensLinxIntegracao() != null) {
                    persistirPdvVdItLinxIntegracao(cupomFiscal);
                }

                if (cupomFiscal.getItensLinxIntegracaoBins() != null) {
                    persistirPdvVdLinxIntegracaoBins(cupomFiscal);
                }

                // The sale is linked to its order record only when no link exists and the budget
                // has nrPedTelevd greater than zero.
                if (buscaVinculoEtapaTelevendas(cupomFiscal) == 0) {
                    if (cupomFiscal.getOrcamento() != null) {
                        if (cupomFiscal.getOrcamento().getNrPedTelevd() != null) {
                            if (cupomFiscal.getOrcamento().getNrPedTelevd() > 0) {
                                vincularVendaComTelevendas(cupomFiscal);
                            }
                        }
                    }
                }
                // Error cleanup and the consolidation date come after all writes, so a failure
                // above leaves the error record in place.
                deleteErroCupomFiscal(cupomFiscal);

                updateDateConsold(cupomFiscal);
                // For a sale flagged for NFC-e that still has no NFC-e data, a single not-found
                // marker is recorded.
                if (cupomFiscal.getFlagNfce() != null && cupomFiscal.getFlagNfce() == 1) {
                    if (cupomFiscal.getNfce() == null) {
                        if (buscaPdvVdNfceNaoEncontrado(cupomFiscal) == 0) {
                            incluirPdvVdNfceNaoEncontrado(cupomFiscal);
                        }
                    }
                }
                incluirPdvVdPosConnect(cupomFiscal);

            } else {
                // Non-zero stVd: convenio installments are cancelled when any exist, each
                // crediario contract with a non-zero code has its parcels updated through cdDoc,
                // and the header is updated.
                if(receberConvenioService.verificarParcelas(cupomFiscal)!=0){
                    receberConvenioService.cancelar(cupomFiscal);
                }
                List<Integer> listaCdCtr = receberCrediarioService.buscaCdCtrPagamentoCrediario(cupomFiscal);
                for (Integer cdCtr : listaCdCtr) {
                    cupomFiscal.setCdDoc(cdCtr);
                    if (cupomFiscal.getCdDoc().intValue() != 0) {
                        receberCrediarioService.updateRcCrediarioParc(cupomFiscal);
                    }
                }
                updateCupomFiscal(cupomFiscal);
            }
            // Runs on both branches: the pending consolidation row for the sale is removed.
            deleteConsldVdCupomPendente(cupomFiscal);
            Log.info(String.format("%s - Cupom fiscal reconsolidado com sucesso. Filial  ", cupomFiscal.toString()));

        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Count of audit procedure rows for the sale; 0 allows cadastrarProcedimentoAuditoria.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int buscaProcedimentoAuditoria(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaProcedimentoAuditoria(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Count of order-step links for the sale; 0 allows vincularVendaComTelevendas.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int buscaVinculoEtapaTelevendas(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaVinculoEtapaTelevendas(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Inserts the coupon row; persistirOuAtualizarPdvVdCupons calls it when buscaPdvVdCupomFiscal
    // returns 0.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void insertPdvVdCuponsFiscal(CupomFiscal cupomFiscal) {
        try {
            mapper.insertPdvVdCuponsFiscal(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Count of coupon rows matching the sale; selects between insert and update.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public int buscaPdvVdCupomFiscal(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaPdvVdCupomFiscal(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Updates the existing coupon row; cancelar also uses the mapper call directly.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updatePdvVdCupons(CupomFiscal cupomFiscal) {
        try {
            mapper.updatePdvVdCupons(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Header update followed by a full replace of the vouchers when the coupon carries a voucher
    // list; a null list leaves stored vouchers untouched.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCupomFiscal(CupomFiscal cupomFiscal) {
        try {
            mapper.updateCupomFiscal(cupomFiscal);
            if(cupomFiscal.getVouchers()!=null){
                persistirPdvVdVouchers(cupomFiscal);
            }
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Removes the sale from the pending consolidation rows; both processing paths call it at the
    // end.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteConsldVdCupomPendente(CupomFiscal cupomFiscal) {
        try {
            mapper.deleteConsldVdCupomPendente(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Writes the central cdVd onto the coupon row as the last step of a new sale.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCdVdPdvVdCupons(CupomFiscal cupomFiscal) {
        try {
            mapper.updateCdVdPdvVdCupons(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Inserts the delivery address; callers use it only when buscaPdvVdEndereco returns 0.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void incluirPdvVdEndereco(CupomFiscal cupomFiscal) {
        try {
            mapper.insertPdvVdEndereco(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Inserts the satisfaction survey for a new sale when the coupon carries one.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void incluirPesquisaSatisfacao(CupomFiscal cupomFiscal) {
        try {
            mapper.insertPesquisaSatisfacao(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Updates the stored address when one already exists for the sale.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void atualizarPdvVdEndereco(CupomFiscal cupomFiscal) {
        try {
            mapper.updatePdvVdEndereco(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Confirms the ICMS credit only for items with a non-null, non-zero ICMS ST protocol; others
    // are left untouched.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void confirmaCreditoIcms(CupomFiscalItem cupomFiscalItem) {
        try {
            if (cupomFiscalItem.getProtIcmsSt() != null && cupomFiscalItem.getProtIcmsSt() != 0) {
                mapper.confirmaCreditoIcms(cupomFiscalItem);
            }
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Cancels the ICMS credit under the same protocol condition as confirmaCreditoIcms.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void cancelaCreditoIcms(CupomFiscalItem cupomFiscalItem) {
        try {
            if (cupomFiscalItem.getProtIcmsSt() != null && cupomFiscalItem.getProtIcmsSt() != 0) {
                mapper.cancelaCreditoIcms(cupomFiscalItem);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Count of stored addresses for the sale; selects insert or update.
    private int buscaPdvVdEndereco(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaPdvVdEndereco(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    // Count of not-found markers for the sale; 0 allows one to be inserted.
    public int buscaPdvVdNfceNaoEncontrado(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaPdvVdNfceNaoEncontrado(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Sales of a branch with errors in their integrations, straight from the error mapper.
    public Collection<ArquivoVendaPdvErro> buscaCupomFiscalAdmErroIntegracoes(int iCdFilial) {
        try {
            return arquivoVendaPdvErroMapper.buscaCupomFiscalAdmErroIntegracoes(iCdFilial);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // processarCupomFiscal posts loyalty points only when this returns 1.
    public int buscaCliPadrao(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaCliPadrao(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // A value above zero means the cash closing is locked, and processarCupomFiscal rejects the
    // coupon.
    public int buscaFechaMovimento(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaFechaMovimento(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Count of NFC-e series; 0 or less rejects a sale flagged for NFC-e.
    public int buscaNfceSerie(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaNfceSerie(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Same check, limited to series set up for the coupon's cash register.
    public int buscaNfceSerieCaixa(CupomFiscal cupomFiscal) {
        try {
            return mapper.buscaNfceSerieCaixa(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }


    

    // Sets the coupon's tenant in TenantContext before any lookup, then inserts the coupon row or
    // updates the existing one.
    private void persistirOuAtualizarPdvVdCupons(CupomFiscal cupomFiscal) {
        TenantContext.setTenantid(cupomFiscal.getTenant());
        Log.info(String.format("Processando PDV VD CUPONS - %s ", cupomFiscal.toString()));
        if (buscaPdvVdCupomFiscal(cupomFiscal) == 0) {
            insertPdvVdCuponsFiscal(cupomFiscal);
        } else {
            updatePdvVdCupons(cupomFiscal);
        }
    }

    // Public entry for the coupon-row upsert alone, without the rest of the sale processing.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void processarPdvVdCupons(CupomFiscal cupomFiscal) {
        persistirOuAtualizarPdvVdCupons(cupomFiscal);
    }

   

    // Main entry for one sale. After the branch, cash-closing and NFC-e series checks it records
    // the coupon row, looks the sale up by UUID and then by keys, and takes the new-sale path when
    // nothing is found or the reprocess path otherwise. Any exception is passed to processError,
    // whose message becomes a new CupomFiscalServiceException, so the transaction rolls back.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void processarCupomFiscal(CupomFiscal cupomFiscal, String tenant) throws Exception {
        
        Log.info(String.format("Processando CUPOM FISCAL %s ", cupomFiscal.toString()));
        try {
            long startTime = System.currentTimeMillis();
            // The application version is recorded as vsConsolidador; validaCupomFiscalExistente
            // copies it to the budget as well.
            cupomFiscal.setVsConsolidador(enviroment.getProperty("application.version"));
            // Keeps the store-side sale number in cdVdLoja before incluirPdvVd or the lookups
            // replace cdVd with the central key; prescriptions are matched against it.
            cupomFiscal.setCdVdLoja(cupomFiscal.getCdVd());

           

            if (verificaCdFilialPorCNPJ(cupomFiscal) == 0) {
                throw new CupomFiscalServiceException(String.format("Filial nao encontrada. - %s", cupomFiscal.toString()));
            }
            if (buscaFechaMovimento(cupomFiscal) > 0) {
                throw new CupomFiscalServiceException("FECHAMENTO DE CAIXA BLOQUEADO PARA ALTERACAO; " + cupomFiscal.toString());
            }
            // Series checks apply only when flagNfce equals 1.
            if (cupomFiscal.getFlagNfce() != null && cupomFiscal.getFlagNfce() == 1) {
                if (buscaNfceSerie(cupomFiscal) <= 0) {
                    throw new CupomFiscalServiceException("SERIE NFCE NAO EXISTE; " + cupomFiscal.toString());
                }
                if (buscaNfceSerieCaixa(cupomFiscal) <= 0) {
                    throw new CupomFiscalServiceException("SERIE NFCE NAO EXISTE PARA ESTE CAIXA; " + cupomFiscal.toString());
                }
            }
            // For imported coupons, cdCli is replaced by the client code from selectClienteImpPlu.
            if (cupomFiscal.getImportado() != null && cupomFiscal.getImportado() == 1) {
                cupomFiscal.setCdCli(clienteService.selectClienteImpPlu(cupomFiscal.getCdCli()));
            }
           
           
            // The coupon row is written before the sale lookup, so it exists even when processing
            // later fails.
            persistirOuAtualizarPdvVdCupons(cupomFiscal);
            
            // UUID lookup first; the key-based lookup runs only when it finds nothing.
            CupomFiscal cfvComUuid = validaExisteCupomFiscalPorUuid(cupomFiscal.getNrEcfUuid());

            CupomFiscal cfv = null;
            if (cfvComUuid != null) {
                cfv = cfvComUuid;
            } 
            else {
                cfv = validaExisteCupomFiscal(cupomFiscal);
            }

            if (cfv == null) {
                validaCupomFiscal(cupomFiscal);
                clienteService.validarCliente(cupomFiscal);
                validaRateioDescontos(cupomFiscal);
                // With a budget, it is inserted or reprocessed, its promotion rows are saved when
                // present, and a null cdOrc becomes 0; without one, a placeholder budget with
                // cdOrc 0 is attached, so later steps always find a non-null budget.
                if (cupomFiscal.getOrcamento() != null) {
                    cupomFiscal.getOrcamento().setVsConsolidador(cupomFiscal.getVsConsolidador());
                    cupomFiscal.getOrcamento().setNrOrcLoja(cupomFiscal.getOrcamento().getCdOrc());
                    if (orcamentoService.buscaOrcamento(cupomFiscal.getOrcamento()) == null) {
                        orcamentoService.incluirOrcamento(cupomFiscal.getOrcamento());
                    } else {
                        processarOrcamento.processarOrcamento(cupomFiscal.getOrcamento());
                    }
                    if (cupomFiscal.getOrcamento().getEstOrcLinxPromo() != null) {
                        orcamentoService.persistirOrcamentoLinxPromo(cupomFiscal.getOrcamento());
                    }
                    if (cupomFiscal.getOrcamento().getCdOrc() == null) {
                        cupomFiscal.getOrcamento().setCdOrc(0);
                    }

                } else {
                    Orcamento orc = new Orcamento();
                    orc.setCdOrc(0);
                    cupomFiscal.setOrcamento(orc);
                }

                if (cupomFiscal.getPagamento().getCrediario() != null) {
                    cupomFiscal.setVlrCrediario(cupomFiscal.getVlrCrediario());
                }

                // A convenio amount other than zero with cdConv 0 is rejected before anything
                // about the sale is written.
                if (cupomFiscal.getVlrConv() != null && cupomFiscal.getVlrConv().doubleValue() != 0.0 && cupomFiscal.getCdConv() == 0) {
                    throw new CupomFiscalServiceException("Convenio nao definido" + cupomFiscal.toString());
                }

                // Writes the header, items and item-level data; cdVd is valid on the coupon from
                // here on.
                incluirCupom(cupomFiscal);

                // Donation handling as in validaCupomFiscalExistente: the non-fiscal coupon is
                // inserted or updated with this sale's cdVd, and its entity row is added once.
                if (cupomFiscal.getDoacao() != null) {
                    Integer cdCtr = cupomNaoFiscalService.buscaCupomNaoFiscal(cupomFiscal.getDoacao());
                    cupomFiscal.getDoacao().setCdVdDoacao(mapper.buscaCdVdCupom(cupomFiscal));
                    if (cdCtr == null) {
                        cdCtr = cupomNaoFiscalService.incluirPdvCupomNaoFiscal(cupomFiscal.getDoacao());
                        cupomFiscal.getDoacao().setCdCtr(cdCtr);
                    } else {
                        cupomFiscal.getDoacao().setCdCtr(cdCtr);
                        cupomNaoFiscalService.updateCupomNaoFiscal(cupomFiscal.getDoacao());
                    }
                    if (cupomNaoFiscalService.buscaPdvNaoFiscalEstEntidDoacao(cupomFiscal.getDoacao()) == 0) {
                        cupomNaoFiscalService.insertPdvNaoFiscalEstEntidDoacao(cupomFiscal.getDoacao());
                    }
                }
                if (cupomFiscal.getEndereco() != null) {
                    if (buscaPdvVdEndereco(cupomFiscal) == 0) {
                        incluirPdvVdEndereco(cupomFiscal);
                    } else {
                        atualizarPdvVdEndereco(cupomFiscal);
                    }
                }
                if (cupomFiscal.getPesquisaSatisfacao() != null) {
                    incluirPesquisaSatisfacao(cupomFiscal);
                }

                // NFC-e status: an empty autNfce gives stsValid 2 and any other value gives 1.
                if (cupomFiscal.getNfce() != null) {
                    if (cupomFiscal.getNfce().getAutNfce().equals("")) {
                        cupomFiscal.getNfce().setStsValid(2);
                    } else {
                        cupomFiscal.getNfce().setStsValid(1);
                    }

                }
                // Cancellation data becomes an NFC-e with the series and cancellation key, reason
                // and XML, replacing any NFC-e on the coupon, so the insert and link below record
                // it.
                if (cupomFiscal.getNfceCancel() != null) {
                    NFCe nfce = new NFCe();
                    nfce.setCdNf(cupomFiscal.getNrEcf());
                    nfce.setAutNfce(cupomFiscal.getNfceCancel().getAutCanc());
                    nfce.setChvNfce(cupomFiscal.getNfceCancel().getChvNfceCancel());
                    nfce.setCdNfSerie(cupomFiscal.getCdNfSerie());
                    nfce.setDsMotivo(cupomFiscal.getNfceCancel().getDsMotivoCancel());
                    nfce.setXmlNfce(cupomFiscal.getNfceCancel().getXmlCancel());

                    cupomFiscal.setNfce(nfce);

                }
                // Insert runs before the link, since vincularNfceVenda links the sale to the NFC-e
                // row just written.
                incluirPdvVdNFCe(cupomFiscal);

                vincularNfceVenda(cupomFiscal);

                // The placeholder budget with cdOrc 0 is not linked; any other budget is linked to
                // the new cdVd.
                if (cupomFiscal.getOrcamento() != null) {
                    if (cupomFiscal.getOrcamento().getCdOrc() != 0) {
                        cupomFiscal.getOrcamento().setCdVd(cupomFiscal.getCdVd());
                        orcamentoService.vincularVendaOrcamento(cupomFiscal.getOrcamento());
                    }
                }
                cadastrarProcedimentoAuditoria(cupomFiscal);

                if (cupomFiscal.getFlagNfce() != null && cupomFiscal.getFlagNfce() == 1) {
                    if (cupomFiscal.getNfce() == null) {
                        incluirPdvVdNfceNaoEncontrado(cupomFiscal);
                    }
                }
                incluirPdvVdNfceArqDanfe(cupomFiscal);
                // Stock exit for every item, then receipts, prescriptions and the order link, in
                // that order.
                registrarSaida(cupomFiscal);
                recebimentoService.receber(cupomFiscal);
                incluirReceitaItem(cupomFiscal);
                processarCupom.vincularVendaComTelevendas(cupomFiscal);

                // Loyalty points are posted only when buscaCliPadrao returns 1.
                if (buscaCliPadrao(cupomFiscal) == 1) {
                    lancarPontosFidelidade(cupomFiscal);
                }
                if (cupomFiscal.getProtocoloMerck() != null && !cupomFiscal.getProtocoloMerck().trim().isEmpty()) {
                    persistirInformacaoMerck(cupomFiscal);
                }
                incluirPdvVdPosConnect(cupomFiscal);
                atualizaVerbaDescontos(cupomFiscal);
                updateDateConsold(cupomFiscal);
                // Last write of the new-sale path: the coupon row receives the central cdVd.
                updateCdVdPdvVdCupons(cupomFiscal);

                Log.info(String.format(" - %s - Cupom fiscal processado com sucesso.", cupomFiscal.getNrEcfUuid()));
            } else {
                cfv.setDtVdStr(cupomFiscal.getDtVdStr());
                cfv.setHrVdStr(cupomFiscal.getHrVdStr());
                // stVd and nrOrc are taken from the stored record, so the branch below and
                // validaCupomFiscalExistente follow the state already saved, not the one just
                // sent.
                cupomFiscal.setStVd(cfv.getStVd());
                cupomFiscal.setNrOrc(cfv.getNrOrc());
                // Work is done only when the stored record has no dtUltAlt; otherwise only the
                // common cleanup after this block runs.
                if (cfv.getDtUltAlt() == null) {
                    // Status 0 leads to a full reprocess under the stored cdVd; any other status
                    // gets the convenio and crediario adjustments and a header update with
                    // flagConsolidado 1.
                    if (statusCupomFiscal(cupomFiscal) == 0) {
                        cupomFiscal.setCdVd(buscaCdVdCupom(cupomFiscal));
                        validaCupomFiscalExistente(cupomFiscal);
                        Log.info(String.format(" - Cupom fiscal ja processado - %s", cupomFiscal.getNrEcfUuid()));
                    } else {                        
                        cupomFiscal.setFlagConsolidado(1);
                        if(receberConvenioService.verificarParcelas(cupomFiscal)!=0){
                            receberConvenioService.cancelar(cupomFiscal);
                        }
                        List<Integer> listaCdCtr = receberCrediarioService.buscaCdCtrPagamentoCrediario(cupomFiscal);
                        for (Integer cdCtr : listaCdCtr) {
                            cupomFiscal.setCdDoc(cdCtr);
                            if (cupomFiscal.getCdDoc().intValue() != 0) {
                                receberCrediarioService.updateRcCrediarioParc(cupomFiscal);
                            }
                        }
                        updateCupomFiscal(cupomFiscal);
                        Log.info(String.format(" - Cupom fiscal cancelado ja processado - %s", cupomFiscal.getNrEcfUuid()));
                    }

                }
            }
            // Common tail for every path that got this far: pending and error rows are removed and
            // the coupon is flagged as consolidated.
            deleteConsldVdCupomPendente(cupomFiscal);
            deleteErroCupomFiscal(cupomFiscal);
            cupomFiscal.setFlagConsolidado(1);

            long delta = System.currentTimeMillis() - startTime;
            Log.info(String.format("Cupom %s processado em %s ms", cupomFiscal.getNrEcfUuid(), delta));
        } catch (Exception e) {
            // processError records the failure and returns the message used in the exception
            // thrown.
            String msg = arquivoVendaPdvService.processError(cupomFiscal, e);
            throw new CupomFiscalServiceException(msg, e);
        }
    }

    
    // Delegates cancellation to ProcessarCupom and logs the elapsed time; on failure processError
    // gets a fallback message saying the sale is not stored yet, and the result is rethrown as
    // CupomFiscalServiceException.
    public void processarCupomCancela(CupomCancela cupomCancela) throws Exception {
        try {
            long startTime = System.currentTimeMillis();
            processarCupom.processarCupomCancela(cupomCancela);
            long delta = System.currentTimeMillis() - startTime;
            Log.info(String.format("Cancelamento de Cupom %s processado em %s ms", cupomCancela.getNrEcfUuid(), delta));
        } catch (Exception e) {

            String msg = arquivoVendaPdvService.processError(cupomCancela, e, "Cupom ainda nao existe na base para ser cancelado: " + cupomCancela.getNrEcfUuid());
            throw new CupomFiscalServiceException(msg, e);
        }
    }

    // Count of cancel rows for the sale, straight from the mapper.
    public int buscarPdvVdCancel(CupomFiscal cupomFiscal) {
        return mapper.buscarPdvVdCancel(cupomFiscal);
    }

    // Result of the NCC return check for the sale, straight from the mapper.
    public int validarDevolucaoNcc(CupomFiscal cupomFiscal) {
        return mapper.validarDevolucaoNcc(cupomFiscal);
    }

    // Sets every null BigDecimal field declared on the object's own class to zero; inherited
    // fields are not visited. Reflection errors are printed and the remaining fields are skipped;
    // a null object raises NullPointerException, which the multi-catch does not cover.
    private void setBigDecimalZero(Object obj) {
        try {
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true); // Acessar campos privados
                if (field.getType().equals(BigDecimal.class)) {
                    BigDecimal value = (BigDecimal) field.get(obj);
                    if (value == null) {
                        field.set(obj, BigDecimal.ZERO); // Atribuir o campo a 0
                    }
                }
            }
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Zero-fills the item and its parametrosItem, so the item must already carry non-null
    // parameters.
    public void assureNotNull(CupomFiscalItem cfi) {
        setBigDecimalZero(cfi);
        setBigDecimalZero(cfi.getParametrosItem());
    }


    // Records a stock exit for each item of the sale, whatever its stIt; the item list must be
    // non-null.
    public void registrarSaida(CupomFiscal cupomFiscal) throws EstoqueServiceException {
        cupomFiscal.getItens().forEach((ci) -> {
            estoqueService.registrarSaida(ci);
        });
    }

    // Records a stock entry for each item; cancelar uses it when an NFC-e row is created during
    // cancellation.
    public void registrarEntrada(CupomFiscal cupomFiscal) throws EstoqueServiceException {
        cupomFiscal.getItens().forEach((ci) -> {
            estoqueService.registrarEntrada(ci);
        });
    }

    // Copies client and operator onto every item, then posts points for items whose qtPontosFidel
    // is above zero: as a credit when isDebitarPontos is 0, otherwise as a debit.
    public void lancarPontosFidelidade(CupomFiscal cupomFiscal) throws CupomFiscalItemServiceException {
        cupomFiscal.getItens().stream().map((ci) -> {
            ci.setCdCli(cupomFiscal.getCdCli());
            return ci;
        }).map((ci) -> {
            ci.setCdOperador(cupomFiscal.getCdOperador());
            return ci;
        }).filter((ci) -> ((ci.getQtPontosFidel().compareTo(BigDecimal.ZERO)) > 0)).forEachOrdered((ci) -> {
            if (cupomFiscal.getIsDebitarPontos() == 0) {
                cupomFiscalItemService.lancarPontosFidelidade(ci);
            } else {
                cupomFiscalItemService.lancarPontosFidelidadeDebito(ci);
            }
        });
    }
    
    // Inserts one concor row; incluirCupom stamps cdVd on it beforehand.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void incluirPdvVdItConcor(PdvVdItConcor pdvVdItConcor) {
        try {
            mapper.incluirPdvVdItConcor(pdvVdItConcor);
        } catch (RuntimeException e) {
            throw e;
        }

    }

    
    // Replaces the sale's super-troco rows, deleting existing ones and inserting each with the
    // sale keys; failures use code 039.
    public void persistirPdvVdSuperTroco(CupomFiscal cupomFiscal) throws CupomFiscalServiceException {
        try {
            mapper.excluirPdvVdSuperTroco(cupomFiscal);
            for (CupomFiscalSuperTroco cupomFiscalSuperTroco : cupomFiscal.getSuperTroco()) {
                cupomFiscalSuperTroco.setCdEmp(cupomFiscal.getCdEmp());
                cupomFiscalSuperTroco.setCdFilial(cupomFiscal.getCdFilial());
                cupomFiscalSuperTroco.setCdVd(cupomFiscal.getCdVd());
                mapper.incluirPdvVdSuperTroco(cupomFiscalSuperTroco);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CupomFiscalServiceException("Cupom Fiscal - Erro ao incluir os Super Troco.", e.getCause(), "039");
        }
    }

    // Links the stock-entry ICMS ST movement to the item's sale; the caught exception is kept
    // whole as the cause.
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCdVdEstNfEntEntradaIcmsStMov(CupomFiscalItem cupomFiscalItem) {
        try {
            mapperItem.updateCdVdEstNfEntEntradaIcmsStMov(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw new CupomFiscalItemServiceException("Erro ao atualizar o CD_VD na tabela EST_NF_ENT_ENTRADA_ICMS_ST_MOV", e);
        }
    }
}
