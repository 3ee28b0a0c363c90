package br.com.belrelia.app.job;

import static br.com.belrelia.app.ProgramaEmExecucao.LOJA1;
import static br.com.belrelia.app.ProgramaEmExecucao.consultar;
import static br.com.belrelia.app.ProgramaEmExecucao.executar;
import static br.com.belrelia.app.ProgramaEmExecucao.processar;
import static br.com.belrelia.app.ProgramaEmExecucao.servicos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.belrelia.app.enums.TipoDocumento;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.servicos.ServicosStub;

public class CupomFiscalTest {

	static final ObjectMapper JSON = new ObjectMapper();

	@BeforeClass
	public static void lojas() throws Exception {
		executar(LOJA1, "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CGC, CD_CLI_PADRAO) VALUES (1, 201, '10000000000201', 1)",
				"INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, VLR_PMC) VALUES (1, 201, 5001, 50, 12), (1, 201, 5002, 8, 6)",
				"INSERT INTO PRC_VEND (CD_EMP, CD_VEND) VALUES (1, 7)");
	}

	/** The sale of the test's resources with the fields given (name, value; a value "{..." or "[..." is JSON). */
	@SuppressWarnings("unchecked")
	static String documento(Object... campos) throws Exception {
		Map<String, Object> doc = JSON.readValue(CupomFiscalTest.class.getResource("/cupom/venda.json"), Map.class);
		for (int i = 0; i < campos.length; i += 2) {
			Object v = campos[i + 1];
			doc.put((String) campos[i], v instanceof String && ((String) v).matches("(?s)[\\[{].*") ? JSON.readValue((String) v, Object.class) : v);
		}
		return JSON.writeValueAsString(doc);
	}

	static BigDecimal estoque(int cdProd) throws Exception {
		return (BigDecimal) consultar(LOJA1, "SELECT QT_EST FROM EST_PROD_CPL WHERE CD_FILIAL = 201 AND CD_PROD = ?", cdProd).get(0).get("QT_EST");
	}

	static String erro(String uuid) throws Exception {
		assertEquals(ServicosStub.ERRO, servicos().estado(uuid));
		return servicos().erro(uuid);
	}

	static Map<String, Object> venda(String uuid) throws Exception {
		List<Map<String, Object>> vendas = consultar(LOJA1, "SELECT * FROM PDV_VD WHERE NR_ECF_UUID = ?", uuid);
		assertEquals(1, vendas.size());
		return vendas.get(0);
	}

	@Test
	public void vendaEmDinheiroGravaCupomItensEBaixaOEstoque() throws Exception {
		BigDecimal estoque = estoque(5001);
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1001));
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Map<String, Object> venda = venda(uuid);
		assertEquals(0, venda.get("ST_VD"));
		assertEquals(0, new BigDecimal("25").compareTo((BigDecimal) venda.get("VLR_LIQ_VD")));
		List<Map<String, Object>> itens = consultar(LOJA1, "SELECT CD_VEND, QT_IT, VLR_PMC FROM PDV_VD_IT WHERE CD_FILIAL = 201 AND CD_VD = ? ORDER BY CD_IT",
				venda.get("CD_VD"));
		assertEquals(2, itens.size());
		assertEquals(7, itens.get(0).get("CD_VEND"));
		assertEquals(1, itens.get(1).get("CD_VEND"));
		assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) itens.get(0).get("VLR_PMC")));
		assertEquals(0, estoque.subtract(new BigDecimal(2)).compareTo(estoque(5001)));
		assertEquals(venda.get("CD_VD"), consultar(LOJA1, "SELECT CD_VD FROM PDV_VD_CUPONS_FISCAL WHERE NR_ECF_UUID = ?", uuid).get(0).get("CD_VD"));
	}

	@Test
	public void lojaInexistenteTerminaEmErroGravadoNaTabelaDeErros() throws Exception {
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1002, "cnpjFilial", "99999999000199"));
		assertTrue(erro(uuid), erro(uuid).contains("Filial nao encontrada"));
		Map<String, Object> linha = consultar(LOJA1, "SELECT * FROM PDV_VD_ERRO WHERE NR_ECF_UUID = ?", uuid).get(0);
		assertEquals(1002L, linha.get("NR_ECF"));
		assertTrue((String) linha.get("LAUDO"), ((String) linha.get("LAUDO")).contains("Filial nao encontrada"));
		assertTrue(consultar(LOJA1, "SELECT * FROM PDV_VD WHERE NR_ECF_UUID = ?", uuid).isEmpty());
	}

	@Test
	public void vendaJaGravadaEReprocessadaOuMantidaCancelada() throws Exception {
		String primeira = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1003));
		Object cdVd = venda(primeira).get("CD_VD");
		String repetida = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1003, "vlrDinh", 30));
		assertEquals(erroOuNada(repetida), ServicosStub.SUCESSO, servicos().estado(repetida));
		Map<String, Object> venda = venda(repetida);
		assertEquals(cdVd, venda.get("CD_VD"));
		assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) venda.get("VLR_DINH")));
		assertEquals(2, consultar(LOJA1, "SELECT * FROM PDV_VD_IT WHERE CD_FILIAL = 201 AND CD_VD = ?", cdVd).size());

		String cancelada = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1004, "stVd", 1));
		assertEquals(1, venda(cancelada).get("ST_VD"));
		String outra = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1004, "stVd", 0, "vlrDinh", 7));
		assertEquals(erroOuNada(outra), ServicosStub.SUCESSO, servicos().estado(outra));
		venda = venda(outra);
		assertEquals(1, venda.get("ST_VD"));
		assertEquals(0, new BigDecimal("7").compareTo((BigDecimal) venda.get("VLR_DINH")));
	}

	static String erroOuNada(String uuid) throws Exception {
		return String.valueOf(servicos().erro(uuid));
	}
}
