/*
 * Delegates recording and counting of cheques for a non-fiscal receipt to the injected
 * ICupomNaoFiscalCheque, with a Spring transaction around the insert only.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.rest.api.ICupomNaoFiscalCheque;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CupomNaoFiscalChequeService {

	@Autowired private ICupomNaoFiscalCheque iCupomNaoFiscalCheque;

	/**
	 * REQUIRED joins the caller's open transaction or starts one, so a failed insert here can roll
	 * back the caller's other writes as well.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirPdvCupomNaoFiscalCheque(CupomNaoFiscal oCupomNaoFiscal) throws RuntimeException {
		try {
			iCupomNaoFiscalCheque.incluirPdvCupomNaoFiscalCheque(oCupomNaoFiscal);

		} catch (RuntimeException e) {
			// Wrapping keeps the original failure as the cause, and being unchecked it still
			// triggers Spring's default rollback.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Metodo para verificar se o CupomNaoFiscal possui cheque.
	 * @param oCupomNaoFiscal Cupom NaoFiscal.
	 * @return o numero de cheques.
	 */
	public int buscaChequeCupomNaoFiscal(CupomNaoFiscal oCupomNaoFiscal) {
		try{
			return iCupomNaoFiscalCheque.buscaChequeCupomNaoFiscal(oCupomNaoFiscal); 
		}catch (RuntimeException e) {
			// No transaction applies here, so the count is read and any runtime failure reaches
			// the caller as is.
			throw e;
		}
	}
}
