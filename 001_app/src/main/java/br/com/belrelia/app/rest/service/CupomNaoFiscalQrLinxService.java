package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.rest.api.ICupomNaoFiscalQrLinx;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CupomNaoFiscalQrLinxService {

	@Autowired private ICupomNaoFiscalQrLinx iCupomNaoFiscalQrLinx;

	/**
	 * Inclui QR LINX do Cupom Não Fiscal
	 * @param oCupomNaoFiscal Cupom Nao Fiscal atual
	 * @throws br.com.belrelia.app.rest.exception.RecebimentoServiceException erro ao salvar no PDV
	 */	
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirPdvCupomNaoFiscalQrLinx(CupomNaoFiscal oCupomNaoFiscal) throws br.com.belrelia.app.rest.exception.RecebimentoServiceException  {
		try {
			iCupomNaoFiscalQrLinx.inserir(oCupomNaoFiscal);

		} catch (RuntimeException e) {
			// Every runtime failure reaches callers as RecebimentoServiceException, with the
			// original kept as its cause, so callers handle this type rather than a
			// RuntimeException.
			throw new br.com.belrelia.app.rest.exception.RecebimentoServiceException("QR LINX - erro ao ser inserido", e);
		}
	}

	/**
	 * Metodo para verificar se o CupomNaoFiscal possui QR LINX
	 * @param oCupomNaoFiscal Cupom NaoFiscal.
	 * @return o numero de recebimentos QR LINX.
	 */
	public int buscaRecebimentoQrLinx(CupomNaoFiscal oCupomNaoFiscal) {
		// This method has no transaction annotation, so the count runs in the caller's transaction
		// when there is one. Failures pass through unwrapped.
		try {
			return iCupomNaoFiscalQrLinx.buscaRecebimentoQrLinx(oCupomNaoFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
