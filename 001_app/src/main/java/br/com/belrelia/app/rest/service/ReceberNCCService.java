/*
 * Wraps the IReceberNCC calls that record, value, delete and count NCC entries for a sale. Each of
 * the first three turns any RuntimeException into a RecebimentoServiceException with an "NCC -"
 * message, so callers handle a single exception type.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.NCC;
import br.com.belrelia.app.rest.api.IReceberNCC;
import br.com.belrelia.app.rest.exception.RecebimentoServiceException;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReceberNCCService {

	@Autowired
	private IReceberNCC iReceberNCC;

	/**
	 * Joins the caller's transaction, or opens one if none exists.
	 * RecebimentoService.recebimentoNCC calls this once per NCC, after filling in the coupon's
	 * company, branch and sale codes.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lancarNCC(NCC ncc) throws RecebimentoServiceException {
		try {
			this.iReceberNCC.lancarNCC(ncc);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("NCC - Erro ao lançar NCC", e);
		}
	}

	public BigDecimal getValorNcc(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			return this.iReceberNCC.getValorNcc(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("NCC - Erro ao buscar valor NCC.", e);
		}
	}

	public void excluir(CupomFiscal cupomFiscal) throws RecebimentoServiceException {
		try {
			this.iReceberNCC.excluir(cupomFiscal);
		} catch (RuntimeException e) {
			throw new RecebimentoServiceException("NCC - Erro ao excluir NCC.", e);
		}
	}

	/**
	 * Declares no checked exception and rethrows runtime failures unchanged, so callers get the
	 * raw exception from IReceberNCC.
	 */
	public int buscaNCC(NCC ncc) {
		try {
			return this.iReceberNCC.buscaNCC(ncc);
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
