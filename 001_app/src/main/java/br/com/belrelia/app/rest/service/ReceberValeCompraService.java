/*
 * Passes vale-compra receipts for a CupomFiscal to IReceberValeCompra. Both the transactional
 * insert and the count lookup let any RuntimeException through unchanged.
 * RecebimentoService.recebimentoValeCompra is where an insert failure becomes a
 * RecebimentoServiceException.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.IReceberValeCompra;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberValeCompraService {

	@Autowired
	private IReceberValeCompra iReceberValeCompra;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void inserirValeCompra(CupomFiscal cupomFiscal) {
		try {
			this.iReceberValeCompra.inserirValeCompra(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public int buscaRecebimentoValeCompra(CupomFiscal cupomFiscal) {
		try {
			return this.iReceberValeCompra.buscaRecebimentoValeCompra(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
