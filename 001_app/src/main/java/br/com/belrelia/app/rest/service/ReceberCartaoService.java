/*
 * Card receipts for a CupomFiscal: posting, deletion and cancellation go to IReceberCartao inside
 * a required transaction, and runtime failures are rewrapped in RecebimentoServiceException with a
 * card-specific message. That exception is unchecked, since ReceberConvenioService throws it
 * without declaring it, so Spring's default rollback applies to it. The lookup method has no
 * transaction annotation and rethrows failures unchanged.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.rest.api.IReceberCartao;
import br.com.belrelia.app.rest.exception.RecebimentoServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberCartaoService {

	@Autowired
	private IReceberCartao iReceberCartao;

	/**
	 * REQUIRED joins a transaction the caller already has open, otherwise starts one.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarRecebimentoVendas(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			iReceberCartao.lancar(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("Cartao - Erro ao lancar cartao.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void excluir(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			iReceberCartao.excluir(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("Cartao - Erro ao excluir lancamento de cartao.", e);
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void cancelar(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			iReceberCartao.cancelar(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("Cartao - Erro ao cancelar cartao.", e);
		}
	}

	/**
	 * Read-only lookup with no transaction of its own; the exception is rethrown as is.
	 */
	public int buscaRecebimentoCartao(CupomFiscal cupomFiscal) {
		try {
			return iReceberCartao.buscaRecebimentoCartao(cupomFiscal);
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
}
