/*
 * Stores and reads rows of RC_CREDIARIO_PARC_CRED_BC_LANC, each tying a CD_BC_LANC to a crediario
 * credit identified by CD_CTR and CD_CTR_CRED within company CD_EMP. Every method runs one
 * parameterized statement on the connection held by AbstractDao, turns any SQLException into a
 * BaixaFaturaException carrying the formatted driver message, and closes its statement through
 * fecharCursores. No commit or rollback happens here, so the writes join whatever transaction the
 * caller has open on that connection.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCrediarioParcCredBcLanc;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraRcCrediarioParcCredBcLanc extends AbstractDao {
    public CadastraRcCrediarioParcCredBcLanc(Connection conexao) {
        super(conexao);
    }

    /**
     * Inserts one link row with all four codes taken from the entity. It returns true on success
     * and never false, since any failure, such as a duplicate key, surfaces as
     * BaixaFaturaException.
     */
    public boolean cadastrar(RcCrediarioParcCredBcLanc rcpcbl) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql.append("INSERT INTO RC_CREDIARIO_PARC_CRED_BC_LANC ");
            sql.append("(CD_EMP,CD_BC_LANC,CD_CTR,CD_CTR_CRED) ");
            sql.append("VALUES	(?,?,?,?)");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, rcpcbl.getCdEmp());
            pstmt.setInt(2, rcpcbl.getCdBcLanc());
            pstmt.setInt(3, rcpcbl.getCdCtr());
            pstmt.setInt(4, rcpcbl.getCdCtrCred());

            pstmt.execute();
            return true;
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [RC_CREDIARIO_PARC_CRED_BC_LANC]: " + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Deletes every link row for this CD_BC_LANC, whatever its company or contract; matching no
     * row is not treated as an error.
     */
    public void remover(int cdBcLanc) throws BaixaFaturaException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql.append("DELETE RC_CREDIARIO_PARC_CRED_BC_LANC ");
            sql.append(" WHERE CD_BC_LANC = ?");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdBcLanc);

            pstmt.execute();
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao remover lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns all links for one CD_CTR and CD_CTR_CRED pair, or an empty list when none match.
     */
    public List<RcCrediarioParcCredBcLanc> consultar(int cdCtr, int cdCtrCred) throws BaixaFaturaException{
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            sql = new StringBuffer();
            sql.append("SELECT * FROM RC_CREDIARIO_PARC_CRED_BC_LANC ");
            sql.append("WHERE CD_CTR = ? and CD_CTR_CRED = ? ");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCtr);
            pstmt.setInt(2, cdCtrCred);

            return setObjeto(pstmt.executeQuery());
        } catch (SQLException ex) {
            throw new BaixaFaturaException("Erro ao capturar lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Maps each remaining row to a new entity, reading the four code columns by name and keeping
     * the result-set order.
     */
    private List<RcCrediarioParcCredBcLanc> setObjeto(ResultSet rs) throws SQLException {
        List<RcCrediarioParcCredBcLanc> l = new ArrayList<RcCrediarioParcCredBcLanc>();

        while (rs.next()) {
            RcCrediarioParcCredBcLanc rcpcbl = new RcCrediarioParcCredBcLanc();
            rcpcbl.setCdBcLanc(rs.getInt("CD_BC_LANC"));
            rcpcbl.setCdCtr(rs.getInt("CD_CTR"));
            rcpcbl.setCdCtrCred(rs.getInt("CD_CTR_CRED"));
            rcpcbl.setCdEmp(rs.getInt("CD_EMP"));
            l.add(rcpcbl);
        }
        return l;
    }

}
