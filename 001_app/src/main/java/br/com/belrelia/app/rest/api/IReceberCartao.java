package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;

/**
 * Card receipts of a fiscal coupon. excluir and cancelar are separate operations, and both take
 * the whole coupon. The lookup returns an int.
 */
public interface IReceberCartao {

	/**
	 * Inclui registro em recebimento cartao.
	 *
	 * @param cupomFiscal Objeto.
	 */
	public void lancar(CupomFiscal cupomFiscal);

	/**
	 * Excluir recebimento no cartao.
	 *
	 * @param cupomFiscal Objeto.
	 */
	public void excluir(CupomFiscal cupomFiscal);

	/**
	 * Cartao cancelar
	 *
	 * @param cupomCancelar
	 */
	public void cancelar(CupomFiscal cupomCancelar);

	/**
	 * Verifica existencia de registro de recebimento de cartao
	 *
	 * @param cupomFiscal objeto
	 */
	public int buscaRecebimentoCartao(CupomFiscal cupomFiscal);



}
