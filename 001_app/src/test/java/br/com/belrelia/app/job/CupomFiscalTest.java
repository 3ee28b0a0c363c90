/*
 * End-to-end tests of sale receipts and their cancellations. Each test builds a JSON document and
 * hands it to the running program through processar, which waits until the receipt service reports
 * success or error, and then queries the LOJA1 tenant database to check what was written. lojas
 * seeds branch 201 and its related rows once for the class. Every test writes to the same
 * database, so stock checks compare against a value read earlier rather than the seed, and each
 * test uses its own nrEcf numbers. Several documents are processed twice on purpose, to check that
 * a resend updates the stored sale instead of adding rows.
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

import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.servicos.ServicosStub;

public class CupomFiscalTest {

	/**
	 * Shared mapper that reads the template resource and parses the single-quoted JSON fragments
	 * passed to documento.
	 */
	static final ObjectMapper JSON = new ObjectMapper();

	@BeforeClass
	public static void lojas() throws Exception {
		// Seeds once per class: branch 201 with stock for products 5001 (50 units, PMC 12) and
		// 5002 (8 units, PMC 6), lots L1 (10) and L2 (5) of product 5001, client 250 with imported
		// code 9250, covenant 23, credit note 2900 worth 5, account 210 reached from branch 201
		// through economic group 20, document 206, and NFC-e series 1 for cash register 3. Later
		// assertions rely on these values, for example the cheque emitter's city 3550 and the L1
		// lot balance.
		executar(LOJA1, "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, CGC, CD_CLI_PADRAO) VALUES (1, 201, '10000000000201', 1)",
				"INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, QT_EST, VLR_PMC) VALUES (1, 201, 5001, 50, 12), (1, 201, 5002, 8, 6)",
				"INSERT INTO PRC_VEND (CD_VEND, DESPACHANTE) VALUES (207, 1)",
				"UPDATE PRC_FILIAL SET CD_CID = 3550 WHERE CD_FILIAL = 201",
				"INSERT INTO RC_CLI (CD_CLI, RZ_CLI, CGC_CLI, CD_CLI_IMP_PLU) VALUES (250, 'CLIENTE 250', '12345678909', 9250)",
				"INSERT INTO BC_CONTAS (CD_EMP, CD_CNT, TP_CNT, STS_CNT, CNT_CX_PD) VALUES (1, 210, 0, 0, 1)",
				"INSERT INTO BC_CONTAS_PRC_GRP_ECON (CD_EMP, CD_CNT, CD_GRP_ECON) VALUES (1, 210, 20)",
				"INSERT INTO PRC_GRP_ECON_PRC_FILIAL (CD_EMP, CD_GRP_ECON, CD_FILIAL) VALUES (1, 20, 201)",
				"INSERT INTO GLB_DOC (CD_EMP, CD_DOC, TP_DOC) VALUES (1, 206, 6)",
				"INSERT INTO RC_CONVENIADO (CD_CONV, CD_CLI) VALUES (23, 250)",
				"INSERT INTO PDV_VD_DEV_NCC (CD_EMP, CD_FILIAL, CD_CTR_NCC, CD_CLI, VLR_NCC, STS_NCC) VALUES (1, 201, 2900, 250, 5, 0)",
				"INSERT INTO EST_PROD_CPL_LOTE (CD_EMP, CD_FILIAL, CD_PROD, NR_LOTE, QT_EST) VALUES (1, 201, 5001, 'L1', 10), (1, 201, 5001, 'L2', 5)",
				"INSERT INTO PDV_VD_NFCE_SR (CD_EMP, CD_FILIAL, CD_NF_SERIE) VALUES (1, 201, 1)",
				"INSERT INTO PDV_VD_NFCE_SR_ULTIMO (CD_EMP, CD_FILIAL, CD_CX, CD_NF_SERIE) VALUES (1, 201, 3, 1)");
	}

	/** The sale of the test's resources with the fields given (name, value; a value "{..." or "[..." is JSON in single quotes). */
	@SuppressWarnings("unchecked")
	static String documento(Object... campos) throws Exception {
		// The template is read anew on each call, so overrides never leak from one document into
		// the next.
		Map<String, Object> doc = JSON.readValue(CupomFiscalTest.class.getResource("/cupom/venda.json"), Map.class);
		// campos holds name/value pairs; an odd count makes campos[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < campos.length; i += 2) {
			Object v = campos[i + 1];
			// A string starting with [ or { (the (?s) flag lets the rest span lines) becomes
			// nested JSON after every single quote is turned into a double quote, so such values
			// cannot contain apostrophes. Any other value, including null, replaces the field as
			// is. Example: "nfceCancel", "{'tpCanc': 1}" becomes the map {tpCanc=1}.
			doc.put((String) campos[i], v instanceof String && ((String) v).matches("(?s)[\\[{].*") ? JSON.readValue(((String) v).replace('\'', '"'), Object.class) : v);
		}
		return JSON.writeValueAsString(doc);
	}

	/**
	 * Reads the current stock of a product at branch 201; get(0) throws IndexOutOfBoundsException
	 * if the product has no row.
	 */
	static BigDecimal estoque(int cdProd) throws Exception {
		return (BigDecimal) consultar(LOJA1, "SELECT QT_EST FROM EST_PROD_CPL WHERE CD_FILIAL = 201 AND CD_PROD = ?", cdProd).get(0).get("QT_EST");
	}

	/**
	 * Fails the test unless the document ended in error, then returns the message the program
	 * reported for it.
	 */
	static String erro(String uuid) throws Exception {
		assertEquals(ServicosStub.ERRO, servicos().estado(uuid));
		return servicos().erro(uuid);
	}

	/**
	 * Fails unless exactly one PDV_VD row carries the uuid, which is how the resend tests show
	 * that the existing sale was updated rather than duplicated.
	 */
	static Map<String, Object> venda(String uuid) throws Exception {
		List<Map<String, Object>> vendas = consultar(LOJA1, "SELECT * FROM PDV_VD WHERE NR_ECF_UUID = ?", uuid);
		assertEquals(1, vendas.size());
		return vendas.get(0);
	}

	@Test
	public void vendaEmDinheiroGravaCupomItensEBaixaOEstoque() throws Exception {
		BigDecimal estoque = estoque(5001);
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1001));
		// erroOuNada is only the failure message, so a failing run shows the program's error text.
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Map<String, Object> venda = venda(uuid);
		assertEquals(0, venda.get("ST_VD"));
		// compareTo is used because BigDecimal.equals also compares scale, so 25 and 25.00 would
		// differ.
		assertEquals(0, new BigDecimal("25").compareTo((BigDecimal) venda.get("VLR_LIQ_VD")));
		List<Map<String, Object>> itens = consultar(LOJA1, "SELECT CD_VEND, QT_IT, VLR_PMC FROM PDV_VD_IT WHERE CD_FILIAL = 201 AND CD_VD = ? ORDER BY CD_IT",
				venda.get("CD_VD"));
		assertEquals(2, itens.size());
		// Items are ordered by CD_IT; the first keeps vendor 207, and the second is expected with
		// vendor 1.
		assertEquals(207, itens.get(0).get("CD_VEND"));
		assertEquals(1, itens.get(1).get("CD_VEND"));
		assertEquals(0, new BigDecimal("12").compareTo((BigDecimal) itens.get(0).get("VLR_PMC")));
		// Two units of product 5001 must leave stock: for example, 50 before gives 48 after.
		assertEquals(0, estoque.subtract(new BigDecimal(2)).compareTo(estoque(5001)));
		// The sale is also indexed by uuid in PDV_VD_CUPONS_FISCAL, pointing at the same CD_VD.
		assertEquals(venda.get("CD_VD"), consultar(LOJA1, "SELECT CD_VD FROM PDV_VD_CUPONS_FISCAL WHERE NR_ECF_UUID = ?", uuid).get(0).get("CD_VD"));
	}

	@Test
	public void lojaInexistenteTerminaEmErroGravadoNaTabelaDeErros() throws Exception {
		// A CNPJ with no matching PRC_FILIAL row must end in error without writing a sale.
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1002, "cnpjFilial", "99999999000199"));
		assertTrue(erro(uuid), erro(uuid).contains("Filial nao encontrada"));
		Map<String, Object> linha = consultar(LOJA1, "SELECT * FROM PDV_VD_ERRO WHERE NR_ECF_UUID = ?", uuid).get(0);
		// The stored NR_ECF is expected as a Long; an int literal would box to an Integer and
		// never equal it.
		assertEquals(1002L, linha.get("NR_ECF"));
		assertTrue((String) linha.get("LAUDO"), ((String) linha.get("LAUDO")).contains("Filial nao encontrada"));
		assertTrue(consultar(LOJA1, "SELECT * FROM PDV_VD WHERE NR_ECF_UUID = ?", uuid).isEmpty());
	}

	@Test
	public void vendaJaGravadaEReprocessadaOuMantidaCancelada() throws Exception {
		BigDecimal estoque = estoque(5002);
		// The first send stores the sale; its CD_VD is kept to check that the resend below reuses
		// it.
		String primeira = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1003));
		Object cdVd = venda(primeira).get("CD_VD");
		// Same nrEcf with a new uuid and a different cash amount: the single PDV_VD row found by
		// the new uuid must keep the old CD_VD, show VLR_DINH 30 and still have two items, and
		// product 5002 must have dropped by only one unit.
		String repetida = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1003, "vlrDinh", 30));
		assertEquals(erroOuNada(repetida), ServicosStub.SUCESSO, servicos().estado(repetida));
		Map<String, Object> venda = venda(repetida);
		assertEquals(cdVd, venda.get("CD_VD"));
		assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) venda.get("VLR_DINH")));
		assertEquals(2, consultar(LOJA1, "SELECT * FROM PDV_VD_IT WHERE CD_FILIAL = 201 AND CD_VD = ?", cdVd).size());
		assertEquals(0, estoque.subtract(BigDecimal.ONE).compareTo(estoque(5002)));

		// A document that arrives already cancelled (stVd 1) with NFC-e cancellation data; the
		// cancellation authorisation A1004 is expected in AUT_NFCE, and the xmlCancel text is
		// expected as the stored DANFE bytes.
		String cancelada = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1004, "stVd", 1, "flagNfce", 1, "cdNfSerie", 1,
				"nfceCancel", "{'tpCanc': 1, 'chvNfceCancel': 'C1004', 'autCanc': 'A1004', 'xmlCancel': '<inut/>'}"));
		venda = venda(cancelada);
		assertEquals(1, venda.get("ST_VD"));
		assertEquals("A1004", consultar(LOJA1, "SELECT AUT_NFCE FROM PDV_VD_NFCE WHERE CD_NFCE = ?", venda.get("CD_NFCE")).get(0).get("AUT_NFCE"));
		assertEquals("<inut/>", new String((byte[]) linhas("PDV_VD_NFCE_ARQ_DANFE", venda.get("CD_VD")).get(0).get("ARQ_DANFE"), "UTF-8"));
		// Resending 1004 as a normal sale must not revive it: ST_VD stays 1, while VLR_DINH still
		// takes the new value 7.
		String outra = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1004, "stVd", 0, "vlrDinh", 7));
		assertEquals(erroOuNada(outra), ServicosStub.SUCESSO, servicos().estado(outra));
		venda = venda(outra);
		assertEquals(1, venda.get("ST_VD"));
		assertEquals(0, new BigDecimal("7").compareTo((BigDecimal) venda.get("VLR_DINH")));
	}

	static String erroOuNada(String uuid) throws Exception {
		// String.valueOf turns an absent error into "null", so the assertion message is never
		// null.
		return String.valueOf(servicos().erro(uuid));
	}

	static List<Map<String, Object>> linhas(String tabela, Object cdVd) throws Exception {
		// The table name is concatenated into the SQL, so callers pass only fixed table names from
		// these tests; rows are filtered by branch 201 and the sale code.
		return consultar(LOJA1, "SELECT * FROM " + tabela + " WHERE CD_FILIAL = 201 AND CD_VD = ?", cdVd);
	}

	@Test
	public void vendaEmCartaoChequeECrediarioComLoteEPontos() throws Exception {
		// Payments add up to the 25 of the single item: card 10, cheques 3 and 2, and crediario
		// 10. cdCli 9250 with importado 1 is the seeded imported code of client 250, whose balance
		// is checked below. The second cheque names an emitter code instead of emitter details.
		String doc = documento("nrEcf", 1010, "cdCli", 9250, "importado", 1, "isDebitarPontos", 0,
				"itens", "[{'cdIt': 1, 'cdProd': 5001, 'cdVend': 207, 'qtIt': 2, 'vlrIt': 12.5, 'totIt': 25, 'txDesc': 0,"
						+ " 'vlrDescRateio': 0, 'stIt': 1, 'qtPontosFidel': 3, 'lote': [{'nrLote': 'L1', 'qtLote': 2}]}]",
				"pagamento", "{'cartao': [{'cdAdmCartao': 2, 'vlrCartao': 10, 'qtParc': 1, 'nrAutorizacao': 'A1'}],"
						+ " 'cheque': [{'cgcEmi': '11122233344', 'nmEmi': 'EMITENTE', 'nrChq': '000123', 'cdBcChq': '001',"
						+ " 'agChq': '1234', 'nrCntChq': '55', 'vlrChq': 3, 'dtVencto': '2024-06-10'},"
						+ " {'cdEmi': 88, 'nrChq': '000124', 'cdBcChq': '001', 'vlrChq': 2, 'dtVencto': '2024-06-10'}],"
						+ " 'crediario': [{'vlrParc': 10, 'dtVencto': '2024-06-10'}]}");
		// Processed twice, so every count and balance below must reflect one sale only.
		processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Object cdVd = venda(uuid).get("CD_VD");
		assertEquals(1, linhas("RC_CARTAO", cdVd).size());
		assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) linhas("RC_CARTAO", cdVd).get(0).get("VLR_CARTAO")));
		assertEquals(2, linhas("CHQ_LANC_CPL", cdVd).size());
		Map<String, Object> cheque = linhas("CHQ_LANC_CPL", cdVd).get(0);
		assertEquals("000123", cheque.get("NR_CHQ"));
		// The new cheque emitter gets the city that the seed set on branch 201.
		assertEquals(3550, consultar(LOJA1, "SELECT CD_CID FROM CHQ_EMI WHERE CD_EMI = ?", cheque.get("CD_EMI")).get(0).get("CD_CID"));
		Map<String, Object> lote = linhas("CHQ_LANC", cdVd).get(0);
		// The cheque batch lands in account 210, the one linked to branch 201 through economic
		// group 20.
		assertEquals(210, lote.get("CD_CNT"));
		assertEquals(1, consultar(LOJA1, "SELECT * FROM CHQ_LANC_CHQ_LANC_CPL WHERE ANO = ? AND CD_CHQ_LANC = ? AND CD_CHQ = ?",
				lote.get("ANO"), lote.get("CD_CHQ_LANC"), cheque.get("CD_CHQ")).size());
		// The bank entry tied to the batch uses document 206, the seeded document of type 6.
		assertEquals(206, consultar(LOJA1, "SELECT B.CD_DOC FROM BC_LANC B JOIN BC_LANC_CHQ_LANC L ON L.CD_BC_LANC = B.CD_BC_LANC"
				+ " WHERE L.ANO = ? AND L.CD_CHQ_LANC = ?", lote.get("ANO"), lote.get("CD_CHQ_LANC")).get(0).get("CD_DOC"));
		assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) linhas("RC_CREDIARIO_PARC", cdVd).get(0).get("SLD_PARC_CRED")));
		// Client 250's crediario balance is 10, not 20, although the document was sent twice.
		assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) consultar(LOJA1, "SELECT SLD_CREDIARIO FROM RC_CLI WHERE CD_CLI = 250").get(0).get("SLD_CREDIARIO")));
		assertEquals(1, linhas("RC_CREDIARIO_FECHA", cdVd).size());
		assertEquals("L1", linhas("PDV_VD_IT_LOTE", cdVd).get(0).get("NR_LOTE"));
		// Lot L1 goes from its seeded 10 to 8 for the two units sold, again counted once.
		assertEquals(0, new BigDecimal(8).compareTo((BigDecimal) consultar(LOJA1, "SELECT QT_EST FROM EST_PROD_CPL_LOTE WHERE NR_LOTE = 'L1'").get(0).get("QT_EST")));
		// With isDebitarPontos 0 the points entry is expected as "C"; the cancellation test sends
		// 1 and expects "D".
		assertEquals("C", linhas("PDV_VD_PONTOS_FIDEL", cdVd).get(0).get("TP_LANC"));
	}

	@Test
	public void vendaNfceEmConvenioNccPbmValeEQrLinx() throws Exception {
		// Mixes covenant, credit note, pbm, valeCompra and qrLinx payments with an authorised
		// NFC-e, and is sent twice like the test above.
		String doc = documento("nrEcf", 1011, "cdCli", 250, "contemConvenio", true,
				"vlrConv", 10, "cdConv", 23, "qtParcConv", 1, "flagNfce", 1, "cdNfSerie", 1,
				"nfce", "{'chvNfce': '35240510000000000201650010000010111000010110', 'autNfce': '135240000001011', 'xmlNfce': '<nfeProc/>'}",
				"pagamento", "{'convenio': [{'vlrConv': 10}], 'ncc': [{'cdCtrNcc': 2900, 'vlrNcc': 5}],"
						+ " 'pbm': [{'cdIt': 1, 'cdProd': 5001, 'cdAutorizacao': 'P1', 'vlrProdConv': 2}],"
						+ " 'valeCompra': [{'cdCtrValeCp': 77, 'vlrValeCp': 3}], 'qrLinx': [{'idPayment': 'Q1', 'vlrQrLinx': 5}]}");
		processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Map<String, Object> venda = venda(uuid);
		Object cdVd = venda.get("CD_VD");
		assertEquals(1, linhas("RC_CONV", cdVd).size());
		assertEquals(1, linhas("RC_VD_CONV", cdVd).size());
		// The covenant balance of client 250 is read after two sends and must be 10.
		assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) consultar(LOJA1, "SELECT VLR_SALDO FROM RC_CONVENIADO WHERE CD_CLI = 250").get(0).get("VLR_SALDO")));
		assertEquals(1, linhas("PDV_VD_NCC", cdVd).size());
		assertEquals(2900, linhas("PDV_VD_NCC", cdVd).get(0).get("CD_CTR_NCC"));
		// Credit note 2900, seeded with STS_NCC 0, must now have status 1.
		assertEquals(1, consultar(LOJA1, "SELECT STS_NCC FROM PDV_VD_DEV_NCC WHERE CD_CTR_NCC = 2900").get(0).get("STS_NCC"));
		// The PBM VLR_PMC of 12 matches the PMC seeded for product 5001, not the vlrProdConv 2
		// that was sent.
		assertEquals(0, new BigDecimal(12).compareTo((BigDecimal) linhas("PDV_VD_PBM", cdVd).get(0).get("VLR_PMC")));
		assertEquals(77, linhas("PDV_VD_VALE_CP", cdVd).get(0).get("CD_CTR_VALE_CP"));
		assertEquals("Q1", linhas("PDV_VD_QRLINX", cdVd).get(0).get("ID_PAYMENT"));
		Map<String, Object> nfce = consultar(LOJA1, "SELECT * FROM PDV_VD_NFCE WHERE CD_NFCE = ?", venda.get("CD_NFCE")).get(0);
		assertEquals("135240000001011", nfce.get("AUT_NFCE"));
		// The NFC-e row is expected with STS_VALID 1, and the xmlNfce text is expected as the
		// stored DANFE file.
		assertEquals(1, nfce.get("STS_VALID"));
		assertEquals("<nfeProc/>", new String((byte[]) linhas("PDV_VD_NFCE_ARQ_DANFE", cdVd).get(0).get("ARQ_DANFE"), "UTF-8"));
	}

	@Test
	public void errosDeClienteProdutoESerieNfce() throws Exception {
		// Each case uses its own nrEcf, so none is treated as a resend. The cases are a crediario
		// payment ending in a payment-modality error, client 251 with no covenant link, series 2
		// that was never seeded, and product 5999 absent from stock, whose code must appear in the
		// message.
		assertTrue(erro(processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1020, "pagamento", "{'crediario': [{'vlrParc': 25}]}")))
				.contains("Modalidade de pagamento"));
		assertTrue(erro(processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1021, "cdCli", 251, "contemConvenio", true,
				"pagamento", "{'convenio': [{'vlrConv': 25}]}"))).contains("Nao possui vinculo com este convenio"));
		assertTrue(erro(processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1022, "flagNfce", 1, "cdNfSerie", 2)))
				.contains("SERIE NFCE NAO EXISTE"));
		assertTrue(erro(processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1023, "itens", "[{'cdIt': 1, 'cdProd': 5999,"
				+ " 'qtIt': 1, 'vlrIt': 25, 'totIt': 25, 'txDesc': 0, 'vlrDescRateio': 0, 'stIt': 1}]"))).contains("5999"));
	}

	@Test
	public void vendaComPromocoesIntegracoesRpsEntregaEPesquisa() throws Exception {
		// Sends one entry of each optional section; the two items total 25 (20 + 5).
		String doc = documento("nrEcf", 1012, "vendaDotz", 1, "vendaSuperTroco", 1,
				"vlrOpencashback", 1, "protocoloMerck", "M1", "vouchers", "[{'cdVoucher': 'V1', 'vlrVoucher': 1}]",
				"itensLinxPromo", "[{'cdIt': 1, 'cdPromocao': 'PR1', 'vlrDesc': 1}]",
				"itensIbsCbs", "[{'cdIt': 1, 'vlrIbs': 0.1, 'vlrCbs': 0.9}]",
				"itensLinxIntegracao", "[{'cdIt': 2, 'idIntegracao': 'I1', 'vlrDesc': 0}]",
				"itensLinxIntegracaoBins", "[{'idIntegracao': 'I1', 'bin': '411111'}]",
				"dotz", "[{'cdIt': 1, 'qtDotz': 4}]", "superTroco", "[{'cdAutorizacao': 'T1', 'vlrSuperTroco': 2}]",
				"open", "[{'idExterno': 'O1', 'cashbackUtilizado': 1}]",
				"pdvVdItConcors", "[{'cdEmp': 1, 'cdFilial': 201, 'cdIt': 1, 'cdProd': 5001, 'cdConcor': 8, 'vlrConcor': 9.5}]",
				"posConnect", "[{'cdEmp': 1, 'cdFilial': 201, 'nsu': 'N1', 'valorPago': 25}]",
				"endereco", "{'enderEntg': 'RUA A, 1'}", "pesquisaSatisfacao", "{'ntPesq': 9}",
				"doacao", "{'cdEmp': 1, 'cdFilial': 201, 'cdCx': 3, 'cdCtrLoja': 1012, 'nrCoo': 1012, 'dtCupom': '2024-05-10', 'tpCupom': 2,"
						+ " 'stCupom': 0, 'vlrTotCupom': 1, 'doacaoId': 5}",
				"regProvServico", "[{'cdEmp': 1, 'cdFilial': 201, 'numRps': 40, 'rpsItem': [{'cdEmp': 1, 'cdFilial': 201,"
						+ " 'cdIt': 2, 'descServico': 'APLICACAO', 'rpsItIbsCbs': {'cst': '000'}}]}]",
				"itens", "[{'cdIt': 1, 'cdProd': 5001, 'qtIt': 1, 'vlrIt': 20, 'totIt': 20, 'txDesc': 0, 'vlrDescRateio': 0, 'stIt': 1,"
						+ " 'protIcmsSt': 2012, 'vlrBaseCalcPis': 20, 'vlrLiqIt': 20}, {'cdIt': 2, 'cdProd': 5002, 'qtIt': 1, 'vlrIt': 5, 'totIt': 5,"
						+ " 'txDesc': 0, 'vlrDescRateio': 0, 'stIt': 1}]");
		// Adds an open ICMS ST row for protocol 2012, which item 1 references through protIcmsSt;
		// the sale must claim it.
		executar(LOJA1, "INSERT INTO EST_NF_ENT_ENTRADA_ICMS_ST_MOV (CD_EMP, CD_FILIAL, PROT_ICMS_ST) VALUES (1, 201, 2012)");
		// Sent twice, so each table below must still hold exactly one row for the sale.
		processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Object cdVd = venda(uuid).get("CD_VD");
		String[] tabelas = {"PDV_VD_VOUCHER", "PDV_VD_IT_LINX_PROMO", "PDV_VD_IT_IBS_CBS", "PDV_VD_IT_LINX_INTEGRACAO",
				"PDV_VD_LINX_INTEGRACAO_BINS", "PDV_VD_ITDOTZ", "PDV_VD_SUPER_TROCO", "PDV_VD_OPENCASHBACK", "PDV_VD_IT_CONCOR",
				"PDV_ITPOSCONNECT_PAGAMENTO", "PDV_VD_ENDERECO", "PDV_VD_PESQUISA", "PDV_VD_MERCK", "PDV_VD_RPS"};
		for (String tabela : tabelas) {
			assertEquals(tabela, 1, linhas(tabela, cdVd).size());
		}
		// EST_RPS keeps its own NUM_RPS, which links its IBS/CBS rows, and records the document's
		// RPS number 40 as NUM_RPS_ORIGEM_VENDA.
		Map<String, Object> rps = consultar(LOJA1, "SELECT * FROM EST_RPS WHERE ID = ?", linhas("PDV_VD_RPS", cdVd).get(0).get("ID_RPS")).get(0);
		assertEquals(40, rps.get("NUM_RPS_ORIGEM_VENDA"));
		assertEquals("APLICACAO", consultar(LOJA1, "SELECT DESC_SERVICO FROM EST_RPS_IT WHERE RPS_ID = ?", rps.get("ID")).get(0).get("DESC_SERVICO"));
		assertEquals("000", consultar(LOJA1, "SELECT CST FROM EST_RPS_IT_IBS_CBS WHERE NUM_RPS = ?", rps.get("NUM_RPS")).get(0).get("CST"));
		assertEquals(cdVd, consultar(LOJA1, "SELECT CD_VD FROM PDV_NAO_FISCAL_EST_ENTID_DOACAO WHERE CD_FILIAL = 201").get(0).get("CD_VD"));
		// The protocol 2012 row gets this sale's CD_VD and STS_CRED 2.
		Map<String, Object> icms = consultar(LOJA1, "SELECT * FROM EST_NF_ENT_ENTRADA_ICMS_ST_MOV WHERE PROT_ICMS_ST = 2012").get(0);
		assertEquals(cdVd, icms.get("CD_VD"));
		assertEquals(2, icms.get("STS_CRED"));
	}

	@Test
	public void vendaComOrcamentoTelevendasEReceita() throws Exception {
		// Sale with quote 77, televendas order 920 and a prescription whose doctor has document
		// 20101.
		String doc = documento("nrEcf", 1013, "cdVd", 13, "nrOrc", 77, "flagNfce", 1, "cdNfSerie", 1, "orcamento", "{'cdEmp': 1, 'cdFilial': 201, 'cdOrc': 77, 'dtEmiStr': '2024-05-10',"
				+ " 'hrEmiStr': '2024-05-10 10:00:00', 'nrPedTelevd': 920, 'itens': [{'cdProd': 5001, 'qt': 2, 'vlrIt': 10, 'cdVend': 207}]}",
				"receita", "[{'cdEmp': 1, 'cdFilial': 201, 'cdVd': 13, 'cdIt': 1, 'cdProd': '5001', 'qtProd': 2, 'cdVend': 207, 'nmPacienteRec': 'Bia', 'medico': {'cdCtr': 2501,"
						+ " 'cdTpDoc': 1, 'nrDoc': '20101', 'ufDoc': 'SP', 'nmMedico': 'Caio'}}]");
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Object cdVd = venda(uuid).get("CD_VD");
		// The quote is found by the store's number NR_ORC_LOJA 77 and must be linked to the sale
		// through EST_ORC_VD.
		Map<String, Object> orc = consultar(LOJA1, "SELECT * FROM EST_ORC WHERE CD_FILIAL = 201 AND NR_ORC_LOJA = 77").get(0);
		assertEquals(orc.get("CD_ORC"), linhas("EST_ORC_VD", cdVd).get(0).get("CD_ORC"));
		assertEquals(920, linhas("PDV_VD_PED_TELEVD", cdVd).get(0).get("NR_PED_TELEVD"));
		assertEquals("Bia", linhas("PDV_VD_RECEITA", cdVd).get(0).get("NM_PACIENTE_REC"));
		assertEquals(1, consultar(LOJA1, "SELECT * FROM GLB_MEDICO WHERE NR_DOC = '20101'").size());

		// A resend must leave one quote, one link, one televendas order, one prescription and one
		// PDV_VD_NFCE_NAO_ENCONTRADOS row for nrEcf 1013.
		uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, doc);
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		assertEquals(1, consultar(LOJA1, "SELECT * FROM EST_ORC WHERE CD_FILIAL = 201 AND NR_ORC_LOJA = 77").size());
		assertEquals(1, linhas("EST_ORC_VD", cdVd).size());
		assertEquals(1, linhas("PDV_VD_PED_TELEVD", cdVd).size());
		assertEquals(1, linhas("PDV_VD_RECEITA", cdVd).size());
		assertEquals(1, consultar(LOJA1, "SELECT * FROM PDV_VD_NFCE_NAO_ENCONTRADOS WHERE NR_ECF = 1013").size());
	}

	@Test
	public void vendaSemValorDeConvenioNemMesesFuturos() throws Exception {
		// Non-string nulls go into the document as JSON null; the sale must still succeed.
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1014, "vlrConv", null, "qtdeMesLancFuturo", null));
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
	}

	@Test
	public void cancelamentoQueFalhaNaoDevolveOEstoque() throws Exception {
		// Stock is read after the sale, so the failed cancellation can be shown to leave it
		// untouched.
		String venda = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1032));
		BigDecimal estoque = estoque(5001);
		// A cancellation whose NFC-e data holds only autCanc must end in error, leave ST_VD at 0
		// and return no stock.
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_CANCELA, cancela(1032, venda, ", 'flagNfce': 1, 'nfceCancel': {'autCanc': 'A1032'}"));
		assertEquals(ServicosStub.ERRO, servicos().estado(uuid));
		assertEquals(0, venda(venda).get("ST_VD"));
		assertEquals(0, estoque.compareTo(estoque(5001)));
	}

	static String cancela(int nrEcf, String nrEcfUuid, String resto) {
		// resto is appended inside the object after cdUsuCancel 31, so it must be empty or start
		// with a comma. Single quotes become double quotes, so values cannot hold apostrophes.
		return ("{'cdEmp': 1, 'cdFilial': 201, 'cdCx': 3, 'nrEcf': " + nrEcf + ", 'dtVd': '2024-05-10', 'dtVdStr': '2024-05-10',"
				+ " 'nrEcfUuid': '" + nrEcfUuid + "', 'cdUsuCancel': 31" + resto + "}").replace('\'', '"');
	}

	@Test
	public void cancelamentoDeVendaNfceVoltaEstoqueEDesfazPagamentos() throws Exception {
		BigDecimal estoque = estoque(5001);
		// Sale of 25 paid with crediario 20 and credit note 2901 worth 5, with debited points, lot
		// L2, an NFC-e, and a quote carrying televendas order 921.
		String venda = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1030, "cdCli", 250, "isDebitarPontos", 1,
				"flagNfce", 1, "cdNfSerie", 1, "nfce", "{'autNfce': '1030', 'xmlNfce': '<nfeProc/>'}",
				"itens", "[{'cdIt': 1, 'cdProd': 5001, 'cdVend': 207, 'qtIt': 2, 'vlrIt': 12.5, 'totIt': 25, 'txDesc': 0, 'vlrDescRateio': 0,"
						+ " 'stIt': 1, 'qtPontosFidel': 3, 'lote': [{'nrLote': 'L2', 'qtLote': 2}]}]",
				"orcamento", "{'cdEmp': 1, 'cdFilial': 201, 'cdOrc': 78, 'dtEmiStr': '2024-05-10', 'hrEmiStr': '2024-05-10 10:00:00',"
						+ " 'nrPedTelevd': 921, 'itens': []}",
				"pagamento", "{'crediario': [{'vlrParc': 20, 'dtVencto': '2024-06-10'}], 'ncc': [{'cdCtrNcc': 2901, 'vlrNcc': 5}]}"));
		Object cdVd = venda(venda).get("CD_VD");
		assertEquals("D", linhas("PDV_VD_PONTOS_FIDEL", cdVd).get(0).get("TP_LANC"));
		assertEquals(1, linhas("PDV_VD_NCC", cdVd).size());
		// Cancellation by the same uuid, with full NFC-e cancellation data.
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_CANCELA, cancela(1030, venda, ", 'flagNfce': 1, 'nfceCancel': {'tpCanc': 0,"
				+ " 'chvNfceCancel': 'C1030', 'autCanc': 'A1030', 'xmlCancel': '<procEventoNFe/>'}"));
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		Map<String, Object> cancelada = venda(venda);
		assertEquals(1, cancelada.get("ST_VD"));
		assertEquals(31, cancelada.get("CD_USU_CANCEL"));
		assertEquals(uuid, linhas("PDV_VD_CANCEL", cdVd).get(0).get("CANCEL_UUID"));
		assertEquals(1, linhas("PDV_AUDIT_CANCEL", cdVd).size());
		assertEquals("A1030", consultar(LOJA1, "SELECT AUT_CANC FROM PDV_VD_NFCE_CANCEL WHERE CD_NFCE = ?", cancelada.get("CD_NFCE")).get(0).get("AUT_CANC"));
		assertEquals(1, consultar(LOJA1, "SELECT * FROM PDV_VD_NFCE_ARQ_DANFE_CANCEL WHERE CD_NFCE = ?", cancelada.get("CD_NFCE")).size());
		// Stock of 5001 and of lot L2 must be back at their values before the sale: L2 is 5 from
		// the seed, minus 2, plus 2.
		assertEquals(0, estoque.compareTo(estoque(5001)));
		assertEquals(0, new BigDecimal(5).compareTo((BigDecimal) consultar(LOJA1, "SELECT QT_EST FROM EST_PROD_CPL_LOTE WHERE NR_LOTE = 'L2'").get(0).get("QT_EST")));
		// The crediario instalment is expected with STS_LANC_CRED 2, and the points and credit
		// note rows are expected to be removed.
		assertEquals(2, linhas("RC_CREDIARIO_PARC", cdVd).get(0).get("STS_LANC_CRED"));
		assertTrue(linhas("PDV_VD_PONTOS_FIDEL", cdVd).isEmpty());
		assertTrue(linhas("PDV_VD_NCC", cdVd).isEmpty());
		// The televendas order is expected at ST_ETAPA 9.
		assertEquals(9, linhas("PDV_VD_PED_TELEVD", cdVd).get(0).get("ST_ETAPA"));
		assertEquals(1, consultar(LOJA1, "SELECT ST_VD FROM PDV_VD_CUPONS_FISCAL WHERE NR_ECF_UUID = ?", venda).get(0).get("ST_VD"));

		// A repeated cancellation with user 32 succeeds and records its own uuid in PDV_VD_CANCEL.
		// The lot row still keeps user 31, a not-found NFC-e row is logged for the sale, and stock
		// is not returned twice.
		String repetido = processar(LOJA1, TipoDocumento.CUPOM_CANCELA, cancela(1030, venda, ", 'cdUsuCancel': 32, 'flagNfce': 1"));
		assertEquals(erroOuNada(repetido), ServicosStub.SUCESSO, servicos().estado(repetido));
		assertEquals(repetido, linhas("PDV_VD_CANCEL", cdVd).get(0).get("CANCEL_UUID"));
		assertEquals(31, linhas("PDV_VD_IT_LOTE", cdVd).get(0).get("CD_USU_CANCEL"));
		assertEquals(1, consultar(LOJA1, "SELECT * FROM PDV_VD_NFCE_NAO_ENCONTRADOS WHERE NR_ECF_UUID = ?", venda).size());
		assertEquals(0, estoque.compareTo(estoque(5001)));
	}

	@Test
	public void cancelamentoPelasChavesDaVendaEDeVendaInexistente() throws Exception {
		// Covenant payment of 25 split into two instalments, hence two RC_CONV rows.
		String venda = processar(LOJA1, TipoDocumento.CUPOM_FISCAL, documento("nrEcf", 1031, "vlrConv", 25, "cdConv", 23, "cdCli", 250,
				"contemConvenio", true, "qtParcConv", 2, "pagamento", "{'convenio': [{'vlrConv': 25}]}"));
		Object cdVd = venda(venda).get("CD_VD");
		assertEquals(2, linhas("RC_CONV", cdVd).size());
		// The cancellation names a uuid that matches no sale, yet the sale with nrEcf 1031 is
		// cancelled. An NFC-e row keyed by that uuid is expected, with a cancellation of C_STAT
		// "2" and a not-found row.
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_CANCELA, cancela(1031, "outro-uuid", ", 'flagNfce': 1"));
		assertEquals(erroOuNada(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
		assertEquals(1, venda(venda).get("ST_VD"));
		assertEquals("2", consultar(LOJA1, "SELECT C.C_STAT FROM PDV_VD_NFCE N JOIN PDV_VD_NFCE_CANCEL C ON C.CD_NFCE = N.CD_NFCE"
				+ " WHERE N.CHV_NFCE = 'outro-uuid'").get(0).get("C_STAT"));
		assertEquals(1, consultar(LOJA1, "SELECT * FROM PDV_VD_NFCE_NAO_ENCONTRADOS WHERE NR_ECF_UUID = 'outro-uuid'").size());
		// DISTINCT over both covenant instalments returns a single row, which shows that both have
		// STS_CONV 1.
		assertEquals(1, consultar(LOJA1, "SELECT DISTINCT STS_CONV FROM RC_CONV WHERE CD_FILIAL = 201 AND CD_VD = ?", cdVd).get(0).get("STS_CONV"));
		assertTrue(linhas("RC_VD_CONV", cdVd).isEmpty());

		// nrEcf 1039 was never sold, so the cancellation fails and is logged in PDV_VD_ERRO with
		// TP_CUPOM 3.
		uuid = processar(LOJA1, TipoDocumento.CUPOM_CANCELA, cancela(1039, "sem-venda", ""));
		assertTrue(erro(uuid), erro(uuid).contains("Cupom ainda nao existe na base para ser cancelado: sem-venda"));
		Map<String, Object> linha = consultar(LOJA1, "SELECT * FROM PDV_VD_ERRO WHERE NR_ECF_UUID = ?", uuid).get(0);
		assertEquals(3, linha.get("TP_CUPOM"));
		assertTrue((String) linha.get("LAUDO"), ((String) linha.get("LAUDO")).contains("Cupom ainda nao existe"));
	}
}
