/*
 * Creates, deletes and reads header rows of CHQ_LANC, keyed by company, year and CD_CHQ_LANC.
 * cadastrar calls nextId to number the entry as the highest existing code for that company and
 * year plus one, writes that code back onto the ChqLanc, then inserts ten columns. remover deletes
 * by company, year, code and branch. consultar maps matching rows through setObject into a list.
 * Each SQLException is wrapped in a BaixaFaturaException with the SQL error text, and statements
 * are passed to fecharCursores in finally blocks.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLanc;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
* Classe para cadastrar Chq Lanc (Tabela CHQ_LANC)
*
* 
*/
public class CadastraChqLanc extends AbstractDao{

	public CadastraChqLanc(Connection conexao) {
		super(conexao);
	}
	
	/**
	 * </b>Cadastra lançamento de crédito</b>
	 * @param chqLanc
	 * @return
	 * @throws BaixaFaturaException
	 */
	public boolean cadastrar (ChqLanc chqLanc) throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {		

			sql = new StringBuffer();
			sql.append("INSERT INTO CHQ_LANC " );
			sql.append("(CD_EMP, ANO, CD_CHQ_LANC, CD_FILIAL, CD_CNT, HIST_LANC"); 
			sql.append(", VLR_LANC, DT_RECEB, CD_USU, DT_CAD) " );
			sql.append("VALUES	(?,?,?,?,?,?,?,?,?,?)" );

			//Recuperando ID para o chqLanc
			chqLanc.setCdChqLanc(nextId(chqLanc));
			
			// nextId reads getCdEmp and getAno, so both must be set on chqLanc before cadastrar is
			// called. The code it returns is stored on chqLanc before parameter 3 is bound, which
			// lets the caller read the new key afterwards.
			pstmt = conexao.prepareStatement(sql.toString());
			
			//Atribuindo valores à query
			pstmt.setInt(1, chqLanc.getCdEmp());
			pstmt.setInt(2, chqLanc.getAno());
			pstmt.setInt(3, chqLanc.getCdChqLanc());
			pstmt.setInt(4, chqLanc.getCdFilial());
			pstmt.setInt(5, chqLanc.getCdCnt());
			pstmt.setString(6, chqLanc.getHistLanc());
			pstmt.setBigDecimal(7, chqLanc.getVlrLanc());
			pstmt.setDate(8, super.toSqlDate(chqLanc.getDtReceb()));
			pstmt.setInt(9, chqLanc.getCdUsu());
			// DT_CAD is taken from the object. DT_ULT_ALT is not in the column list, so rows
			// inserted here get whatever the table supplies for it.
			pstmt.setDate(10, super.toSqlDate(chqLanc.getDtCad()));
			
			//Executando query
			pstmt.execute();

		} catch (SQLException ex) {

			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito\n" +
									 "Erro na gravação de lancamento do cabeçalho do cheque: " + 
		                Utils.getStringErroSQLException(ex), ex);

		} finally {

			super.fecharCursores(resultSet, pstmt);

		}

		// True is the only value returned; failures surface only as BaixaFaturaException.
		return true;

	}

	/**
	 * Recupera o próximo código de pagamento de crédito
	 * @param chqLanc
	 * @return
	 * @throws BaixaFaturaException
	 */
	private int nextId (ChqLanc chqLanc) throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			sql = new StringBuffer();
			// Numbering is per company and year. If the highest CD_CHQ_LANC for company 1 in a
			// given year is 41, the query returns 42. With no rows for that pair, COALESCE turns
			// the null MAX into 0, giving 1.
			sql.append("SELECT COALESCE(MAX(CD_CHQ_LANC),0) + 1 AS CD_CHQ_LANC " );
			sql.append("FROM CHQ_LANC " );
			sql.append("WHERE CD_EMP = ? AND ANO = ? " );

			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, chqLanc.getCdEmp());
			pstmt.setInt(2, chqLanc.getAno());
			resultSet = pstmt.executeQuery();

			// An aggregate without GROUP BY yields exactly one row, so the 0 branch is reached
			// only if no row comes back at all.
			return (resultSet.next()) ? resultSet.getInt("CD_CHQ_LANC") : 0;

		} catch (SQLException ex) {

			throw new BaixaFaturaException("Erro ao capturar código fechamento de pagamento de crédito: " + 
			         Utils.getStringErroSQLException(ex), ex);

		} finally {

			super.fecharCursores(resultSet, pstmt);

		}

	}

	/**
	 * <p>Remove um crédito com base no código da Empresa (cdEmp), ano, código do lançamento (cdChqLanc) e código da Filial (cdFilial)</p>
	 * @param cdEmp
	 * @param ano
	 * @param cdChqLanc
	 * @param cdFilial
	 * @throws BaixaFaturaException
	 */
	public void remover(int cdEmp, int ano, int cdChqLanc, int cdFilial) throws BaixaFaturaException {
		
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			sql.append("DELETE FROM CHQ_LANC ");
			sql.append("WHERE  CD_EMP = ? ");
			sql.append("AND ANO = ? ");
			sql.append("AND CD_CHQ_LANC = ? ");
			sql.append("AND CD_FILIAL = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			
			//Setando valores para query
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, ano);
			pstmt.setInt(3, cdChqLanc);
			// CD_FILIAL is part of the filter, so a wrong branch code deletes nothing. The update
			// count is not checked, so no error is raised in that case.
			pstmt.setInt(4, cdFilial);
			
			//Executando query
			pstmt.execute();
			
		} catch (SQLException ex) {
			
			throw new BaixaFaturaException("Erro ao remover lançamento de crédito: " + 
		                Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}
		
	}
	
	/**
	 * Consulta {@link ChqLanc} cabeçalho de lançamento de crédito (recebimento) (CHQ_LANC)
	 * @throws BaixaFaturaException 
	 */
	public List<ChqLanc> consultar(int cdEmp, int ano, int CdChqLanc)
			throws BaixaFaturaException {

		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			sql = new StringBuffer();
			sql.append("SELECT * FROM CHQ_LANC ");
			sql.append("WHERE CD_EMP = ? AND ANO = ? AND CD_CHQ_LANC = ? ");
			
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, ano);
			// Binds in WHERE order, with CdChqLanc used under its name as declared. The result is
			// a list even though all three columns are filtered; an empty list means no match.
			pstmt.setInt(3, CdChqLanc);
			
			// The result set is consumed entirely inside setObject before fecharCursores runs in
			// finally.
			return setObject(pstmt.executeQuery());
			
		} catch (SQLException ex) {

			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito\n" +
										 "Erro ao gravar dados do crédito: " + 
										 Utils.getStringErroSQLException(ex), ex);
			
		} finally {
			
			super.fecharCursores(resultSet, pstmt);
			
		}

	}

	/**
	 * Cria chqLanc a partir de um {@link ResultSet}
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private List<ChqLanc> setObject (ResultSet rs) throws SQLException{

		List<ChqLanc> l = new ArrayList<ChqLanc>();
		ChqLanc chqLanc;

		// Each row becomes a new ChqLanc, and an empty result gives an empty list. DT_ULT_ALT is
		// read here although cadastrar never writes it, and the dates come back from getDate as
		// java.sql.Date values.
		while (rs.next()){

			chqLanc = new ChqLanc();

			chqLanc.setAno(rs.getInt("ANO"));
			chqLanc.setCdChqLanc(rs.getInt("CD_CHQ_LANC"));
			chqLanc.setCdCnt(rs.getInt("CD_CNT"));
			chqLanc.setCdEmp(rs.getInt("CD_EMP"));
			chqLanc.setCdFilial(rs.getInt("CD_FILIAL"));
			chqLanc.setCdUsu(rs.getInt("CD_USU"));
			chqLanc.setDtCad(rs.getDate("DT_CAD"));
			chqLanc.setDtReceb(rs.getDate("DT_RECEB"));
			chqLanc.setDtUltAlt(rs.getDate("DT_ULT_ALT"));
			chqLanc.setHistLanc(rs.getString("HIST_LANC"));
			chqLanc.setVlrLanc(rs.getBigDecimal("VLR_LANC"));

			l.add(chqLanc);

		}

		return l;


	}
	
	
}
