package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomNaoFiscal;

/**
 * Cheque records of non-fiscal coupons. The lookup returns an int, not the cheque record itself.
 */
public interface ICupomNaoFiscalCheque {

	/**
	 * Incluir na tabela CHEQUE_PDV.
	 *
	 * @param cupomNaoFiscal
	 */
	public void incluirPdvCupomNaoFiscalCheque(CupomNaoFiscal cupomNaoFiscal);

	/**
	 * Verificar existencia de CHEQUE_PDV na base
	 *
	 * @param chequeCupomNaoFiscalQuery
	 * @return o cheque encontrado na base de dados
	 */
	int buscaChequeCupomNaoFiscal(CupomNaoFiscal chequeCupomNaoFiscalQuery);
}
