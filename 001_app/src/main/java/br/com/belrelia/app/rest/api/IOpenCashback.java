package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.OpenCashback;

import java.util.List;

/**
 * Carrega os dados do Open Cashback
 *
 */
public interface IOpenCashback {

	/**
	 * Busca os dados da Open Cashback ativos
	 */
	public List<OpenCashback> buscar();

	/**
	 * Verifica se existe Open Cashback
	 *
	 * @param openCashback
	 */
	public int existeOpenCashback(OpenCashback openCashback);

	/**
	 * Atualiza a Open Cashback
	 *
	 * @param openCashback
	 */
	public void atualizar(OpenCashback openCashback);

	/**
	 * Inclui a Open Cashback
	 *
	 * @param openCashback
	 */
	public void inserir(OpenCashback openCashback);

}
