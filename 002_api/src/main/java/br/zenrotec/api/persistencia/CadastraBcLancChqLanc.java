/*
 * Manages rows of BC_LANC_CHQ_LANC, each pairing a BC_LANC entry (CD_BC_LANC) with a CHQ_LANC
 * entry identified by year and CD_CHQ_LANC within one company. cadastrar inserts a pair using key
 * values the caller already filled in. remover deletes rows matching all four fields, and
 * consultar lists every bank entry linked to one CHQ_LANC entry. No keys are generated here, so
 * both linked entries must already have their codes. SQLExceptions are wrapped in
 * BaixaFaturaException, and statements go to fecharCursores in finally.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.BcLancChqLanc;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
* Classe para cadastrar Banco Lancamento por Cheque recebido (tabela BC_LANC_CHQ_LANC)
*
* 
*/
public class CadastraBcLancChqLanc extends AbstractDao{

	public CadastraBcLancChqLanc(Connection conexao) {
		super(conexao);
	}

	/**
	 * Cadastra um lançamento de banco por cheque
	 * @param bcLancChqLanc
	 * @return
	 * @throws BaixaFaturaException
	 */
	public boolean cadastrar(BcLancChqLanc bcLancChqLanc) throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {		

			sql = new StringBuffer();
			sql.append("INSERT INTO BC_LANC_CHQ_LANC (CD_EMP, CD_BC_LANC, ANO, CD_CHQ_LANC)");
			sql.append("VALUES (?,?,?,?)" );
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			//Atribuindo valores à query
			pstmt.setInt(1, bcLancChqLanc.getCdEmp());
			// All four values come unchanged from the caller's object. CD_BC_LANC and CD_CHQ_LANC
			// must already hold existing keys, such as those CadastraBcLanc.cadastrar and
			// CadastraChqLanc.cadastrar write back onto their objects.
			pstmt.setInt(2, bcLancChqLanc.getCdBcLanc());
			pstmt.setInt(3, bcLancChqLanc.getAno());
			pstmt.setInt(4, bcLancChqLanc.getCdChqLanc());
			
			//Executando query
			pstmt.execute();

		} catch (SQLException ex) {

			throw new BaixaFaturaException("Erro ao gravar dados na tabela BC_LANC_CHQ_LANC: " + 
		                Utils.getStringErroSQLException(ex), ex);

		} finally {

			super.fecharCursores(resultSet, pstmt);

		}

		return true;

	}

	/**
	 * Remove o relacionamento cheque x lançamento de banco (BC_LANC_CHQ_LANC)
	 * @param bcLancChqLanc
	 * @throws BaixaFaturaException
	 */
	public void remover(BcLancChqLanc bcLancChqLanc) throws BaixaFaturaException {
		
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			sql.append("DELETE FROM BC_LANC_CHQ_LANC ");
			sql.append("WHERE  CD_EMP = ? ");
			sql.append("AND CD_BC_LANC = ? ");
			sql.append("AND ANO = ? ");
			sql.append("AND CD_CHQ_LANC = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			//Setando valores para query
			pstmt.setInt(1, bcLancChqLanc.getCdEmp());
			// All four columns are matched, so only rows with exactly this pair are removed. If
			// the pair has no row, nothing is deleted and no error is raised, since the update
			// count is not checked.
			pstmt.setInt(2, bcLancChqLanc.getCdBcLanc());
			pstmt.setInt(3, bcLancChqLanc.getAno());
			pstmt.setInt(4, bcLancChqLanc.getCdChqLanc());
			
			
			//Executando query
			pstmt.execute();
			
		} catch (SQLException ex) {
			
			throw new BaixaFaturaException("Erro ao remover dados na tabela BC_LANC_CHQ_LANC: " + 
		                Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}
		
	}
	
	/**
	 * Consulta cheques de banco de lançamentos por cheques (BC_LANC_CHQ_LANC)
	 * @throws BaixaFaturaException 
	 */
	public List<BcLancChqLanc> consultar(int cdEmp, int cdChqLanc, int ano) 
			throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			sql.append("SELECT * ");
			sql.append("FROM BC_LANC_CHQ_LANC ");
			sql.append("WHERE CD_EMP = ? AND CD_CHQ_LANC = ? AND ANO = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			// Parameters bind in WHERE order, which matches the signature order cdEmp, cdChqLanc,
			// ano. CD_BC_LANC is not filtered, so one CHQ_LANC entry can return several linked
			// bank entries.
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdChqLanc);
			pstmt.setInt(3, ano);
			
			// setObjeto reads the whole result before the finally block runs. resultSet itself is
			// never assigned in this method, so fecharCursores receives null for it.
			return setObjeto(pstmt.executeQuery());
			
		} catch (SQLException ex) {
			
			throw new BaixaFaturaException("Erro ao capturar dados na tabela BC_LANC_CHQ_LANC: " +
									 Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}

	}

	/**
	 * Cria cheque x lançamento de banco a partir de um {@link ResultSet}
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private List<BcLancChqLanc> setObjeto (ResultSet rs) throws SQLException{

		List<BcLancChqLanc> l = new ArrayList<BcLancChqLanc>();
		BcLancChqLanc bcLancChqLanc;

		// One BcLancChqLanc is built per row; a query with no rows gives an empty list, never
		// null.
		while (rs.next()){

			bcLancChqLanc = new BcLancChqLanc();

			bcLancChqLanc.setAno(rs.getInt("ANO"));
			bcLancChqLanc.setCdBcLanc(rs.getInt("CD_BC_LANC"));
			bcLancChqLanc.setCdChqLanc(rs.getInt("CD_CHQ_LANC"));
			bcLancChqLanc.setCdEmp(rs.getInt("CD_EMP"));

			l.add(bcLancChqLanc);

		}

		return l;


	}
	
}
