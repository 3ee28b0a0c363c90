/*
 * Upserts an OpenCashback. processarLog logs it and calls incluirLog, which inserts when
 * existeOpenCashback returns zero and updates otherwise; errors are logged and rethrown.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.OpenCashback;
import br.com.belrelia.app.rest.api.IOpenCashback;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OpenCashbackService {

	@Autowired
	private IOpenCashback openCashbackRepository;

	@Autowired
	private ArquivoVendaPdvService arquivoVendaPdvService;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirLog(OpenCashback opencashback) {
		try {
			// Se nao possui registro insere, senao atualiza
			if (openCashbackRepository.existeOpenCashback(opencashback) == 0) {
				openCashbackRepository.inserir(opencashback);
			} else {
				openCashbackRepository.atualizar(opencashback);
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * Not transactional, and its call to incluirLog goes through this and bypasses the proxy. The
	 * check and the write therefore run in a transaction only if the caller already opened one.
	 */
	public void processarLog(OpenCashback openCashback) {

		try {
			Log.info(String.format("PROCESSANDO OPENCASHBACK - %s", openCashback.toString()));
			incluirLog(openCashback);
			Log.info(String.format("OPENCAHSBACK PROCESSADO COM SUCESSO - %s", openCashback.toString()));
		} catch (Exception e) {
			Log.info(String.format("ERRO AO PROCESSAR OPENCASHBACK - %s \nException: %s", openCashback.toString(), e));
			throw e;
		}
	}
}
