/*
 * Starts the Spring Boot application and then, as its command-line runner, loops forever over the
 * configured tenants. For each tenant it runs twelve tasks returned by
 * ReceiptService.consultarDocumentos, one per document type, each with its own configurable count.
 * Each round builds a fresh fixed-size pool, submits every task, shuts the pool down and waits for
 * all tasks to finish before it reads the tenant list again. The counts come from
 * ipdv.processador.qtd.* properties and are injected once, when the bean is built.
 */
package br.com.belrelia.app;

import br.com.belrelia.app.enums.TipoDocumento;
import br.com.belrelia.app.rest.service.ReceiptService;

import convergencia.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
@EnableAutoConfiguration(exclude = { DataSourceAutoConfiguration.class, DataSourceTransactionManagerAutoConfiguration.class })
@PropertySource(value = { "classpath:/application.properties" })
public class Application implements CommandLineRunner {
	@Autowired
	private ReceiptService receiptService;

	@Autowired
	private MultiTenantProperties multiTenantProperties;

	@Value("${ipdv.processador.qtd.ORCAMENTO:10}")
	private Integer qtdOrcamento;

	// Cupom fiscal defaults to 100 per task, ten times the default of 10 used by every other
	// document type.
	@Value("${ipdv.processador.qtd.CUPOM_FISCAL:100}")
	private Integer qtdCupomFiscal;

	@Value("${ipdv.processador.qtd.CUPOM_NAO_FISCAL:10}")
	private Integer qtdCupomNaoFiscal;

	@Value("${ipdv.processador.qtd.MAPA_RESUMO:10}")
	private Integer qtdMapaResumo;

	@Value("${ipdv.processador.qtd.CONSOLD_VD:10}")
	private Integer qtdConsoldVd;

	@Value("${ipdv.processador.qtd.CUPOM_CANCELA:10}")
	private Integer qtdCupomCancela;

	@Value("${ipdv.processador.qtd.MOVIMENTO_OPERADOR:10}")
	private Integer qtdMovimentoOperador;

	@Value("${ipdv.processador.qtd.ORCAMENTO_CPL_FALTA:10}")
	private Integer qtdOrcamentoCplFalta;

	@Value("${ipdv.processador.qtd.BLOCO_X:10}")
	private Integer qtdBlocoX;

	@Value("${ipdv.processador.qtd.MOVIMENTO_MATERIAL_ROBO:10}")
	private Integer qtdMoviMaterialRobo;

	@Value("${ipdv.processador.qtd.LOGS_FILIAL:10}")
	private Integer qtdLogsFilial;

	@Value("${ipdv.processador.qtd.ACEITE_LGPD:10}")
	private Integer qtdAceiteLgpd;

	@Value("${spring.profiles.active}")
	private String PERFIL;

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

	@Override
	public void run(String... args) throws Exception {
		// The loop never exits normally, so the runner never returns and SpringApplication.run in
		// main never returns either.
		while (true) {
			List<String> tenants = multiTenantProperties.getTenants();

			// The pool has fifteen threads per tenant for twelve tasks per tenant, so every task
			// gets its own thread. With 3 tenants, the pool has 45 threads for 36 tasks. Null
			// entries in the list still add to the size.
			ExecutorService executor = Executors.newFixedThreadPool(tenants.size() * 15);

			tenants.forEach((tenant) -> {
				if (tenant != null) {
					Log.info("INICIANDO THREADS DE PROCESSAMENTO DO CLIENTE " + tenant);

					executor.execute(receiptService.consultarDocumentos(qtdOrcamento, TipoDocumento.ORCAMENTO, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdCupomFiscal, TipoDocumento.CUPOM_FISCAL, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdCupomNaoFiscal, TipoDocumento.CUPOM_NAO_FISCAL, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdMapaResumo, TipoDocumento.MAPA_RESUMO, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdConsoldVd, TipoDocumento.CONSOLD_VD, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdCupomCancela, TipoDocumento.CUPOM_CANCELA, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdMovimentoOperador, TipoDocumento.MOVIMENTO_OPERADOR, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdOrcamentoCplFalta, TipoDocumento.ORCAMENTO_CPL_FALTA, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdBlocoX, TipoDocumento.BLOCO_X, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdMoviMaterialRobo, TipoDocumento.MOVIMENTO_MATERIAL_ROBO, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdLogsFilial, TipoDocumento.LOGS_FILIAL, tenant));
					executor.execute(receiptService.consultarDocumentos(qtdAceiteLgpd, TipoDocumento.ACEITE_LGPD, tenant));
				}
			});

			// shutdown accepts no new tasks but lets the submitted ones run. The empty loop below
			// then spins until all of them have finished, so rounds never overlap.
			executor.shutdown();
		
			while (!executor.isTerminated()) {
			}
		}
	}

}
