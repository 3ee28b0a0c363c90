/*
 * Saves an incoming orcamento inside one transaction. A lookup decides between inserting it and
 * updating the stored copy. The update path deletes the dependent rows (receita, items, competitor
 * items) and writes them again from the incoming object. Extra promotion data is then saved when
 * present. Any unchecked failure is turned into a message by the sale-file service and rethrown as
 * OrcamentoServiceException.
 */
package br.com.belrelia.app.job;

import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.rest.exception.OrcamentoServiceException;
import br.com.belrelia.app.rest.service.ArquivoVendaPdvService;
import br.com.belrelia.app.rest.service.OrcamentoItemService;
import br.com.belrelia.app.rest.service.OrcamentoService;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ProcessarOrcamento {
    
    @Autowired
    private OrcamentoService orcamentoService;
    
    @Autowired
    private OrcamentoItemService orcamentoItemService;

    @Autowired
    private ArquivoVendaPdvService arquivoVendaPdvService;

    @Autowired
    private Environment enviroment;    
    
    /**
    *
    * @param orcamento a ser processado
    */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)        
    public void processarOrcamento(final Orcamento orcamento) {
        Log.info(String.format("%s - processando orçamento - ", orcamento.toString()));


        try {
            // The incoming cdOrc is kept in nrOrcLoja before the update path may replace cdOrc
            // with the stored key. This order matters.
            orcamento.setNrOrcLoja(orcamento.getCdOrc());
            // The value is null when the property is not defined.
            orcamento.setVsConsolidador(enviroment.getProperty("application.version"));
            /**
             * Deduz pela busca abaixo se é um insert ou update
             */
            if(orcamentoService.buscaOrcamento(orcamento) == null){
                orcamentoService.incluirOrcamento(orcamento);
            } else {
                // From here on cdOrc is the stored key, so the delete calls and the re-inserted
                // items all target the existing row.
                orcamento.setCdOrc(orcamentoService.buscaCdOrc(orcamento));
                orcamentoService.updateOrcamento(orcamento);
                orcamentoService.deleteOrcamentoReceita(orcamento);
                orcamentoItemService.deleteItensOrcamento(orcamento);
                orcamentoItemService.deleteItensConcorrenteOrcamento(orcamento);

                // The receita is re-inserted only when the list is non-null and non-empty.
                if(orcamento.getReceita() != null && orcamento.getReceita().size() > 0)
                    orcamentoService.incluirOrcamentoItemReceita(orcamento);

                orcamento.getItens()
                        .stream()
                        .map((oi) -> {
                            oi.setCd_emp(orcamento.getCdEmp());
                            return oi;
                        })
                        .map((oi) -> {
                            oi.setCdFilial(orcamento.getCdFilial());
                            return oi;
                        })
                        .map((oi) -> {
                            oi.setCdOrc(orcamento.getCdOrc());
                            return oi;
                        })
                        .map((oi) -> {
                            // Each item is inserted inside a map step, before the filter, so every
                            // item is written. Only those with a concorrente also get
                            // incluirEstOrcCplConcorrente.
                            orcamentoItemService.incluirOrcamentoItem(oi);
                            return oi;
                        })
                        .filter((oi) -> (oi.getConcorrente() != null))
                        .forEachOrdered((oi) -> {
                            orcamentoItemService.incluirEstOrcCplConcorrente(oi);
                        });
            }
            
            /**
            * Persiste o orçamento Linx Promo
            */
            if(orcamento.getEstOrcLinxPromo() != null) {
                orcamentoService.persistirOrcamentoLinxPromo(orcamento);
            }
            
            Log.info(String.format("%s - ORCAMENTO PROCESSADO COM SUCESSO - ", orcamento.toString()));

        } catch (RuntimeException e) {
            Log.info(String.format("%s - ERRO AO PROCESSAR ORCAMENTO - ", orcamento.toString()));
            String msg = arquivoVendaPdvService.processError(orcamento, e, e.getMessage());
            // OrcamentoServiceException escapes without a throws clause, so it is unchecked. Under
            // Spring's default rules it rolls back the REQUIRED transaction.
            throw new OrcamentoServiceException(msg, e);
        }
    }
    
}
