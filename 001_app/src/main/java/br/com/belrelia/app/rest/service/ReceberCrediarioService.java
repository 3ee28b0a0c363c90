/*
 * Credit-sale (crediario) receipts for a CupomFiscal, delegated to IReceberCrediario. lancar runs
 * three steps in a fixed order: post the sale, update the balance, then generate the closing
 * record. Lookups return counts or contract codes, and every failure is rethrown unchanged.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.IReceberCrediario;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberCrediarioService {

    @Autowired
    private IReceberCrediario iReceberCrediario;

    /**
     * Not transactional itself, and the three calls go to this instance, so under Spring's default
     * proxy transactions their annotations are bypassed and they share only whatever transaction
     * lancar's caller has open.
     */
    public void lancar(CupomFiscal cupomFiscal) {
        try {
            lancarCrediario(cupomFiscal);
            atualizaSaldoCrediario(cupomFiscal);
            geraRcCrediarioFecha(cupomFiscal);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void lancarCrediario(CupomFiscal cupomFiscal) {
    	try {
	        iReceberCrediario.lancarCrediario(cupomFiscal);
    	} catch (RuntimeException e) {
    		throw e;
    	}
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void atualizaSaldoCrediario(CupomFiscal cupomFiscal) {
    	try {
	        iReceberCrediario.atualizaSaldoCrediario(cupomFiscal);
    	} catch (RuntimeException e) {
    		throw e;
    	}
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void geraRcCrediarioFecha(CupomFiscal cupomFiscal) {
    	try {
	        iReceberCrediario.geraRcCrediarioFecha(cupomFiscal);
    	} catch (RuntimeException e) {
    		throw e;
    	}
    }
    
    /**
     * Lookup with no transaction annotation; it returns the integer result from IReceberCrediario
     * as is.
     */
    public int buscaPagamentoCrediario(CupomFiscal cupomFiscal) {
    	try {
    		return iReceberCrediario.buscaPagamentoCrediario(cupomFiscal);
    	} catch (RuntimeException e) {
    		throw e;
    	}
    }

	public List<Integer> buscaCdCtrPagamentoCrediario(CupomFiscal cupomFiscal) {
		try {
			return iReceberCrediario.buscaCdCtrPagamentoCrediario(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateRcCrediarioParc(CupomFiscal cupomFiscal) {
    	try {
    		iReceberCrediario.updateRcCrediarioParc(cupomFiscal);
    	} catch (RuntimeException e) {
    		throw e;
    	}
    }
    
}
