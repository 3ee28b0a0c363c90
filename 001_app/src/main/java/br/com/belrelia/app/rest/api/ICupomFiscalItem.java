package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomFiscal;
import br.com.belrelia.app.model.CupomFiscalItem;
import br.com.belrelia.app.model.CupomFiscalItemIbsCbs;
import br.com.belrelia.app.model.CupomFiscalItemLinxIntegracao;
import br.com.belrelia.app.model.CupomFiscalItemLinxIntegracaoBins;
import br.com.belrelia.app.model.CupomFiscalItemLinxPromo;
import br.com.belrelia.app.model.Lote;
import br.com.belrelia.app.model.ParametrosItem;

/**
 * Item-level persistence for fiscal coupons. verificaVendedor returns Integer, which can be null,
 * and unboxing a null into an int throws NullPointerException.
 */
public interface ICupomFiscalItem {

	/** Insere dados na tabela PDV_VD_IT. */
	void incluirPdvVdIt(CupomFiscalItem itemQuery);

	/**
	 * Vincula lote de cada item
	 * 
	 * @param cupomFiscalItem
	 */
	public void vincularLote(CupomFiscalItem cupomFiscalItem);

	/**
	 * Verifica se o cupom veio de um EAV, se sim o nao ira vincular o
	 * cupom tb a esse EAV.
	 *
	 * @param itemQuery
	 */
	void vincularTabelasDescontos(CupomFiscalItem itemQuery);

	/** Lancar Pontos para o cliente */
	public void lancarPontosFidelidade(CupomFiscalItem cupomFiscalIt);

	/** Debitar pontos do cliente */
	public void lancarPontosFidelidadeDebito(CupomFiscalItem itemQuery);

	/** Verifica o retorno da rotina de parametros de itens. */
	ParametrosItem getParametrosItens(CupomFiscalItem cupomFiscalItem);

	/** Atualiza Lote Vendido. */
	public void updateEstProdCplLote(CupomFiscalItem cupomFiscalIt);

	/** Recupera itens do Cupom Fiscal **/
	int buscaItemCupomFiscal(CupomFiscalItem itemCupomFiscalQuery);

	/**
	 * Verifica se possui lote pra o item
	 *
	 * @param lote
	 */
	int buscarLotePdvVdItLote(Lote lote);

	/**
	 * Verifica se o vendedor é do tipo despachante
	 *
	 * @param cupomFiscalItem
	 */
	Integer verificaVendedor(CupomFiscalItem cupomFiscalItem);

	/** Prenche tabela CUPOM_FISCAL_ITEM_LINX_PROMO */
	void incluirPvdVdItLinxPromo(CupomFiscalItemLinxPromo linxPromo);

	/** Deletar CUPOM_FISCAL_ITEM_LINXPROMO */
	void deletePdvVdItLinxPromo(br.com.belrelia.app.model.CupomFiscal cupomCancelar);

	/** Altera o codigo de venda em ENTRADA_ICMS_ST_MOV */
	public void updateCdVdEstNfEntEntradaIcmsStMov(CupomFiscalItem cupomFiscalIt);

	/**
	 * Inserts one IBS/CBS row per item. The matching delete below works on a whole coupon, not on
	 * one item.
	 */
	void incluirPvdVdItIbsCbs(CupomFiscalItemIbsCbs pdvItIbsCbs);

	/**
	 * Takes the coupon being cancelled, so it covers all of that coupon's items at once.
	 */
	void deletePdvVdItIbsCbs(br.com.belrelia.app.model.CupomFiscal cupomCancelar);

	/**
	 * Item-level insert. Removal happens per whole coupon through the delete below.
	 */
	void incluirPvdVdItLinxIntegracao(CupomFiscalItemLinxIntegracao pdvItLinxIntegracao);

	/**
	 * Coupon-wide counterpart of the item-level insert above.
	 */
	void deletePdvVdItLinxIntegracao(br.com.belrelia.app.model.CupomFiscal cupomCancelar);

	/**
	 * Item-level insert of Linx integration bins. Removal happens per coupon through the delete
	 * below.
	 */
	void incluirPvdVdLinxIntegracaoBins(CupomFiscalItemLinxIntegracaoBins pdvItLinxIntegracaoBins);

	/**
	 * Coupon-wide counterpart of the bins insert above.
	 */
	void deletePdvVdLinxIntegracaoBins(br.com.belrelia.app.model.CupomFiscal cupomCancelar);

}
