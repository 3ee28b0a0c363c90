package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomNaoFiscal;

/**
 * Insert and int-returning lookup for PDV_VD_RC_QRLINX, both taking the whole coupon.
 */
public interface ICupomNaoFiscalQrLinx {

	/**
	 * Incluir na tabela PDV_VD_RC_QRLINX
	 *
	 * @param cupomNaoFiscal
	 */
	void inserir(CupomNaoFiscal cupomNaoFiscal);

	/**
	 * Buscar na tabela PDV_VD_RC_QRLINX registro comparativo
	 *
	 * @param cupomNaoFiscal
	 */
	int buscaRecebimentoQrLinx(CupomNaoFiscal cupomNaoFiscal);

}
