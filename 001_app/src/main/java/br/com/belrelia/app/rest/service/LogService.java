/*
 * Upserts a PrcSistemasCtrVersao record. processarLog logs the record and calls incluirLog, which
 * inserts when the repository count for it is zero and updates otherwise. It then logs success, or
 * logs the error and rethrows it.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.PrcSistemasCtrVersao;
import br.com.belrelia.app.rest.api.ILog;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LogService {

	@Autowired
	private ILog logRepository;

	@Autowired
	private ArquivoVendaPdvService arquivoVendaPdvService;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirLog(PrcSistemasCtrVersao log) {
		try {
			// Se nao possui registro insere, senao atualiza
			if (logRepository.possuiRegistroTotal(log) == 0) {
				logRepository.inserir(log);
			} else {
				logRepository.atualizar(log);
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void processarLog(PrcSistemasCtrVersao log) {

		try {
			Log.info(String.format("PROCESSANDO LOG - %s", log.toString()));
			// This call goes through this, so incluirLog's own annotation is not applied by a
			// Spring proxy; the write runs in processarLog's transaction.
			incluirLog(log);
			Log.info(String.format("LOG PROCESSADO COM SUCESSO - %s", log.toString()));
		} catch (Exception e) {
			Log.info(String.format("ERRO AO PROCESSAR LOG - %s \nException: %s", log.toString(), e));
			throw e;
		}
	}
}
