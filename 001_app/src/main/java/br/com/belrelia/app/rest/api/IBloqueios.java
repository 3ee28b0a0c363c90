package br.com.belrelia.app.rest.api;

/**
 * Interface responsável por validar os bloqueios na EpDoc
 *
 */
public interface IBloqueios {

	/** Valida bloqueio de reducao Z na Epdoc */
	int validaBloqueioReducaoZ();

	/** Valida bloqueio fiscal na Epdoc */
	int validaBloqueioFiscal();

	/** Valida bloqueio contabil na Epdoc */
	int validaBloqueioContabil();

	/** Valida se um caixa esta bloqueado na Epdoc */
	int validaCaixaBloq();

	/** Valida se uma filial está em modo balanco na Epdoc */
	int validaFilialEmBalanco();

}
