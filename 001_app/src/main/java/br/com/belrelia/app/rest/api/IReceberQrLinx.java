/*
 * MyBatis mapper that inserts and looks up QrLinx receipts of a CupomFiscal.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;

public interface IReceberQrLinx {

	public void inserir(CupomFiscal cupomFiscal);
	public int buscaRecebimentoQrLinx(CupomFiscal cupomFiscal);
}
