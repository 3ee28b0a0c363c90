/*
 * MyBatis mapper that inserts and looks up vale compra receipts of a CupomFiscal.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;

public interface IReceberValeCompra {

	public void inserirValeCompra(CupomFiscal cupomFiscal);
	public int buscaRecebimentoValeCompra(CupomFiscal cupomFiscal);
}
