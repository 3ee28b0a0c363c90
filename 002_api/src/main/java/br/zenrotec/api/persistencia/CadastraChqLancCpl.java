/*
 * Stores cheque complements in CHQ_LANC_CPL and, for each one, a matching row in
 * CHQ_LANC_CPL_RC_CARTAO_PROPRIO, and deletes complements by a list of codes. cadastrar gives each
 * cheque a new code from nextId, stores it on the entity, inserts the complement, then inserts the
 * paired row under the same company and code. Because nextId reads the current maximum from the
 * table, each insert runs before the next code is requested. remover checks the code list against
 * a pattern before placing it in the statement text.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLancCpl;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class CadastraChqLancCpl extends AbstractDao {
	
	public CadastraChqLancCpl(Connection conexao) {
		super(conexao);
	}

	/**
	 * cdFilial, cdCli and cdUsu apply to every cheque in the list, and DT_CAD is set by the
	 * database's GETDATE(). If a later cheque fails, the rows already inserted for earlier cheques
	 * are not undone here; the exception goes to the caller.
	 */
	public boolean cadastrar(List<ChqLancCpl> chqLancCplList, int cdFilial, int cdCli, int cdUsu) throws BaixaFaturaException {
		boolean retorno = false;
		StringBuffer sql = null;
		StringBuffer sqlCartaoProprio = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmtCartaoProprio = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append(" INSERT INTO CHQ_LANC_CPL ");
			sql.append(" (CD_EMP, CD_CHQ, NR_CHQ, SR_CHQ, ANO_CHQ, CD_BC_CHQ, AG_CHQ ");
			sql.append(", NR_CNT_CHQ, VLR_CHQ, DT_VENCTO, DT_EMI, CD_EMI, STS_CHQ ");
			sql.append(", DT_CPS, CD_CNT, CMC7, CONF_DEP, CONF_CUST)");
			sql.append(" VALUES	(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
			
			sqlCartaoProprio = new StringBuffer();
			sqlCartaoProprio.append(" INSERT INTO CHQ_LANC_CPL_RC_CARTAO_PROPRIO ");
			sqlCartaoProprio.append(" (CD_EMP, CD_CHQ, CD_FILIAL, CD_CLI, CD_USU, DT_CAD) ");
			sqlCartaoProprio.append("VALUES(?, ?, ?, ?, ?, GETDATE())");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmtCartaoProprio = conexao.prepareStatement(sqlCartaoProprio.toString());
			
			for (ChqLancCpl chqLancCpl : chqLancCplList) {
				// The code is written back into the entity so that later steps, such as the link
				// insert in CadastraChqLancChqLancCpl, read the same value. Example: if company
				// 3's highest CD_CHQ is 41, the first cheque gets 42 and, after its row is
				// inserted, the second gets 43.
				chqLancCpl.setCdChq(nextId(chqLancCpl.getCdEmp()));
				
				pstmt.setInt(1, chqLancCpl.getCdEmp());
				pstmt.setInt(2, chqLancCpl.getCdChq());
				pstmt.setString(3, chqLancCpl.getNrChq());
				pstmt.setString(4, chqLancCpl.getSrChq());
				pstmt.setInt(5, chqLancCpl.getAnoChq());
				pstmt.setString(6, chqLancCpl.getCdBcChq());
				pstmt.setString(7, chqLancCpl.getAgChq());
				pstmt.setString(8, chqLancCpl.getNrCntChq());
				pstmt.setBigDecimal(9, chqLancCpl.getVlrChq());
				pstmt.setDate(10, super.toSqlDate(chqLancCpl.getDtVencto()));
				pstmt.setDate(11, super.toSqlDate(chqLancCpl.getDtEmi()));
				pstmt.setInt(12, chqLancCpl.getCdEmi());
				pstmt.setInt(13, chqLancCpl.getStsChq());
				pstmt.setDate(14, super.toSqlDate(chqLancCpl.getDtCps()));
				pstmt.setInt(15, chqLancCpl.getCdCnt());
				pstmt.setString(16, chqLancCpl.getCmc7());
				pstmt.setInt(17, chqLancCpl.getConfDep());
				pstmt.setInt(18, chqLancCpl.getConfCust());
				
				// The statement runs at once rather than in a batch. A row still waiting in a
				// batch would be invisible to the next nextId query, and two cheques would get the
				// same code.
				pstmt.execute();
				
				// The paired row reuses the CD_CHQ just assigned, so both tables share the key
				// (CD_EMP, CD_CHQ).
				pstmtCartaoProprio.setInt(1, chqLancCpl.getCdEmp());
				pstmtCartaoProprio.setInt(2, chqLancCpl.getCdChq());
				pstmtCartaoProprio.setInt(3, cdFilial);
				pstmtCartaoProprio.setInt(4, cdCli);
				pstmtCartaoProprio.setInt(5, cdUsu);
				
				pstmtCartaoProprio.execute();
			}
			
			retorno = true;
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [CHQ_LANC_CPL]: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			// Both prepared statements are released here, whether the loop finished or threw.
			super.fecharCursores(resultSet, pstmt);
			super.fecharCursores(resultSet, pstmtCartaoProprio);
		}
		
		return retorno;
	}
	
	// Próximo código de cheque da empresa (maior CD_CHQ + 1)
	private int nextId(int cdEmp) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			// COALESCE turns the NULL maximum of a company with no cheques into 0, so that
			// company's first code is 1.
			sql.append("SELECT COALESCE(MAX(CD_CHQ),0) + 1 AS CD_CHQ ");
			sql.append("FROM CHQ_LANC_CPL ");
			sql.append("WHERE CD_EMP = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			
			resultSet = pstmt.executeQuery();
			
			return resultSet.next() ? resultSet.getInt("CD_CHQ") : 0;
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar código de cheque: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	public void remover(int cdEmp, String chqs) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			// Aceita apenas uma lista de códigos numéricos separados por vírgula
			if (chqs == null || !chqs.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*")) {
				// A bad list is raised as SQLException so that the catch below wraps it in
				// BaixaFaturaException with the same message prefix as database errors. The
				// pattern rejects null, "", "12,,15" and "a", and accepts "12, 15" and "-3".
				throw new SQLException("Lista de cheques inválida: " + chqs);
			}
			
			sql = new StringBuffer();
			sql.append("DELETE FROM CHQ_LANC_CPL ");
			sql.append("WHERE  CD_EMP = ? ");	
			// IN needs one placeholder per value, so the validated list is written into the SQL
			// text itself; only the company code is bound as a parameter.
			sql.append("AND CD_CHQ IN( ").append(chqs).append(" )");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			
			pstmt.execute();
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover cheques lançados do lançamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
	}

}
