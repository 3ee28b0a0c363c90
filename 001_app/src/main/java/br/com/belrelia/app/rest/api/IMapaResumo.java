package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.MapaResumo;

import java.util.HashMap;

/**
 * Mapa Resumo records and their Cpl complements. isCaixaNfce returns Integer, which can be null,
 * so check before unboxing. proximaChaveMapaResumo returns an untyped map, so each value needs a
 * cast.
 */
public interface IMapaResumo {

	/**
	 * Alterar registros de Mapa Resumo
	 *
	 * @param mapaResumo
	 */
	void updateMapaResumoCpl(MapaResumo mapaResumo);

	/**
	 * Incluir registros de Mapa Resumo
	 *
	 * @param mapaResumo
	 */
	void incluirMapaResumoCpl(MapaResumo mapaResumo);

	/** Gerar proxima chave para mapa vendas */
	public HashMap<String, Object> proximaChaveMapaResumo(MapaResumo mapaQuery);

	/** Verifica existencia de registro de Mapa Resumo */
	int buscaCdCtrMapaResumo(MapaResumo mapaResumo);

	/** Validar existencia de registro de Mapa Resumo */
	public int buscaMapaResumo(MapaResumo mapaResu);

	/**
	 * Update counterpart of buscaMapaResumo. The Cpl methods above are a separate update/insert
	 * pair.
	 */
	public void updateMapaResumo(MapaResumo mapaResu);

	/** Insere registro de Mapa Resumo */
	public void incluirMapaResumo(MapaResumo mapaResu);

	/**
	 * Verifica se a caixa existe no parametro NFCE
	 *
	 * @param pdvVd do cupom
	 */
	public Integer isCaixaNfce(MapaResumo pdvVd);

}
