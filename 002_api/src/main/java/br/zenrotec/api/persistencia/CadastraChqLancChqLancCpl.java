/*
 * Links a credit posting (ChqLanc) to its cheque complements by writing rows to
 * CHQ_LANC_CHQ_LANC_CPL, keyed by company, year and posting code plus one CD_CHQ per cheque.
 * cadastrar writes the link rows, remover deletes every link of a posting, and consultarCheques
 * reads the linked cheque codes back as one comma-separated string. Each method prepares its
 * statement on the connection inherited from AbstractDao, wraps any SQLException in
 * BaixaFaturaException, and closes the statement in finally through fecharCursores. No method here
 * commits or rolls back, so the caller's connection settings decide when the writes become
 * permanent.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLanc;
import br.zenrotec.api.entidade.ChqLancCpl;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class CadastraChqLancChqLancCpl extends AbstractDao {

	public CadastraChqLancChqLancCpl(Connection conexao) {
		super(conexao);
	}

	/**
	 * Every row in the batch takes CD_EMP, ANO and CD_CHQ_LANC from chqLanc, so only CD_CHQ
	 * varies; each complement must already carry its code, as assigned by nextId in
	 * CadastraChqLancCpl.cadastrar. An empty list adds nothing to the batch and still returns
	 * true. A failure throws instead of returning false.
	 */
	public boolean cadastrar(ChqLanc chqLanc, List<ChqLancCpl> chqLancCpls) throws BaixaFaturaException {
		boolean retorno = false;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO CHQ_LANC_CHQ_LANC_CPL ");
			sql.append("(CD_EMP, ANO, CD_CHQ_LANC, CD_CHQ) ");
			sql.append("VALUES	(?,?,?,?)");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			for (ChqLancCpl chqLancCpl : chqLancCpls) {
				pstmt.setInt(1, chqLanc.getCdEmp());
				pstmt.setInt(2, chqLanc.getAno());
				pstmt.setInt(3, chqLanc.getCdChqLanc());
				pstmt.setInt(4, chqLancCpl.getCdChq());
				pstmt.addBatch();
			}
			
			// The batch sends all rows in one call; the per-row update counts it returns are not
			// checked.
			pstmt.executeBatch();
			
			retorno = true;
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [CHQ_LANC_CHQ_LANC_CPL]: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
		return retorno;
	}

	/**
	 * The arguments arrive as company, posting, year but are bound in the SQL order company, year,
	 * posting. CD_CHQ is not filtered, so all cheques linked to the posting are unlinked at once.
	 */
	public void remover(int cdEmp, int cdChqLanc, int ano) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("DELETE FROM CHQ_LANC_CHQ_LANC_CPL ");
			sql.append("WHERE  CD_EMP = ? ");	
			sql.append("AND ANO = ? ");
			sql.append("AND CD_CHQ_LANC = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, ano);
			pstmt.setInt(3, cdChqLanc);
			
			pstmt.execute();
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
	}
	
	public String consultarCheques(int cdEmp, int cdChqLanc, int ano) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		String returno = "";
		
		try {
			sql = new StringBuffer();
			sql.append("SELECT CD_CHQ ");
			sql.append("FROM CHQ_LANC_CHQ_LANC_CPL ");
			sql.append("WHERE CD_EMP = ? AND CD_CHQ_LANC = ? AND ANO = ?");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdChqLanc);
			pstmt.setInt(3, ano);
			
			resultSet = pstmt.executeQuery();
			
			// The first code is appended bare and each later one with a leading ", ": rows 12, 15,
			// 20 give "12, 15, 20", and no rows give the empty string. This format passes the list
			// check in CadastraChqLancCpl.remover.
			if (resultSet.next())  {
				returno += resultSet.getString("CD_CHQ");
			
				while (resultSet.next()) {
					returno += ", ".concat(resultSet.getString("CD_CHQ"));
				}
			}
			
			// Returning inside try still runs the finally block, so the statement is closed on
			// both the normal and the error path.
			return returno;
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar cheques: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
