package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.AceiteLgpd;

import java.util.List;

/**
 * Carrega os dados da LGPD
 *
 */
public interface IAceiteLgpd {

	/**
	 * Busca os dados da LGPD ativos
	 */
	public List<AceiteLgpd> buscar();

	/**
	 * Verifica se existe LGPD
	 *
	 * @param lgpd
	 */
	public int existeAceiteLgpd(AceiteLgpd lgpd);

	/**
	 * Atualiza a LGPD
	 *
	 * @param lgpd
	 */
	public void atualizar(AceiteLgpd lgpd);

	/**
	 * Inclui a LGPD
	 *
	 * @param lgpd
	 */
	public void inserir(AceiteLgpd lgpd);

}
