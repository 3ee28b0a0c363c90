/*
 * Talks to a remote receipt service over HTTP. It fetches batches of pending Receipt documents,
 * fetches single receipts by uuid, and reports success or error per uuid. consultarDocumentos
 * builds an endless polling task. Each round fetches up to a given number of documents of one type
 * for a tenant, processes them in parallel through ProcessadorDocumentos, and sleeps for the
 * configured interval before fetching again.
 */
package br.com.belrelia.app.rest.service;

import br.com.itec.http.utils.UtilHttp;
import br.com.belrelia.app.enums.TipoDocumento;
import br.com.belrelia.app.job.ProcessadorDocumentos;
import br.com.belrelia.app.model.Receipt;
import br.com.belrelia.app.util.ExceptionUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import convergencia.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ReceiptService {

	@Autowired
	ProcessadorDocumentos processadorDocumentos;

  /**
   * Each call to restTemplate builds a new RestTemplate from this builder, with 60-second connect
   * and read timeouts.
   */
  RestTemplateBuilder restTemplateBuilder = new RestTemplateBuilder();

	@Autowired
	private Environment env;

	/**
	 * Base URL for getReceipts and buscaReceipt; the two send methods read the same property
	 * through Environment on each call.
	 */
	@Value("${receipt.uri:https://receipt.example/receipt}")
	private String RECEIPT_URI;

	@Value("${tempoConsultaDocumentosMilissegundos:5000}")
	private Integer TEMPO_CONSULTA_DOCUMENTOS_MILISSEGUNDOS;

	@Value("${quantidadeThreadsProcessamentoDocumentos:5}")
	private Integer QUANTIDADE_THREADS_PROCESSAMENTO_DOCUMENTOS;

  public RestTemplate restTemplate(RestTemplateBuilder restTemplateBuilder){
	  return restTemplateBuilder.setConnectTimeout(60000).setReadTimeout(60000).build();
	}

	/**
	 * Requests base/listToProcess/{tipoOperacao}/{qtdeDocsPorVez}/{tenant}, with the type written
	 * through toString. For example, asking for 10 documents puts "10" in the third segment.
	 */
	public List<Receipt> getReceipts(int qtdeDocsPorVez, TipoDocumento tipoOperacao, String tenant) throws IOException {
    RestTemplate restTemplate = restTemplate(restTemplateBuilder);
    return Arrays.asList(restTemplate.getForObject(RECEIPT_URI + "/listToProcess/"+ tipoOperacao +"/" + qtdeDocsPorVez +"/"+ tenant, Receipt[].class));
  }

  /**
   * Posts a JSON object whose "erro" holds the exception's stack text and whose "type" holds the
   * given type to setError/{uuid}. An IOException from serializing or sending is printed and not
   * rethrown, so the caller carries on.
   */
  public void sendErrorToReceipt(String uuid, Exception exception, String type) {
    try {

      Map<String, String> headers = new HashMap<>();
      Map<String, Object> body = new HashMap<>();
      body.put("erro", ExceptionUtils.getStack(exception));
      body.put("type", type);

      ObjectMapper mapper = new ObjectMapper();
      String json = mapper.writeValueAsString(body);

      UtilHttp.sendPost(env.getProperty("receipt.uri", "https://receipt.example/receipt") + "/setError/"+uuid, headers, new HashMap<>(),"application/json",json,"utf-8");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a GET to setSuccess/{uuid}; any exception is logged and swallowed.
   */
  public void sendSuccessToReceipt(String uuid) {
		try {
			Map<String, String> headers = new HashMap<>();
			UtilHttp.sendGet(env.getProperty("receipt.uri", "https://receipt.example/receipt") + "/setSuccess/"+uuid, headers, "utf-8");
		} catch (Exception e) {
		  Log.error(e.getMessage(), e);
		}
  }

  /**
   * The tenant is not part of this request; the receipt is looked up by uuid alone.
   */
  public Receipt buscaReceipt(String uuid, String tenant) {
    RestTemplate restTemplate = restTemplate(restTemplateBuilder);
    return restTemplate.getForObject(RECEIPT_URI + "/findReceipt/" + uuid, Receipt.class);
  }

	// Polls the receipt service forever; on any failure it waits one interval and keeps going
	public Runnable consultarDocumentos(int quantidade, TipoDocumento tipoDocumento, String tenant){
		// Catching Throwable keeps the loop alive through Errors as well. An interrupt during the
		// normal sleep lands in the same catch, which sleeps again and logs it.
		Runnable task = () -> {
			while(true) {
				try {
					List<Receipt> documentos = getReceipts(quantidade, tipoDocumento, tenant);
					processarDocumentos(documentos, tenant, tipoDocumento);
					Thread.sleep(TEMPO_CONSULTA_DOCUMENTOS_MILISSEGUNDOS);
				} catch (Throwable e) {
					try {
						Thread.sleep(TEMPO_CONSULTA_DOCUMENTOS_MILISSEGUNDOS);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
					Log.error(e.getMessage(), e);
				}
			}
		};
		return task;
	}

	/**
	 * Each batch gets its own fixed pool sized by quantidadeThreadsProcessamentoDocumentos
	 * (default 5). The method blocks until every document in the batch is processed, so a batch
	 * never overlaps the next fetch.
	 */
	public void processarDocumentos(List<Receipt> listaReceipts, String cliente, TipoDocumento tipoDocumento) throws InterruptedException {
		Log.info("TENANT: "+cliente+" INICIANDO O PROCESSAMENTO DE "+listaReceipts.size()+" "+tipoDocumento.toString());
		ExecutorService executor = Executors.newFixedThreadPool(QUANTIDADE_THREADS_PROCESSAMENTO_DOCUMENTOS);

		for (Receipt documento: listaReceipts){
			executor.execute(() -> {
				processadorDocumentos.processarJsonReceipt(documento);
			});
		}

		// shutdown refuses new tasks but lets queued ones finish. Waiting Long.MAX_VALUE seconds
		// holds the thread until they all end.
		executor.shutdown();
		executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
		Log.info("TENANT: "+cliente+" FINALIZADO O PROCESSAMENTO DE "+listaReceipts.size()+" "+tipoDocumento.toString());
	}
}
