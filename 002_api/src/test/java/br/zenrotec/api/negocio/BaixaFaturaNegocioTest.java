/*
 * Exercises BaixaFaturaNegocio on a fresh in-memory database per test. It pays invoice F100 and
 * instalment 500 with several credits, and checks that a resend with the same protocol is
 * recognised and that an overpayment becomes an NCC. It also cancels payments by id or by protocol
 * and rejects inconsistent requests. The fatura helper builds each request with its totals summed
 * from its own parts, so validation passes unless a test changes them. Assertions read single
 * values back with SQL string concatenation.
 */
package br.zenrotec.api.negocio;

import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.DebitoCompras;
import br.zenrotec.api.entidade.DebitoFatura;
import br.zenrotec.api.entidade.Fatura;
import br.zenrotec.api.entidade.FaturaPaga;
import br.zenrotec.api.entidade.RcCred;
import br.zenrotec.api.persistencia.CadastraRcPgtoPdv;
import br.zenrotec.api.util.UtilCrypt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Write-off of an invoice (RC_DEB 30, balance 100.00, NR_FATURA F100) and a crediário instalment (RC_CREDIARIO_PARC
 * 500, balance 80.00) of client 7, on the SQL Server stand-in.
 */
public class BaixaFaturaNegocioTest {

    /**
     * This is the payment date sent on every request, in yyyy-MM-dd form.
     */
    private static final String HOJE = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * The counter grows by one per setUp, so each test opens a database under a new name and no
     * rows carry over from earlier tests.
     */
    private static int base;

    private final BaixaFaturaNegocio negocio = new BaixaFaturaNegocio();
    private Connection con;

    @Before
    public void setUp() throws Exception {
        con = DriverManager.getConnection("jdbc:sqlserver-stub:mem:baixa" + (++base));
        try (Statement st = con.createStatement()) {
            // The pairs map credit codes to CD_DOC values. The assertions show code 1 stored as
            // 101 and code 12 as 112.
            st.execute("INSERT INTO GLB_DOC VALUES (1, 101, 1), (1, 106, 6), (1, 107, 7), (1, 112, 12)");
            // Account 10 of empresa 1 reaches filial 2, the filial of every request, through
            // economic group 5. The BC_LANC assertions are made with this chain in place.
            st.execute("INSERT INTO BC_CONTAS VALUES (1, 10, 0, 0, 1)");
            st.execute("INSERT INTO BC_CONTAS_PRC_GRP_ECON VALUES (1, 10, 5)");
            st.execute("INSERT INTO PRC_GRP_ECON_PRC_FILIAL VALUES (1, 5, 2)");
            st.execute("INSERT INTO RC_CLI (CD_CLI, RZ_CLI, SLD_CREDIARIO) VALUES (7, 'CLIENTE TESTE', 80)");
            st.execute("INSERT INTO RC_DEB VALUES (1, 2, 30, 7, 1234, 1, 100, 100, 'F100')");
            st.execute("INSERT INTO RC_CREDIARIO_PARC (CD_CTR, CD_EMP, CD_CLI, STS_LANC_CRED, VLR_PARC_CRED, SLD_PARC_CRED, DT_VENCTO_CRED) VALUES (500, 1, 7, 0, 80, 80, '2024-01-10')");
        }
    }

    @After
    public void tearDown() throws Exception {
        con.close();
    }

    @Test
    public void baixarFaturaEParcelaEmDinheiroECartao() throws Exception {
        // This pays 180 in total: 60 by card and 120 in cash, against the invoice's 100 and the
        // instalment's 80.
        FaturaPaga paga = negocio.baixarFatura(con, faturaEParcela("PROT-1"));

        // The first payment on a fresh database gets control number 1.
        assertEquals(1, paga.getCdCtrPgto());
        assertEquals(2, paga.getFaturaPagaItems().size());
        // PROT_ATEND holds the uppercase MD5 of the protocol next to the plain text, and STS_PGTO
        // 0 marks an active payment.
        assertEquals(UtilCrypt.cryptMD5("PROT-1").toUpperCase() + " PROT-1 0",
                valor("SELECT PROT_ATEND || ' ' || PROT_ATEND_NO_CRYPT || ' ' || STS_PGTO FROM RC_PGTO_PDV WHERE CD_CTR_PGTO = 1"));
        // The card credit, listed first, covers 60 of the invoice and cash covers the other 40.
        // That leaves 80 of the 120 in cash for the instalment, as the next assertion shows.
        assertEquals("112:60.00 101:40.00", valor("SELECT LISTAGG(CD_DOC || ':' || VL_PGTO, ' ') WITHIN GROUP (ORDER BY CD_DP_LANC) FROM RC_CRED WHERE CD_RC_DEB = 30"));
        assertEquals("101:80.00", valor("SELECT CD_DOC || ':' || VLR_CRED FROM RC_CREDIARIO_PARC_CRED WHERE CD_CTR = 500"));
        // The counts are 2 invoice credits, 1 instalment credit, 2 paid items and 3 bank postings.
        // Because + binds tighter than ||, the fourth figure is the sum of both posting link
        // tables.
        assertEquals("2 1 2 3 3", valor("SELECT (SELECT COUNT(*) FROM RC_PGTO_PDV_RC_CRED WHERE CD_CTR_PGTO = 1) || ' '"
                + " || (SELECT COUNT(*) FROM RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED WHERE CD_CTR_PGTO = 1) || ' '"
                + " || (SELECT COUNT(*) FROM RC_PGTO_PDV_ITENS_PAGOS WHERE CD_CTR_PGTO = 1) || ' '"
                + " || (SELECT COUNT(*) FROM RC_CRED_BC_LANC) + (SELECT COUNT(*) FROM RC_CREDIARIO_PARC_CRED_BC_LANC) || ' '"
                + " || (SELECT COUNT(*) FROM BC_LANC)"));
        // The postings add up to 60 + 40 + 80 = 180.
        assertEquals("180.00", valor("SELECT SUM(VLR_LANC) FROM BC_LANC"));
        // The invoice balance, the instalment balance and the client's crediário balance are all
        // zero.
        assertEquals("0.00 0.00 0.00", saldos());
    }

    @Test
    public void baixarFaturaComMesmoProtocoloReconheceReenvio() throws Exception {
        negocio.baixarFatura(con, faturaEParcela("PROT-1"));
        FaturaPaga reenvio = negocio.baixarFatura(con, faturaEParcela("PROT-1"));

        // CdInfo 1 marks the resend, which returns the earlier payment's number and items.
        assertEquals(1, reenvio.getCdInfo());
        assertEquals(1, reenvio.getCdCtrPgto());
        assertEquals(2, reenvio.getFaturaPagaItems().size());
        // Still one payment and two credits, so the resend wrote nothing new.
        assertEquals("1 2", valor("SELECT (SELECT COUNT(*) FROM RC_PGTO_PDV) || ' ' || (SELECT COUNT(*) FROM RC_CRED)"));
    }

    @Test
    public void pagamentoAMaiorGeraNccDoExcedente() throws Exception {
        FaturaPaga paga = negocio.baixarFatura(con, fatura("PROT-2", fat(), null, cred(1, "130")));

        // Paying 130 in cash against 100 leaves an NCC of 30, linked to debt 30 and payment 1.
        assertEquals("1 30.00 1 1", valor("SELECT N.CD_CTR_NCC || ' ' || N.VLR_NCC || ' ' || L.CD_CTR_PGTO || ' ' || L.CD_CTR_NCC"
                + " FROM PDV_VD_DEV_NCC N JOIN RC_DEB_PDV_VD_DEV_NCC L ON L.CD_RC_DEB = 30"));
        assertTrue(negocio.cancelarBaixaFatura(con, paga.getCdCtrPgto(), 9, "ESTORNO"));
        // Cancelling the payment also removes the NCC.
        assertEquals("0", valor("SELECT COUNT(*) FROM PDV_VD_DEV_NCC"));
    }

    @Test
    public void pagamentoDeFaturaJaQuitadaGeraNccDoValorPago() throws Exception {
        try (Statement st = con.createStatement()) {
            // Setting the balance to zero makes the invoice already settled.
            st.execute("UPDATE RC_DEB SET SLD_DP = 0");
        }
        negocio.baixarFatura(con, fatura("PROT-3", fat(), null, cred(1, "40")));

        // With nothing left to settle, the whole 40 paid becomes an NCC.
        assertEquals("40.00", valor("SELECT LISTAGG(VLR_NCC, ' ') FROM PDV_VD_DEV_NCC"));
    }

    @Test
    public void baixarFaturaComDescontoEmDoisCreditosZeraSaldo() throws Exception {
        DebitoFatura fat = fat();
        // With a discount of 10, the total is 90. Credits of 30 and 60 cover it, so the balance
        // ends at 100 - 10 - 90 = 0.
        fat.setVlrDesconto(new BigDecimal("10"));
        fat.setVlrTotal(new BigDecimal("90"));
        FaturaPaga paga = negocio.baixarFatura(con, fatura("PROT-4", fat, null, cred(12, "30"), cred(1, "60")));

        assertEquals(0, paga.getFaturaPagaItems().get(0).getVlrSaldo().signum());
    }

    @Test
    public void validarSaldoRecusaPagamentoSemCreditos() throws Exception {
        negocio.baixarFatura(con, faturaEParcela("PROT-1"));
        CadastraRcPgtoPdv pagamentos = new CadastraRcPgtoPdv(con);

        // Payment 1 exists with credits and passes. Payment 2 was never created, so validation
        // throws.
        pagamentos.validarSaldo(1);
        try {
            pagamentos.validarSaldo(2);
            fail("BaixaFaturaException esperada");
        } catch (BaixaFaturaException e) {
        }
    }

    @Test
    public void cancelarBaixaFaturaEstornaBaixa() throws Exception {
        FaturaPaga paga = negocio.baixarFatura(con, faturaEParcela("PROT-1"));

        // The cancel takes the payment number, user 9 and the history text, and assertEstornada
        // checks that history text is recorded.
        assertTrue(negocio.cancelarBaixaFatura(con, paga.getCdCtrPgto(), 9, "ESTORNO"));
        assertEstornada();
        // Sending the cancelled protocol again is refused with this message.
        assertEquals("Solicitaçao de baixa cancelada anteriormente.", erro(faturaEParcela("PROT-1")));
    }

    @Test
    public void cancelarBaixaFaturaByProtocoloEstornaBaixa() throws Exception {
        negocio.baixarFatura(con, faturaEParcela("PROT-1"));

        // An unknown protocol returns false.
        assertFalse(negocio.cancelarBaixaFaturaByProtocolo(con, "OUTRO", 9, "ESTORNO"));
        assertTrue(negocio.cancelarBaixaFaturaByProtocolo(con, "PROT-1", 9, "ESTORNO"));
        assertEstornada();
    }

    @Test
    public void isAtivo() {
        assertTrue(negocio.isAtivo(con));
    }

    @Test
    public void baixarFaturaRejeitaDadosInvalidos() throws Exception {
        Fatura f = faturaEParcela("E-1");
        // Credits still total 180, but the declared payment total becomes 100.
        f.setVlrTotalPagto(new BigDecimal("100"));
        assertTrue(erro(f).contains("Valor informado de créditos [180.00] diferente do valor informado a ser pago [100]"));

        DebitoFatura desconhecida = fat();
        // F999 does not exist as a debt.
        desconhecida.setNrFatura("F999");
        assertEquals("Debito para fatura F999 - não encontada", erro(fatura("E-2", desconhecida, null, cred(1, "100"))));

        // With no invoice and no purchase, the helper declares total debts of zero.
        assertTrue(erro(fatura("E-3", null, null, cred(1, "100")))
                .contains("Valor total de debitos informado esta com valor negativo [0] ou igual a ZERO"));

        // A zero-valued cash credit, code 1, is refused with a message naming DINHEIRO.
        assertTrue(erro(fatura("E-4", fat(), null, cred(1, "0")))
                .contains("Pagamento em [DINHEIRO] informado esta com valor negativo [0] ou igual a ZERO"));
        // None of the rejected requests left a payment or a credit, or changed the invoice
        // balance.
        assertEquals("0 0 100.00", valor("SELECT (SELECT COUNT(*) FROM RC_PGTO_PDV) || ' ' || (SELECT COUNT(*) FROM RC_CRED)"
                + " || ' ' || (SELECT SLD_DP FROM RC_DEB)"));
    }

    private void assertEstornada() throws Exception {
        // STS_PGTO 1 and the history text mark a cancelled payment.
        assertEquals("1 ESTORNO", valor("SELECT STS_PGTO || ' ' || HIST_PGTO FROM RC_PGTO_PDV WHERE CD_CTR_PGTO = 1"));
        assertEquals("0 0 0", valor("SELECT (SELECT COUNT(*) FROM RC_CRED) || ' ' || (SELECT COUNT(*) FROM RC_CREDIARIO_PARC_CRED)"
                + " || ' ' || (SELECT COUNT(*) FROM BC_LANC)"));
        // The balances are back to the seeded 100, 80 and 80.
        assertEquals("100.00 80.00 80.00", saldos());
    }

    private String erro(Fatura f) {
        try {
            negocio.baixarFatura(con, f);
            // fail throws AssertionError, which is not caught here, so return null is never
            // reached.
            fail("BaixaFaturaException esperada");
            return null;
        } catch (BaixaFaturaException e) {
            return e.getMessage();
        }
    }

    private String saldos() throws Exception {
        return valor("SELECT (SELECT SLD_DP FROM RC_DEB) || ' ' || (SELECT SLD_PARC_CRED FROM RC_CREDIARIO_PARC)"
                + " || ' ' || (SELECT SLD_CREDIARIO FROM RC_CLI)");
    }

    private String valor(String sql) throws Exception {
        // Returns the first column of the first row, so every query used here is shaped to yield
        // one value.
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    /** Invoice F100 and instalment 500 (180.00) paid with 60.00 by card and 120.00 in cash. */
    private static Fatura faturaEParcela(String protocolo) {
        DebitoCompras compra = new DebitoCompras();
        // CD_CTR 500 ties this purchase to the seeded instalment.
        compra.setCdCtr(500);
        compra.setVlrCompra(new BigDecimal("80"));
        return fatura(protocolo, fat(), compra, cred(12, "60"), cred(1, "120"));
    }

    private static Fatura fatura(String protocolo, DebitoFatura fat, DebitoCompras compra, RcCred... creds) {
        Fatura f = new Fatura();
        f.setCdEmp(1);
        f.setCdFilial(2);
        f.setCdUsuario(9);
        f.setHashProtocolo(protocolo);
        f.setDataBaixa(HOJE);
        // Debts are summed from the invoice and the purchase, and payments from the credits, so
        // the declared totals match the parts by construction.
        BigDecimal debitos = BigDecimal.ZERO;
        if (fat != null) {
            f.getFaturas().add(fat);
            debitos = debitos.add(fat.getVlrTotal());
        }
        if (compra != null) {
            f.getCompras().add(compra);
            debitos = debitos.add(compra.getVlrCompra());
        }
        BigDecimal pagto = BigDecimal.ZERO;
        for (RcCred c : creds) {
            f.getRcCreds().add(c);
            pagto = pagto.add(c.getVlPgto());
        }
        f.setVlrTotalDebitos(debitos);
        f.setVlrTotalPagto(pagto);
        return f;
    }

    private static DebitoFatura fat() {
        DebitoFatura fat = new DebitoFatura();
        fat.setNrFatura("F100");
        fat.setVlrTotal(new BigDecimal("100"));
        fat.setDtVencto(new Date());
        return fat;
    }

    /**
     * tpDoc goes into CD_DOC. Code 1 is named DINHEIRO in the rejection message, and code 12 is
     * the card, per the comment on faturaEParcela.
     */
    private static RcCred cred(int tpDoc, String valor) {
        RcCred c = new RcCred();
        c.setCdDoc(tpDoc);
        c.setCdUsu(9);
        c.setVlPgto(new BigDecimal(valor));
        return c;
    }
}
