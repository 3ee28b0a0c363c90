/*
 * End-to-end tests of non-fiscal receipts for branch 101. doc builds each document, processar
 * waits until the receipt service reports the outcome, and linha reduces the first row of a query
 * to the text of its values for a single comparison. semear seeds the branch, its documents and
 * account, and client 1101's two invoices and one instalment once for the class. Tests share the
 * database, so each uses its own cdCtr numbers.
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

import java.util.concurrent.CompletableFuture;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.servicos.ServicosStub;

/** Non-fiscal receipts of store 101 (CNPJ 11222333000101); invoices CNF1101/CNF1102 and instalment 1101 of client 1101. */
public class CupomNaoFiscalTest {

	/**
	 * Format slots are the protocol number, the invoice number, then extra text appended inside
	 * baixaDeFatura, such as a parcelas list. Example: 501 and 1101 give hashProtocolo CNF-501
	 * paying invoice CNF1101 with balance 100.
	 */
	private static final String FATURA = "'baixaDeFatura':{'hashProtocolo':'CNF-%d','faturas':[{'faturaNrFatura':'CNF%d','faturaVlr':100,"
			+ "'faturavlrJuro':0,'faturaVlrDesc':0,'faturaVlrSld':100,'dtVencto':'2024-05-01'}]%s}";

	@BeforeClass
	public static void semear() throws Exception {
		// Invoices CNF1101 and CNF1102 start at balance 100, and instalment 1101 starts at 50,
		// matching client 1101's crediario balance of 50.
		executar(LOJA1, "INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FILIAL, CGC) VALUES (1, 101, 'LOJA 101', '11222333000101')",
				"INSERT INTO GLB_DOC (CD_EMP, CD_DOC, TP_DOC) VALUES (1, 101, 1), (1, 106, 6), (1, 107, 7), (1, 112, 12)",
				"INSERT INTO BC_CONTAS (CD_EMP, CD_CNT, TP_CNT, STS_CNT, CNT_CX_PD) VALUES (1, 101, 0, 0, 1)",
				"INSERT INTO BC_CONTAS_PRC_GRP_ECON (CD_EMP, CD_CNT, CD_GRP_ECON) VALUES (1, 101, 101)",
				"INSERT INTO PRC_GRP_ECON_PRC_FILIAL (CD_EMP, CD_GRP_ECON, CD_FILIAL) VALUES (1, 101, 101)",
				"INSERT INTO RC_CLI (CD_CLI, RZ_CLI, SLD_CREDIARIO) VALUES (1101, 'CLIENTE 101', 50)",
				"INSERT INTO RC_DEB (CD_EMP, CD_FILIAL, CD_RC_DEB, CD_CLI, NR_DP, PARC, VL_DP, SLD_DP, NR_FATURA) VALUES"
						+ " (1, 101, 1101, 1101, 1101, 1, 100, 100, 'CNF1101'), (1, 101, 1102, 1101, 1102, 1, 100, 100, 'CNF1102')",
				"INSERT INTO RC_CREDIARIO_PARC (CD_CTR, CD_EMP, CD_CLI, STS_LANC_CRED, VLR_PARC_CRED, SLD_PARC_CRED, DT_VENCTO_CRED)"
						+ " VALUES (1101, 1, 1101, 0, 50, 50, '2024-05-01')");
	}

	@Test
	public void recebimentoComBaixaDeFaturaEParcelaGravaCupomEBaixaEReportaSucesso() throws Exception {
		String parcela = ",'parcelas':[{'parcelaId':1101,'parcelaStPaga':1,'parcelaVlr':50,'parcelaVlrCred':50}]";
		// A receipt of 150 pays invoice CNF1101 (100) and instalment 1101 (50) at once.
		String uuid = processar(LOJA1, TipoDocumento.CUPOM_NAO_FISCAL, doc("11222333000101", 501, 1, 1, 150, "'pagamento':{},"
				+ String.format(FATURA, 501, 1101, parcela) + ",'cupomNaoFiscalRecFatura':[{'nrFatura':'CNF1101','vlrPago':100}]"));

		assertEquals(ServicosStub.SUCESSO, servicos().estado(uuid));
		// Expected in order: receipt status 1, payment status 0, the protocol, the invoice, zero
		// difference between the CD_CTR of the two receipt tables, and both balances at 0.00.
		// consultar keeps column order, so the text is positional.
		assertEquals("[1, 0, CNF-501, CNF1101, 0, 0.00, 0.00]", linha("SELECT C.ST_CUPOM, P.STS_PGTO, P.PROT_ATEND_NO_CRYPT,"
				+ " F.NR_FATURA, V.CD_CTR - C.CD_CTR AS V, (SELECT SLD_DP FROM RC_DEB WHERE NR_FATURA = 'CNF1101') AS D,"
				+ " (SELECT SLD_PARC_CRED FROM RC_CREDIARIO_PARC WHERE CD_CTR = 1101) AS P FROM PDV_CUPOM_NAO_FISCAL C"
				+ " JOIN PDV_CUPOM_NAO_FISCAL_RC_PGTO_PDV L ON L.CD_FILIAL = C.CD_FILIAL AND L.CD_CTR = C.CD_CTR"
				+ " JOIN RC_PGTO_PDV P ON P.CD_CTR_PGTO = L.CD_CTR_PGTO JOIN PDV_CUPOM_NAO_FISCAL_REC_FATURA F ON F.CD_CTR_PGTO = P.CD_CTR_PGTO"
				+ " JOIN PDV_VD_CUPONS_NAO_FISCAL V ON V.CD_FILIAL = C.CD_FILIAL AND V.CD_CTR_LOJA = C.CD_CTR_LOJA"
				+ " WHERE C.CD_FILIAL = 101 AND C.CD_CTR_LOJA = 501 AND V.NR_ECF_UUID = ?", uuid));
	}

	@Test
	public void reenvioReconsolidaComUmaSoBaixaECancelamentoEstornaABaixa() throws Exception {
		String baixa = "'pagamento':{}," + String.format(FATURA, 502, 1102, "");
		for (int i = 0; i < 4; i++) {
			// i / 3 + 1 makes stCupom 1, 1, 1, 2: the first send has no write-off, the next two
			// repeat it, and the last cancels the receipt.
			String uuid = processar(LOJA1, TipoDocumento.CUPOM_NAO_FISCAL, doc("11222333000101", 502, 1, i / 3 + 1, 100, i > 0 ? baixa : "'pagamento':{}"));
			assertEquals(ServicosStub.SUCESSO, servicos().estado(uuid));
		}
		// One receipt and one payment remain, the highest status is 2, and invoice CNF1102 is back
		// at 100.00, so the repeated write-off was applied once and then reversed by the
		// cancellation.
		assertEquals("[1, 1, 2, 1, 100.00]", linha("SELECT COUNT(*) A, MAX(P.STS_PGTO) B, MAX(C.ST_CUPOM) C, COUNT(DISTINCT P.CD_CTR_PGTO) E,"
				+ " (SELECT SLD_DP FROM RC_DEB WHERE NR_FATURA = 'CNF1102') AS D FROM PDV_CUPOM_NAO_FISCAL C"
				+ " JOIN PDV_CUPOM_NAO_FISCAL_RC_PGTO_PDV L ON L.CD_FILIAL = C.CD_FILIAL AND L.CD_CTR = C.CD_CTR"
				+ " JOIN RC_PGTO_PDV P ON P.CD_CTR_PGTO = L.CD_CTR_PGTO WHERE C.CD_FILIAL = 101 AND C.CD_CTR_LOJA = ?", 502));
	}

	@Test
	public void partesDoCupomGravadasUmaVezMesmoComReenvioEmParalelo() throws Exception {
		// Payments add up to the receipt's 100: card 50, cheque 30 and QR 20.
		String partes = "'isDoacao':true,'doacaoId':7,'isDiversos':true,'diversosId':8,'diversosVenc':'2024-06-01',"
				+ "'cupomNaoFiscalRPS':[{'cdEmp':1,'cdFilial':101,'cdCx':1,'cdCtrIt':1,'cdProd':55,'qtIt':1,'vlrUnitario':100,'vlrTotal':100}],"
				+ "'cartaoLinxPromo':{'cdEmp':1,'cdFilial':101,'cdCx':1,'dtVenda':'2024-05-10','identificacaoCartao':'LP1','valor':10},"
				+ "'cupomNaoFiscalSuperTroco':[{'cdEmp':1,'cdFilial':101,'cdCtrIt':1,'vlrSuperTroco':0.5}],"
				+ "'pagamento':{'cartao':[{'vlrCartao':50,'cdAdmCartao':3}],'cheque':[{'vlrChq':30,'agChq':'0001'}],"
				+ "'qrLinx':[{'idPayment':'QR1','vlrQrLinx':20}]}";
		for (int vez = 0; vez < 2; vez++) {
			// Receipt 503 is sent from another thread while 504 is sent from this one, so both
			// documents with the same parts are in flight together; the round runs twice.
			CompletableFuture<String> rps = CompletableFuture.supplyAsync(() -> enviar(doc("11222333000101", 503, 7, 1, 0, partes)));
			for (String uuid : new String[] {enviar(doc("11222333000101", 504, 10, 1, 0, partes)), rps.get()}) {
				assertEquals(servicos().erro(uuid), ServicosStub.SUCESSO, servicos().estado(uuid));
			}
		}
		String[] tabelas = {"PDV_CUPOM_NAO_FISCAL_RPS", "PDV_CUPOM_NAO_FISCAL_CARTAO", "CHEQUE_PDV", "PDV_VD_RC_QRLINX",
			"PDV_NAO_FISCAL_EST_ENTID_DOACAO", "EST_RECEB_PDV", "PDV_CUPOM_NAO_FISC_CARTAO_LINXPROMO", "PDV_CUPOM_NAO_FISCAL_SUPER_TROCO"};
		// Concatenates with || into one string that starts with 0 and then gives, per table,
		// rows/distinct receipts for receipts 503 and 504.
		StringBuilder sql = new StringBuilder("SELECT 0");
		for (String t : tabelas) {
			sql.append(" || ' ' || (SELECT COUNT(*) || '/' || COUNT(DISTINCT T.CD_CTR) FROM ").append(t).append(" T JOIN PDV_CUPOM_NAO_FISCAL C")
					.append(" ON C.CD_FILIAL = T.CD_FILIAL AND C.CD_CTR = T.CD_CTR WHERE C.CD_FILIAL = 101 AND C.CD_CTR_LOJA IN (503, 504))");
		}
		// After four sends each part exists once per receipt, giving two rows across two receipts;
		// the RPS and super troco parts are stored for only one of them.
		assertEquals("[0 1/1 2/2 2/2 2/2 2/2 2/2 2/2 1/1]", linha(sql.toString()));
	}

	@Test
	public void erroDoCupomReportadoEGravadoNaTabelaDeErros() throws Exception {
		// Cases are an unknown CNPJ, an instalment not marked paid, and a document without
		// pagamento; the last is matched only by its prefix.
		String[][] casos = {
			{"99999999000199", "'pagamento':{}", "Filial nao encontrada."},
			{"11222333000101", String.format(FATURA, 505, 1101, ",'parcelas':[{'parcelaId':1101,'parcelaStPaga':0}]") + ",'pagamento':{}",
				"Situacao de pagamento nao confirmada. Parcela: 1101"},
			{"11222333000101", "'obsCupom':'sem pagamento'", "Pagamento n"}};
		for (String[] caso : casos) {
			String uuid = processar(LOJA1, TipoDocumento.CUPOM_NAO_FISCAL, doc(caso[0], 505, 1, 1, 100, caso[1]));
			assertEquals(ServicosStub.ERRO, servicos().estado(uuid));
			assertTrue(servicos().erro(uuid), servicos().erro(uuid).contains(caso[2]));
			// The error row still carries branch 101 and NR_ECF 505 from the document, even when
			// the CNPJ matched no branch.
			assertTrue(linha("SELECT LAUDO FROM PDV_VD_ERRO WHERE NR_ECF_UUID = ? AND CD_FILIAL = 101 AND NR_ECF = 505", uuid).contains(caso[2]));
		}
		// No failing case writes a receipt row for 505.
		assertEquals("[0]", linha("SELECT COUNT(*) FROM PDV_CUPOM_NAO_FISCAL WHERE CD_CTR_LOJA = ?", 505));
	}

	private static String doc(String cnpj, int cdCtr, int tpCupom, int stCupom, int valor, String partes) {
		// %2$d reuses cdCtr as nrCoo. vlrTotCupom is always 100, and valor only sets vlrDinh.
		// partes goes last without a leading comma, and single quotes become double quotes.
		return String.format("{'cnpjFilial':'%s','cdEmp':1,'cdFilial':101,'cdCx':1,'cdCtr':%d,'nrCoo':%2$d,'dtCupom':'2024-05-10',"
				+ "'tpCupom':%d,'stCupom':%d,'vlrTotCupom':100,'vlrDinh':%d,'vlrCartao':0,'cdOperador':9,'cdCli':1101,%s}",
				cnpj, cdCtr, tpCupom, stCupom, valor, partes).replace('\'', '"');
	}

	/**
	 * Wraps checked exceptions so the call can run inside supplyAsync.
	 */
	private static String enviar(String json) {
		try {
			return processar(LOJA1, TipoDocumento.CUPOM_NAO_FISCAL, json);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String linha(String sql, Object... parametros) throws Exception {
		// Returns the first row's values in column order, as text such as [1, 0]; throws
		// IndexOutOfBoundsException when no row matches.
		return consultar(LOJA1, sql, parametros).get(0).values().toString();
	}
}
