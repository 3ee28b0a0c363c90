/*
 * Declares one int-returning caixa check on a CupomFiscal, which may throw
 * ResourceNotFoundException.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.exception.ResourceNotFoundException;

public interface ICaixa {

	/** Valida se caixa existe */
	int validaExisteCaixa(CupomFiscal cupomFiscal) throws ResourceNotFoundException;

}
