package br.com.belrelia.app.rest.api;

import br.com.belrelia.app.model.CupomNaoFiscal;

public interface ICupomNaoFiscalQrLinx {

	/**
	 * Incluir na tabela PDV_VD_RC_QRLINX
	 *
	 * @param cupomFiscal
	 */
	void inserir(CupomNaoFiscal cupomFiscal);

	/**
	 * Buscar na tabela PDV_VD_RC_QRLINX registro comparativo
	 *
	 * @param cupomFiscal
	 */
	int buscaRecebimentoQrLinx(CupomNaoFiscal cupomFiscal);

}
