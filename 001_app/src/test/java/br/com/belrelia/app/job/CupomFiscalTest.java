package br.com.belrelia.app.job;

import static br.com.belrelia.app.ProgramaEmExecucao.LOJA1;
import static br.com.belrelia.app.ProgramaEmExecucao.consultar;
import static br.com.belrelia.app.ProgramaEmExecucao.executar;
import static br.com.belrelia.app.ProgramaEmExecucao.processar;
import static br.com.belrelia.app.ProgramaEmExecucao.servicos;
import static org.junit.Assert.assertEquals;

import br.com.belrelia.app.enums.TipoDocumento;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.servicos.ServicosStub;

public class CupomFiscalTest {

	@BeforeClass
	public static void lojas() throws Exception {
		executar(LOJA1, "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CGC, CD_CLI_PADRAO) VALUES (1, 201, '10000000000201', 1)",
				"INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, VLR_PMC) VALUES (1, 201, 5001, 50, 12), (1, 201, 5002, 8, 6)",
				"INSERT INTO PRC_VEND (CD_EMP, CD_VEND) VALUES (1, 7)");
	}

	/** A document of the test's resources, with the ECF number given. */
	static String documento(String nome, int nrEcf) throws Exception {
		String json = new String(Files.readAllBytes(Paths.get(CupomFiscalTest.class.getResource("/cupom/" + nome).toURI())),
				StandardCharsets.UTF_8);
		return json.replace("\"nrEcf\": 0", "\"nrEcf\": " + nrEcf);
	}

	static Map<String, Object> venda(String uuid) throws Exception {
		List<Map<String, Object>> vendas = consultar(LOJA1, "SELECT * FROM PDV_VD WHERE NR_ECF_UUID = ?", uuid);
		assertEquals(1, vendas.size());
		return vendas.get(0);
	}

	@Test
	public void vendaEmDinheiroGravaCupomItensEBaixaOEstoque() throws Exception {
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("venda.json", 1001));
		assertEquals(servicos().erro(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Map<String, Object> venda = venda(uuid);
		assertEquals(0, venda.get("ST_VD"));
		assertEquals(0, new BigDecimal("25").compareTo((BigDecimal) venda.get("VLR_LIQ_VD")));
		List<Map<String, Object>> itens = consultar(LOJA1, "SELECT CD_VEND, QT_IT, VLR_PMC FROM PDV_VD_IT WHERE CD_FILIAL = 201 AND CD_VD = ? ORDER BY CD_IT",
				venda.get("CD_VD"));
		assertEquals(2, itens.size());
		assertEquals(7, itens.get(0).get("CD_VEND"));
		assertEquals(1, itens.get(1).get("CD_VEND"));
		assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) itens.get(0).get("VLR_PMC")));
		assertEquals(0, new BigDecimal("48").compareTo((BigDecimal) consultar(LOJA1,
				"SELECT QT_EST FROM EST_PROD_CPL WHERE CD_FILIAL = 201 AND CD_PROD = 5001").get(0).get("QT_EST")));
		assertEquals(venda.get("CD_VD"), consultar(LOJA1, "SELECT CD_VD FROM PDV_VD_CUPONS_FISCAL WHERE NR_ECF_UUID = ?", uuid).get(0).get("CD_VD"));
	}
}
