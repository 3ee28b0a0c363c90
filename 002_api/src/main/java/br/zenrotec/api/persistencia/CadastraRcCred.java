/*
 * Writes and deletes RC_CRED rows and looks up document codes for them. Each insert or delete on
 * RC_CRED is followed, on the same connection, by a call to P_ATUALIZA_SALDO_RC_DEB for the same
 * CD_EMP, CD_FILIAL and CD_RC_DEB. nextId gives each new row its CD_DP_LANC before the insert.
 * getCdDoc looks up a GLB_DOC code for a TP_DOC value such as the DINHEIRO, CHEQUE or CARTAO
 * constants.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCred;
import br.zenrotec.api.entidade.RcCrediarioFechaPgtoRcCred;
import br.zenrotec.api.util.Utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraRcCred extends AbstractDao{
	/**
	 * TP_DOC values that can be passed to getCdDoc; they also pick the document name in its error
	 * message.
	 */
	public static final int DINHEIRO = 1;
	public static final int CHEQUE   = 6;
	public static final int CARTAO   = 12;

	public CadastraRcCred(Connection conexao) {
		super(conexao);
	}

	public boolean cadastrar(RcCred rcCred) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		CallableStatement pstmtc = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("INSERT RC_CRED ");
			sql.append("(CD_EMP,CD_FILIAL,CD_RC_DEB,CD_DP_LANC,DT_PAG,VL_PGTO,VL_JUR");
			sql.append(",VL_DESC,CD_HIST,CD_USU,HIST,CD_CNT,CD_DOC,VLR_COMIS,VLR_GLOSA) ");
			sql.append("VALUES	(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

			pstmt = this.conexao.prepareStatement(sql.toString());
			
			// The key is computed and stored on the entity before binding, so the caller sees the
			// CD_DP_LANC that was inserted.
			rcCred.setCdDpLanc(this.nextId(rcCred));
			
			pstmt.setInt(1,rcCred.getCdEmp());
			pstmt.setInt(2,rcCred.getCdFilial());
			pstmt.setInt(3,rcCred.getCdRcDeb());
			pstmt.setInt(4,rcCred.getCdDpLanc());
			pstmt.setDate(5,super.toSqlDate(rcCred.getDtPag()));
			pstmt.setBigDecimal(6,rcCred.getVlPgto());
			pstmt.setBigDecimal(7,rcCred.getVlJur());
			pstmt.setBigDecimal(8,rcCred.getVlDesc());
			pstmt.setInt(9,rcCred.getCdHist());
			pstmt.setInt(10,rcCred.getCdUsu());
			pstmt.setString(11,rcCred.getHist());
			pstmt.setInt(12,rcCred.getCdCnt());
			pstmt.setInt(13,rcCred.getCdDoc());
			pstmt.setBigDecimal(14,rcCred.getVlrComis());
			pstmt.setBigDecimal(15,rcCred.getVlrGlosa());
			
			pstmtc = this.conexao.prepareCall("{call P_ATUALIZA_SALDO_RC_DEB(?,?,?)};");
			pstmtc.setInt(1,rcCred.getCdEmp());
			pstmtc.setInt(2,rcCred.getCdFilial());
			pstmtc.setInt(3,rcCred.getCdRcDeb());
			
			// The INSERT runs before the procedure call, so the procedure runs with the new row
			// already in RC_CRED. A failure in either step becomes one BaixaFaturaException that
			// names both steps.
			pstmt.execute();
			pstmtc.execute();
			
			return true;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de crédito [RC_CRED - P_ATUALIZA_SALDO_RC_DEB]: "+Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
			super.fecharCursores(null,pstmtc);
		}
	}
	
	/**
	 * Returns a two-element array, with CD_DOC at index 0 and VL_PGTO at index 1, both read as
	 * double, for the RC_CRED row matching the four keys. With no match it returns {0, 0}, so a
	 * missing row and a zero row look the same by value.
	 */
	public double[] consultarTipoDocCredito(RcCrediarioFechaPgtoRcCred rcCrediarioFechaPgtoRcCred) throws BaixaFaturaException{
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("SELECT CD_DOC, VL_PGTO ");
			sql.append("FROM RC_CRED ");
			sql.append("WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_RC_DEB = ? AND CD_DP_LANC = ?");
						
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1,rcCrediarioFechaPgtoRcCred.getCdEmp());
			pstmt.setInt(2,rcCrediarioFechaPgtoRcCred.getCdFilial());
			pstmt.setInt(3,rcCrediarioFechaPgtoRcCred.getCdRcDeb());
			pstmt.setInt(4,rcCrediarioFechaPgtoRcCred.getCdDpLanc());
			resultSet = pstmt.executeQuery();

			return resultSet.next()? new double[]{resultSet.getDouble("CD_DOC"),resultSet.getDouble("VL_PGTO")}:new double[]{0d,0d};
			
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao consultar tipo de documento de crédito:"+Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
		
	}	
	
	/**
	 * Next CD_DP_LANC within one CD_EMP, CD_FILIAL and CD_RC_DEB: if that debt already has
	 * lançamentos 1, 2 and 5 the result is 6, and a debt with none gets 1.
	 */
	private int nextId(RcCred rcCred) throws BaixaFaturaException{
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();

			sql.append(" SELECT COALESCE(MAX(CD_DP_LANC),0) + 1 AS CD_DP_LANC ");
			sql.append(" FROM RC_CRED ");
			sql.append(" WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_RC_DEB = ?");
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1,rcCred.getCdEmp());
			pstmt.setInt(2,rcCred.getCdFilial());
			pstmt.setInt(3,rcCred.getCdRcDeb());
			resultSet = pstmt.executeQuery();

			return resultSet.next()? resultSet.getInt("CD_DP_LANC"):0;
			
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao consultar lançamento de crédito de parcela de crédito",ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
		
	}	
	/**
	 * Deletes the lançamento identified by its full key and then calls P_ATUALIZA_SALDO_RC_DEB for
	 * the debt; the procedure runs even when no row matched.
	 */
	public void remover(int cdEmp,int cdFilial,int cdRcDeb,int cdDpLanc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmtc = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("DELETE FROM RC_CRED ");
			sql.append("WHERE  CD_EMP = ? ");
			sql.append("AND CD_FILIAL = ? ");
			sql.append("AND CD_RC_DEB = ? ");
			sql.append("AND CD_DP_LANC = ? ; ");

			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1,cdEmp);
			pstmt.setInt(2,cdFilial);
			pstmt.setInt(3,cdRcDeb);
			pstmt.setInt(4,cdDpLanc);

			pstmtc = this.conexao.prepareCall("{call P_ATUALIZA_SALDO_RC_DEB(?,?,?)};");
			pstmtc.setInt(1,cdEmp);
			pstmtc.setInt(2,cdFilial);
			pstmtc.setInt(3,cdRcDeb);
			
			pstmt.execute();
			pstmtc.execute();
			
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao remover lançamento de crédito",ex);
			
		} finally {
			super.fecharCursores(resultSet,pstmt);
			super.fecharCursores(null,pstmtc);
		}
	}	
	
	/**
	 * MIN over GLB_DOC picks the lowest CD_DOC for the type, and ISNULL turns the no-row case into
	 * 0; a result of 0 or below falls through to the error below.
	 */
	public int getCdDoc(int tpDoc) throws BaixaFaturaException{
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();

			sql.append(" SELECT ISNULL(MIN(CD_DOC),0) AS CD_DOC FROM GLB_DOC WHERE TP_DOC = ? ");
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1,tpDoc);
			resultSet = pstmt.executeQuery();

			if(resultSet.next()){
				int resultado = resultSet.getInt("CD_DOC");
				if(resultado > 0)
					return resultado;
			}
			
			// A tpDoc other than the three constants leaves doc empty in the message. This
			// BaixaFaturaException is not a SQLException, so it passes through the catch
			// unchanged.
			String doc ="";
			switch(tpDoc){
				case DINHEIRO: doc = "DINHERIO";	break;
				case CHEQUE: doc = "CHEQUE";	break;
				case CARTAO: doc = "CARTAO";	break;
			}
			throw new BaixaFaturaException("Documento para tipo "+doc+" não cadastrado");
			
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar código documento lançamento de crédito",ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}

}
