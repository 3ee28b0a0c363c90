package br.com.belrelia.app.rest.api;

import java.util.List;
import java.util.Map;

public interface IFilial {

	/** Valida se existe a filial */
	public int validaExisteFilial(int cdFilial);

	/** Busca o codigo da cidade da filial */
	public int buscaCdCidFilial(int cdFilial);

	/**
	 * Retorna filiais não matriz do tipo S
	 */
	public List<Integer> buscaFiliaisNaoMatriz();

	/**
	 * Retorna filiais não matriz do tipo SC
	 */
	public List<Integer> buscaFiliaisNaoMatrizSC();

	/**
	 * Configuration rows for one branch, as string-to-string maps. The boxed Integer parameter
	 * allows null.
	 */
	List<Map<String, String>> buscaConfigFilial(Integer codigoFilial);

	/**
	 * SC variant of the query above, in line with buscaFiliaisNaoMatrizSC.
	 */
	List<Map<String, String>> buscaConfigFilialSC(Integer codigoFilial);

}
