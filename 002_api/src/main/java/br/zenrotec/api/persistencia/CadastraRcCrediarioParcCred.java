/*
 * Records credits against an installment in RC_CREDIARIO_PARC_CRED and keeps the installment
 * balance in step. After each insert or delete it calls the stored procedure
 * P_ATUALIZA_SALDO_RC_CREDIARIO_PARC for the same CD_CTR. Credit numbers are sequential per
 * CD_CTR, with nextId computing the current maximum plus one. consultarParcela reads the
 * installment itself from RC_CREDIARIO_PARC and reports its credit balance only while the credit
 * status is 0. Both statements of each write run on the same connection, and SQL errors surface as
 * BaixaFaturaException.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCrediarioParc;
import br.zenrotec.api.entidade.RcCrediarioParcCred;
import br.zenrotec.api.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraRcCrediarioParcCred extends AbstractDao {

	public CadastraRcCrediarioParcCred(Connection conexao) {
		super(conexao);
	}

	/**
	 * Assigns the new CD_CTR_CRED on the passed object before binding it, so after a successful
	 * call the caller can read the credit number from rcpc.
	 */
	public boolean cadastrar(RcCrediarioParcCred rcpc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		CallableStatement pstmtc = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO RC_CREDIARIO_PARC_CRED ");
			sql.append("(CD_CTR,CD_CTR_CRED,DT_CRED,VLR_CRED, CD_EMP, CD_DOC) ");
			sql.append("VALUES\t(?,?,GETDATE(),?,?,?);");
			pstmt = conexao.prepareStatement(sql.toString());
			// Example: existing credits 1 and 2 for this CD_CTR give 3, and a CD_CTR with no
			// credits gives 1.
			rcpc.setCdCtrCred(nextId(rcpc.getCdCtr()));

			pstmt.setInt(1, rcpc.getCdCtr());
			pstmt.setInt(2, rcpc.getCdCtrCred());
			pstmt.setBigDecimal(3, rcpc.getVlrCred());
			pstmt.setInt(4, rcpc.getCdEmp());
			pstmt.setInt(5, rcpc.getCdDoc());

			pstmtc = conexao.prepareCall("{call P_ATUALIZA_SALDO_RC_CREDIARIO_PARC(?)};");
			pstmtc.setInt(1, rcpc.getCdCtr());

			// The insert runs before the procedure so the recalculation for this CD_CTR includes
			// the new credit. If the insert fails, the procedure is never called.
			pstmt.execute();
			pstmtc.execute();

			return true;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito de parcela: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			// Each statement is closed in its own call; the callable has no result set, so null is
			// passed.
			super.fecharCursores(resultSet, pstmt);
			super.fecharCursores(null, pstmtc);
		}
	}

	/**
	 * Returns null when no installment has this CD_CTR. Only company, client, credit balance and
	 * credit due date are filled.
	 */
	public RcCrediarioParc consultarParcela(int cdCtr) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		RcCrediarioParc parc = null;
		try {
			sql = new StringBuffer();
			sql.append("SELECT CD_EMP, CD_CLI ");
			// Reports the balance only when STS_LANC_CRED is 0, and any other status yields 0.
			// Example: status 1 with SLD_PARC_CRED 50 comes back as 0.
			sql.append(" ," + "CASE STS_LANC_CRED WHEN 0 THEN SLD_PARC_CRED ELSE 0 END AS SLD_PARC_CRED ");
			sql.append(" ,DT_VENCTO_CRED ");
			sql.append(" FROM RC_CREDIARIO_PARC WHERE CD_CTR = ?");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtr);
			resultSet = pstmt.executeQuery();
			if (resultSet.next()) {
				parc = new RcCrediarioParc();
				parc.setCdEmp(resultSet.getInt("CD_EMP"));
				parc.setCdCli(resultSet.getInt("CD_CLI"));
				parc.setSldParcCred(resultSet.getDouble("SLD_PARC_CRED"));
				parc.setDtVenctoCred(resultSet.getDate("DT_VENCTO_CRED"));
			}
			return parc;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao consultar lançamento de crédito de parcela: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Deletes one credit by CD_CTR and CD_CTR_CRED, then recalculates the balance with the same
	 * procedure, in the same order as cadastrar.
	 */
	public void remover(int cdCtr, int cdCtrCred) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		CallableStatement pstmtc = null;
		ResultSet resultSet = null;

		try {
			sql = new StringBuffer();
			sql.append("DELETE FROM RC_CREDIARIO_PARC_CRED ");
			sql.append("WHERE CD_CTR = ? AND CD_CTR_CRED = ? ; ");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtr);
			pstmt.setInt(2, cdCtrCred);

			pstmtc = conexao.prepareCall("{call P_ATUALIZA_SALDO_RC_CREDIARIO_PARC(?)};");
			pstmtc.setInt(1, cdCtr);

			pstmt.execute();
			pstmtc.execute();
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover lançamento de crédito de parcela: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
			super.fecharCursores(null, pstmtc);
		}
	}

	private int nextId(int cdCtr) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			// ISNULL turns the maximum into 0 when the installment has no credits, so the first
			// credit of an installment gets 1.
			sql.append("SELECT ISNULL(MAX(CD_CTR_CRED), 0) + 1 as CD_CTR_CRED FROM RC_CREDIARIO_PARC_CRED WHERE CD_CTR = ?  ");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtr);
			resultSet = pstmt.executeQuery();

			// The fallback 1 matches what the SQL expression yields for an installment with no
			// credits.
			return resultSet.next() ? resultSet.getInt("CD_CTR_CRED") : 1;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar o próximo código de controle de crédito de parcela: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
