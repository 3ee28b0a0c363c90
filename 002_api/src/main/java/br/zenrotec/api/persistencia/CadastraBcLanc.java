/*
 * Writes and deletes rows of table BC_LANC over the Connection held by AbstractDao. cadastrar
 * first asks nextId for a new CD_BC_LANC, stores it on the BcLanc it was given, then inserts
 * fifteen columns. remover deletes by company and key. Every SQLException is wrapped in a
 * BaixaFaturaException carrying the SQL error text, and statements are handed to fecharCursores in
 * finally blocks so that step runs on success and on failure. No commit or rollback is issued
 * here.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.BcLanc;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
* Classe para cadastrar Banco Lancamento (Tabela BC_LANC)
*
* 
*/
public class CadastraBcLanc extends AbstractDao{

	public CadastraBcLanc(Connection conexao) {
		super(conexao);
	}

	/**
	 * Cadastra um lançamento de banco
	 * @param bcLanc
	 * @return
	 * @throws BaixaFaturaException
	 */
	public boolean cadastrar(BcLanc bcLanc) throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {		

			sql = new StringBuffer();
			sql.append("INSERT INTO BC_LANC" );
			sql.append("( CD_EMP, CD_BC_LANC, VLR_LANC, CD_CNT, HIST_LANC, CD_DOC, TP_LANC ");		
			sql.append(", DT_LANCTO, DT_CAD, CD_USU, FC, HIST_LANC_CPL, CD_TP_LANC ");
			sql.append(", SLD_INI, ORIG_LANC ) ");
			sql.append("VALUES	(?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" );

			//Recuperando ID para o Lançamento de banco
			bcLanc.setCdBcLanc(nextId(bcLanc.getCdEmp()));
			
			// The key is fetched and written into bcLanc before the statement is built, so
			// parameter 2 gets the new CD_BC_LANC and the caller can read it from the same object
			// afterwards. A failure inside nextId leaves as its own BaixaFaturaException, since
			// only SQLException is caught here.
			pstmt = conexao.prepareStatement(sql.toString());
			
			//Atribuindo valores à query
			pstmt.setInt(1, bcLanc.getCdEmp());
			// Indexes 1 to 15 follow the column order of the INSERT list above, so adding or
			// moving a column means renumbering these calls.
			pstmt.setInt(2, bcLanc.getCdBcLanc());
			pstmt.setBigDecimal(3, bcLanc.getVlrLanc());
			pstmt.setInt(4, bcLanc.getCdCnt());
			pstmt.setString(5, bcLanc.getHistLanc());
			pstmt.setInt(6, bcLanc.getCdDoc());
			pstmt.setInt(7, bcLanc.getTpLanc());
			pstmt.setDate(8, super.toSqlDate(bcLanc.getDtLancto()));
			pstmt.setDate(9, super.toSqlDate(bcLanc.getDtCad()));
			pstmt.setInt(10, bcLanc.getCdUsu());
			pstmt.setInt(11, bcLanc.getFc());
			pstmt.setString(12, bcLanc.getHistLancCpl());
			pstmt.setInt(13, bcLanc.getCdTpLanc());
			pstmt.setInt(14, bcLanc.getSldIni());
			pstmt.setInt(15, bcLanc.getOrigLanc());

			//Executando query
			pstmt.execute();

		} catch (SQLException ex) {

			throw new BaixaFaturaException("Erro ao gravar dados na tabela BC_LANC: " + 
		                Utils.getStringErroSQLException(ex), ex);

		} finally {

			super.fecharCursores(resultSet, pstmt);

		}

		// Returns true whenever the insert ran; every failure leaves through the exception
		// instead, so callers never receive false.
		return true;

	}

	/**
	 * Recupera o próximo ID para banco de lançamento (BC_LANC)
	 * @param cdEmp
	 * @return
	 * @throws BaixaFaturaException 
	 */
	private int nextId(int cdEmp) throws BaixaFaturaException{

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			// Calls P_GET_NEXT_KEY_TABLE with the fixed table name 'BC_LANC' and the company code
			// as its only bound parameter.
			sql.append("P_GET_NEXT_KEY_TABLE 'BC_LANC', ?");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			pstmt.setInt(1, cdEmp);
			resultSet = pstmt.executeQuery();
			
			// Only the first row is read, and its Chave2 column becomes the key. If the call
			// yields no row, 0 is returned and cadastrar then inserts with CD_BC_LANC 0.
			return ( resultSet.next() ) ? resultSet.getInt("Chave2") : 0;
			
		} catch (SQLException ex) {
			
			throw new BaixaFaturaException("Erro ao capturar próximo ID na tabela BC_LANC: " +
									 Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}

	}
	
	/**
	 * <p>Remove um lançamento de banco com base no código do lançamento
	 * (BC_LANC) e código da Empresa. </p>
	 * @param cdBcLanc
	 * @param cdEmp
	 * @throws BaixaFaturaException
	 */
	public void remover(int cdBcLanc, int cdEmp) throws BaixaFaturaException {
		
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			sql.append("DELETE FROM BC_LANC ");
			sql.append("WHERE  CD_EMP = ? ");
			sql.append("AND CD_BC_LANC = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			//Setando valores para query
			pstmt.setInt(1, cdEmp);
			// Binding follows the WHERE order, not the signature, which takes cdBcLanc first. The
			// update count is not read, so removing a key that has no row raises no error.
			pstmt.setInt(2, cdBcLanc);
			
			
			
			//Executando query
			pstmt.execute();
			
		} catch (SQLException ex) {
			
			throw new BaixaFaturaException("Erro ao remover dados na tabela BC_LANC: " + 
		                Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}
		
	}
	
}
