/*
 * Inserts, looks up and deletes rows of CHQ_LANC_RC_CREDIARIO_PARC_CRED over the Connection given
 * to the constructor, using one PreparedStatement per call. Lookups go through setObjeto, which
 * turns each row into a ChqLancRcCrediarioParcCred. Every SQLException is rethrown as
 * BaixaFaturaException with the text from Utils.getStringErroSQLException. fecharCursores in each
 * finally block releases the statement whether the call succeeds or fails.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.ChqLancRcCrediarioParcCred;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraChqLancRcCrediarioParcCred extends AbstractDao {

	public CadastraChqLancRcCrediarioParcCred(Connection conexao) {
		super(conexao);
	}
	
	/**
	 * Binds the six key fields of the entity in column order and runs a single INSERT; it returns
	 * true on success and otherwise throws, so the return value is never false.
	 */
	public boolean cadastrar(ChqLancRcCrediarioParcCred clrcpc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO CHQ_LANC_RC_CREDIARIO_PARC_CRED ");
			sql.append("(CD_EMP,CD_FILIAL,ANO,CD_CHQ_LANC,CD_CTR,CD_CTR_CRED) ");
			sql.append("VALUES	(?,?,?,?,?,?)");
			
						
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1,clrcpc.getCdEmp());
			pstmt.setInt(2,clrcpc.getCdFilial());
			pstmt.setInt(3,clrcpc.getAno());
			pstmt.setInt(4,clrcpc.getCdChqLanc());
			pstmt.setInt(5,clrcpc.getCdCtr());
			pstmt.setInt(6,clrcpc.getCdCtrCred());
			pstmt.execute();
			
			return true;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito de parcela de crédito: "+Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}
	
	/**
	 * Filters on both CD_CTR and CD_CTR_CRED, so a row that matches only one of them is not
	 * returned; with no match the result is an empty list, not null.
	 */
	public List<ChqLancRcCrediarioParcCred> consultar(int cdCtr,int cdCtrCred) throws BaixaFaturaException{
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("SELECT * FROM CHQ_LANC_RC_CREDIARIO_PARC_CRED ");
			sql.append("WHERE CD_CTR = ? and CD_CTR_CRED = ? ");
			
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1,cdCtr);
			pstmt.setInt(2,cdCtrCred);
			
			return setObjeto(pstmt.executeQuery());
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao consultar lançamento de crédito de parcela de crédito: "+Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}

	/**
	 * Reads the cursor to its end and builds a new entity for each row, copying all six columns by
	 * name; an empty cursor yields an empty list.
	 */
	private List<ChqLancRcCrediarioParcCred> setObjeto(ResultSet rs) throws SQLException {
		List<ChqLancRcCrediarioParcCred> l = new ArrayList<ChqLancRcCrediarioParcCred>();
		ChqLancRcCrediarioParcCred clrcpc;
		
		while(rs.next()){
			clrcpc = new ChqLancRcCrediarioParcCred();
			
			clrcpc.setAno(rs.getInt("ANO"));
			clrcpc.setCdChqLanc(rs.getInt("CD_CHQ_LANC"));
			clrcpc.setCdCtr(rs.getInt("CD_CTR"));
			clrcpc.setCdCtrCred(rs.getInt("CD_CTR_CRED"));
			clrcpc.setCdEmp(rs.getInt("CD_EMP"));
			clrcpc.setCdFilial(rs.getInt("CD_FILIAL"));
			
			l.add(clrcpc);
		}
		return l;
	}
	
	/**
	 * Deletes by CD_EMP, ANO, CD_CHQ_LANC and CD_FILIAL with no CD_CTR filter, so every link of
	 * that lançamento goes at once, and zero matching rows is not an error. The argument order
	 * (cdEmp, ano, cdChqLanc, cdFilial) differs from the column order used by cadastrar.
	 */
	public void remover(int cdEmp,int ano,int cdChqLanc,int cdFilial) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("DELETE FROM CHQ_LANC_RC_CREDIARIO_PARC_CRED ");
			sql.append("WHERE  CD_EMP = ? and ANO = ? AND CD_CHQ_LANC = ? AND CD_FILIAL = ? ");
			pstmt = this.conexao.prepareStatement(sql.toString());
			
			pstmt.setInt(1,cdEmp);
			pstmt.setInt(2,ano);
			pstmt.setInt(3,cdChqLanc);
			pstmt.setInt(4,cdFilial);
			
			pstmt.execute();
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover lançamento de crédito de parcela de crédito: "+Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}
}
