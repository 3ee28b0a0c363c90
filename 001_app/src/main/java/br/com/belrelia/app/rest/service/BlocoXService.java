/*
 * Stores a Bloco X record by inserting it when the repository counts no existing match and
 * updating it otherwise. processarBlocoX logs progress. On any exception it logs the failure and
 * hands the record and exception to ArquivoVendaPdvService, which writes them to the error table.
 * The exception is not rethrown to the caller.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.BlocoX;
import br.com.belrelia.app.rest.api.IBlocoX;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@SuppressWarnings("ALL")
public class BlocoXService {

    @Autowired
    private IBlocoX iBlocoX;

    @Autowired
    private ArquivoVendaPdvService arquivoVendaPdvService;

    /**
     * A count of 0 chooses insert; any other value, including a negative one, chooses update.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirBlocoX(final BlocoX blocoX) {
        try {
            if (iBlocoX.buscaBlocoX(blocoX) == 0) {
                iBlocoX.incluirBlocoX(blocoX);
            } else {
                iBlocoX.updateBlocoX(blocoX);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public void processarBlocoX(final BlocoX blocoX) {
        try {
            Log.info(String.format("%s - processando bloco x - ", blocoX.toString()));
            incluirBlocoX(blocoX);
            Log.info(String.format("%s - BLOCO X PROCESSADO COM SUCESSO - ", blocoX.toString()));
        } catch (Exception e){
            Log.info(String.format("%s - ERRO AO PROCESSAR BLOCO X - ", blocoX.toString()));
            arquivoVendaPdvService.processError(blocoX, e, e.getMessage());
        }
    }
}
