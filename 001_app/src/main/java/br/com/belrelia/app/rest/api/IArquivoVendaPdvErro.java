package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.ArquivoVendaPdvErro;

import java.util.Collection;

/**
 * Access to PDV_VD_ERRO records for fiscal and non-fiscal coupons. Each write has an int-returning
 * lookup that takes the same ArquivoVendaPdvErro type. The collection lookups filter by the ERP
 * error type, given as an int code.
 */
public interface IArquivoVendaPdvErro {

	/**
	 * Insere registro na tabela PDV_VD_ERRO
	 *
	 * @param pdvErros
	 */
	public void incluirArquivoVendaPdvErro(ArquivoVendaPdvErro pdvErros);

	/**
	 * Valida existencia de registro na tabela PDV_VD_ERRO
	 *
	 * @param pdvErrosQuery
	 */
	public int buscaPdvVdErro(ArquivoVendaPdvErro pdvErrosQuery);

	/**
	 * Atualiza tabela PDV_VD_ERRO
	 *
	 * @param pdvErros
	 */
	public void atualizaPdvVdErro(ArquivoVendaPdvErro pdvErros);

	/**
	 * Retorna cupons com erros gerados
	 *
	 * @param tipoErroErp
	 */
	Collection<String> buscaCupomFiscalComErro(int tipoErroErp);

	/**
	 * Busca cupom fiscal admin erro integracoes
	 *
	 * @param tipoErroErp
	 * @return a collection
	 */
	Collection<br.com.belrelia.app.model.ArquivoVendaPdvErro> buscaCupomFiscalAdmErroIntegracoes(int tipoErroErp);

	/**
	 * Verifica se existe registro de Erro cupom não fiscal
	 *
	 * @param pdvNFisErro
	 */
	public int buscaCupomNaoFiscalErro(ArquivoVendaPdvErro pdvNFisErro);

	/**
	 * Altera registro de Erro cupom não fiscal
	 *
	 * @param pdvNFisErro
	 */
	public void atualizaPdvNaoFiscalErro(ArquivoVendaPdvErro pdvNFisErro);

	/**
	 * Retorna cupons não fiscais com erros gerados
	 *
	 * @param tipoErroErp
	 */
	Collection<String> buscaCupomNaoFiscalComErro(int tipoErroErp);

	/**
	 * Deleta os erros da table PDV_VD_ERRO
	 *
	 * @param pdvArqErrosVendas
	 */
	public void deletarErrosTable(ArquivoVendaPdvErro pdvArqErrosVendas);

}
