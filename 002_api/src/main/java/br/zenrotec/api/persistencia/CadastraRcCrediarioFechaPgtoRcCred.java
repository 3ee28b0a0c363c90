/*
 * Stores the links between one payment closing, identified by CD_CTR_PGTO, and the credit entries
 * it settled in RC_CREDIARIO_FECHA_PGTO_RC_CRED. Each credit entry is keyed by company, branch,
 * CD_RC_DEB and CD_DP_LANC. cadastrar writes a batch of links under one closing,
 * consultarFechamento reads all of a closing's links back, and remover deletes them in one
 * statement. Each method uses a single prepared statement on the shared connection and wraps SQL
 * errors in BaixaFaturaException.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCrediarioFechaPgtoRcCred;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraRcCrediarioFechaPgtoRcCred extends AbstractDao {

	public CadastraRcCrediarioFechaPgtoRcCred(Connection conexao) {
		super(conexao);
	}

	/**
	 * The list must not be empty, because get(0) throws IndexOutOfBoundsException before any row
	 * is written. Every inserted row takes the first element's CD_CTR_PGTO, and that field on the
	 * other elements is not read.
	 */
	public boolean cadastrar(List<RcCrediarioFechaPgtoRcCred> rcCrediarioFechaPgtoRcCreds) throws
			BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO RC_CREDIARIO_FECHA_PGTO_RC_CRED");
			sql.append("(CD_CTR_PGTO, CD_EMP, CD_FILIAL, CD_RC_DEB, CD_DP_LANC)");
			sql.append("VALUES\t(?, ?, ?, ?, ?)");
			pstmt = conexao.prepareStatement(sql.toString());
			// Bound once, outside the loop. JDBC keeps a parameter's value across executions until
			// it is changed or cleared, so each execute reuses it while parameters 2 to 5 are
			// rebound.
			pstmt.setInt(1, rcCrediarioFechaPgtoRcCreds.get(0).getCdCtrPgto());

			for (RcCrediarioFechaPgtoRcCred rcCrediarioFechaPgtoRcCred : rcCrediarioFechaPgtoRcCreds) {
				pstmt.setInt(2, rcCrediarioFechaPgtoRcCred.getCdEmp());
				pstmt.setInt(3, rcCrediarioFechaPgtoRcCred.getCdFilial());
				pstmt.setInt(4, rcCrediarioFechaPgtoRcCred.getCdRcDeb());
				pstmt.setInt(5, rcCrediarioFechaPgtoRcCred.getCdDpLanc());
				// One round trip per element. If a later insert fails, the rows already executed
				// stay on the connection and the exception reports the failure.
				pstmt.execute();
			}

			return true;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar vínculo laçamento de crédito entre crédito e " +
					"debito crediário: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public List<RcCrediarioFechaPgtoRcCred> consultarFechamento(int cdCtrPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		// Created before the query so that a closing with no links yields an empty list rather
		// than null.
		List<RcCrediarioFechaPgtoRcCred> rcCrediarioFechaPgtoRcCreds = new ArrayList<RcCrediarioFechaPgtoRcCred>();
		try {
			sql = new StringBuffer();
			sql.append("SELECT * ");
			sql.append("FROM RC_CREDIARIO_FECHA_PGTO_RC_CRED ");
			sql.append("WHERE CD_CTR_PGTO = ? ");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrPgto);
			resultSet = pstmt.executeQuery();

			while (resultSet.next()) {
				RcCrediarioFechaPgtoRcCred rcCrediarioFechaPgtoRcCred = new RcCrediarioFechaPgtoRcCred();
				// Added to the list before its fields are set. The list holds the same reference,
				// so callers get the filled object.
				rcCrediarioFechaPgtoRcCreds.add(rcCrediarioFechaPgtoRcCred);
				rcCrediarioFechaPgtoRcCred.setCdCtrPgto(resultSet.getInt("CD_CTR_PGTO"));
				rcCrediarioFechaPgtoRcCred.setCdDpLanc(resultSet.getInt("CD_DP_LANC"));
				rcCrediarioFechaPgtoRcCred.setCdEmp(resultSet.getInt("CD_EMP"));
				rcCrediarioFechaPgtoRcCred.setCdFilial(resultSet.getInt("CD_FILIAL"));
				rcCrediarioFechaPgtoRcCred.setCdRcDeb(resultSet.getInt("CD_RC_DEB"));
			}

			return rcCrediarioFechaPgtoRcCreds;

		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar vínculo laçamento de crédito entre crédito e " +
					"debito crediário: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Removes every link of the closing in one statement. A code with no links deletes nothing and
	 * raises no error.
	 */
	public void remover(int cdCtrPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			sql = new StringBuffer();
			sql.append("DELETE RC_CREDIARIO_FECHA_PGTO_RC_CRED ");
			sql.append(" WHERE CD_CTR_PGTO = ?");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrPgto);
			pstmt.execute();
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover vínculo laçamento de crédito entre crédito e " +
					"debito crediário: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
