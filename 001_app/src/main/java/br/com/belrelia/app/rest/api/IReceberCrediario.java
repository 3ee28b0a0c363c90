/*
 * MyBatis mapper for crediário receipts of a CupomFiscal, bound to XML statements by method name
 * and run on the tenant's data source.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;

import java.util.List;

public interface IReceberCrediario {
	
	public void lancarCrediario(CupomFiscal cupomFiscal);
	public void atualizaSaldoCrediario(CupomFiscal cupomFiscal);
	public void geraRcCrediarioFecha(CupomFiscal cupomFiscal);

	public int buscaPagamentoCrediario(CupomFiscal cupomFiscal);
	/**
	 * When no row matches, MyBatis returns an empty list, not null.
	 */
	public List<Integer> buscaCdCtrPagamentoCrediario(CupomFiscal cupomFiscal);
	public void updateRcCrediarioParc(CupomFiscal cupomFiscal);
	
}
