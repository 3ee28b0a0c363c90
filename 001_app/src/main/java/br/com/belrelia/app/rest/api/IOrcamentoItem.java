package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.model.OrcamentoItem;

/**
 * Quote item writes. The two bulk deletes take the whole Orcamento, while
 * deleteRegistrosDuplicados takes a single OrcamentoItem.
 */
public interface IOrcamentoItem {

	/** Incluir no Banco de dados na tabela orcamentoItem */
	public void incluirOrcamentoItem(OrcamentoItem orcamentoItem);

	/**
	 * Integrar EST ORC CPL CONCORRENTE
	 *
	 * @param pdvVdItConcor
	 */
	void incluirEstOrcCplConcorrente(OrcamentoItem pdvVdItConcor);

	/**
	 * Exclui itens do orcamento e orca promocao
	 *
	 * @param orcamentoQuery
	 */
	void deleteItensOrcamento(Orcamento orcamentoQuery);

	/**
	 * Exclui itens do orcamento concorrente comissao
	 *
	 * @param orcamentoQuery
	 */
	void deleteItensConcorrenteOrcamento(Orcamento orcamentoQuery);

	/** Exclui registros duplicados em itens de orcamento */
	public void deleteRegistrosDuplicados(OrcamentoItem orcamentoItemQuery);

}
