package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.CupomFiscalDotzItem;
import br.com.belrelia.app.model.CupomFiscalItem;
import br.com.belrelia.app.model.CupomFiscalSuperTroco;
import br.com.belrelia.app.model.CupomFiscalVoucher;
import br.com.belrelia.app.model.NCC;
import br.com.belrelia.app.model.OpenCashback;
import br.com.belrelia.app.model.PdvVdItConcor;
import br.com.belrelia.app.model.PosConnectPagamento;
import br.com.belrelia.app.model.Receita;

import java.util.HashMap;
import java.util.List;

/**
 * Persistence operations for fiscal coupons and the tables attached to them: NFC-e and DANFE
 * records, vouchers, Receita items, delivery addresses, Dotz and Open Cashback entries, Super
 * Troco, PosConnect payments and per-item ICMS credit.
 */
public interface ICupomFiscal {

	/** Incluir no Banco de dados na tabela PDV_VD */
	public void incluirPdvVd(CupomFiscal cupom);

	/** Valida se existe o cupom fiscal */
	public CupomFiscal validaExisteCupomFiscal(CupomFiscal cupomFiscalQuery);

	/**
	 * Valida se existe o cupom fiscal, utilizando Uuid como chave
	 */
	public CupomFiscal validaExisteCupomFiscalPorUuid(String uuid);

	/** Vincula a NFC-e a venda */
	public void vincularNfceVenda(CupomFiscal cupomFiscal);

	/** Verifica existencia de registro de nfe da tabela PdvVd */
	public int buscaNfceVenda(CupomFiscal cupomFiscal);

	/**
	 * Verifica se ja existe uma chave nfce
	 *
	 * @param cupomFiscal - cupom para pesquisa
	 * @return a chave encontrada no banco
	 */
	int buscaPdvVdNfceNaoEncontrado(CupomFiscal cupomFiscal);

	/** Inclui dados Nf na tabela PDV_VD */
	public void incluirDadosNf(CupomFiscal cupomFiscal);

	/** Exclui pontos */
	public void excluirPontosFidelidade(CupomFiscal cupomCancelar);

	/** Cancela etapa de pedido referente ao cupom vinculado da tabela PDV_VD */
	public void cancelarEtapaPedidoTelevendas(CupomFiscal pdvVd);

	/** Exclui o convenio do cupom */
	public void cancelarVendaConvenio(CupomFiscal cupomCancelar);

	/** Cancela Venda */
	public void cancelar(CupomFiscal cupomFiscalQuery);

	/** Exclui NCC da tabela VENDA NCC */
	public void cancelarVendaNccDelete(NCC ncc);

	/** Verifica status do cupom fiscal */
	public int statusCupomFiscal(CupomFiscal cupomFiscal);

	/** Verifica existencia de registro de Nfe na tabela PDV_VD_NFCE */
	public int buscarPdvVdNFCe(CupomFiscal cupomFiscal);

	/** Insere registro da Nfe na tabela PDV_VD_NFCE */
	public void incluirPdvVdNFCe(CupomFiscal cupomFiscal);

	/** Insere registro de Vouchers no cupom fiscal */
	public void incluirPvdVdVoucher(CupomFiscalVoucher voucher);

	/** Exclui registro de Vouchers de um cupom fiscal */
	public void deletePdvVdVouchers(CupomFiscal cupomFiscal);

	/** Insere chave e data do uuid do cupom fiscal */
	public void incluirPdvVdNFCeChUuid(CupomFiscal cupomFiscal);

	/** Insere Receita Item */
	public void incluirReceitaItem(Receita receitaItem);

	/**
	 * Incluir no Banco de dados na tabela CUPOM_FISCAL para definir se a
	 * venda veio de um televendas
	 */
	public void vincularVendaComTelevendas(CupomFiscal pdvVd);

	/** Alteracao de verba do cliente */
	public void atualizaVerbaDescontos(CupomFiscal pdvVd);

	/**
	 * Vincular tabelas de descontos
	 *
	 * @param cupomFiscal
	 */
	public void vincularTabelasDescontos(CupomFiscal cupomFiscal);

	/**
	 * Inclui procedimento de Auditoria
	 *
	 * @param cupomFiscal
	 */
	public void cadastrarProcedimentoAuditoria(CupomFiscal cupomFiscal);

	/**
	 * Insere registro na tabela PDV_VD_NFCE_CANCEL
	 *
	 * @param cupomFiscal
	 */
	public void insertPdvVdNfceCancel(CupomFiscal cupomFiscal);

	/**
	 * Insere registro na tabela PDV_VD_NFCE_ARQ_DANFE_CANCEL
	 *
	 * @param cupomFiscal
	 */
	public void insertPdvVdNfceArqDanfeCancel(CupomFiscal cupomFiscal);

	/**
	 * Cadastra Danfe
	 *
	 * @param cupomFiscal
	 */
	public void incluirPdvVdNfceArqDanfe(CupomFiscal cupomFiscal);

	/**
	 * Exclui PDV_VD_NFCE_ARQ_DANFE
	 *
	 * @param cupomFiscal
	 */
	public void deletarPdvVdNfceArqDanfe(CupomFiscal cupomFiscal);

	/**
	 * Verifica existencia de registro de danfe da tabela PdvVd
	 *
	 * @param cupomFiscal
	 */
	public int buscaPdvVdNfce(CupomFiscal cupomFiscal);

	/** Verifica existencia de registro de danfe da tabela PdvVd */
	public int buscaUltimoPdvVdNfce(CupomFiscal cupomFiscal);

	/** Valida cupom */
	public int buscaCdVdCupom(CupomFiscal cupomFiscal);

	/**
	 * Valida CNPJ filial
	 *
	 * @param cupomFiscal
	 * @return o valor encontrado
	 */
	public int verificaCdFilialPorCNPJ(CupomFiscal cupomFiscal);

	/**
	 * Deleta os erros faltantes da integração de cupons fiscais
	 *
	 * @param cupomFiscal
	 */
	public void deleteErroCupomFiscal(CupomFiscal cupomFiscal);

	/**
	 * Deleta os erros faltantes da integração de cupons fiscais
	 *
	 * @param cupomCancelar
	 */
	public void deleteErroCupomCancela(CupomFiscal cupomCancelar);

	/** Valida e traz os valores para consolidacao */
	public HashMap<String, Object> validarDadosConsolidados(CupomFiscal cupomFiscal);

	/**
	 * Insere lançamento em PDV_AUDIT_CANCEL
	 *
	 * @param pdvVdCancel
	 */
	public void insertPdvAuditCancel(CupomFiscal pdvVdCancel);

	/** Atualiza a data de consolidacao de PDV_CONSOLD_VD */
	public void updateDateConsold(CupomFiscal cupomFiscal);

	/**
	 * Verifica se já existe o cupom na base de dados.
	 *
	 * @param cupomFiscal
	 * @return o valor encontrado
	 */
	public int buscaNFCe(CupomFiscal cupomFiscal);

	/** Retornar um ID transacional para cupons com UUID nulos */
	public String buscaTransactionId();

	/** Inclui um registro na tabela PDV_VD_NFCE_NAO_ENCONTRADOS */
	public void incluirPdvVdNfceNaoEncontrado(CupomFiscal cupomFiscal);

	/** Verifica cdVd Orcamento de Cupom fiscal */
	public int buscaOrcamentoCupomFiscal(CupomFiscal cupomFiscalQuery);

	/** Verifica cdVd de um procedimento */
	public int buscaProcedimentoAuditoria(CupomFiscal cupomCancelar);

	/** Verifica cdVd Nfe Arq Danfe Cancel */
	public int buscaPdvVdNfceArqDanfe(CupomFiscal cupomCancelar);

	/** Verifica se etapa televendas vinculada a um CdVd de cupom */
	public int buscaVinculoEtapaTelevendas(CupomFiscal cupomFiscal);

	/** Insere Pdv Vd Cupons Fiscal */
	public void insertPdvVdCuponsFiscal(CupomFiscal cupomFiscal);

	/** Verifica existencia de registro de Cupom Fiscal da tabela PdvVd */
	public int buscaPdvVdCupomFiscal(CupomFiscal CupomFiscalQuery);

	/** Altera Pdv Cupons */
	public void updatePdvVdCupons(CupomFiscal cupomFiscal);

	/** Altera cupom fiscal */
	public void updateCupomFiscal(CupomFiscal cupomFiscal);

	/** Exclui o consold Vd de PDV_CONSOLD_VD */
	void deleteConsldVdCupomPendente(CupomFiscal cupomFiscal);

	/** Atualiza PDV_VD_CUPONS_FISCAL */
	public void updateCdVdPdvVdCupons(CupomFiscal cupomFiscal);

	/**
	 * Valida existencia de cliente padrao filial
	 *
	 * @param cupomFiscal
	 * @return o cliente padrao
	 */
	int buscaCliPadrao(CupomFiscal cupomFiscal);

	/**
	 * Verifica Fecha Movimento Anterior Auditoria_Cancela
	 *
	 * @param cupomFiscal
	 * @return o fecha movimento anterior
	 */
	int buscaFechaMovimento(CupomFiscal cupomFiscal);

	/** Buscar PDV_VD_CANCEL */
	public int buscarPdvVdCancel(CupomFiscal cupomDevolucao);

	/** Validar Created NCC devolução de venda */
	public int validarDevolucaoNcc(CupomFiscal cupomDevolucao);

	/** Incluir em PDV_VD_CANCEL */
	public void insertPdvVdCancel(CupomFiscal pdvVdCancel);

	/** Alterar em PDV_VD_CANCEL */
	public void updatePdvVdCancel(CupomFiscal pdvVdCancel);

	/** Retorna proxima chave */
	public HashMap<String, Object> proximaChavePdvVd(CupomFiscal cupomFiscalQuery);

	/**
	 * Realiza uma consulta ao CUPOM_FISCAL_NFCE_CANCEL
	 *
	 * @param cancelar
	 */
	Integer buscarPdvVdNfceCancel(CupomFiscal cancelar);

	/** Busca Nfce Sr Serie de CUPOM_FISCAL_NFCE */
	public Integer buscaNfceSerie(CupomFiscal cupomFiscal);

	/** Busca Nfce Sr Serie de VENDA_NFCE_SR_ULTIMO */
	public Integer buscaNfceSerieCaixa(CupomFiscal cupomFiscal);

	/**
	 * Deleta itens de venda.
	 *
	 * @param cupomFiscal - Obj de retorno.
	 */
	void deleteItensVenda(CupomFiscal cupomFiscal);

	/**
	 * Busca item orçamento cupom fiscal Receita
	 *
	 * @param receita
	 */
	public int buscaItemReceitaCupomFiscal(Receita receita);

	/** Altera pdv vd receita */
	public void updateReceitaItem(Receita receita);

	/**
	 * Verifica existência de lotes de um item de orçamento OU Atualiza
	 * lotes
	 *
	 * @param ListaLote
	 */
	void updateEstProdCplLote(List ListaLote);

	/** Traz PDV_VD_IT para vincular com item */
	public List<HashMap<String, Object>> selectCupomItens(CupomFiscal cupomfiscal);

	/**
	 * Traz PDV_VD_ITLOTE BUSCAR dados do lote
	 */
	public List<HashMap<String, Object>> selectCupomItensLote(HashMap<String, Object> parametrosQuery);

	/** Insere pdv_vd_endereco. */
	public void insertPdvVdEndereco(CupomFiscal cupomFiscal);

	/** Update pdv_vd_endereco. */
	public void updatePdvVdEndereco(CupomFiscal cuponsFiscal);

	/** Verifica se pdv_vd_endereco VD_ENTREGA_CD ja existe. */
	public int buscaPdvVdEndereco(CupomFiscal cuponsFiscal);

	/** Verifica se ja existe informacao */
	public int existeInformacaoMerck(CupomFiscal cupomFiscal);

	/** Atualiza campo plu para dados Merck */
	public void incluirInformacaoMerck(CupomFiscal cupomFiscal);

	/**
	 * Incluir PDV_VD_ITDOTZ
	 *
	 * @param pdvVdItDotz
	 */
	void incluirPdvVdItDotz(br.com.belrelia.app.model.CupomFiscalDotzItem pdvVdItDotz);

	/**
	 * Excluir PDV_VD_DOTZ.
	 *
	 * @param cupomFiscal
	 */
	void excluirPdvVdItDotz(CupomFiscal cupomFiscal);

	/**
	 * Inserir PDV_VD_OPENCASHBACK.
	 *
	 * @param pdvVdOpenCashback
	 */
	void incluirPdvVdOpenCashback(OpenCashback pdvVdOpenCashback);

	/**
	 * Excluir PDV_VD_OPENCASHBACK.
	 *
	 * @param cupomFiscal
	 */
	void excluirPdvVdOpenCashback(CupomFiscal cupomFiscal);

	/**
	 * Insere Pesquisa satisfacao
	 *
	 * @param cupomFiscal
	 */
	void insertPesquisaSatisfacao(CupomFiscal cupomFiscal);

	/**
	 * Integrar PdvVdItConcor
	 *
	 * @param pdvVdItConcor
	 */
	public void incluirPdvVdItConcor(PdvVdItConcor pdvVdItConcor);

	/**
	 * Inclui Troco Na Hora
	 *
	 * @param pdvVdSuperTroco
	 */
	public void incluirPdvVdSuperTroco(CupomFiscalSuperTroco pdvVdSuperTroco);

	/**
	 * Exclui Troco Na Hora
	 *
	 * @param cupomCancelar
	 */
	public void excluirPdvVdSuperTroco(CupomFiscal cupomCancelar);

	/**
	 * Confirma credito de ICMS do item
	 *
	 * @param pdvitCreditoIcms
	 */
	void confirmaCreditoIcms(CupomFiscalItem pdvitCreditoIcms);

	/**
	 * Cancela credito de ICMS do item
	 *
	 * @param pdvitCreditoIcms
	 */
	void cancelaCreditoIcms(CupomFiscalItem pdvitCreditoIcms);

	/**
	 * Exclui PDV_ITPOSCONNECT_PAGAMENTO
	 *
	 * @param cupomCancelar
	 */
	void excluirPosConnectPagamento(CupomFiscal cupomCancelar);

	/**
	 * Inclui PDV_ITPOSCONNECT_PAGAMENTO
	 *
	 * @param pdvVdPosConnect
	 */
	void incluirPosConnectPagamento(PosConnectPagamento pdvVdPosConnect);

}
