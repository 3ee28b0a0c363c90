/*
 * Sends ORCAMENTO and ORCAMENTO_CPL_FALTA documents for loja1 and checks the rows written across
 * the quote tables: header, items, competitor prices, prescriptions with their prescriber in
 * GLB_MEDICO, and promotion cards. The cases are a new quote, an update of an existing quote, and
 * an item failure that undoes the whole quote. They also cover a prescription without a
 * prescriber, which only records a PDV_VD_ERRO row, and a shortage with no product. Each test uses
 * its own CD_FILIAL, from 301 to 306.
 */
package br.com.belrelia.app.job;

import static br.com.belrelia.app.ProgramaEmExecucao.LOJA1;
import static br.com.belrelia.app.ProgramaEmExecucao.consultar;
import static br.com.belrelia.app.ProgramaEmExecucao.executar;
import static br.com.belrelia.app.ProgramaEmExecucao.processar;
import static br.com.belrelia.app.ProgramaEmExecucao.servicos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.belrelia.app.enums.TipoDocumento;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.servicos.ServicosStub;

public class OrcamentoTest {

	private static String json(String s) {
		// Single quotes become double so the JSON is written inline, which rules out apostrophes
		// inside values.
		return s.replace('\'', '"');
	}

	private static List<Map<String, Object>> linhas(String tabela, int filial) throws Exception {
		// Ordering by the first four columns keeps get(0) and get(1) the same from run to run.
		return consultar(LOJA1, "SELECT * FROM " + tabela + " WHERE CD_FILIAL = ? ORDER BY 1, 2, 3, 4", filial);
	}

	@Test
	public void orcamentoNovoGravaCabecalhoItensConcorrenteReceitaEPromocao() throws Exception {
		// Filial 301 gets two addresses with TIPO_ENT 2 and 1. The CEP asserted on GLB_MEDICO
		// below is the TIPO_ENT 1 one.
		executar(LOJA1, "INSERT INTO PRC_FILIAL_END (CD_FILIAL, TIPO_ENT, CEP) VALUES (301, 2, '99999-999'), (301, 1, '01001-000')");
		String uuid = processar(LOJA1, TipoDocumento.ORCAMENTO, json("{'cdEmp': 1, 'cdFilial': 301, 'cdOrc': 55, "
				+ "'dtEmi': '2024-05-01', 'dtEmiStr': '2024-05-01', 'hrEmiStr': '2024-05-01 10:15:00', 'vlrTot': 30.5, 'stsOrc': 0, "
				+ "'nmCli': 'Ana', 'cdProjetoPbm': 'PRJ-A', 'nrCartaoPbm': '6001 22', 'itens': [{'cdProd': 1001, 'qt': 2, 'vlrIt': 10, 'cdVend': 7, "
				+ "'concorrente': {'cdConcorrente': 3, 'vlrConcorrente': 9.5}}, {'cdProd': 1002, 'qt': 1, 'vlrIt': 12, 'cdVend': 7}], "
				+ "'receita': [{'cdProd': '1001', 'qtProd': 2, 'nmPacienteRec': 'Bia', 'medico': {'cdCtr': 501, 'cdTpDoc': 1, "
				+ "'nrDoc': '30101', 'ufDoc': 'SP', 'nmMedico': 'Caio'}}], 'estOrcLinxPromo': [{'nrCartaoLinxPromo': '777', 'vlrLinxPromo': 1.5}]}"));
		assertEquals(servicos().erro(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Map<String, Object> orc = linhas("EST_ORC", 301).get(0);
		// CD_ORC comes out as 1 while the document's cdOrc 55 lands in NR_ORC_LOJA, so the quote
		// key is assigned separately from the store's number.
		assertEquals(1, orc.get("CD_ORC"));
		assertEquals(55, orc.get("NR_ORC_LOJA"));
		assertEquals(new BigDecimal("30.50"), orc.get("VLR_TOT"));
		// HR_EMI is taken from hrEmiStr, and the timestamp prints with a trailing .0.
		assertEquals("2024-05-01 10:15:00.0", orc.get("HR_EMI").toString());
		assertEquals("PRJ-A 6001 22", orc.get("CD_PROJETO_PBM") + " " + orc.get("NR_CARTAO_PBM"));
		List<Map<String, Object>> itens = linhas("EST_ORC_IT", 301);
		assertEquals(2, itens.size());
		assertEquals(1002, itens.get(1).get("CD_PROD"));
		// With no cdIt in the body, the items are numbered in the order sent, so the second item,
		// 1002, gets CD_IT 2.
		assertEquals(2, itens.get(1).get("CD_IT"));
		// Only the first item has a competitor block, so the single competitor row belongs to
		// product 1001.
		assertEquals(1001, linhas("EST_ORC_CPL_CONCORRENTE", 301).get(0).get("CD_PROD"));
		Map<String, Object> receita = linhas("EST_ORC_GLB_MEDICO", 301).get(0);
		assertEquals(501, receita.get("CD_CTR"));
		// The receita entry gives no cdVend, and its row gets CD_VEND 1 rather than the items' 7.
		assertEquals(1, receita.get("CD_VEND"));
		assertEquals("01001-000", consultar(LOJA1, "SELECT CEP FROM GLB_MEDICO WHERE NR_DOC = '30101'").get(0).get("CEP"));
		assertEquals(new BigDecimal("1.50"), linhas("EST_ORC_LINX_PROMO", 301).get(0).get("VLR_LINX_PROMO"));
	}

	@Test
	public void orcamentoJaGravadoEAtualizadoComItensReceitaEPromocaoTrocados() throws Exception {
		// Seller 8 exists with DESPACHANTE 1. Every receita below names cdVend 8, and the
		// prescription row keeps that value.
		executar(LOJA1, "INSERT INTO PRC_VEND (CD_VEND, NM_VEND, DESPACHANTE) VALUES (8, 'Rui', 1)");
		// The placeholders are cdOrc, vlrTot, stsOrc and the promotion card number, and the items
		// array is appended per call.
		String cab = "{'cdEmp': 1, 'cdFilial': 302, 'cdOrc': %d, 'dtEmi': '2024-05-02', 'hrEmiStr': '2024-05-02 11:00:00', "
				+ "'vlrTot': %s, 'stsOrc': %d, 'receita': [{'cdVend': 8, 'medico': {'cdCtr': 502, 'cdTpDoc': 1, 'nrDoc': '30201', "
				+ "'ufDoc': 'RJ'}}], 'estOrcLinxPromo': [{'nrCartaoLinxPromo': '%s'}], 'itens': ";
		processar(LOJA1, TipoDocumento.ORCAMENTO, json(String.format(cab, 56, "20", 0, "777")
				+ "[{'cdProd': 2001, 'cdVend': 8, 'concorrente': {'cdConcorrente': 4}}]}"));
		// A second quote, 58, in the same filial receives CD_ORC 2, which the assertions below
		// check.
		processar(LOJA1, TipoDocumento.ORCAMENTO, json(String.format(cab, 58, "5", 0, "777") + "[{'cdProd': 2003}]}"));
		// Resending cdOrc 56 with total 15, status 1, card 888 and two new items exercises the
		// update path.
		String uuid = processar(LOJA1, TipoDocumento.ORCAMENTO, json(String.format(cab, 56, "15", 1, "888")
				+ "[{'cdIt': 1, 'cdProd': 2002}, {'cdIt': 2, 'cdProd': 2004}]}"));
		assertEquals(ServicosStub.SUCESSO, servicos().estado(uuid));
		List<Map<String, Object>> orc = linhas("EST_ORC", 302);
		assertEquals(2, orc.size());
		assertEquals(58, orc.get(1).get("NR_ORC_LOJA"));
		assertEquals(2, orc.get(1).get("CD_ORC"));
		// The first header row is quote 56, now holding the resent total and status.
		assertEquals(new BigDecimal("15.00"), orc.get(0).get("VLR_TOT"));
		assertEquals(1, orc.get(0).get("STS_ORC"));
		List<Map<String, Object>> itens = consultar(LOJA1, "SELECT CD_PROD FROM EST_ORC_IT WHERE CD_FILIAL = 302 AND CD_ORC = 1 ORDER BY CD_IT");
		// Product 2001 is gone and the two resent items remain, so an update replaces the item
		// list.
		assertEquals("[{CD_PROD=2002}, {CD_PROD=2004}]", itens.toString());
		// The resent items carry no competitor block, and the earlier competitor row is removed.
		assertTrue(linhas("EST_ORC_CPL_CONCORRENTE", 302).isEmpty());
		List<Map<String, Object>> receitas = linhas("EST_ORC_GLB_MEDICO", 302);
		// Two rows means one prescription per quote, so the update replaced quote 56's
		// prescription instead of adding a second.
		assertEquals(2, receitas.size());
		assertEquals(8, receitas.get(0).get("CD_VEND"));
		// Three sends name document 30201, yet GLB_MEDICO holds one row, so the prescriber is
		// found and reused.
		assertEquals(1, consultar(LOJA1, "SELECT * FROM GLB_MEDICO WHERE NR_DOC = '30201'").size());
		assertEquals("888", consultar(LOJA1, "SELECT * FROM EST_ORC_LINX_PROMO WHERE CD_FILIAL = 302 AND CD_ORC = 1").get(0).get("NR_CARTAO_LINX_PROMO"));
	}

	@Test
	public void itemSemProdutoDesfazOrcamentoEReceitaSemMedicoSoRegistraErro() throws Exception {
		// The second item has no cdProd, which is what makes the item insert fail.
		String uuid = processar(LOJA1, TipoDocumento.ORCAMENTO, json("{'cdEmp': 1, 'cdFilial': 303, 'cdOrc': 57, "
				+ "'dtEmiStr': '2024-05-03', 'hrEmiStr': '2024-05-03 09:00:00', 'itens': [{'cdProd': 3001}, {'qt': 1}]}"));
		assertEquals(ServicosStub.ERRO, servicos().estado(uuid));
		assertTrue(servicos().erro(uuid).contains("Orçamento - Erro ao incluir itens do orçamento."));
		// No header or item rows remain, so the header written before the failing item was undone
		// as well.
		assertTrue(linhas("EST_ORC", 303).isEmpty());
		assertTrue(linhas("EST_ORC_IT", 303).isEmpty());
		assertTrue(erro(uuid).contains("Orçamento - Erro ao incluir itens do orçamento."));

		// The receita entry here has no medico block.
		uuid = processar(LOJA1, TipoDocumento.ORCAMENTO, json("{'cdEmp': 1, 'cdFilial': 304, 'cdOrc': 57, "
				+ "'dtEmiStr': '2024-05-03', 'hrEmiStr': '2024-05-03 09:00:00', 'itens': [{'cdProd': 3001}], 'receita': [{'cdProd': '3001'}]}"));
		// The quote still succeeds and its item is stored. The prescription is skipped, and only a
		// PDV_VD_ERRO row records the missing prescriber.
		assertEquals(ServicosStub.SUCESSO, servicos().estado(uuid));
		assertEquals(1, linhas("EST_ORC_IT", 304).size());
		assertTrue(linhas("EST_ORC_GLB_MEDICO", 304).isEmpty());
		assertTrue(erro(uuid).startsWith("Erro ao incluir receita - médico ausente."));
	}

	private static String erro(String uuid) throws Exception {
		// Exactly one TP_CUPOM 3 row must exist for the uuid, and its LAUDO is returned.
		List<Map<String, Object>> erros = consultar(LOJA1, "SELECT LAUDO FROM PDV_VD_ERRO WHERE NR_ECF_UUID = ? AND TP_CUPOM = 3", uuid);
		assertEquals(1, erros.size());
		return (String) erros.get(0).get("LAUDO");
	}

	@Test
	public void faltaNoOrcamentoGravadaEmEstOrcFalta() throws Exception {
		String uuid = processar(LOJA1, TipoDocumento.ORCAMENTO_CPL_FALTA,
				json("{'cdFilial': 305, 'cdProd': 4001, 'qt': 3, 'dtFalta': '2024-05-04T10:00:00.000+0000', 'cdVend': 9}"));
		assertEquals(ServicosStub.SUCESSO, servicos().estado(uuid));
		// CD_EMP is stored as 1 although the body has no cdEmp.
		assertEquals("[{CD_EMP=1, CD_FILIAL=305, CD_PROD=4001, QT=3, CD_VEND=9}]",
				consultar(LOJA1, "SELECT CD_EMP, CD_FILIAL, CD_PROD, QT, CD_VEND FROM EST_ORC_FALTA WHERE CD_FILIAL = 305").toString());
	}

	@Test
	public void faltaSemProdutoTerminaEmSetError() throws Exception {
		String uuid = processar(LOJA1, TipoDocumento.ORCAMENTO_CPL_FALTA, json("{'cdFilial': 306, 'qt': 1}"));
		assertEquals(ServicosStub.ERRO, servicos().estado(uuid));
		// The error text names the CD_PROD column, and no shortage row is stored.
		assertTrue(servicos().erro(uuid).contains("CD_PROD"));
		assertTrue(linhas("EST_ORC_FALTA", 306).isEmpty());
	}
}
