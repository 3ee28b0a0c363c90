package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.Medico;
import br.com.belrelia.app.model.MoviMaterialRobo;
import br.com.belrelia.app.model.Orcamento;
import br.com.belrelia.app.model.OrcamentoLinxPromo;
import br.com.belrelia.app.model.Receita;

import java.util.HashMap;

/**
 * Quote persistence, including doctors, Receita data and LinxPromo records. buscaOrcamento,
 * verificaMedico and verificaVendedor return Integer, which can be null, so check before unboxing.
 * proximaChaveOrcamento returns an untyped map, so each value needs a cast.
 */
public interface IOrcamento {

	/** Incluir no Banco de dados na tabela orcamento */
	public void incluirOrcamento(Orcamento orcamento);

	/**
	 * inclui orcamento_vd caso seja um televendas
	 *
	 * @param pdvVd
	 */
	void vincularVendaOrcamento(Orcamento pdvVd);

	/**
	 * Incluir no Banco de dados na EST_ORC_GLB_MEDICO
	 *
	 * @param orcamentoReceita
	 */
	void incluirEstOrcGlbMedico(Receita orcamentoReceita);

	/** Verifica se existe orcamento na filial */
	public Integer buscaOrcamento(Orcamento orcamento);

	/** Verifica se possui vinculo com venda */
	public int buscaVinculoOrcamentoVenda(Orcamento orcamento);

	/** Insere Receita */
	public void incluirOrcamentoItemReceita(Orcamento orcamento);

	/**
	 * Exclui os registros LinxPromo do orcamento.
	 *
	 * @param orcamento
	 */
	void deleteOrcamentoLinxPromo(Orcamento orcamento);

	/** Inclui registro LinxPromo do orcamento */
	void incluirOrcamentoLinxPromo(OrcamentoLinxPromo orcamentoLinxPromo);

	/** Verifica existencia de registro de Orcamento */
	public int buscarCdOrc(Orcamento pdvVdOrc);

	/**
	 * Deleta dados de orcamento receita de um orçamento
	 *
	 * @param orcamento
	 */
	public void deleteOrcamentoReceita(Orcamento orcamento);

	/** Altera registro de Orcamento */
	public void updateOrcamento(Orcamento pdvVdOrc);

	/** Gerar proxima chave para orcamento */
	public HashMap<String, Object> proximaChaveOrcamento(Orcamento orcamentoQuery);

	/** Verifica se existe medico */
	public Integer verificaMedico(Medico medico);

	/** Verifica se o vendedor é do tipo despachante */
	public Integer verificaVendedor(Receita orcamentoReceita);

	/** Retorna CEP quando tipo_ent= 1 */
	public String getCep(Receita orcamentoReceita);

	/** Insere medico */
	public void insertMedico(Medico medico);

	/**
	 * Takes a MoviMaterialRobo rather than an Orcamento, the same model IMoviMaterialRobo uses.
	 */
	public void incluirEstProdCplRobo(MoviMaterialRobo cupomItemRobo);

	/**
	 * Removal counterpart of incluirEstProdCplRobo, taking the same model type.
	 */
	public void excluirEstProdCplRobo(MoviMaterialRobo moviItemRobo);

}
