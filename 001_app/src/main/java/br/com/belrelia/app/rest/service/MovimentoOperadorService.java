/*
 * Records a MovimentoOperador. processarMovimentoOperador inserts the movement and its closing
 * rows only when none is stored yet, then removes the open movement when stMov is 1. Failures are
 * logged, reported to ArquivoVendaPdvService.processError and rethrown; the class declares no
 * transactions itself.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.MovimentoOperador;
import br.com.belrelia.app.rest.api.IMovimentoOperador;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MovimentoOperadorService {

	@Autowired
	private IMovimentoOperador iMovimentoOperador;

	@Autowired
	private ArquivoVendaPdvService arquivoVendaPdvService;

	public int buscaMovimentoOperador(MovimentoOperador movimentoOperador) {
		try {
			return iMovimentoOperador.buscaMovimentoOperador(movimentoOperador);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void insertMovimentoOperador(MovimentoOperador movimentoOperador) {
		try {
			iMovimentoOperador.insertMovimentoOperador(movimentoOperador);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void inserirFechamentos(MovimentoOperador movimentoOperador) {
		try {
			iMovimentoOperador.inserirFechamentos(movimentoOperador);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void deleteMovimentoOperadorAberto(MovimentoOperador movimentoOperador) {
		try {
			iMovimentoOperador.excluirMovimentoOperadorAberto(movimentoOperador);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void processarMovimentoOperador(MovimentoOperador movOperador) {
		try {
			Log.info(String.format("%s - processando movimento operador - ", movOperador.toString()));
			// An existing movement is neither updated nor reinserted, so resending the same
			// movement only repeats the status step below.
			if (buscaMovimentoOperador(movOperador) == 0) {
				insertMovimentoOperador(movOperador);
				// getFechamentos must not be null; an empty list skips the closing insert.
				if (movOperador.getFechamentos().size() > 0) {
					inserirFechamentos(movOperador);
				}
			}

			// Runs whether or not the insert happened, so a status of 1 deletes the open-movement
			// record even for a movement already stored.
			if (movOperador.getStMov() == 1) {
				deleteMovimentoOperadorAberto(movOperador);
			}

			Log.info(String.format("%s - MOVIMENTO OPERADOR PROCESSADO COM SUCESSO - ", movOperador.toString()));
		} catch (Exception e) {
			Log.info(String.format("%s - ERRO AO PROCESSAR MOVIMENTO OPERADOR - ", movOperador.toString()));
			arquivoVendaPdvService.processError(movOperador, e, e.getMessage());
			throw e;
		}
	}
}
