/*
 * Declares the queries and updates run on receipts of type convênio for a CupomFiscal. It sits in
 * the package that MultiTenantConfiguration scans with MapperScan, so MyBatis binds each method to
 * the mapped XML statement of the same name and runs it on the current tenant's data source.
 */
package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;

import java.util.HashMap;

public interface IReceberConvenio {

	/**
	 * If a method returning primitive int is backed by a select that finds no row, MyBatis throws
	 * instead of returning null. Integer methods such as existeConvenio can return null.
	 */
	public int isConveniadoAfastado(CupomFiscal cupomFiscal);
	
	public Boolean validaStatusCovenio(CupomFiscal cupomFiscal);
	public Boolean isConveniadoBloqueado(CupomFiscal cupomFiscal);
	
	public void cancelar(CupomFiscal cupomFiscal);
	public void excluir(CupomFiscal cupomFiscal);
	public int buscaRecebimentoConvenio(CupomFiscal cupomFiscal);
	public int verificarParcelas(CupomFiscal cupomFiscal);
	/**
	 * The row comes back as a column-name-to-value map, or null when the select finds no row.
	 */
	public HashMap<String, Object> proximaChaveConv(CupomFiscal cupomFiscal);
	public Integer existeConvenio(CupomFiscal cupomFiscal);
	
	public Integer exiteRegistroRcVdConv(CupomFiscal cupomFiscal);
	public void deleteRegistroRcVdConv(CupomFiscal cupomFiscal);
	
	public void insereConvenio(CupomFiscal cupomFiscal);
	public void insereLinkConvenio(CupomFiscal cupomFiscal);
	
	public void atualizaSaldoConveniado(CupomFiscal cupomFiscal);
	
	public int existeCliente(CupomFiscal cupomFiscal);
}
