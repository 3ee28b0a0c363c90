/*
 * Stores a MapaResumo with its AliquotaMapaResumo rows as one upsert. processarMapaResumo adds a
 * default aliquota if none came, sets the flag from isCaixaNfce, then counts matching rows and
 * routes to incluirMapaResumo or updateMapaResumo. Failures are logged, passed to
 * ArquivoVendaPdvService.processError and rethrown.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.AliquotaMapaResumo;
import br.com.belrelia.app.model.MapaResumo;
import br.com.belrelia.app.rest.api.IMapaResumo;

import convergencia.util.Log;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MapaResumoService {

	@Autowired
	private IMapaResumo iMapaResumo;

	@Autowired
	private ArquivoVendaPdvService arquivoVendaPdvService;

	public void processarMapaResumo(MapaResumo mapaResumo) {
		try {
			Log.info(String.format("%s - processando mapa resumo - ", mapaResumo.toString()));

			// With no aliquotas but a header base, one row is built from the header fields, so the
			// complement write still runs; a null getTxIcms here throws a NullPointerException
			// that the catch below handles.
			if (mapaResumo.getAliquotas().size() == 0 && mapaResumo.getBaseCalc() != null) {
				AliquotaMapaResumo ali = new AliquotaMapaResumo();
				ali.setBaseCalc(mapaResumo.getBaseCalc().doubleValue());
				ali.setTipoImposto(mapaResumo.getTipoImposto());
				ali.setTxIcms(mapaResumo.getTxIcms().doubleValue());
				mapaResumo.getAliquotas().add(ali);
			}
			mapaResumo.setFlagNfce(iMapaResumo.isCaixaNfce(mapaResumo));
			// A count of zero means nothing is stored yet, so a new key is drawn; any other count
			// updates the existing row.
			if (buscaMapaResumo(mapaResumo) == 0) {
				incluirMapaResumo(mapaResumo);
			} else {
				updateMapaResumo(mapaResumo);
			}

			Log.info(String.format("%s - MAPA RESUMO PROCESSADO COM SUCESSO - ", mapaResumo.toString()));
		} catch (Exception e) {
			Log.info(String.format("%s - ERRO AO PROCESSAR MAPA RESUMO", mapaResumo.toString()));
			// The record and exception are reported before the rethrow, so the caller still sees
			// the failure.
			arquivoVendaPdvService.processError(mapaResumo, e, e.getMessage());
			throw e;
		}
	}

	public int buscaMapaResumo(MapaResumo mapaResumo) {
		try {
			return iMapaResumo.buscaMapaResumo(mapaResumo);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	public void incluirMapaResumo(MapaResumo mapaResumo) {

		try {

			// Obtem a proxima chave para mapa resumo
			HashMap<String, Object> proximaChaveMapaResumo = iMapaResumo.proximaChaveMapaResumo(mapaResumo);

			mapaResumo.setCdCtr((Integer) proximaChaveMapaResumo.get("Chave3"));

			iMapaResumo.incluirMapaResumo(mapaResumo);

			if (mapaResumo.getAliquotas() != null && mapaResumo.getAliquotas().size() > 0) {
				iMapaResumo.incluirMapaResumoCpl(mapaResumo);
			}

		} catch (RuntimeException e) {
			throw e;
		}

	}

	public void updateMapaResumo(MapaResumo mapaResumo) {

		try {
			// The update path reads the stored cdCtr instead of drawing a new key as the insert
			// path does.
			mapaResumo.setCdCtr(iMapaResumo.buscaCdCtrMapaResumo(mapaResumo));

			iMapaResumo.updateMapaResumo(mapaResumo);
			if (mapaResumo.getAliquotas() != null && mapaResumo.getAliquotas().size() > 0) {
				iMapaResumo.updateMapaResumoCpl(mapaResumo);
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}
}
