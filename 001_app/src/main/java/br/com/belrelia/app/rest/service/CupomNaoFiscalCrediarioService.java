/*
 * Updates the credit-sale balance for a non-fiscal receipt by passing it to the injected
 * ICupomNaoFiscalCrediario inside a Spring transaction.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.rest.api.ICupomNaoFiscalCrediario;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CupomNaoFiscalCrediarioService {

	@Autowired private ICupomNaoFiscalCrediario iCupomNaoFiscalCrediario;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void atualizaSaldoCrediario(CupomNaoFiscal oCupomNaoFiscal) {
		try{
			iCupomNaoFiscalCrediario.atualizaSaldoCrediario(oCupomNaoFiscal);
		} catch (RuntimeException e) {
			// The same exception goes up unchanged, so the transaction is marked for rollback and
			// callers see the original type.
			throw e;
		}
	}
}
