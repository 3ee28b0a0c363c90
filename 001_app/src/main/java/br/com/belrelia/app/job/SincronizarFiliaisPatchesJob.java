/*
 * Periodically asks FilialService to sync the filial patches, on a cron schedule set in
 * configuration.
 */
package br.com.belrelia.app.job;

import br.com.belrelia.app.rest.service.FilialService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SincronizarFiliaisPatchesJob {

    @Autowired
    private FilialService filialService;

    /**
     * When sincronizarFiliaisCron is unset, the default "-" disables this Spring cron trigger.
     */
    @Scheduled(cron = "${sincronizarFiliaisCron:-}")
    public void sincronizarFiliaisPatches() {
        filialService.sincronizarFiliaisPatches();
    }

}
