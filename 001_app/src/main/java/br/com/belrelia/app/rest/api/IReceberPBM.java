/*
 * MyBatis mapper that inserts, cancels, deletes and counts PBM receipts of a CupomFiscal.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;

public interface IReceberPBM {

	public void lancarPBM(CupomFiscal cupomFiscal);
	public void cancelar(CupomFiscal cupomFiscal);
	public void excluir(CupomFiscal cupomFiscal);
	public int buscaRecebimentoPBM(CupomFiscal cupomFiscal);
}
