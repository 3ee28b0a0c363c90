/*
 * Writes and removes OrcamentoItem rows, each method wrapping one or two repository calls in a
 * REQUIRED transaction. The two insert methods wrap runtime failures in a new RuntimeException
 * with a message; the deletes rethrow them as they are.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.model.OrcamentoItem;
import br.com.belrelia.app.rest.api.IOrcamentoItem;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrcamentoItemService {

	@Autowired
	private IOrcamentoItem iOrcamentoItem;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirOrcamentoItem(OrcamentoItem orcamentoItem) throws RuntimeException {

		try {
			// The duplicate delete and the insert share one transaction, so a failed insert,
			// rethrown as a RuntimeException, also rolls back the delete.
			iOrcamentoItem.deleteRegistrosDuplicados(orcamentoItem);

			iOrcamentoItem.incluirOrcamentoItem(orcamentoItem);
		} catch (RuntimeException e) {
			throw new RuntimeException("Erro ao incluir linhas orcamento.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirEstOrcCplConcorrente(OrcamentoItem orcamentoItem) {
		try {
			// A null concorrente makes this method a no-op with no write.
			if (orcamentoItem.getConcorrente() != null) {
				iOrcamentoItem.incluirEstOrcCplConcorrente(orcamentoItem);
			}
		} catch (RuntimeException e) {
			// The original exception is kept as the cause, so its details reach the caller's logs.
			throw new RuntimeException("Orcamento Item - Erro ao incluir concorrente", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteItensOrcamento(Orcamento orcamento) {
		try {
			iOrcamentoItem.deleteItensOrcamento(orcamento);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteItensConcorrenteOrcamento(Orcamento orcamento) {
		try {
			iOrcamentoItem.deleteItensConcorrenteOrcamento(orcamento);
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
