package br.com.belrelia.app.job;

import br.com.belrelia.app.MultiTenantProperties;
import br.com.belrelia.app.model.Agent;
import br.com.belrelia.app.rest.service.PatchesService;

import convergencia.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class AtualizarDataInicial {

    @Autowired
    PatchesService service;

    @Autowired
    private MultiTenantProperties multiTenantProperties;


    /**
     * The cron comes from atualizacaoDataInicialCron. The default "-" leaves the job disabled.
     */
    @Scheduled(cron = "${atualizacaoDataInicialCron:-}")
    public void atualizarDataInicial() throws IOException, ParseException {
        List<String> clientes = multiTenantProperties.getTenants();
        for (String cliente : clientes) {
            if (cliente != null) {
                // This is outside the per-agent try, so a failure here stops the remaining tenants
                // for this run.
                Agent[] infoClientes = service.getInfoFromTenant(cliente);
                // Set before the update calls. A failed update still suppresses the "no update
                // needed" message.
                Boolean isAtualizado = false;
                for (Agent infoCliente : infoClientes) {
                    // Errors are caught per agent, so one bad agent is logged and the others are
                    // still processed.
                    try {
                        // Decoded bytes become text with the platform default charset before being
                        // parsed as properties.
                        byte[] arrayBytes = service.decodificarComplement(infoCliente.getComplement());
                        Properties property = service.transformaStringEmProperty(new String(arrayBytes));
                        Date dataInicial = service.buscaDataInicial(property);
                        // Only agents whose complement holds an initial date that needs updating
                        // are re-encoded and sent back.
                        if (dataInicial != null && service.dataNecessitaAtualizacao(dataInicial, infoCliente.getId())) {
                            isAtualizado = true;
                            String dataAtualizada = service.buscaDataAtualizada(property);
                            property = service.atualizarProperty(property, dataAtualizada);
                            String arquivoEnvio = service.transformaPropertyEmString(property);
                            arquivoEnvio = service.codificarComplement(arquivoEnvio);
                            service.updateAgent(arquivoEnvio, infoCliente);
                            Log.info("DATA INICIAL DA FILIAL " + infoCliente.getId() + " ATUALIZADA COM SUCESSO!");
                        }
                    } catch (Exception e) {
                        Log.error("ERRO AO ATUALIZAR A DATA INICIAL DO CLIENTE " + infoCliente.getTenant() + " LOJA " + infoCliente.getId(), e);
                    }
                }
                if(!isAtualizado){
                    Log.info("AS FILIAIS DO CLIENTE " + cliente +" NÃO NECESSITAM DE ATUALIZAÇÃO!");
                }
            }
        }
    }

}
