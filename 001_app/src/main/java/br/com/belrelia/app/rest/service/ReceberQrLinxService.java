/*
 * Passes QrLinx receipts for a CupomFiscal to IReceberQrLinx. Inserting joins or starts a
 * transaction and wraps any RuntimeException in a RecebimentoServiceException with a "QR LINX"
 * message. The count lookup runs outside any declared transaction and rethrows runtime failures
 * unchanged.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.IReceberQrLinx;
import br.com.belrelia.app.rest.exception.RecebimentoServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberQrLinxService {

	@Autowired
	private IReceberQrLinx iReceberQrLinx;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void inserirRecebimentoQrLinx(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.iReceberQrLinx.inserir(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("QR LINX - erro ao ser inserido", e);
		}
	}

	public int buscaRecebimentoQrLinx(CupomFiscal cupomFiscal) {
		try {
			return this.iReceberQrLinx.buscaRecebimentoQrLinx(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
