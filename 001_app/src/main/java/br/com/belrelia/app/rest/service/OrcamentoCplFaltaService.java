/*
 * Inserts an EstOrcFalta with one repository call, logging before and after; a failure skips the
 * success log and propagates unchanged.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.EstOrcFalta;
import br.com.belrelia.app.rest.api.IOrcamentoCplFalta;

import convergencia.util.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrcamentoCplFaltaService {

	@Autowired
	private IOrcamentoCplFalta iOrcamentoCplFalta;

	public void incluirEstOrcFalta(EstOrcFalta estOrcFalta) {

		Log.info(String.format("%s - processando orcamento cpl falta - ", estOrcFalta.toString()));
		try {
			iOrcamentoCplFalta.incluirEstOrcFalta(estOrcFalta);
		} catch (RuntimeException e) {
			throw e;
		}

		// Reached only when the insert did not throw.
		Log.info(String.format("%s - ORCAMENTO CPL FALTA PROCESSADO COM SUCESSO - ", estOrcFalta.toString()));

	}

}
