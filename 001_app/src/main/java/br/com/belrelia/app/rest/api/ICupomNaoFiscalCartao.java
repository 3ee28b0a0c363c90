package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomNaoFiscal;

/**
 * Card records of non-fiscal coupons. The lookup returns an int, not the card record itself.
 */
public interface ICupomNaoFiscalCartao {

	/**
	 * Incluir dados na tabela CARTAO
	 *
	 * @param cupomNaoFiscal
	 */
	public void incluirPdvCupomNaoFiscalCartao(CupomNaoFiscal cupomNaoFiscal);

	/**
	 * Verifica existencia de CARTAO
	 *
	 * @param cartoesCupomNaoFiscalQuery
	 * @return o cartão encontrado na base de dados
	 */
	int buscaCartaoCupomNaoFiscal(CupomNaoFiscal cartoesCupomNaoFiscalQuery);
}
