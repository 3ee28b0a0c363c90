/*
 * Records stock exits, stock entries and the cancelling user for a receipt item through the
 * injected IEstoque. Each call runs in a Spring transaction, joining the caller's when one exists,
 * and converts runtime failures into EstoqueServiceException.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscalItem;
import br.com.belrelia.app.rest.api.IEstoque;
import br.com.belrelia.app.rest.exception.EstoqueServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class EstoqueService {

	@Autowired private IEstoque iEstoque;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void registrarSaida(CupomFiscalItem oCupomFiscalItem) throws EstoqueServiceException {
		try {
			iEstoque.registrarSaida(oCupomFiscalItem);
		} catch (RuntimeException e) {
			// Runtime failures become EstoqueServiceException with the cause kept and a code
			// string that tells exits apart from entries.
			throw new EstoqueServiceException("Estoque - Erro ao atualizar saida estoque.", e, "036");
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void registrarEntrada(CupomFiscalItem oCupomFiscalItem) throws EstoqueServiceException {
		try {
			iEstoque.registrarEntrada(oCupomFiscalItem);
		} catch (RuntimeException e) {
			// Same pattern as registrarSaida, with its own message and code.
			throw new EstoqueServiceException("Estoque - Erro ao atualizar entrada estoque", e, "037");
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void atualizaUsuarioCancelaItem(CupomFiscalItem oCupomFiscalItem) throws EstoqueServiceException {
		try {
			iEstoque.atualizaUsuarioCancelaItem(oCupomFiscalItem);
		} catch (RuntimeException e) {
			// Unlike the two stock movements, no code string is passed here.
			throw new EstoqueServiceException("Estoque - Erro ao atualizar o usuário de cancelamento", e);
		}
	}
}
