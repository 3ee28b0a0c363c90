/*
 * Records an LGPD consent (aceite) by stamping it with the running application version, the
 * receipt URI from configuration and the current time, then inserting it or updating the existing
 * row. processarLog wraps incluirLog with start, success and failure log lines and rethrows any
 * exception to its caller. Unlike the other services here, it does not record failures in the
 * error table.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.AceiteLgpd;
import br.com.belrelia.app.rest.api.IAceiteLgpd;

import convergencia.util.Log;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@SuppressWarnings("ALL")
public class AceiteLgpdService {

    @Autowired
    private IAceiteLgpd aceiteLgpdRepository;
    
    @Autowired
    private ArquivoVendaPdvService arquivoVendaPdvService;
    
    @Autowired
    private Environment enviroment;

    /**
     * The three fields are stamped before the existence check, so an update overwrites them with
     * this run's values. A count above zero chooses update, and zero chooses insert.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirLog(AceiteLgpd aceiteLgpd) {
    	aceiteLgpd.setVsConsolidador(enviroment.getProperty("application.version"));
    	aceiteLgpd.setReceiptUri(enviroment.getProperty("receipt.uri"));
    	aceiteLgpd.setDtConsolidacao(new Date());
    	try {
        	if (aceiteLgpdRepository.existeAceiteLgpd(aceiteLgpd) > 0) {
        		aceiteLgpdRepository.atualizar(aceiteLgpd);
        	} else {
        		aceiteLgpdRepository.inserir(aceiteLgpd);
        	}
        } catch (RuntimeException e) {
        	throw e;
        }
    }

    public void processarLog(AceiteLgpd aceiteLgpd) {
        try {
            Log.info(String.format("PROCESSANDO ACEITE LGPD - %s", aceiteLgpd.toString()));
            incluirLog(aceiteLgpd);
            Log.info(String.format("ACEITE LGPD PROCESSADO COM SUCESSO - %s", aceiteLgpd.toString()));
        } catch (Exception e){
        	Log.info(String.format("ERRO AO PROCESSAR ACEITE LGPD - %s \nException: %s", aceiteLgpd.toString(), e));
        	throw e;
        }
    }
    
}
