/*
 * Checks the scheduled jobs and start-up beans that work with the patches service reached through
 * servicos(). They cover moving an old agent start date forward, registering stores missing from
 * the service, the test profile processing a receipt by uuid, and the production setup publishing
 * zipped versions and registering agents of both kinds. Agents are posted over HTTP, and their
 * complement is Base64 text holding properties, which the helpers decode for comparison.
 */
package br.com.belrelia.app.job;

import static br.com.belrelia.app.ProgramaEmExecucao.LOJA1;
import static br.com.belrelia.app.ProgramaEmExecucao.LOJA2;
import static br.com.belrelia.app.ProgramaEmExecucao.colocar;
import static br.com.belrelia.app.ProgramaEmExecucao.consultar;
import static br.com.belrelia.app.ProgramaEmExecucao.contexto;
import static br.com.belrelia.app.ProgramaEmExecucao.executar;
import static br.com.belrelia.app.ProgramaEmExecucao.servicos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.belrelia.app.configuracao.SincronizadorConfig;
import br.com.belrelia.app.enums.TipoDocumento;
import br.com.belrelia.app.teste.TesteProcessamento;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.springframework.web.client.RestTemplate;

import stubs.servicos.ServicosStub;

/** The scheduled jobs and the start-up profiles that talk to the patches stand-in (stores 500-599 of loja2). */
public class PatchesTest {

	/**
	 * LocalDate.toString gives yyyy-MM-dd, the same form the jobs write into pdv.dtVdInicial.
	 */
	private static final String HOJE = LocalDate.now().toString();

	/** Registers an agent of loja2 at the patches stand-in. */
	private static void agente(String id, String complement) throws Exception {
		// The agent key is loja2, a colon, then the id. Base64 output has no quote or backslash,
		// so concatenating it into the JSON needs no escaping.
		new RestTemplate().postForObject("http://localhost:" + servicos().porta() + "/newAgent/" + LOJA2 + ":" + id + "/v0",
				"{\"complement\":\"" + Base64.getEncoder().encodeToString(complement.getBytes()) + "\"}", String.class);
	}

	/** A loja2 agent at the patches stand-in, null when it isn't there. */
	private static Map<String, String> agente(String id) throws Exception {
		// This is a linear scan, and the id it matches includes both the store code and the agent
		// kind.
		for (Map<String, String> a : servicos().agentes(LOJA2)) {
			if (id.equals(a.get("id"))) {
				return a;
			}
		}
		return null;
	}

	/** The decoded complement of a loja2 agent at the patches stand-in, null when it isn't there. */
	private static String complement(String id) throws Exception {
		Map<String, String> a = agente(id);
		// Decodes with the platform charset, the same one the registering helper encoded with.
		return a == null ? null : new String(Base64.getDecoder().decode(a.get("complement")));
	}

	@Test
	public void atualizarDataInicialMoveSoADataMaisAntigaQueOPrazo() throws Exception {
		// One agent starts with an old date and the other with today.
		agente("501:tentacle-engine", "pdv.loja=501\npdv.dtVdInicial=2020-01-01\n");
		agente("502:tentacle-engine", "pdv.loja=502\npdv.dtVdInicial=" + HOJE + "\n");
		contexto().getBean(AtualizarDataInicial.class).atualizarDataInicial();
		String movida = complement("501:tentacle-engine");
		// The old agent is rewritten with today minus 45 days. Its complement now uses key: value
		// lines and still keeps pdv.loja.
		assertTrue(movida, movida.contains("pdv.dtVdInicial: " + LocalDate.now().minusDays(45)) && movida.contains("pdv.loja: 501"));
		// An agent whose date is within the limit keeps its complement byte for byte.
		assertEquals("pdv.loja=502\npdv.dtVdInicial=" + HOJE + "\n", complement("502:tentacle-engine"));
	}

	@Test
	public void sincronizarFiliaisRegistraAsLojasQueFaltamComSuaConfig() throws Exception {
		// Store 510 is the matrix, 511 has full config, 512 is already registered, and 513 has no
		// config rows.
		executar(LOJA2, "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FILIAL, FLAG_MATRIZ) VALUES (1, 510, 'MATRIZ', 1), (1, 511, 'NOVA', 0), (1, 512, 'NO PATCHES', NULL), (1, 513, 'SEM CONFIG', 0)",
				"INSERT INTO PRC_FILIAL_CONFIG VALUES (510, 'IP_SERV_BD', '10.0.0.10'), (511, 'IP_SERV_BD', '10.0.0.11'), (511, 'BASE_SERV_BD', 'pdv511'), (511, 'PASS_SERV_BD', 'se$1nha'), (512, 'IP_SERV_BD', '10.0.0.12')");
		agente("512:tentacle-engine", "pdv.loja=512\n");
		contexto().getBean(SincronizarFiliaisPatchesJob.class).sincronizarFiliaisPatches();
		String nova = complement("511:tentacle-engine");
		// The new complement for 511 is built from PRC_FILIAL_CONFIG. The PostgreSQL URL comes
		// from IP_SERV_BD and BASE_SERV_BD, the user is postgres, and the password comes from
		// PASS_SERV_BD.
		assertTrue(nova, nova.startsWith("pdv.cliente=loja2\npdv.loja=511\npdv.dtVdInicial=" + HOJE
				+ "\npdv.bd.url=jdbc:postgresql://10.0.0.11/pdv511\npdv.bd.usuario=postgres\npdv.bd.senha=se$1nha\n"));
		// An already registered store is left untouched.
		assertEquals("pdv.loja=512\n", complement("512:tentacle-engine"));
		// Neither the matrix store nor a store without config rows is registered.
		assertNull(complement("510:tentacle-engine"));
		assertNull(complement("513:tentacle-engine"));
	}

	@Test
	public void perfilTesteProcessaOReciboBuscadoPeloUuid() throws Exception {
		String uuid = "a3dee90d-2ec0-4882-94e1-18e9ac3891cd";
		colocar(LOJA1, TipoDocumento.LOGS_FILIAL, uuid, "{\"sistema\":\"PDV\",\"versao\":\"1.0\",\"maquina\":\"CX16\"}");
		// Creating the bean through the factory runs its initialisation, and by the time it
		// returns the receipt stored under uuid has been processed.
		contexto().getAutowireCapableBeanFactory().createBean(TesteProcessamento.class);
		assertEquals(ServicosStub.SUCESSO, servicos().estado(uuid));
		assertEquals("1.0", consultar(LOJA1, "SELECT VERSAO FROM PRC_SISTEMAS_CTR_VERSAO WHERE MAQUINA = 'CX16'").get(0).get("VERSAO"));
	}

	@Test
	public void perfilProdPublicaOsArquivosAplicaAVersaoERegistraAsLojasDosDoisAgentes() throws Exception {
		executar(LOJA2, "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FILIAL, FLAG_SELFCHECKOUT) VALUES (1, 521, 'SC NOVA', 1), (1, 522, 'SC NO PATCHES', 1)",
				"INSERT INTO PRC_FILIAL_CONFIG VALUES (521, 'IP_SERV_BD', '10.0.0.21')",
				"INSERT INTO PRC_FILIAL_CONFIG_SC VALUES (521, 'IP_DB_ORACLE', '10.0.0.21'), (522, 'IP_DB_ORACLE', '10.0.0.22')");
		agente("522:consolidador-selfcheckout", "pdv.loja=522\n");
		// New version names carry a counter after the current count of published versions. The
		// store agent's version is published first, as n+1, and the selfcheckout one second, as
		// n+2.
		int n = servicos().versoes().size();
		contexto().getAutowireCapableBeanFactory().createBean(SincronizadorConfig.class);
		String loja = "tentacle-engine-" + (n + 1), sc = "consolidador-selfcheckout-" + (n + 2);
		// The expected file names are in archive order.
		assertEquals(Arrays.asList("Orcamento.xml", "Pdv.xml", "PdvNaoFiscal.xml", "Log.xml", "AceiteLgpd.xml", "route.xml"), arquivos(loja));
		assertEquals(Arrays.asList("Venda.xml", "config.json"), arquivos(sc));
		// The selfcheckout application is registered with a trailing selfcheckout tag.
		assertTrue(servicos().aplicacoes().containsAll(Arrays.asList(loja + " " + LOJA2, sc + " " + LOJA2 + " selfcheckout")));
		// Store 521 has no BASE_SERV_BD, and its URL ends in the database name pdv.
		assertTrue(complement("521:tentacle-engine").contains("pdv.bd.url=jdbc:postgresql://10.0.0.21/pdv\n"));
		// The selfcheckout complement takes its Oracle URL from IP_DB_ORACLE in
		// PRC_FILIAL_CONFIG_SC.
		assertTrue(complement("521:consolidador-selfcheckout").contains("pdv.loja=521\npdv.dtVdInicial=" + HOJE
				+ "\npdv.bd.url=jdbc:oracle:thin:@10.0.0.21:1521/ora19c\npdv.bd.usuario=dbcsi_p2k\n"));
		assertEquals("pdv.loja=522\n", complement("522:consolidador-selfcheckout"));
		// The newly registered agents point at the versions just published.
		assertEquals(loja + " " + sc, agente("521:tentacle-engine").get("version") + " " + agente("521:consolidador-selfcheckout").get("version"));
	}

	private static List<String> arquivos(String versao) throws Exception {
		List<String> nomes = new ArrayList<>();
		// versoes() maps a version name to the bytes of its zip archive.
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(servicos().versoes().get(versao)))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				nomes.add(e.getName());
			}
		}
		return nomes;
	}
}
