/*
 * Talks to an external patches service over HTTP and rewrites the initial-date setting held in an
 * agent's "complement" text. getInfoFromTenant fetches agents for a client; updateAgent posts a
 * new complement back for one agent's id. The helpers can be chained: Base64-decode the
 * complement, load it as Properties, read pdv.dtVdInicial, test its age against the configured day
 * count, replace it with today minus that count, render "key: value" lines, Base64-encode. The
 * "key: value" form is readable again by Properties.load, which accepts ':' as a separator and
 * skips the space after it.
 */
package br.com.belrelia.app.rest.service;

import br.com.belrelia.app.model.Agent;

import convergencia.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class PatchesService {
	
	/**
	 * Base URL for every remote call; the REST paths are appended directly, so it should carry no
	 * trailing slash.
	 */
	@Value("${patches.url:http://service-host.example}")
	private String PATCHES_URL;
	
	/**
	 * Day threshold, default 45, used both to decide that a date is stale and to compute its
	 * replacement.
	 */
	@Value("${qtdeDiasAtualizacaoDataInicial:45}")
	private Integer QTDE_DIAS_ATUALIZACAO_DATA_INICIAL;
	
	/**
	 * One client instance shared by all calls on this bean.
	 */
	RestTemplate restTemplate = new RestTemplate();
	
	public Agent[] getInfoFromTenant(String cliente) {
		Log.info("BUSCANDO INFORMAÇÕES DO CLIENTE " + cliente + " NO PATCHES");
		// The response body is a JSON array mapped to Agent[]; the client id is concatenated into
		// the path as given.
		return restTemplate.getForObject(PATCHES_URL + 
				"/getInfoFromTenant/" + cliente, Agent[].class);
	}
		
	public void updateAgent(String arquivoEnvio, Agent infoCliente) {
		Log.info("ATUALIZANDO DATA INICIAL DO CLIENTE");
		
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
				
		JSONObject json = new JSONObject();
		// Body is a single-field JSON object whose "complement" holds arquivoEnvio exactly as
		// passed in.
		json.put("complement", arquivoEnvio);
		
		HttpEntity<String> request = new HttpEntity<String>(json.toString(), headers);
		
		// The response body is discarded; with RestTemplate's default error handler a 4xx or 5xx
		// status surfaces as an exception.
		restTemplate.postForEntity(PATCHES_URL + 
				"/updateAgent/" + infoCliente.getId(), request, Object.class);
	}

	
	public byte[] decodificarComplement(String complement) {
		// Invalid Base64 input throws IllegalArgumentException.
		return Base64.getDecoder().decode(complement);
	}
	
	public String codificarComplement(String arquivoEnvio) {
		// getBytes uses the platform default charset.
		return Base64.getEncoder().encodeToString(arquivoEnvio.getBytes());
	}
	
	public Date buscaDataInicial(Properties property) throws ParseException {
		// A missing key yields null, which the caller must check before dataNecessitaAtualizacao;
		// a value that fails to parse throws ParseException.
		if(property.getProperty("pdv.dtVdInicial") != null) {
			Date dataInicial = new SimpleDateFormat("yyyy-MM-dd").parse(property.getProperty("pdv.dtVdInicial"));
			return dataInicial;
		}
		return null;
	}
	
	public Properties transformaStringEmProperty(String complement) throws IOException {
		Properties property = new Properties();
		property.load(new StringReader(complement));
		return property;
	}
	
	public Boolean dataNecessitaAtualizacao(Date dataInicial, String idFilial) {
		Date dataAtual = new Date();
		
		// Math.abs makes future dates count too, so a date 50 days ahead is as stale as one 50
		// days back.
		Long diferencaMilisegundos = Math.abs(dataAtual.getTime() - dataInicial.getTime());
		// Conversion truncates: 45 days and 23 hours becomes 45, which is not greater than 45, so
		// no update.
		Long diferencaDias = TimeUnit.DAYS.convert(diferencaMilisegundos, TimeUnit.MILLISECONDS);
		if(diferencaDias > QTDE_DIAS_ATUALIZACAO_DATA_INICIAL) {
			Log.info("DATA MAIOR QUE " + QTDE_DIAS_ATUALIZACAO_DATA_INICIAL + " DIAS NA FILIAL " + idFilial);
			return true;
		}
		
		return false;
	}
	
	public String buscaDataAtualizada(Properties property) {
		// Formata a data atual subtraindo a quantidade de dias configurada
		Log.info("DATA ATUAL:  " + property.getProperty("pdv.dtVdInicial"));
		Date dataParametrizada = new Date();
		// Keeps the current time of day, but only the yyyy-MM-dd part survives formatting.
		Date dataSubtraida = new DateTime(dataParametrizada).minusDays(QTDE_DIAS_ATUALIZACAO_DATA_INICIAL).toDate();
		String dataAtualizada = transformarDateEmString(dataSubtraida);
		Log.info("DATA ATUALIZADA: " + dataAtualizada);
		
		return dataAtualizada;
	}
	
	private String transformarDateEmString(Date dataSubtraida) {
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
		String dataAtualizada = dateFormat.format(dataSubtraida); 
		return dataAtualizada;
	}
	
	/**
	 * Mutates and returns the same Properties instance.
	 */
	public Properties atualizarProperty(Properties property, String dataAtualizada) {
		property.setProperty("pdv.dtVdInicial", dataAtualizada);
		return property;
	}

	public String transformaPropertyEmString(Properties property) {
		String arquivoEnvio = "";
		List<String> lista = new ArrayList<String>();
		
		// Iteration order is the Properties hash order, not the loaded text's order, and comments
		// or blank lines from that text are gone; {a=1} gives "a: 1\n", an empty set gives "".
		property.forEach((chave, valorProp) -> lista.add(chave + ": " + valorProp));

		for(String valor : lista) {
			arquivoEnvio += valor + "\n";
		}
		return arquivoEnvio;
	}	
}
