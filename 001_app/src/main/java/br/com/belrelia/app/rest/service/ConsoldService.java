/*
 * Upserts a sales consolidation record, then removes its pending entry, and sends failures to the
 * error table. processarConsoldVd runs the two steps in that order, so the pending entry is
 * deleted only after the insert or update returns. If either step throws, the record and exception
 * go to ArquivoVendaPdvService.processError, and nothing is rethrown.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.MultiTenantProperties;
import br.com.belrelia.app.model.PdvConsoldVd;
import br.com.belrelia.app.rest.api.IConsoldVd;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SuppressWarnings("ALL")
public class ConsoldService {

    @Autowired
    private IConsoldVd iConsoldVd;

    @Autowired
    private MultiTenantProperties multiTenantProperties;

    @Autowired
    private ArquivoVendaPdvService arquivoVendaPdvService;

    /**
     * A count of 0 inserts and any other count updates. This method has no transaction annotation,
     * so it runs in whatever transaction is active when it is called.
     */
    public void incluirPdvConsoldVd(final PdvConsoldVd pdvConsoldVd) {
        try {
            if (iConsoldVd.buscaPdvConsoldVd(pdvConsoldVd) == 0) {
                iConsoldVd.incluirPdvConsoldVd(pdvConsoldVd);
            } else {
                iConsoldVd.updatePdvConsoldVd(pdvConsoldVd);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void deletePdvConsldVdPendente(final PdvConsoldVd pdvConsldVd) {
        try {
            iConsoldVd.deletePdvConsldVdPendente(pdvConsldVd);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void processarConsoldVd(final PdvConsoldVd pdvConsoldVd) {
        try {
            Log.info(String.format("%s - processando consold vd - ", pdvConsoldVd.toString()));
            incluirPdvConsoldVd(pdvConsoldVd);
            deletePdvConsldVdPendente(pdvConsoldVd);
            Log.info(String.format("%s - CONSOLD VD PROCESSADO COM SUCESSO - ", pdvConsoldVd.toString()));
        } catch (Exception e){
            Log.info(String.format("%s - ERRO AO PROCESSAR CONSOLD VD - ", pdvConsoldVd.toString()));
            arquivoVendaPdvService.processError(pdvConsoldVd, e, e.getMessage());
        }
    }
}
