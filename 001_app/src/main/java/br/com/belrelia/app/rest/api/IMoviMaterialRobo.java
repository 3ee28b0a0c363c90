package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.MoviMaterialRobo;

/**
 * Movi Material Robo.
 *
 */
public interface IMoviMaterialRobo {

	/**
	 * Verifica se existe registro de Movi Material Robo.
	 *
	 * @param moviMaterial
	 */
	public int buscaMoviMaterialRobo(MoviMaterialRobo moviMaterial);

	/**
	 * Update counterpart of buscaMoviMaterialRobo.
	 */
	public void updateMoviMaterialRobo(MoviMaterialRobo moviMaterial);

	/**
	 * Insert counterpart of buscaMoviMaterialRobo.
	 */
	public void incluirMoviMaterialRobo(MoviMaterialRobo moviMaterial);

}
