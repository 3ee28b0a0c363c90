package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.ChqEmi;
import br.com.belrelia.app.model.CupomFiscal;

import java.util.Collection;
import java.util.HashMap;

/**
 * Cheque, cheque-issuer and bank-control entries for a fiscal coupon. getContaPadrao and getCdDoc
 * return Integer, which can be null, and unboxing a null into an int throws NullPointerException.
 * lancarCheques and lancarLoteCheques both take the whole coupon. proximaChaveChqEmi returns an
 * untyped map, so each value needs a cast.
 */
public interface IReceberCheques {

	/**
	 * Lançar recebimento cheque.
	 *
	 * @param cupomFiscal Objeto.
	 */
	void lancarCheques(CupomFiscal cupomFiscal);

	/**
	 * Lançar lote cheque.
	 *
	 * @param cupomFiscal o cupom fiscal com os cheques para lançar
	 */
	void lancarLoteCheques(CupomFiscal cupomFiscal);

	/**
	 * Excluir cheque.
	 *
	 * @param cupomFiscal Objeto.
	 */
	public void excluir(CupomFiscal cupomFiscal);

	/**
	 * Inserir emitente quando encontrado.
	 *
	 * @param cupomFiscal Objeto.
	 */
	public void inserirEmitente(CupomFiscal cupomFiscal);

	/** Lancar recebimento Outros */
	void lancarRecebimentoOutros(CupomFiscal clientePdv);

	/**
	 * Carrega infos de banco na filial
	 */
	Integer getContaPadrao(CupomFiscal clientePdv);

	/**
	 * Carrega dados de banco
	 *
	 * @param clientePdv o cupom fiscal para recuperar os dados
	 */
	Integer getCdDoc(CupomFiscal clientePdv);

	/**
	 * Lançar real no controle bancario
	 *
	 * @param cupomFiscal o cupom fiscal para recuperar os dados
	 */
	void lancarControleBancario(CupomFiscal cupomFiscal);

	/**
	 * Verifica existencia de registro de recebimento de cheque.
	 *
	 * @param cupomFiscal objeto.
	 */
	public int buscaRecebimentoCheques(CupomFiscal cupomFiscal);

	/**
	 * Carrega infos de recebimento chq
	 *
	 * @param cupomFiscal o cupom fiscal
	 */
	Collection<Integer> buscaPdvVdChqsChqLanc(CupomFiscal cupomFiscal);

	/**
	 * Alterar registros do Cupom Fiscal
	 *
	 * @param cupomFiscalQuery Dados do cupom fiscal.
	 */
	void updateChqLancCpl(CupomFiscal cupomFiscalQuery);

	/**
	 * Insere registro de cheques de emitentes
	 *
	 * @param cheEmi
	 */
	void insertChqEmi(ChqEmi cheEmi);

	/**
	 * Retorna a proxima chave de cheques de emitentes
	 *
	 * @param cheEmi
	 */
	HashMap<String, Object> proximaChaveChqEmi(ChqEmi cheEmi);

}
