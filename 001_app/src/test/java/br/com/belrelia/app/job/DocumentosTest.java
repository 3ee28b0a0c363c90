/*
 * Sends each smaller document type through ProgramaEmExecucao.processar for loja1, usually once as
 * new and once more with the same key but changed fields. It checks the status recorded by
 * servicos() and the rows left in the store tables, read through consultar. Each test uses its own
 * CD_FILIAL, from 400 to 413, so its queries see only its own rows. The last test covers a failing
 * service: every case writes a PDV_VD_ERRO row, but only some document types end in the error
 * status.
 */
package br.com.belrelia.app.job;

import static br.com.belrelia.app.ProgramaEmExecucao.LOJA1;
import static br.com.belrelia.app.ProgramaEmExecucao.consultar;
import static br.com.belrelia.app.ProgramaEmExecucao.executar;
import static br.com.belrelia.app.ProgramaEmExecucao.servicos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.belrelia.app.ProgramaEmExecucao;
import br.com.belrelia.app.enums.TipoDocumento;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.servicos.ServicosStub;

/** The seven smaller document jobs (MAPA_RESUMO ... ACEITE_LGPD): each one new, then the same record again. */
public class DocumentosTest {

	/** Processes the document (single quotes stand for double) in loja1 and asserts the status reported. */
	private static String processar(TipoDocumento tipo, String estado, String json) throws Exception {
		// Swapping single quotes for double lets the JSON be written inline without escaping, so
		// no test body may hold a literal apostrophe inside a value.
		String uuid = ProgramaEmExecucao.processar(LOJA1, tipo, json.replace('\'', '"'));
		// The error text from servicos().erro is the assertion message, so an unexpected status
		// also shows why the document failed.
		assertEquals(servicos().erro(uuid), estado, servicos().estado(uuid));
		// Callers use the returned uuid to find rows tied to this document, such as NM_ECF_UUID in
		// ACEITE_LGPD or NR_ECF_UUID in PDV_VD_ERRO.
		return uuid;
	}

	private static List<Map<String, Object>> linhas(String sql, Object... parametros) throws Exception {
		return consultar(LOJA1, sql, parametros);
	}

	private static String valores(String sql) throws Exception {
		// The tests compare this text exactly, so they rely on each row printing its columns in
		// SELECT order and decimals at column scale, for example 200 printing as 200.00.
		return linhas(sql).toString();
	}

	@Test
	public void mapaResumoNovoGravaAliquotaDosCamposEORepetidoAtualizaMapaEAliquotas() throws Exception {
		// The expected FLAG_NFCE=1 on the MAPA_RESUMO row below is asserted with this parameter
		// row for filial 400 in place.
		executar(LOJA1, "INSERT INTO PDV_PARAM_NFCE VALUES (1, 400, 1)");
		// Only vlrVendaBruta is filled in here. The first send appends top-level baseCalc, txIcms
		// and tipoImposto with an empty aliquotas list, and the repeat appends two aliquotas
		// entries instead.
		String mapa = "{'cdEmp': 1, 'cdFilial': 400, 'cdCx': 1, 'dtEcf': '2024-05-10', 'vlrVendaBruta': %s, ";
		processar(TipoDocumento.MAPA_RESUMO, ServicosStub.SUCESSO, String.format(mapa, "100.5")
				+ "'aliquotas': [], 'baseCalc': 80, 'txIcms': 18, 'tipoImposto': 1}");
		processar(TipoDocumento.MAPA_RESUMO, ServicosStub.SUCESSO, String.format(mapa, "200")
				+ "'aliquotas': [{'baseCalc': 150, 'txIcms': 12, 'tipoImposto': 1}, {'baseCalc': 50, 'txIcms': 0, 'tipoImposto': 2}]}");
		// One header row with the second value 200.00 and CD_CTR still 1 shows that the repeat
		// updated the row instead of inserting another.
		assertEquals("[{CD_CTR=1, VLR_VENDA_BRUTA=200.00, FLAG_NFCE=1}]",
				valores("SELECT CD_CTR, VLR_VENDA_BRUTA, FLAG_NFCE FROM MAPA_RESUMO WHERE CD_FILIAL = 400"));
		// The complement rows are exactly the repeat's two aliquotas. No row from the first send's
		// 18 rate is left.
		assertEquals("[{CD_CTR=1, TIPO_IMPOSTO=1, TX_ICMS=12.00, BASE_CALC=150.00}, {CD_CTR=1, TIPO_IMPOSTO=2, TX_ICMS=0.00, BASE_CALC=50.00}]",
				valores("SELECT CD_CTR, TIPO_IMPOSTO, TX_ICMS, BASE_CALC FROM MAPA_RESUMO_CPL WHERE CD_FILIAL = 400 ORDER BY TIPO_IMPOSTO"));
	}

	@Test
	public void consolidacaoNovaApagaAPendenteEARepetidaAtualiza() throws Exception {
		// The pending row has the same empresa, filial, caixa and date as the document below.
		executar(LOJA1, "INSERT INTO PDV_CONSOLD_VD_PENDENTE VALUES (1, 401, 1, '2024-05-10')");
		String consold = "{'cdEmp': 1, 'cdFilial': 401, 'cdCx': 1, 'dtMov': '2024-05-10', 'nrCupomIni': 10, 'nrCupomFim': %s}";
		processar(TipoDocumento.CONSOLD_VD, ServicosStub.SUCESSO, String.format(consold, 20));
		// The first send removes the matching pending row.
		assertEquals(0, linhas("SELECT * FROM PDV_CONSOLD_VD_PENDENTE WHERE CD_FILIAL = 401").size());
		processar(TipoDocumento.CONSOLD_VD, ServicosStub.SUCESSO, String.format(consold, 35));
		// The repeat changes only nrCupomFim, from 20 to 35, and a single row holds the new end.
		assertEquals("[{NR_CUPOM_INI=10, NR_CUPOM_FIM=35}]",
				valores("SELECT NR_CUPOM_INI, NR_CUPOM_FIM FROM PDV_CONSOLD_VD WHERE CD_FILIAL = 401"));
	}

	@Test
	public void movimentoFechadoGravaFechamentosEApagaOAbertoERepetidoNaoDuplica() throws Exception {
		// The first placeholder is stMov, and the second is the inside of the fechamentos array,
		// which is empty for the open movement.
		String mov = "{'cdEmp': 1, 'cdFilial': 402, 'cdCx': 2, 'cdMov': 7, 'stMov': %s, 'dtMov': '2024-05-10', 'cdOper': 5, 'fechamentos': [%s]}";
		processar(TipoDocumento.MOVIMENTO_OPERADOR, ServicosStub.SUCESSO, String.format(mov, 0, ""));
		assertEquals("[{ST_MOV=0}]", valores("SELECT ST_MOV FROM MOVIMENTO_OPERADOR WHERE CD_FILIAL = 402"));
		// The closed body carries two closings, 300 and 45.9, and is sent twice unchanged.
		String fechado = String.format(mov, 1, "{'cdFpgto': 1, 'vlFech': 300}, {'cdFpgto': 2, 'vlFech': 45.9}");
		processar(TipoDocumento.MOVIMENTO_OPERADOR, ServicosStub.SUCESSO, fechado);
		processar(TipoDocumento.MOVIMENTO_OPERADOR, ServicosStub.SUCESSO, fechado);
		// The same single row went from ST_MOV 0 to 1, so closing updates the open movement rather
		// than adding another.
		assertEquals("[{ST_MOV=1, CD_OPER=5}]", valores("SELECT ST_MOV, CD_OPER FROM MOVIMENTO_OPERADOR WHERE CD_FILIAL = 402"));
		// Exactly two closing rows after two identical sends shows that a resend does not
		// duplicate them.
		assertEquals("[{CD_MOV=7, CD_FPGTO=1, VL_FECH=300.00}, {CD_MOV=7, CD_FPGTO=2, VL_FECH=45.90}]", valores(
				"SELECT CD_MOV, CD_FPGTO, VL_FECH FROM MOVIMENTO_OPERADOR_FECHAMENTO WHERE CD_FILIAL = 402 ORDER BY CD_FPGTO"));
	}

	@Test
	public void blocoXNovoEORepetidoAtualiza() throws Exception {
		// Only stsEnv differs between the two sends.
		String bloco = "{'cdEmp': 1, 'cdFilial': 403, 'cdCx': 1, 'cdCtr': 9, 'dtRef': '2024-05-10', 'tpArq': 1, 'xmlFisco': '<x/>', 'stsEnv': %s}";
		processar(TipoDocumento.BLOCO_X, ServicosStub.SUCESSO, String.format(bloco, 0));
		processar(TipoDocumento.BLOCO_X, ServicosStub.SUCESSO, String.format(bloco, 1));
		// One row remains, with STS_ENV moved from 0 to 1.
		assertEquals("[{CD_CTR=9, XML_FISCO=<x/>, STS_ENV=1}]", valores("SELECT CD_CTR, XML_FISCO, STS_ENV FROM BLOCO_X WHERE CD_FILIAL = 403"));
	}

	@Test
	public void movimentoMaterialRoboNovoEORepetidoAtualiza() throws Exception {
		String robo = "{'cdEstProdCplRoboLoja': 3, 'cdEmp': 1, 'cdFilial': 404, 'cdProd': 123, 'cdTipo': 1, 'qtdeProd': %s}";
		processar(TipoDocumento.MOVIMENTO_MATERIAL_ROBO, ServicosStub.SUCESSO, String.format(robo, 2));
		// The value 5.5 goes through %s as the text 5.5, so the stored quantity changes from 2 to
		// 5.5.
		processar(TipoDocumento.MOVIMENTO_MATERIAL_ROBO, ServicosStub.SUCESSO, String.format(robo, 5.5));
		// The text 1e15 is sent as a JSON number and the document is expected to end in error. The
		// assertion below shows QTDE_PROD still 5.500, with three decimals, so the failed update
		// left the stored row as it was.
		processar(TipoDocumento.MOVIMENTO_MATERIAL_ROBO, ServicosStub.ERRO, String.format(robo, "1e15"));
		assertEquals("[{CD_PROD=123, QTDE_PROD=5.500}]", valores("SELECT CD_PROD, QTDE_PROD FROM MOVI_MATERIAL_ROBO WHERE CD_FILIAL = 404"));
	}

	@Test
	public void logDeVersaoNovoEORepetidoAtualizaAVersaoDaMaquina() throws Exception {
		String log = "{'cdUsu': 1, 'endIp': '10.0.0.5', 'maquina': 'CX405', 'sistema': 'PDV', 'versao': '%s', 'dtHrLogin': '2024-05-10 08:30:00'}";
		processar(TipoDocumento.LOGS_FILIAL, ServicosStub.SUCESSO, String.format(log, "1.0"));
		processar(TipoDocumento.LOGS_FILIAL, ServicosStub.SUCESSO, String.format(log, "1.1"));
		// The machine name selects the row, and a single row carries the newer version.
		assertEquals("[{VERSAO=1.1, END_IP=10.0.0.5}]", valores("SELECT VERSAO, END_IP FROM PRC_SISTEMAS_CTR_VERSAO WHERE MAQUINA = 'CX405'"));
	}

	@Test
	public void aceiteLgpdNovoEORepetidoAtualizaComOUuidDoDocumento() throws Exception {
		// Only cdCx changes between the sends, and the body carries its own uuid field.
		String aceite = "{'uuid': '0b7e7a6e-3f4c-4c1e-9a55-6f1d2b3c4d5e', 'cdFilial': 406, 'cdCli': 4060, 'cdCx': %s, 'idAceiteLgpd': 1, 'nmDocumentoAceite': 'Termo'}";
		processar(TipoDocumento.ACEITE_LGPD, ServicosStub.SUCESSO, String.format(aceite, 1));
		// The assertion compares NM_ECF_UUID with the uuid returned by processar, not with the
		// uuid written in the body.
		String uuid = processar(TipoDocumento.ACEITE_LGPD, ServicosStub.SUCESSO, String.format(aceite, 2));
		List<Map<String, Object>> aceites = linhas("SELECT CD_CX, NM_ECF_UUID, DT_CONSOLIDACAO FROM ACEITE_LGPD WHERE CD_CLI = 4060");
		assertEquals(1, aceites.size());
		// One row for client 4060 with the second send's caixa shows the repeat updated the
		// existing acceptance.
		assertEquals(2, aceites.get(0).get("CD_CX"));
		assertEquals(uuid, aceites.get(0).get("NM_ECF_UUID"));
		assertTrue(aceites.get(0).get("DT_CONSOLIDACAO") != null);
	}

	@Test
	public void falhaNoServicoGravaPdvVdErroESoMapaEMovimentoTerminamEmErro() throws Exception {
		// Each case holds a type name, the expected status, a minimal body and the expected
		// NR_ECF. MOVIMENTO_OPERADOR expects its cdMov, 8, and the others expect 1.
		String[][] casos = {
			{"MAPA_RESUMO", ServicosStub.ERRO, "{'cdEmp': 1, 'cdFilial': 410, 'cdCx': 1, 'dtEcf': '2024-05-10'}", "1"},
			{"MOVIMENTO_OPERADOR", ServicosStub.ERRO, "{'cdEmp': 1, 'cdFilial': 411, 'cdCx': 1, 'cdMov': 8, 'dtMov': '2024-05-10'}", "8"},
			{"CONSOLD_VD", ServicosStub.SUCESSO, "{'cdEmp': 1, 'cdFilial': 412, 'cdCx': 1}", "1"},
			{"BLOCO_X", ServicosStub.SUCESSO, "{'cdEmp': 1, 'cdFilial': 413, 'cdCx': 1, 'cdCtr': 1}", "1"}};
		for (String[] caso : casos) {
			// TipoDocumento.valueOf turns each name into its constant and throws
			// IllegalArgumentException on a misspelled name.
			String uuid = processar(TipoDocumento.valueOf(caso[0]), caso[1], caso[2]);
			List<Map<String, Object>> erros = linhas("SELECT NR_ECF, TP_CUPOM, LAUDO FROM PDV_VD_ERRO WHERE NR_ECF_UUID = ?", uuid);
			assertEquals(caso[0], 1, erros.size());
			// Joining NR_ECF and TP_CUPOM with a space checks both columns in one assertion, and
			// TP_CUPOM is 3 in every case.
			assertEquals(caso[0], caso[3] + " 3", erros.get(0).get("NR_ECF") + " " + erros.get(0).get("TP_CUPOM"));
			assertTrue(caso[0], erros.get(0).get("LAUDO").toString().contains("Exception"));
		}
	}
}
