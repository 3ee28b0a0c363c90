/*
 * Asks the repository whether the till of a fiscal coupon exists and returns its int result,
 * turning any exception into a ResourceNotFoundException that keeps the original as its cause.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.ICaixa;
import br.com.belrelia.app.rest.exception.ResourceNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SuppressWarnings("ALL")
public class CaixaService {

    @Autowired
    private ICaixa iCaixa;

    public int validaExisteCaixa(final CupomFiscal cupomFiscal) throws ResourceNotFoundException {
        try {
            return iCaixa.validaExisteCaixa(cupomFiscal);
        } catch (Exception ex) {
            throw new ResourceNotFoundException("Caixa - Erro banco de dados - Caixa nao pode ser encontrado", ex);
        }
    }
}
