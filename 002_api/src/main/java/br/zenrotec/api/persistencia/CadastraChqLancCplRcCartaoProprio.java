/*
 * Records and removes CHQ_LANC_CPL_RC_CARTAO_PROPRIO rows for the cheque complements of a Fatura.
 * Unlike the insert in CadastraChqLancCpl, this one writes CD_CLI as 0, takes the user from the
 * fatura's first credit receipt, and takes DT_CAD from that receipt's payment date rather than
 * from GETDATE().
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLancCpl;
import br.zenrotec.api.entidade.Fatura;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraChqLancCplRcCartaoProprio extends AbstractDao {

	public CadastraChqLancCplRcCartaoProprio(Connection conexao) {
		super(conexao);
	}

	/**
	 * Each complement must already have its CD_CHQ. getRcCreds() needs at least one element,
	 * because every row reads its user and date from element 0; an empty list makes get(0) throw
	 * IndexOutOfBoundsException, which is not an SQLException and so leaves this method unwrapped.
	 * Returns true or throws.
	 */
	public boolean cadastrar(Fatura fatura) throws BaixaFaturaException {
		boolean retorno = false;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO CHQ_LANC_CPL_RC_CARTAO_PROPRIO ");
			sql.append("(CD_EMP, CD_CHQ, CD_FILIAL, CD_CLI, CD_USU, DT_CAD) ");
			sql.append("VALUES	(?, ?, ?, ?, ?, ?)");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			for (ChqLancCpl chqLancCpl : fatura.getChqLancCpls()) {
				pstmt.setInt(1, fatura.getCdEmp());
				pstmt.setInt(2, chqLancCpl.getCdChq());
				pstmt.setInt(3, fatura.getCdFilial());
				// CD_CLI is bound to the constant 0 for every row.
				pstmt.setInt(4, 0);
				pstmt.setInt(5, fatura.getRcCreds().get(0).getCdUsu());
				pstmt.setDate(6, super.toSqlDate(fatura.getRcCreds().get(0).getDtPag()));
				
				pstmt.addBatch();
			}
			
			pstmt.executeBatch();
			
			retorno = true;
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito cartão próprio: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
		return retorno;
	}
	
	/**
	 * Takes the same comma-separated code format as CadastraChqLancCpl.remover and checks it with
	 * the same pattern, so one list from consultarCheques fits both deletes.
	 */
	public void remover(int cdEmp, String chqs) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			// Aceita apenas uma lista de códigos numéricos separados por vírgula
			if (chqs == null || !chqs.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*")) {
				throw new SQLException("Lista de cheques inválida: " + chqs);
			}
			
			sql = new StringBuffer();

			sql = new StringBuffer();
			sql.append("DELETE FROM CHQ_LANC_CPL_RC_CARTAO_PROPRIO ");
			sql.append("WHERE  CD_EMP = ? ");	
			sql.append("AND CD_CHQ IN( ").append(chqs).append(" )");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			
			pstmt.execute();
		}
		catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover lançamento de crédito cartão próprio: " + Utils.getStringErroSQLException(ex), ex);
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
	}

}
