/*
 * Manages payments recorded in RC_PGTO_PDV, each keyed by CD_CTR_PGTO, together with the checks
 * and reversals around them. A payment is inserted with STS_PGTO 0 and its protocol stored twice,
 * as raw text and as an uppercase MD5 digest. isProtocolo and isProtocoloValido look a payment up
 * by that digest, while consultar, validarSaldo and getCdCliFromPagamento supply the checks whose
 * messages refer to cancelling a payment. cancelar, remover and extornaPagamento then change or
 * undo the payment, the last two through stored procedures. All work runs on the AbstractDao
 * connection with no commit here, and SQLException becomes BaixaFaturaException.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.FaturaPagaItem;
import br.zenrotec.api.entidade.RcPgtoPdv;
import br.zenrotec.api.util.UtilCrypt;
import br.zenrotec.api.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class CadastraRcPgtoPdv extends AbstractDao {
    public CadastraRcPgtoPdv(Connection conexao) {
        super(conexao);
    }

    /**
     * Inserts a new payment with STS_PGTO fixed at 0, the value isProtocoloValido requires and
     * cancelar replaces with 1. The database-generated key is written back through setCdCtrPgto,
     * so the caller reads the new code from rpp; if the driver returns no key row, it is set to 0.
     */
    public boolean cadastrar(RcPgtoPdv rpp) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql.append("INSERT INTO RC_PGTO_PDV ");
            sql.append("(DT_PGTO,CD_USU,STS_PGTO, CD_EMP, CD_FILIAL, PROT_ATEND, PROT_ATEND_NO_CRYPT) ");
            sql.append("VALUES	(?,?,0,?,?,?,?)");

            pstmt = conexao.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
            pstmt.setString(1, rpp.getDataPgtoStr());
            pstmt.setDouble(2, rpp.getCdUsu());
            pstmt.setInt(3, rpp.getCdEmp());
            pstmt.setInt(4, rpp.getCdFilial());
            // PROT_ATEND gets the uppercase MD5 of the protocol hash and PROT_ATEND_NO_CRYPT the
            // hash itself. The protocol lookups below compare against the digest column.
            pstmt.setString(5, UtilCrypt.cryptMD5(rpp.getHashProtrocolo()).toUpperCase());
            pstmt.setString(6, rpp.getHashProtrocolo());

            pstmt.executeUpdate();

            resultSet = pstmt.getGeneratedKeys();

            rpp.setCdCtrPgto(resultSet.next() ? resultSet.getInt(1) : 0);
            return true;
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [RC_PGTO_PDV]: "
                    + Utils.getStringErroSQLException(ex), ex);
        } catch (Exception ex) {
            throw new BaixaFaturaException("Erro ao converter hash em MD5: " + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Runs stored procedure P_ATUALIZA_SALDO_CREDIARIO for one company and client through the JDBC
     * call escape. Returns true whenever the call completes; failures throw.
     */
    public boolean atualizaSaldo(int cdEmp, int cdCli) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql.append("{call P_ATUALIZA_SALDO_CREDIARIO(?,?)}");


            pstmt = conexao.prepareCall(sql.toString());
            pstmt.setDouble(1, cdEmp);
            pstmt.setInt(2, cdCli);

            pstmt.execute();
            return true;
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao atualziar saldo de crédito: "
                    + Utils.getStringErroSQLException(ex),ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Computes the next payment code as the highest CD_CTR_PGTO plus one. On an empty table,
     * COALESCE turns the null MAX into 0 and the result is 1; a table whose highest code is 41
     * yields 42.
     */
    private int nextId() throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();

            sql.append("SELECT COALESCE(MAX(CD_CTR_PGTO),0) + 1 AS CD_CTR_PGTO ");
            sql.append("FROM RC_PGTO_PDV ");

            pstmt = conexao.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            return (resultSet.next() ? resultSet.getInt("CD_CTR_PGTO") : 0);
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao capturar código RC_PGTO_PDV. "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns the CD_EMP of a payment. With isMesmoDia set, a row matches only when DT_PGTO falls
     * on the database server's current day. Both sides are reduced by CONVERT style 112 to a
     * yyyymmdd string, so time of day is ignored.
     */
    public int consultar(int cdCtrPgto, boolean isMesmoDia) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();

            sql.append("SELECT CD_EMP ");
            sql.append("FROM RC_PGTO_PDV ");
            sql.append("WHERE CD_CTR_PGTO = ? ");
            if (isMesmoDia) {
                sql.append("AND CONVERT(VARCHAR, GETDATE(), 112) = CONVERT(VARCHAR, DT_PGTO, 112) ");
            }

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
               return resultSet.getInt("CD_EMP");
            }
            // No row, whether the code is unknown or the day differs, ends in the same
            // date-mismatch exception. It is not a SQLException, so it passes through the catch
            // below unchanged.
            throw new BaixaFaturaException("Erro ao validar cancelamento de baixa, data de cancelamento diferente da data de baixa.");
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao validar cancelamento de baixa, data de cancelamento diferente da data de baixa. "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns the CD_CTR_PGTO of a payment with this PROT_ATEND whatever its STS_PGTO, or 0 when
     * none exists. Rows written by cadastrar hold the uppercase MD5 digest there, so protAtend
     * must be in that form to match; if several rows share it, the first one the database returns
     * is used.
     */
    public int isProtocolo(String protAtend) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();
            sql.append("SELECT CD_CTR_PGTO ");
            sql.append("FROM RC_PGTO_PDV ");
            sql.append("WHERE PROT_ATEND = ? ");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setString(1, protAtend);
            resultSet = pstmt.executeQuery();

            if (!resultSet.next()) {
                return 0;
            }
            return resultSet.getInt("CD_CTR_PGTO");

        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao validar existencia de protocolo de baixa. "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * True only when a payment with this PROT_ATEND still has STS_PGTO 0, meaning cancelar has not
     * run on it. A cancelled payment gives false here while isProtocolo still finds it.
     */
    public boolean isProtocoloValido(String protAtend) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();
            sql.append("SELECT CD_CTR_PGTO ");
            sql.append("FROM RC_PGTO_PDV ");
            sql.append("WHERE PROT_ATEND = ? AND STS_PGTO = 0");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setString(1, protAtend);
            resultSet = pstmt.executeQuery();

            return resultSet.next();

        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao validar existencia de protocolo de baixa. "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Sums VL_PGTO over the payment's RC_PGTO_PDV_RC_CRED rows that match an RC_CRED entry on
     * company, branch, CD_RC_DEB and CD_DP_LANC. The method returns as soon as that grouped row
     * exists, without reading the sum; only a payment with no such joined row throws.
     */
    public void validarSaldo(int cdCtrPgto) throws BaixaFaturaException, Exception {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();

            sql.append("SELECT SUM(VL_PGTO) VL_PGTO ");
            sql.append("FROM RC_PGTO_PDV_RC_CRED A INNER JOIN ");
            sql.append("     RC_CRED B ON ");
            sql.append("	A.CD_EMP = B.CD_EMP AND ");
            sql.append("	A.CD_FILIAL = B.CD_FILIAL AND ");
            sql.append("	A.CD_RC_DEB = B.CD_RC_DEB AND ");
            sql.append("	A.CD_DP_LANC = B.CD_DP_LANC ");
            sql.append("WHERE A.CD_CTR_PGTO = ? ");
            sql.append("GROUP BY A.CD_CTR_PGTO ");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            resultSet = pstmt.executeQuery();

            if (resultSet.next()) {
                return;
            }
            throw new BaixaFaturaException("validar cancelamento de baixa, limite de cr\ufffddito insuficiente.");
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao validar cancelamento de baixa, limite de crédito insuficiente. "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Sets STS_PGTO to 1 and records the user, the history text and the change date and time from
     * the server clock, with style 112 giving yyyymmdd and 108 giving hh:mi:ss. Zero updated rows,
     * meaning no payment has that code, throws.
     */
    public void cancelar(int cdCtrPgto, int cdUsu, String historico) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql.append("UPDATE RC_PGTO_PDV ");
            sql.append("SET STS_PGTO = 1 ");
            sql.append(", CD_USU = ? ");
            sql.append(", HIST_PGTO = ? ");
            sql.append(", DT_ULT_ALT = CONVERT(CHAR, GETDATE(), 112) ");
            sql.append(", HR_ULT_ALT = CONVERT(CHAR, GETDATE(), 108) ");
            sql.append("WHERE CD_CTR_PGTO = ? ");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdUsu);
            pstmt.setString(2, historico);
            pstmt.setInt(3, cdCtrPgto);


            if (pstmt.executeUpdate() == 0) {
                throw new BaixaFaturaException("Erro ao atualizar situação de pagamento");
            }
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao cancelar lançamento de crédito: "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Hands the payment code to stored procedure P_ESTONA_BAIXA. Nothing is returned or checked
     * after the call, so only a SQLException signals failure.
     */
    public void remover(int cdCtrPgto) throws BaixaFaturaException {
        StringBuffer sql = null;
        CallableStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();
            sql.append("{EXEC P_ESTONA_BAIXA ?} ");

            pstmt = conexao.prepareCall(sql.toString());
            pstmt.setInt(1, cdCtrPgto);

            pstmt.execute();
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao remover lançamento de crédito."
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists what a payment settled by combining two sources. Invoice credits, reached through
     * RC_PGTO_PDV_RC_CRED, RC_CRED, RC_DEB and GLB_DOC, are flagged FATURA 1; crediario credits,
     * reached through RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED, are flagged 0.
     */
    public List<FaturaPagaItem> getItens(int cdCtrPgto) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();

            sql.append("SELECT D.NR_FATURA, ");
            sql.append("       B.CD_RC_DEB, ");
            sql.append("       B.CD_FILIAL, ");
            sql.append("       E.TP_DOC, ");
            // VL_TOTAL and VL_TOTAL_COM_JURO are constant 0 in both branches, so every item built
            // from this query carries zero totals.
            sql.append("       0 AS VL_TOTAL, ");
            sql.append("       0 AS VL_TOTAL_COM_JURO, ");
            sql.append("       C.VL_JUR, ");
            sql.append("       C.VL_PGTO, ");
            sql.append("       1 AS FATURA ");
            sql.append("FROM   RC_PGTO_PDV A ");
            sql.append("       INNER JOIN RC_PGTO_PDV_RC_CRED B "); // Associação para a baixa de fatura
            sql.append("         ON A.CD_EMP = B.CD_EMP ");
            sql.append("            AND A.CD_CTR_PGTO = B.CD_CTR_PGTO ");
            sql.append("       INNER JOIN RC_CRED C ");
            sql.append("         ON B.CD_EMP = C.CD_EMP ");
            sql.append("            AND B.CD_FILIAL = C.CD_FILIAL ");
            sql.append("            AND B.CD_RC_DEB = C.CD_RC_DEB ");
            sql.append("            AND B.CD_DP_LANC = C.CD_DP_LANC ");
            sql.append("       INNER JOIN RC_DEB D ");
            sql.append("         ON B.CD_EMP = D.CD_EMP ");
            sql.append("            AND B.CD_FILIAL = D.CD_FILIAL ");
            sql.append("            AND B.CD_RC_DEB = D.CD_RC_DEB ");
            sql.append("       INNER JOIN GLB_DOC E ");
            sql.append("         ON C.CD_EMP = E.CD_EMP ");
            sql.append("            AND C.CD_DOC = E.CD_DOC ");
            sql.append("WHERE  A.CD_CTR_PGTO = ? ");
            // The second branch must keep the first branch's nine columns in the same order and
            // with compatible types, because a union takes its column names from the first SELECT.
            // That is why CD_CTR is cast to VARCHAR to sit under NR_FATURA, and why the codes,
            // interest and flag are filled with 0.
            sql.append("UNION ALL ");
            sql.append("SELECT CAST(B.CD_CTR AS VARCHAR), ");
            sql.append("       0, ");
            sql.append("       0, ");
            sql.append("       E.TP_DOC, ");
            sql.append("       0, ");
            sql.append("       0, ");
            sql.append("       0, ");
            sql.append("       B.VLR_CRED, ");
            sql.append("       0 ");
            sql.append("FROM   RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED A ");
            sql.append("       INNER JOIN RC_CREDIARIO_PARC_CRED B "); // Associação para a baixa de crediario
            sql.append("         ON A.CD_CTR = B.CD_CTR ");
            sql.append("            AND A.CD_CTR_CRED = B.CD_CTR_CRED ");
            sql.append("       INNER JOIN GLB_DOC E ");
            sql.append("         ON B.CD_EMP = E.CD_EMP ");
            sql.append("            AND B.CD_DOC = E.CD_DOC ");
            sql.append("WHERE  A.CD_CTR_PGTO = ? ");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            // The same payment code fills the placeholder of each union branch.
            pstmt.setInt(2, cdCtrPgto);
            resultSet = pstmt.executeQuery();

            return getObjectItem(resultSet);
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao remover lançamento de crédito. "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Builds one item per row in the order the database returns them. FATURA is read with
     * getBoolean, so 1 becomes true and 0 becomes false, which lets callers tell invoice items
     * from crediario ones. Monetary values are read as BigDecimal.
     */
    private List<FaturaPagaItem> getObjectItem(ResultSet rs) throws SQLException {
        List<FaturaPagaItem> pagaItems = new ArrayList<>();

        while (rs.next()) {
            FaturaPagaItem pagaItem = new FaturaPagaItem();
            pagaItem.setNrFatura(rs.getString("NR_FATURA"));
            pagaItem.setCodFilial(rs.getInt("CD_FILIAL"));
            pagaItem.setCodDebito(rs.getInt("CD_RC_DEB"));
            pagaItem.setFatura(rs.getBoolean("FATURA"));
            pagaItem.setTpDoc(rs.getInt("TP_DOC"));
            pagaItem.setVlrJuro(rs.getBigDecimal("VL_JUR"));
            pagaItem.setVlrPago(rs.getBigDecimal("VL_PGTO"));
            pagaItem.setVlrTotal(rs.getBigDecimal("VL_TOTAL"));
            pagaItem.setVlrTotalComJuro(rs.getBigDecimal("VL_TOTAL_COM_JURO"));

            pagaItems.add(pagaItem);
        }
        return pagaItems;
    }
    /**
     * Reverses a payment as not offline by passing false for baixaOffline.
     */
    public void extornaPagamento(int cdCtrPgto, int cdUsu, String historico) throws BaixaFaturaException {
        this.extornaPagamento(cdCtrPgto, cdUsu, historico, false);
    }
    /**
     * Calls stored procedure P_ESTORNO_RECEBIMENTO with the payment code, user, history text and
     * the offline flag sent as 1 or 0. No result is read back.
     */
    public void extornaPagamento(int cdCtrPgto, int cdUsu, String historico, boolean baixaOffline) throws BaixaFaturaException {
        StringBuffer sql = null;
        CallableStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();

            sql.append("{CALL P_ESTORNO_RECEBIMENTO( ?, ?, ?, ?)} ");

            pstmt = conexao.prepareCall(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            pstmt.setInt(2, cdUsu);
            pstmt.setString(3, historico);
            pstmt.setInt(4, (baixaOffline ? 1 : 0) );

            pstmt.execute();
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao executar extorno lançamento de crédito: "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Finds the client behind a payment by trying four link tables in a fixed order and returning
     * the first CD_CLI found. The order is crediario parcel credits, invoice credits,
     * RC_CREDIARIO_PARC_PDV_VD_DEV_NCC, then RC_DEB_PDV_VD_DEV_NCC. A payment linked in more than
     * one place resolves to the earliest source, and only the first returned row of a query is
     * used.
     */
    public int getCdCliFromPagamento(int cdCtrPgto) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            sql = new StringBuffer();

            sql.append("SELECT B.CD_CLI ");
            sql.append("FROM   RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED A ");
            sql.append("       INNER JOIN RC_CREDIARIO_PARC B ");
            sql.append("               ON A.CD_CTR = B.CD_CTR ");
            sql.append("WHERE  A.CD_CTR_PGTO = ?");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                return resultSet.getInt("CD_CLI");
            }
            // The previous statement is closed before its variables are reused, because the
            // finally block only closes the last pair.
            super.fecharCursores(resultSet, pstmt);

            sql = new StringBuffer();

            sql.append("SELECT B.CD_CLI ");
            sql.append("FROM   RC_PGTO_PDV_RC_CRED A ");
            sql.append("       INNER JOIN RC_DEB B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("                  AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("                  AND A.CD_RC_DEB = B.CD_RC_DEB ");
            sql.append("WHERE  A.CD_CTR_PGTO = ?");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                return resultSet.getInt("CD_CLI");
            }
            super.fecharCursores(resultSet, pstmt);

            sql = new StringBuffer();

            sql.append("SELECT B.CD_CLI ");
            sql.append("FROM   RC_CREDIARIO_PARC_PDV_VD_DEV_NCC A ");
            sql.append("       INNER JOIN RC_CREDIARIO_PARC B ");
            sql.append("               ON A.CD_CTR = B.CD_CTR ");
            sql.append("WHERE  A.CD_CTR_PGTO = ?");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                return resultSet.getInt("CD_CLI");
            }
            super.fecharCursores(resultSet, pstmt);

            sql = new StringBuffer();

            sql.append("SELECT B.CD_CLI ");
            sql.append("FROM   RC_DEB_PDV_VD_DEV_NCC A ");
            sql.append("       INNER JOIN RC_DEB B ");
            sql.append("               ON A.CD_EMP = B.CD_EMP ");
            sql.append("                  AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("                  AND A.CD_RC_DEB = B.CD_RC_DEB ");
            sql.append("WHERE  A.CD_CTR_PGTO = ?");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtrPgto);
            resultSet = pstmt.executeQuery();
            // Reaching the last source without a row means no link exists anywhere, which throws a
            // client-not-found error instead of returning 0.
            if (!resultSet.next()) {
                throw new BaixaFaturaException("Erro ao validar cancelamento de baixa, cliente não encontrado");
            }
            return resultSet.getInt("CD_CLI");
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao validar cancelamento de baixa, limite de crédito insuficiente. "
                    + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
