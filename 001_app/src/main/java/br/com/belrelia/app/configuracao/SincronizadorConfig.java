/*
 * Runs only when spring.profiles.active is exactly prod. It makes four FilialService calls once at
 * startup, in fixed order: both client-version applications, then both branch patch syncs. Any
 * exception aborts context startup.
 */
package br.com.belrelia.app.configuracao;

import br.com.belrelia.app.rest.service.FilialService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(havingValue = "prod", name = "spring.profiles.active")
public class SincronizadorConfig {

    @Autowired
    private FilialService filialService;

    @PostConstruct
    public void sincronizadorConfig() throws Exception {
        filialService.aplicarVersaoCliente();
        filialService.aplicarVersaoClienteSelfCheckout();
        filialService.sincronizarFiliaisPatches();
        filialService.sincronizarFiliaisPatchesSelfcheckout();
    }
}
