/*
 * Maps rows of RC_CRED_BC_LANC to RcCredBcLanc objects over a JDBC connection supplied by the
 * caller. Each row links a bank entry code to a credit entry identified by company, branch,
 * CD_RC_DEB and CD_DP_LANC. Inserts and deletes bind all five key columns, while the query binds
 * four of them from an RcPgtoPdvCrCred and returns every matching bank entry code. Each
 * SQLException is wrapped in a BaixaFaturaException and statements are closed in finally through
 * fecharCursores. No method commits, so transaction control stays with whoever owns the
 * connection.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCredBcLanc;
import br.zenrotec.api.entidade.RcPgtoPdvCrCred;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraRcCredBcLanc extends AbstractDao {

	public CadastraRcCredBcLanc(Connection conexao) {
		super(conexao);
	}

	/**
	 * Returns true on success, and a failure surfaces only as BaixaFaturaException. resultSet is
	 * never assigned here, so it reaches fecharCursores as null.
	 */
	public boolean cadastrar(RcCredBcLanc rcCredBcLanc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("INSERT RC_CRED_BC_LANC(CD_EMP,CD_FILIAL,CD_RC_DEB,CD_DP_LANC,CD_BC_LANC)");
			sql.append("VALUES (?,?,?,?,?)");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, rcCredBcLanc.getCdEmp());
			pstmt.setInt(2, rcCredBcLanc.getCdFilial());
			pstmt.setInt(3, rcCredBcLanc.getCdRcDeb());
			pstmt.setInt(4, rcCredBcLanc.getCdDpLanc());
			pstmt.setInt(5, rcCredBcLanc.getCdBcLanc());
			pstmt.execute();
			return true;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento bancário de lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Deletes by the full five-column key. A key that matches no row deletes nothing and raises no
	 * error.
	 */
	public void remover(RcCredBcLanc rcCredBcLanc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			sql = new StringBuffer();
			sql.append("DELETE FROM RC_CRED_BC_LANC ");
			sql.append("WHERE  CD_EMP = ? ");
			sql.append("AND CD_FILIAL = ? ");
			sql.append("AND CD_RC_DEB = ? ");
			sql.append("AND CD_DP_LANC = ? ");
			sql.append("AND CD_BC_LANC = ?");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, rcCredBcLanc.getCdEmp());
			pstmt.setInt(2, rcCredBcLanc.getCdFilial());
			pstmt.setInt(3, rcCredBcLanc.getCdRcDeb());
			pstmt.setInt(4, rcCredBcLanc.getCdDpLanc());
			pstmt.setInt(5, rcCredBcLanc.getCdBcLanc());
			pstmt.execute();
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover lançamento bancário de lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns an empty list rather than null when no row matches, because getListRcCredBcLanc
	 * starts from a new ArrayList.
	 */
	public List<RcCredBcLanc> consultar(RcPgtoPdvCrCred rppcc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("SELECT CD_BC_LANC ");
			sql.append("  FROM RC_CRED_BC_LANC ");
			sql.append(" WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_RC_DEB = ? AND CD_DP_LANC = ? ");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, rppcc.getCdEmp());
			pstmt.setInt(2, rppcc.getCdFilial());
			pstmt.setInt(3, rppcc.getCdRcDeb());
			pstmt.setInt(4, rppcc.getCdDpLanc());
			resultSet = pstmt.executeQuery();

			// The list is fully built here, before the finally block closes the result set.
			return getListRcCredBcLanc(resultSet, rppcc);

		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar lançamento bancário de lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Only CD_BC_LANC is read from each row; the other four key fields are copied from the
	 * argument, and the WHERE clause makes them equal to the row's values. Example: an argument
	 * with CD_EMP 1, CD_FILIAL 2, CD_RC_DEB 3 and CD_DP_LANC 4, and two rows with CD_BC_LANC 10
	 * and 11, yields two objects that differ only in the bank code.
	 */
	private List<RcCredBcLanc> getListRcCredBcLanc(ResultSet rs, RcPgtoPdvCrCred rppcc)
			throws SQLException {

		List<RcCredBcLanc> bcLancs = new ArrayList<RcCredBcLanc>();

		while (rs.next()) {
			RcCredBcLanc rcCredBcLanc = new RcCredBcLanc();
			rcCredBcLanc.setCdEmp(rppcc.getCdEmp());
			rcCredBcLanc.setCdDpLanc(rppcc.getCdDpLanc());
			rcCredBcLanc.setCdBcLanc(rs.getInt("CD_BC_LANC"));
			rcCredBcLanc.setCdFilial(rppcc.getCdFilial());
			rcCredBcLanc.setCdRcDeb(rppcc.getCdRcDeb());
			bcLancs.add(rcCredBcLanc);
		}

		return bcLancs;
	}
}
