/*
 * Thin service over the coupon item repository: it credits and debits loyalty points for an item,
 * reads item parameters, counts matching items and calls verificaVendedor. The two loyalty methods
 * join the caller's transaction or start a new one. They turn any runtime failure into a
 * CupomFiscalServiceException carrying the code 024. The query methods return the repository
 * result and let exceptions pass unchanged.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscalItem;
import br.com.belrelia.app.model.ParametrosItem;
import br.com.belrelia.app.rest.api.ICupomFiscalItem;
import br.com.belrelia.app.rest.exception.CupomFiscalItemServiceException;
import br.com.belrelia.app.rest.exception.CupomFiscalServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@EnableTransactionManagement
@SuppressWarnings("ALL")
public class CupomFiscalItemService {

    @Autowired
    private ICupomFiscalItem mapper;

    /**
     * Both loyalty methods use the same message and code 024, so only the caught exception, kept
     * as the cause, tells a credit failure from a debit failure.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void lancarPontosFidelidade(final CupomFiscalItem cupomFiscalItem) throws CupomFiscalItemServiceException {
        try {
            mapper.lancarPontosFidelidade(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal Item - Erro ao lancar pontos fidelidade.", e, "024");
        }
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void lancarPontosFidelidadeDebito(final CupomFiscalItem cupomFiscalItem) throws CupomFiscalItemServiceException {
        try {
            mapper.lancarPontosFidelidadeDebito(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw new CupomFiscalServiceException("Cupom Fiscal Item - Erro ao lancar pontos fidelidade.", e, "024");
        }
    }

    public ParametrosItem getParametrosItens(CupomFiscalItem cupomFiscalItem) {
        try {
            return mapper.getParametrosItens(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public int buscaItemCupomFiscal(final CupomFiscalItem cupomFiscalItem) {
        try {
            return mapper.buscaItemCupomFiscal(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Returns Integer, so a null from the repository reaches the caller as null rather than
     * failing here.
     */
    public Integer verificaVendedor(final CupomFiscalItem cupomFiscalItem) {
        try {
            return mapper.verificaVendedor(cupomFiscalItem);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
