/*
 * Stores card data for a non-fiscal coupon and counts matching card rows through the repository.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.rest.api.ICupomNaoFiscalCartao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@SuppressWarnings("ALL")
public class CupomNaoFiscalCartaoService {

    @Autowired
    private ICupomNaoFiscalCartao iCupomNaoFiscalCartao;

    /**
     * Joins the caller's transaction or starts a new one. A runtime failure is rewrapped in a
     * plain RuntimeException whose message is the original's toString. The wrapper is still
     * unchecked, so the default rollback on runtime exceptions applies.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void incluirPdvCupomNaoFiscalCartao(final CupomNaoFiscal cupomNaoFiscal) throws RuntimeException {
        try {
            iCupomNaoFiscalCartao.incluirPdvCupomNaoFiscalCartao(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        }
    }

    public int buscaCartaoCupomNaoFiscal(final CupomNaoFiscal cupomNaoFiscal) {
        try {
            return iCupomNaoFiscalCartao.buscaCartaoCupomNaoFiscal(cupomNaoFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
