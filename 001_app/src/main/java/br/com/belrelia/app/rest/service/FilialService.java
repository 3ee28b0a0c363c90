/*
 * Registers store branches and publishes mapper versions with the patches service over HTTP, for
 * every tenant listed in MultiTenantProperties. The aplicarVersao methods zip the mapper resources
 * and post them to create a new version. They store the returned version in a field, then for each
 * tenant ask the service to apply it and poll the tenant's agents until they report updated. The
 * sincronizar methods compare the branches returned by IFilial with the agent ids the service
 * already holds, and register each missing one with a properties template filled from that
 * branch's configuration. Each bulk operation runs one task per tenant on its own fixed pool and
 * blocks until all tasks end; newAgent reads the version fields, so a version must be generated
 * before agents are registered.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.MultiTenantProperties;
import br.com.belrelia.app.MultiTenantProperties.DataSourceProperties;
import br.com.belrelia.app.enums.VersaoAgenteLoja;
import br.com.belrelia.app.model.Agent;
import br.com.belrelia.app.rest.api.IFilial;
import br.com.belrelia.app.rest.api.TenantContext;
import br.com.belrelia.app.rest.exception.ResourceNotFoundException;
import br.com.belrelia.app.util.ResourceUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class FilialService {

	
    /**
     * Relative to the working directory; the zips are written here before upload, so init must
     * create it first.
     */
    private static final String DIRETORIO_TEMPORARIO_GERACAO_VERSAO_MAPPER = "versaoMapperTemp";
    /**
     * Used both as a directory created by init and as the prefix of the resource paths passed to
     * resourceUtils.
     */
    private static final String DIRETORIO_MAPPERS_LOJA = "mappers-loja";
	/**
	 * Only used as a resource path prefix; init does not create a directory for it.
	 */
	private static final String DIRETORIO_MAPPERS_SELFCHECKOUT = "mappers-selfcheckout";

    @Autowired
    private IFilial iFilial;
    
    @Autowired
	private MultiTenantProperties multiTenantProperties;
    
    @Autowired
	private ResourceUtils resourceUtils;
    
    @Value("${patches.url}")
	private String patchesUrl;
    
    @Value("${ipdv.oauth.urlAuth}")
    private String URL_AUTH;
   
    @Value("${receipt.uri}")
	private String RECEIPT_URI;
    
    /**
     * Defaults to TENTACLE_ENGINE when the property is absent, and selects both the extra mapper
     * file zipped and the application name used in patches URLs and agent ids.
     */
    @Value( "${versaoagenteloja:TENTACLE_ENGINE}" )
    private VersaoAgenteLoja versaoAgenteLoja;
    
	/**
	 * A single instance shared by every worker thread; RestTemplate supports concurrent use once
	 * configured.
	 */
	private RestTemplate restTemplate = new RestTemplate();

	/**
	 * Read through resourceUtils; 76 is filled for store agents, 77 for self checkout agents.
	 */
	private final String CAMINHO_TEMPLATE = "application-template.properties";
	private final String CAMINHO_TEMPLATESC = "application-templateSC.properties";
	
	private Logger logger = LoggerFactory.getLogger(FilialService.class);
	
	/**
	 * Versão dos mappers retornada pelo patches.
	 */
	private String versaoMapper;

	/**
	 * Versão dos mappers do self checkout retornada pelo patches.
	 */
	private String versaoMapperSelfCheckout;

	/**
	 * Runs once after injection; mkdir only creates the last path element and returns false if the
	 * directory exists, so repeated starts are harmless.
	 */
	@PostConstruct
	public void init() {
	    // Criando diretorios, caso nao existam.
	    new File(DIRETORIO_MAPPERS_LOJA).mkdir();
	    new File(DIRETORIO_TEMPORARIO_GERACAO_VERSAO_MAPPER).mkdir();
	}

    
	/**
	 * Verifica se uma determinada filial existe no sistema.
	 * 
	 * @param pCdFilial
	 *            filial a ser verificada
	 * @return 1, se existe / 0, caso contrario
	 * @throws ResourceNotFoundException
	 */
	public int validaExisteFilial(int pCdFilial) throws ResourceNotFoundException {
		// Any failure, including database errors, reaches callers as ResourceNotFoundException,
		// with the original kept as the cause.
		try {
			return iFilial.validaExisteFilial(pCdFilial);
		} catch (Exception ex) {
			throw new ResourceNotFoundException("Filial - Erro banco de dados - Nao foi possivel buscar a Filial!", ex);
		}
	}
	
	
	/**
	 * Busca o codigo da cidade de uma determinada filial.
	 */
	public int buscaCdCidFilial(int cdFilial) {
		// The rethrow compiles without a throws clause because the try body throws no checked
		// exceptions, so callers receive iFilial's exception unchanged.
		try {
			return iFilial.buscaCdCidFilial(cdFilial);
		} catch (Exception e) {
			throw e;
		}
	}
	
    
    /**
     * Aplica nova versão dos mappers para todas as filiais de todos os clientes.
     * 
     * @throws Exception
     */
    public void aplicarVersaoCliente() throws Exception {
        logger.info("Iniciando aplicação da versão dos mappers!");
        // These counters are effectively final, so the lambdas capture the value 0 and each
        // tenant's task starts its retry and polling counts at 0 independently.
        int contRequisicao = 0;
        int contFiliaisDesatualizadas = 0;
        // One thread per configured data source so all tenants run in parallel; an empty list
        // gives size 0, and newFixedThreadPool then throws IllegalArgumentException before any
        // version is generated.
        ExecutorService executor = Executors.newFixedThreadPool(multiTenantProperties.getDataSourceProperties().size());

        // Generated once before any task starts, so every tenant receives the same version; the
        // field is read later by newAgent.
        versaoMapper = gerarVersaoMappers();
        for (DataSourceProperties item : multiTenantProperties.getDataSourceProperties()) {
            Runnable task = () -> {
                // Entries without a tenant id are skipped and their task ends at once.
                if (item.getTenantId() != null) {
                    try {
                    	enviarRequisicaoAtualizacaoVersao(item, contRequisicao, versaoMapper);
                        Thread.sleep(30000); //esperar 30 seg. para que todas as filiais apliquem a nova versão.
                        // Starting from count 0, this polls up to three more times, so a tenant
                        // can wait up to 120 seconds in total (30 here plus 3 × 30 inside).
                        List<String> filiaisDesatualizadas = verificaFiliaisDesatualizadas(versaoMapper, item.getTenantId(), contFiliaisDesatualizadas);
                        if (filiaisDesatualizadas.size() > 0) {
                            logger.info("As seguintes filiais não tiveram os mappers atualizados:");
                            for (String filial : filiaisDesatualizadas) {
                                logger.info(filial);
                            }
                        }
                    } catch (Exception e) {
                        // A failing tenant is only logged; other tenants continue and the method
                        // still returns normally.
                        logger.error("Erro ao tentar atualizar a versão dos mappers: " + e.getMessage());
                    }
                }
            };
            executor.execute(task);
        }
        // shutdown refuses new tasks but lets the submitted ones run to the end.
        executor.shutdown();

        // Spins until every task has ended, so the caller returns only after all tenants were
        // handled.
        while (!executor.isTerminated()) {
        }
    }
    
    /**
     * Aplica nova versão dos mappers do self checkout para todas as filiais de todos os clientes.
     * 
     * @throws Exception
     */
    public void aplicarVersaoClienteSelfCheckout() throws Exception {
        // Same flow as aplicarVersaoCliente, but it zips the self checkout mappers and calls the
        // apply URL with the /selfcheckout suffix; polling uses the same unfiltered agent list of
        // the tenant.
        logger.info("Iniciando aplicação da versão dos mappers do selfcheckout!");
        int contRequisicao = 0;
        int contFiliaisDesatualizadas = 0;
        ExecutorService executor = Executors.newFixedThreadPool(multiTenantProperties.getDataSourceProperties().size());

        // Kept in its own field because newAgent reads it for CONSOLIDADOR_SELFCHECKOUT agents.
        versaoMapperSelfCheckout = gerarVersaoMappersSelfCheckout();
        for (DataSourceProperties item : multiTenantProperties.getDataSourceProperties()) {
            Runnable task = () -> {
                if (item.getTenantId() != null) {
                    try {
                    	enviarRequisicaoAtualizacaoVersaoSelfCheckout(item, contRequisicao, versaoMapperSelfCheckout);
                        Thread.sleep(30000); //esperar 30 seg. para que todas as filiais apliquem a nova versão.
                        List<String> filiaisDesatualizadas = verificaFiliaisDesatualizadas(versaoMapperSelfCheckout, item.getTenantId(), contFiliaisDesatualizadas);
                        if (filiaisDesatualizadas.size() > 0) {
                            logger.info("As seguintes filiais não tiveram os mappers do selfcheckout atualizados:");
                            for (String filial : filiaisDesatualizadas) {
                                logger.info(filial);
                            }
                        }
                    } catch (Exception e) {
                        logger.error("Erro ao tentar atualizar a versão dos mappersdo selfcheckout: " + e.getMessage());
                    }
                }
            };
            executor.execute(task);
        }
        executor.shutdown();

        while (!executor.isTerminated()) {
        }
    }
    
    /**
     * Sends a GET to aplicarVersaoCliente/{version}/{tenant} and discards the body. On failure it
     * retries recursively with no delay: from cont 0 the attempts run with cont 0, 1, 2 and 3, and
     * the fourth failure throws, so at most four requests are sent.
     */
    private void enviarRequisicaoAtualizacaoVersao(DataSourceProperties item, int cont, String versaoMapper) throws Exception {
        try {
            restTemplate.getForEntity(
                    patchesUrl + "/aplicarVersaoCliente/" + versaoMapper + "/" + item.getTenantId(), null);
            logger.info("Aplicação da nova versão dos mappers finalizada!");
        } catch (Exception e) {
            // Post-increment compares the old value and passes the incremented one to the retry.
            if (cont++ < 3) {
            	enviarRequisicaoAtualizacaoVersao(item, cont, versaoMapper);
            } else {
                // Thrown inside the catch block, so it propagates unchanged through each outer
                // recursive call up to the task.
                throw new Exception("Houve um erro ao enviar a requisição de atualização da versão dos mappers" + e.getMessage());
            }
        }
    }
    
    /**
     * Same four-attempt retry scheme as enviarRequisicaoAtualizacaoVersao, with /selfcheckout
     * appended to the URL.
     */
    private void enviarRequisicaoAtualizacaoVersaoSelfCheckout(DataSourceProperties item, int cont, String versaoMapper) throws Exception {
        try {
            restTemplate.getForEntity(
                    patchesUrl + "/aplicarVersaoCliente/" + versaoMapper + "/" + item.getTenantId()+"/selfcheckout", null);
            logger.info("Aplicação da nova versão dos mappers SelfCheckout finalizada!");
        } catch (Exception e) {
            if (cont++ < 3) {
            	enviarRequisicaoAtualizacaoVersaoSelfCheckout(item, cont, versaoMapper);
            } else {
                throw new Exception("Houve um erro ao enviar a requisição de atualização da versão dos mappers" + e.getMessage());
            }
        }
    }
    
    /**
     * Verifica as filiais que ainda não atualizaram a versão dos mappers.
     * 
     * @param versao versão enviada para as filiais.
     * @param cliente cliente.
     * @param cont número de tentativas de verificação.
     */
    public List<String> verificaFiliaisDesatualizadas(String versao, String cliente, int cont) throws Exception {
        // At the first agent whose isUpdated is "f" while cont is below 3, it waits 30 seconds and
        // starts over with a fresh list and cont + 1, discarding what was collected. Only when
        // cont reaches 3 does the loop collect every outdated id. Example from 0 with one agent
        // stuck: checks at 0, 1 and 2 each sleep, and the fourth check returns that agent's id.
        try {
            logger.info("Buscando agents!");
            Agent[] agents = getInfoFromTenant(cliente);
            List<String> filiais = new ArrayList<>();
            for (Agent agent : agents) {
                // Any value other than "f" counts as updated.
                if (agent.isUpdated().equals("f")) {
                    if (cont++ < 3) {
                        logger.info("Filial " + agent.getId() + " ainda não aplicou a nova versão dos mappers.");
                        Thread.sleep(30000);
                        return verificaFiliaisDesatualizadas(versao, cliente, cont);
                    } else {
                        filiais.add(agent.getId());
                    }
                }
            }
            return filiais;
        } catch (Exception e) {
            // Errors from the recursive calls are wrapped again at each level, so the message
            // prefix repeats once per level.
            throw new Exception("Erro ao buscar filiais: " + e.getMessage());
        }
    }
	
	

    /**
     * Same steps as gerarVersaoMappers, zipping Venda.xml and config.json from the self checkout
     * resources and posting to newVersion/consolidador-selfcheckout.
     */
    private String gerarVersaoMappersSelfCheckout() throws IOException {
        JSONObject json = new JSONObject();
        File arquivoZipado = new File(DIRETORIO_TEMPORARIO_GERACAO_VERSAO_MAPPER + "/"+ DIRETORIO_MAPPERS_SELFCHECKOUT + ".zip");
        // The try-with-resources closes the zip, which writes its central directory, before the
        // file length is read below; reading it earlier would see an incomplete archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(arquivoZipado))) {
            criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_SELFCHECKOUT + "/Venda.xml", "Venda.xml");     
            criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_SELFCHECKOUT + "/config.json", "config.json");
        }
        
        FileInputStream fis = new FileInputStream(arquivoZipado);
        // The buffer is sized to the whole file so the upload carries the full archive.
        byte[] bytes = new byte[(int) arquivoZipado.length()];
        fis.read(bytes);
        fis.close();
        String encodedBase64 = new String(Base64.getEncoder().encode(bytes));
        json.put("text", encodedBase64);

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        HttpEntity<String> request = new HttpEntity<>(json.toString(), headers);
        // The response is parsed as a JSON object, and its Version entry is returned as the new
        // version; a non-string value makes the cast fail.
        Map resposta = new ObjectMapper().readValue(restTemplate.postForObject(patchesUrl + "/newVersion/" + "consolidador-selfcheckout", request, String.class), Map.class);
        logger.info("NOVA VERSÃO GERADA: " + new JSONObject(resposta).toString());
        // deleteQuietly ignores failures; since it runs only after a successful post, a failed
        // post leaves the zip on disk.
        FileUtils.deleteQuietly(arquivoZipado);
        return (String) resposta.get("Version");
    }

	/**
     * Gera a versão dos mappers da loja.
     * 
     * @return a versão gerada pelo patches.
     */
    private String gerarVersaoMappers() throws IOException {
        JSONObject json = new JSONObject();
        File arquivoZipado = new File(DIRETORIO_TEMPORARIO_GERACAO_VERSAO_MAPPER + "/" + DIRETORIO_MAPPERS_LOJA + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(arquivoZipado))) {
            criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_LOJA + "/Orcamento.xml", "Orcamento.xml");
            criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_LOJA + "/Pdv.xml", "Pdv.xml");
            criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_LOJA + "/PdvNaoFiscal.xml", "PdvNaoFiscal.xml");
            criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_LOJA + "/Log.xml", "Log.xml");
            criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_LOJA + "/AceiteLgpd.xml", "AceiteLgpd.xml");
            // TENTACLE_ENGINE adds route.xml, CONSOLIDADOR_LOJA adds config.json, and any other
            // value zips only the five common mappers.
            switch (versaoAgenteLoja){
    	        case TENTACLE_ENGINE:
    	        	criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_LOJA + "/route.xml", "route.xml");
    	        	break;
    	        case CONSOLIDADOR_LOJA:
    	        	criarEntradaArquivoZipado(out, DIRETORIO_MAPPERS_LOJA + "/config.json", "config.json");
    	        	break;
    	    	default:
    	    		break;
    	        
            }
        }
        
        FileInputStream fis = new FileInputStream(arquivoZipado);
        byte[] bytes = new byte[(int) arquivoZipado.length()];
        fis.read(bytes);
        fis.close();
        String encodedBase64 = new String(Base64.getEncoder().encode(bytes));
        json.put("text", encodedBase64);

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        HttpEntity<String> request = new HttpEntity<>(json.toString(), headers);
        // CONSOLIDADOR_LOJA posts to newVersion/consolidador-loja; every other value,
        // CONSOLIDADOR_SELFCHECKOUT included, posts to newVersion/tentacle-engine.
        Map resposta = new ObjectMapper().readValue(restTemplate.postForObject(patchesUrl + "/newVersion/" + (versaoAgenteLoja.compareTo(VersaoAgenteLoja.CONSOLIDADOR_LOJA) == 0 ?  "consolidador-loja" : "tentacle-engine"), request, String.class), Map.class);
        logger.info("NOVA VERSÃO GERADA: " + new JSONObject(resposta).toString());
        FileUtils.deleteQuietly(arquivoZipado);
        return (String) resposta.get("Version");
    }

    /**
     * Cria nova entrada dentro do arquivo zipado.
     * 
     * @param out arquivo zipado.
     * @param caminhoArquivo caminho do arquivo.
     * @param nomeArquivo nome do arquivo.
     * @throws IOException
     */
    private void criarEntradaArquivoZipado(ZipOutputStream out, String caminhoArquivo, String nomeArquivo) throws IOException {
        // The resource is read as a String and turned back into bytes with the platform default
        // charset.
        byte[] bytes = resourceUtils.lerArquivoResource(caminhoArquivo).getBytes();
        // The entry uses the bare file name, so the archive is flat with no folder.
        ZipEntry zipEntry = new ZipEntry(nomeArquivo);
        out.putNextEntry(zipEntry);
        out.write(bytes, 0, bytes.length);
        out.closeEntry();
    }

    
	/**
	 * Posts the JSON to newAgent/{tenant}:{filial}:{app}/{version}; for example tenant t1, branch
	 * 12 and CONSOLIDADOR_LOJA give newAgent/t1:12:consolidador-loja/ followed by versaoMapper. If
	 * no version was generated in this instance the field is null and the path holds the text
	 * null.
	 */
	private void newAgent(String json, String tenant, Integer filial, VersaoAgenteLoja agente) {
		HttpHeaders headers = new HttpHeaders();
		headers.add("Content-Type", "application/json; charset=utf-8");
		HttpEntity<String> entity = new HttpEntity<>(json, headers);
		String aplicacao = "";
		// Unlike the other name choices in this class, this one maps CONSOLIDADOR_SELFCHECKOUT to
		// its own application name.
		if(agente.compareTo(VersaoAgenteLoja.CONSOLIDADOR_LOJA) == 0) {
			aplicacao = "consolidador-loja";
		}else if(agente.compareTo(VersaoAgenteLoja.CONSOLIDADOR_SELFCHECKOUT) == 0) {
			aplicacao = "consolidador-selfcheckout";
		}else {
			aplicacao = "tentacle-engine";
		}
		
		restTemplate.postForEntity(
				patchesUrl + "/newAgent/" + tenant + ":" +filial + ":" + aplicacao + "/" + (agente == VersaoAgenteLoja.CONSOLIDADOR_SELFCHECKOUT ? versaoMapperSelfCheckout : versaoMapper),
				entity, Object.class);
	}
	
	/**
	 * Returns every agent the service holds for the tenant, used by both the polling and the sync
	 * flows.
	 */
	private Agent[] getInfoFromTenant(String cliente) {
		return restTemplate.getForObject(
				patchesUrl + "/getInfoFromTenant/" + cliente, Agent[].class);
	}
	
	/**
	 * Sincroniza as filiais do prc_filial com o Patches.
	 */
	public List<String> sincronizarFiliaisPatches() {
		
	    // As in aplicarVersaoCliente, one thread per data source; an empty list makes the pool
	    // constructor throw.
	    ExecutorService executor = 
	            Executors.newFixedThreadPool(multiTenantProperties.getDataSourceProperties().size());
		
		for (DataSourceProperties ds : multiTenantProperties.getDataSourceProperties()) {
            Runnable task = () -> {
                if (ds.getTenantId() != null) {
                    // Set inside the worker thread before the iFilial calls, so those calls run
                    // with this task's tenant in place.
                    TenantContext.setTenantid(ds.getTenantId());
                    logger.info("BUSCANDO FILIAIS NÃO MATRIZ");
            		List<Integer> filiaisNaoMatriz = iFilial.buscaFiliaisNaoMatriz();
            		
            		// Not inside the try below, so a failing GET ends this tenant's task without
            		// registering any branch.
            		List<String> filiaisPatches = buscaFiliaisPatches(ds.getTenantId());
            		
            		for(Integer filial: filiaisNaoMatriz) {
            			//se a filial não estiver cadastrada no patches
            			if(!filiaisPatches.contains(filial+":"+(versaoAgenteLoja.compareTo(VersaoAgenteLoja.CONSOLIDADOR_LOJA) == 0 ?  "consolidador-loja" : "tentacle-engine"))) {
            				try {
            					logger.info("A FILIAL " + filial + ":" + (versaoAgenteLoja.compareTo(VersaoAgenteLoja.CONSOLIDADOR_LOJA) == 0 ?  "consolidador-loja" : "tentacle-engine")  + " NÃO ESTÁ NO PATCHES E SERÁ INCLUÍDA");
            				
            					//popula e insere a filial no patches
            					popularAgentePorFilial(ds.getTenantId(), filial, versaoAgenteLoja);
            				}
            				catch(Exception e) {
            					// Only the branch and tenant are logged, not the exception, and
            					// the loop moves on to the next branch.
            					logger.info("ERRO AO INCLUIR FILIAL " + filial + " DO CLIENTE " + ds.getTenantId());
            				}
            			}
            		}
                }
            };
            executor.execute(task);
        }
        executor.shutdown();

        while (!executor.isTerminated()) {
        }
		
		
		// The result is always null; the work happens only through the remote registrations.
		return null;
	}

	/**
	 * Self checkout variant: it takes branches from buscaFiliaisNaoMatrizSC and always matches and
	 * registers with the consolidador-selfcheckout suffix, whatever versaoAgenteLoja is.
	 */
	public List<String> sincronizarFiliaisPatchesSelfcheckout() {	
	    ExecutorService executor = 
	            Executors.newFixedThreadPool(multiTenantProperties.getDataSourceProperties().size());
		
		for (DataSourceProperties ds : multiTenantProperties.getDataSourceProperties()) {
            Runnable task = () -> {
                if (ds.getTenantId() != null) {
                    TenantContext.setTenantid(ds.getTenantId());
                    logger.info("BUSCANDO FILIAIS NÃO MATRIZ COM PARAMETRO ATIVADO DO SELFCHECKOUT");
            		List<Integer> filiaisNaoMatriz = iFilial.buscaFiliaisNaoMatrizSC();
            		
            		List<String> filiaisPatches = buscaFiliaisPatches(ds.getTenantId());
            		
            		for(Integer filial: filiaisNaoMatriz) {
            			//se a filial não estiver cadastrada no patches
            			if(!filiaisPatches.contains(filial+":consolidador-selfcheckout")) {
            				try {
            					// The enum prints its constant name here, not the lowercase suffix
            					// used in the id.
            					logger.info("A FILIAL " + filial + ":" + VersaoAgenteLoja.CONSOLIDADOR_SELFCHECKOUT + " NÃO ESTÁ NO PATCHES E SERÁ INCLUÍDA");
            				
            					//popula e insere a filial no patches
            					popularAgentePorFilial(ds.getTenantId(), filial, VersaoAgenteLoja.CONSOLIDADOR_SELFCHECKOUT);
            				}
            				catch(Exception e) {
            					logger.info("ERRO AO INCLUIR FILIAL DO SELFCHECKOUT " + filial + " DO CLIENTE " + ds.getTenantId());
            				}
            			}
            		}
                }
            };
            executor.execute(task);
        }
        executor.shutdown();

        while (!executor.isTerminated()) {
        }
		
		
		return null;
	}
		
	/**
	 * Exceptions from the GET are not caught here and propagate to the calling task.
	 */
	private List<String> buscaFiliaisPatches(String tenantId) {
		logger.info("BUSCANDO FILIAIS DO PATCHES");
		Agent[] agents = getInfoFromTenant(tenantId);
		List<String> filiais = new ArrayList<>();
		for (Agent agent : agents) {
			filiais.add(agent.getId());
		}
		return filiais;
	}


	
	/*
	 * Deve montar a estrutura do novo agente a ser commitado { "complement": "key":"AAAA", "key":"BBBB", ... }
	 */
	private void popularAgentePorFilial(String tenant, Integer filial, VersaoAgenteLoja agente) throws Exception  {
		// Picks the self checkout or store configuration query, fills the matching template, and
		// registers the agent; a branch with no configuration rows is only logged.
		logger.info("BUSCANDO CONFIGURAÇÕES DA FILIAL " + filial);
		
		List<Map<String, String>> listaInfo = null;
		
		if(agente == VersaoAgenteLoja.CONSOLIDADOR_SELFCHECKOUT) {
			listaInfo = iFilial.buscaConfigFilialSC(filial);
			}
		else
		{
			listaInfo = iFilial.buscaConfigFilial(filial);
		}
		
		if (listaInfo.size() > 0) {	
						
			// Flattens the rows into a key-to-value map that the template fillers read.
			Map<String, String> info = populaMap(listaInfo);
			
			Map<String, String> complement = new HashMap<>();
			
			if(agente == VersaoAgenteLoja.CONSOLIDADOR_SELFCHECKOUT) {	
				// The request body becomes {"complement": "<base64 of the filled template>"},
				// encoded with the platform default charset.
				complement.put("complement", Base64.getEncoder().encodeToString(populaTemplateInfoFilialOra(info, filial, tenant).getBytes()));
				}
			else
			{
				complement.put("complement", Base64.getEncoder().encodeToString(populaTemplateInfoFilial(info, filial, tenant).getBytes()));
			}

			ObjectMapper mapper = new ObjectMapper();
		    String json = mapper.writeValueAsString(complement);
		    newAgent(json, tenant, filial, agente);
		    logger.info("A FILIAL " + filial + " FOI INCLUÍDA COM SUCESSO!");
		    
		}else {
			logger.info("A FILIAL " + filial + " NÃO POSSUI INFORMAÇÕES NA TABELA PRC_FILIAL_CONFIG");
		}
	}

	/**
	 * Each database placeholder is replaced with the branch's value, or with a built-in default
	 * when the key is absent or its value is null, since get returns null in both cases.
	 */
	private String populaTemplateInfoFilial(Map<String, String> info, Integer filial, String tenant) throws IOException {
		String fileContext = resourceUtils.lerArquivoResource(CAMINHO_TEMPLATE);
		if (info.get("IP_SERV_BD") == null) {
			// replaceAll takes a regex, but these placeholders have no metacharacters, so it
			// matches the same text as replace.
			fileContext = fileContext.replaceAll("ip_serv_bd", "localhost");
		} else {
			fileContext = fileContext.replace("ip_serv_bd", info.get("IP_SERV_BD"));
		}
		if (info.get("BASE_SERV_BD") == null) {
			fileContext = fileContext.replaceAll("BASE_SERV_BD", "pdv");
		} else {
			fileContext = fileContext.replace("BASE_SERV_BD", info.get("BASE_SERV_BD"));
		}
		if (info.get("USER_SERV_BD") == null) {
			fileContext = fileContext.replaceAll("USER_SERV_BD", "postgres");
		} else {
			fileContext = fileContext.replace("USER_SERV_BD", info.get("USER_SERV_BD"));
		}	
		if (info.get("PASS_SERV_BD") == null) {
			fileContext = fileContext.replaceAll("PASS_SERV_BD", "1234");
		} else {
			fileContext = fileContext.replace("PASS_SERV_BD", info.get("PASS_SERV_BD"));
		}	
		
		// Every occurrence of the substring tenant is replaced, and because this runs after the
		// database values are inserted, inserted values containing these tokens are rewritten too.
		fileContext = fileContext.replace("tenant", tenant);
		fileContext = fileContext.replaceAll("nrLoja", filial + "");	
		fileContext = fileContext.replace("URL_AUTH", URL_AUTH);	
		fileContext = fileContext.replace("RECEIPT_URI", RECEIPT_URI);	
		// The current date in the JVM default time zone, formatted as yyyy-MM-dd.
		fileContext = fileContext.replaceAll("dataVdInicial", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));	
		
		return fileContext;
	}
	
	/**
	 * Same filling scheme as populaTemplateInfoFilial, but against the self checkout template with
	 * Oracle connection placeholders, followed by the same tenant, branch, URL and date
	 * substitutions.
	 */
	private String populaTemplateInfoFilialOra(Map<String, String> info, Integer filial, String tenant) throws IOException {
		String fileContext = resourceUtils.lerArquivoResource(CAMINHO_TEMPLATESC);
		
		if (info.get("IP_DB_ORACLE") == null) {
			fileContext = fileContext.replaceAll("IP_DB_ORACLE", "10.4.229.9");
		} else {
			fileContext = fileContext.replace("IP_DB_ORACLE", info.get("IP_DB_ORACLE"));
		}
		
		if (info.get("PORT_DB_ORACLE") == null) {
			fileContext = fileContext.replaceAll("PORT_DB_ORACLE", "1521");
		} else {
			fileContext = fileContext.replace("PORT_DB_ORACLE", info.get("PORT_DB_ORACLE"));
		}
		
		if (info.get("PROD_DB_ORACLE") == null) {
			fileContext = fileContext.replaceAll("PROD_DB_ORACLE", "ora19c");
		} else {
			fileContext = fileContext.replace("PROD_DB_ORACLE", info.get("PROD_DB_ORACLE"));
		}
		
		if (info.get("USER_DB_ORACLE") == null) {
			fileContext = fileContext.replaceAll("USER_DB_ORACLE", "dbcsi_p2k");
		} else {
			fileContext = fileContext.replace("USER_DB_ORACLE", info.get("USER_DB_ORACLE"));
		}
		
		if (info.get("PASSWORD_DB_ORACLE") == null) {
			fileContext = fileContext.replaceAll("PASSWORD_DB_ORACLE", "SENHA_PADRAO");
		} else {
			fileContext = fileContext.replace("PASSWORD_DB_ORACLE", info.get("PASSWORD_DB_ORACLE"));
		}
		

		fileContext = fileContext.replace("tenant", tenant);
		fileContext = fileContext.replaceAll("nrLoja", filial + "");	
		fileContext = fileContext.replace("URL_AUTH", URL_AUTH);	
		fileContext = fileContext.replace("RECEIPT_URI", RECEIPT_URI);	
		fileContext = fileContext.replaceAll("dataVdInicial", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));	
		
		return fileContext;
	}

	/**
	 * Rows with the same CD_CHAVE overwrite one another, so the last row wins; HashMap also
	 * accepts a null key.
	 */
	private Map<String, String> populaMap(List<Map<String, String>> listaInfo) {
		Map<String, String> map = new HashMap<>();
		for(Map<String, String> info: listaInfo) {
			map.put(info.get("CD_CHAVE"), info.get("VALOR"));
		}
		return map;
	}


}
