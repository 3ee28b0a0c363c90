package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomNaoFiscal;

/**
 * Takes the whole coupon. No value comes back to report the resulting balance.
 */
public interface ICupomNaoFiscalCrediario {

	/** Atualiza o saldo do crediario. */
	public void atualizaSaldoCrediario(CupomNaoFiscal cupomNaoFiscal);
}
