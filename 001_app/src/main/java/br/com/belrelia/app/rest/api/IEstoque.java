package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscalItem;

/**
 * Estoque
 *
 */
public interface IEstoque {

	/** Integrar movimento de entrada */
	void registrarEntrada(CupomFiscalItem cupomItem);

	/** Integrar movimento de saida */
	public void registrarSaida(CupomFiscalItem item);

	/**
	 * Atualiza usuario de cancelamento de lote item
	 *
	 * @param cupomCancelamentoItem
	 */
	void atualizaUsuarioCancelaItem(CupomFiscalItem cupomCancelamentoItem);

}
