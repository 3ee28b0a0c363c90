package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CartaoLinxPromo;
import br.com.belrelia.app.model.CupomNaoFiscal;
import br.com.belrelia.app.model.CupomNaoFiscalRPS;
import br.com.belrelia.app.model.CupomNaoFiscalRcPgtoPdv;
import br.com.belrelia.app.model.CupomNaoFiscalRecFatura;
import br.com.belrelia.app.model.CupomNaoFiscalSuperTroco;

import java.util.HashMap;

/**
 * Persistence for non-fiscal coupons and their payment, RPS, fatura and Super Troco records.
 * buscaCupomNaoFiscal and buscaCdVdDoacao return Integer, which can be null, so check before
 * unboxing. deletePdvCupomNaoFiscalRecFatura is the only delete here that returns an int.
 * verificaFaturasTotalNCCsGeradas takes an NCC code rather than a coupon.
 * proximaChaveCupomNaoFiscal returns an untyped map, so each value needs a cast.
 * excluirPdvCupomNaoFiscalSuperTroco takes the Super Troco model rather than the coupon.
 */
public interface ICupomNaoFiscal {

	/** Incluir registros de Recebimento do Cupom Fiscal */
	public void incluirPdvCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Inclui pagamento RC_PGTO_PDV */
	public void incluirPdvCupomNaoFiscalRcPgtoPdv(CupomNaoFiscalRcPgtoPdv cupomNaoFiscalRcPgtoPdv);

	/** Inserir registro em PDV_CUPOM_NAO_FISC_CARTAO_LINXPROMO */
	public void incluirPdvCupomNaoFiscalCartaoLinxPromo(CartaoLinxPromo cartaoLinxPromo);

	/** Update registro em PDV_CUPOM_NAO_FISC_CARTAO_LINXPROMO */
	public void updatePdvCupomNaoFiscalCartaoLinxPromo(CartaoLinxPromo cartaoLinxPromo);

	/** Verifica se existe registro em PDV_CUPOM_NAO_FISC_CARTAO_LINXPROMO */
	public int existePdvCupomNaoFiscalCartaoLinxPromo(CartaoLinxPromo cartaoLinxPromo);

	/** Verificar se existe cupom nao fiscal na base da filial */
	public Integer buscaCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Verificar CNPJ para encontrar a filial referente ao nao fiscal */
	public int verificaCdFilialPorCNPJ(CupomNaoFiscal cupomNaoFiscal);

	/** deleta Cupom em ERROS */
	public void deleteErroCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Verifica se o valor recebido foi quitado em faturas ou parcelas */
	public int verificaQuitacoesFaturasParcelas(CupomNaoFiscal cupomNaoFiscal);

	/** Verifica se o valor recebido tem NCC gerada em faturas ou parcelas */
	public int verificaFaturasTotalNCCsGeradas(int cdNcc);

	/** Insert na tabela EST_RECEB_PDV */
	public void insertEstRecebPdv(CupomNaoFiscal cupomNaoFiscal);

	/** Insere estado de doacao pdv. */
	public void insertPdvNaoFiscalEstEntidDoacao(CupomNaoFiscal cupomNaoFiscal);

	/** Verifica existencia da venda na tabela EST_RECEB_PDV */
	public int buscaEstRecebPdv(CupomNaoFiscal cupomNaoFiscal);

	/** Verifica existencia de estado de entidade doacao pdv */
	public int buscaPdvNaoFiscalEstEntidDoacao(CupomNaoFiscal cupomNaoFiscal);

	/**
	 * Verifica se o recebimento do cupom não fiscal foi devidamente integrado - RC_PGTO_PDV
	 *
	 * @param naoFiscal o cupom não fiscal
	 * @return o valor encontrado
	 */
	int buscaPdvCupomNaoFiscalRcPgtoPdv(CupomNaoFiscal naoFiscal);

	/**
	 * Verificar recebimento em contas
	 *
	 * @param cupomNaoFiscal
	 */
	public int buscaCdCtrCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/**
	 * Insert counterpart of buscaPdvVdCupomNaoFiscal and updatePdvVdCuponsNaoFiscal below, all
	 * taking the whole CupomNaoFiscal.
	 */
	public void insertPdvVdCuponsNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Verifica existencia de registro de Cupom Nao Fiscal da tabela PdvVd */
	public int buscaPdvVdCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Altera Pdv Cupons */
	public void updatePdvVdCuponsNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Altera cupom nao fiscal */
	public void updateCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Exclui o consold Vd da CUPOM_NAO_FISCAL_PENDENTE */
	public void deleteConsldVdCupomNaoFiscalPendente(CupomNaoFiscal cupomNaoFiscal);

	/** Atualiza PDV_VD_CUPONS_FISCAL */
	public void updateCdVdPdvVdCupons(CupomNaoFiscal cupomNaoFiscal);

	/** Chave do movimento */
	public HashMap<String, Object> proximaChaveCupomNaoFiscal(CupomNaoFiscal cupomNaoFiscal);

	/** Incluir na tabela PDV_CUPOM_NAO_FISCAL_RPS */
	public void incluirPdvCupomNaoFiscalRPS(CupomNaoFiscalRPS naoFiscalRPS);

	/** Alterar na tabela PDV_CUPOM_NAO_FISCAL_RPS */
	public void updatePdvCupomNaoFiscalRPS(CupomNaoFiscalRPS naoFiscalRPS);

	/** Verifica se existe RPS */
	public int buscaPdvCupomNaoFiscalRPS(CupomNaoFiscalRPS naoFiscalRPS);

	/** Deleta Cupom nao fiscal rec fatura cancelado. */
	int deletePdvCupomNaoFiscalRecFatura(CupomNaoFiscal cupomCancelar);

	/** Inclui Cupom nao fiscal rec fatura. */
	void incluirPdvCupomNaoFiscalRecFatura(CupomNaoFiscalRecFatura pdvNaoFiscalRecFatura);

	/** Busca CdVd do estado doacao. */
	Integer buscaCdVdDoacao(CupomNaoFiscal doacao);

	/** Incluir na tabela PDV_CUPOM_NAO_FISCAL_SUPER_TROCO. */
	void incluirPdvCupomNaoFiscalSuperTroco(CupomNaoFiscalSuperTroco cupomNaoFiscalSuperTroco);

	/** Exclui na tabela PDV_CUPOM_NAO_FISCAL_SUPER_TROCO. */
	void excluirPdvCupomNaoFiscalSuperTroco(CupomNaoFiscalSuperTroco pdvNaoFiscalSuperTroco);

}
