/*
 * MyBatis mapper in which lancarNCC and buscaNCC take an NCC, while getValorNcc and excluir are
 * keyed by a CupomFiscal.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.NCC;

import java.math.BigDecimal;

public interface IReceberNCC {

	public void lancarNCC(NCC ncc);
	public BigDecimal getValorNcc(CupomFiscal cupomFiscal);
	public void excluir(CupomFiscal cupomFiscal);
	public int buscaNCC(NCC ncc);
}
