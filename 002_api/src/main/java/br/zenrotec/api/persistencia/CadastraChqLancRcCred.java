/*
 * Maintains CHQ_LANC_RC_CRED, which ties a credit posting (company, branch, year, posting code) to
 * a debit receipt (CD_RC_DEB, CD_DP_LANC, CD_FILIAL_RC_DEB). cadastrar inserts one row from the
 * entity, remover deletes by the posting key, and consultar searches by the debit-side keys for
 * the current year, with setObjeto turning the result rows into entities. All methods use the
 * shared connection and report SQL errors as BaixaFaturaException.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLancRcCred;
import br.zenrotec.api.entidade.RcPgtoPdvCrCred;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CadastraChqLancRcCred extends AbstractDao {

	public CadastraChqLancRcCred(Connection conexao) {
		super(conexao);
	}

	/**
	 * All seven columns are bound from the entity and a single row is inserted immediately; the
	 * method returns true on success or throws.
	 */
	public boolean cadastrar(ChqLancRcCred chqLancRcCred) throws BaixaFaturaException {
		boolean retorno = false;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO CHQ_LANC_RC_CRED (CD_EMP, CD_FILIAL, ANO, CD_CHQ_LANC, CD_RC_DEB, CD_DP_LANC,CD_FILIAL_RC_DEB)");
			sql.append("VALUES (?,?,?,?,?,?,?)");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, chqLancRcCred.getCdEmp());
			pstmt.setInt(2, chqLancRcCred.getCdFilial());
			pstmt.setInt(3, chqLancRcCred.getAno());
			pstmt.setInt(4, chqLancRcCred.getCdChqLanc());
			pstmt.setInt(5, chqLancRcCred.getCdRcDeb());
			pstmt.setInt(6, chqLancRcCred.getCdDpLanc());
			pstmt.setInt(7, chqLancRcCred.getCdFilialRcDeb());
			
			pstmt.execute();
			
			retorno = true;
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [CHQ_LANC_RC_CRED]: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
		return retorno;
	}
	
	/**
	 * Only the posting key (company, branch, year, posting code) filters the delete. The debit
	 * fields of the argument are ignored, so every row of that posting is removed, whatever
	 * receipt it points to.
	 */
	public void remover(ChqLancRcCred chqLancRcCred) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();

			sql = new StringBuffer();
			sql.append("DELETE FROM CHQ_LANC_RC_CRED ");
			sql.append("WHERE  CD_EMP = ? ");
			sql.append("AND CD_FILIAL = ? ");
			sql.append("AND ANO = ? ");
			sql.append("AND CD_CHQ_LANC = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, chqLancRcCred.getCdEmp());
			pstmt.setInt(2, chqLancRcCred.getCdFilial());
			pstmt.setInt(3, chqLancRcCred.getAno());
			pstmt.setInt(4, chqLancRcCred.getCdChqLanc());
			
			pstmt.execute();
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
	}
	
	public List<ChqLancRcCred> consultar(RcPgtoPdvCrCred rppcc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Calendar c = Calendar.getInstance();
		
		try {
			// The year is taken from the date returned by getDateDB, not from the argument. A link
			// saved with the previous year's ANO is not found once that date has moved into a new
			// year.
			c.setTime(this.getDateDB());
			
			sql = new StringBuffer();
			sql.append("SELECT * ");
			sql.append("FROM CHQ_LANC_RC_CRED ");
			sql.append("WHERE CD_EMP = ? AND CD_FILIAL_RC_DEB = ? AND CD_RC_DEB = ? AND CD_DP_LANC = ? AND ANO = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, rppcc.getCdEmp());
			// The object's branch is compared with CD_FILIAL_RC_DEB, the debit receipt's branch,
			// not with the posting's CD_FILIAL.
			pstmt.setInt(2, rppcc.getCdFilial());
			pstmt.setInt(3, rppcc.getCdRcDeb());
			pstmt.setInt(4, rppcc.getCdDpLanc());
			pstmt.setInt(5, c.get(Calendar.YEAR));
			
			// The ResultSet goes straight to setObjeto and is not kept in the local variable;
			// closing the statement in finally also closes its open result set under JDBC rules.
			return setObjeto(pstmt.executeQuery());
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar fechamento de pagamento crédito: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
		
	}
	
	/**
	 * Reads columns by name from the SELECT * row, one entity per row in the order returned. No
	 * match yields an empty list, not null.
	 */
	private List<ChqLancRcCred> setObjeto(ResultSet rs) throws SQLException {
		List<ChqLancRcCred> l = new ArrayList<ChqLancRcCred>();
		
		while (rs.next()) {
			ChqLancRcCred chqLancRcCred = new ChqLancRcCred();
			chqLancRcCred.setAno(rs.getInt("ANO"));
			chqLancRcCred.setCdChqLanc(rs.getInt("CD_CHQ_LANC"));
			chqLancRcCred.setCdDpLanc(rs.getInt("CD_DP_LANC"));
			chqLancRcCred.setCdEmp(rs.getInt("CD_EMP"));
			chqLancRcCred.setCdFilial(rs.getInt("CD_FILIAL"));
			chqLancRcCred.setCdRcDeb(rs.getInt("CD_RC_DEB"));
			chqLancRcCred.setCdFilialRcDeb(rs.getInt("CD_FILIAL_RC_DEB"));
			l.add(chqLancRcCred);
		}
		
		return l;
		
	}

}
