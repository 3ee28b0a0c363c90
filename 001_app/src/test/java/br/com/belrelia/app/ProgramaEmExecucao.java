package br.com.belrelia.app;

import br.com.belrelia.app.enums.TipoDocumento;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;

import stubs.servicos.ServicosStub;

/**
 * The program as the README starts it, once per test JVM: the receipt/patches stand-in on a free port, two tenants
 * on in-memory SQL Server stand-ins, and Application (whose run polls forever) on its own thread.
 */
public final class ProgramaEmExecucao {

	/**
	 * Tenant ids. Each one gets its own in-memory database through urlBanco.
	 */
	public static final String LOJA1 = "loja1", LOJA2 = "loja2";

	private static ServicosStub servicos;
	private static Path documentos;
	private static ConfigurableApplicationContext contexto;

	/** Starts the program the first time it is asked for; its context. */
	public static synchronized ConfigurableApplicationContext contexto() throws Exception {
		// The method is synchronized and this check runs once, so every test in the JVM shares one
		// running program rather than starting a second context.
		if (contexto == null) {
			documentos = Files.createTempDirectory("documentos");
			// Port 0 lets the stub pick a free port. The real port is read back for the URLs
			// passed to the program.
			servicos = ServicosStub.iniciar(0, documentos, null);
			String url = "http://localhost:" + servicos.porta();
			CompletableFuture<ConfigurableApplicationContext> iniciado = new CompletableFuture<>();
			SpringApplication app = new SpringApplication(Application.class);
			// run never returns because the program polls forever, so the refresh event is the
			// only signal that startup finished.
			app.addListeners((ContextRefreshedEvent e) -> iniciado.complete((ConfigurableApplicationContext) e.getApplicationContext()));
			List<String> args = new ArrayList<>();
			args.add("--spring.profiles.active=local");
			args.add("--receipt.uri=" + url);
			args.add("--patches.url=" + url);
			// A short poll interval keeps each document's turnaround well inside processar's
			// 60-second wait.
			args.add("--tempoConsultaDocumentosMilissegundos=200");
			int i = 0;
			for (String tenant : new String[] { LOJA1, LOJA2 }) {
				// Indexed properties bind each tenant to its own list entry: loja1 is [0] and
				// loja2 is [1].
				String prefixo = "--multitenancy.dataSourceProperties[" + i++ + "].";
				args.add(prefixo + "tenantId=" + tenant);
				args.add(prefixo + "url=" + urlBanco(tenant));
				args.add(prefixo + "driverClassName=stubs.sqlserver.SqlServerStubDriver");
			}
			Thread programa = new Thread(() -> app.run(args.toArray(new String[0])), "programa");
			// Daemon, so the never-ending run does not keep the test JVM alive.
			programa.setDaemon(true);
			programa.start();
			// Throws TimeoutException if the context has not refreshed within 120 seconds.
			contexto = iniciado.get(120, TimeUnit.SECONDS);
		}
		return contexto;
	}

	public static ServicosStub servicos() throws Exception {
		contexto();
		return servicos;
	}

	private ProgramaEmExecucao() {
	}

	public static String urlBanco(String tenant) {
		// The program and consultar/executar use this same URL, so both see the same tenant
		// database.
		return "jdbc:sqlserver-stub:mem:" + tenant + ";DB_CLOSE_DELAY=-1";
	}

	/** Puts a document into the receipt stand-in. */
	public static void colocar(String tenant, TipoDocumento tipo, String uuid, String json) throws Exception {
		contexto();
		Path pasta = Files.createDirectories(documentos.resolve(tenant).resolve(tipo.name()));
		// The file is written elsewhere first and only moved in under its final .json name once
		// complete.
		Path escrito = Files.write(Files.createTempFile(uuid, ".tmp"), json.getBytes(StandardCharsets.UTF_8));
		Files.move(escrito, pasta.resolve(uuid + ".json"));
	}

	/** Puts a document into the receipt stand-in and waits until the program reports it; returns its uuid. */
	public static String processar(String tenant, TipoDocumento tipo, String json) throws Exception {
		String uuid = UUID.randomUUID().toString();
		colocar(tenant, tipo, uuid, json);
		// Polls every 100 ms for up to 60 seconds. Either final state ends the wait, so callers
		// must check which one they got.
		long limite = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < limite) {
			String estado = servicos.estado(uuid);
			if (ServicosStub.SUCESSO.equals(estado) || ServicosStub.ERRO.equals(estado)) {
				return uuid;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("documento " + uuid + " nao processado: " + servicos.estado(uuid));
	}

	/** Runs a query on the tenant's stand-in database; one map (column label in upper case) per row. */
	public static List<Map<String, Object>> consultar(String tenant, String sql, Object... parametros) throws SQLException {
		try (Connection c = DriverManager.getConnection(urlBanco(tenant)); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				ps.setObject(i + 1, parametros[i]);
			}
			List<Map<String, Object>> linhas = new ArrayList<>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Map<String, Object> linha = new LinkedHashMap<>();
					for (int col = 1; col <= rs.getMetaData().getColumnCount(); col++) {
						// Labels are upper-cased so tests can read columns as QT_EST or CD_VD
						// regardless of the database's case.
						linha.put(rs.getMetaData().getColumnLabel(col).toUpperCase(), rs.getObject(col));
					}
					linhas.add(linha);
				}
			}
			return linhas;
		}
	}

	/** Runs statements (seed data) on the tenant's stand-in database. */
	public static void executar(String tenant, String... sqls) throws SQLException {
		try (Connection c = DriverManager.getConnection(urlBanco(tenant)); Statement s = c.createStatement()) {
			for (String sql : sqls) {
				s.execute(sql);
			}
		}
	}
}
