/*
 * Upserts a MoviMaterialRobo. processarMoviMaterialRobo logs the record and calls
 * incluirMoviMaterialRobo, which counts matching rows and inserts when the count is zero or
 * updates otherwise. Both methods are REQUIRED transactions, so when called through the Spring
 * proxy the check and the write share one transaction.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.MoviMaterialRobo;
import br.com.belrelia.app.rest.api.IMoviMaterialRobo;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MoviMaterialRoboService {

	@Autowired
	private IMoviMaterialRobo iMoviMaterialRobo;

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void incluirMoviMaterialRobo(MoviMaterialRobo moviMaterialRobo) {
		try {
			int possuiRegistro = iMoviMaterialRobo.buscaMoviMaterialRobo(moviMaterialRobo);

			if (possuiRegistro == 0) {
				iMoviMaterialRobo.incluirMoviMaterialRobo(moviMaterialRobo);
			} else {
				iMoviMaterialRobo.updateMoviMaterialRobo(moviMaterialRobo);
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void processarMoviMaterialRobo(MoviMaterialRobo moviMaterialRobo) {
		try {
			Log.info(String.format("%s - processando movimento material robo - ", moviMaterialRobo.toString()));
			incluirMoviMaterialRobo(moviMaterialRobo);
			Log.info(String.format("%s - MOVIMENTO MATERIAL ROBO PROCESSADO COM SUCESSO - ",
					moviMaterialRobo.toString()));
		} catch (Exception e) {
			// The exception itself is passed to Log.error before the rethrow, not only its text.
			Log.error(String.format("%s - ERRO AO PROCESSAR MOVIMENTO MATERIAL ROBO - ", moviMaterialRobo.toString()), e);
			throw e;
		}
	}
}
