/*
 * Creates rows in PDV_VD_DEV_NCC, ties them to debts (RC_DEB_PDV_VD_DEV_NCC) or to installments
 * (RC_CREDIARIO_PARC_PDV_VD_DEV_NCC), and checks whether a CD_CTR_PGTO already has such a tie.
 * cadastrar must run first, because it writes the generated CD_CTR_NCC back into the entity, and
 * vinculoDebito and vinculoParcela expect that value as cdCtrNcc.
 * isNccUtilizadaForControlePagamento reads both link tables, each joined to PDV_VD_DEV_NCC.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.PdvVdDevNcc;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraPdvVdDevNcc extends AbstractDao {

	
	public CadastraPdvVdDevNcc(Connection conexao) {
		super(conexao);
	}

	/**
	 * Runs one batch that generates the key, inserts the row and selects the key back.
	 * executeQuery reads that final SELECT, and setCdCtrNcc is called on the argument only when
	 * the query yields a row.
	 */
	public void cadastrar(PdvVdDevNcc ncc) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("DECLARE @CD_CTR_NCC INT; ");
			// Unlike the TEF table, this key is the table-wide maximum plus one, not counted per
			// company or branch: with existing keys 7 and 12 the new row gets 13, and an empty
			// table starts at 1.
			sql.append("SET @CD_CTR_NCC = (SELECT COALESCE(MAX(CD_CTR_NCC), 0) + 1 FROM PDV_VD_DEV_NCC ); ");
			sql.append("INSERT INTO PDV_VD_DEV_NCC");
			sql.append("(CD_EMP,CD_FILIAL,CD_CTR_NCC,CD_CLI,CD_USU,VLR_NCC,DT_CAD,STS_NCC,TIPO_NCC)");
			sql.append("VALUES	(?,?,@CD_CTR_NCC,?,?,?,?,?,?); ");
			sql.append("SELECT @CD_CTR_NCC AS CD_CTR_NCC; ");
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, ncc.getCdEmp());
			pstmt.setInt(2, ncc.getCdFilial());
			pstmt.setInt(3, ncc.getCdCli());
			pstmt.setInt(4, ncc.getCdUsu());
			pstmt.setBigDecimal(5, ncc.getVlrNcc());
			// DT_CAD comes from getDateDB in the base class, not from the entity.
			pstmt.setDate(6, super.toSqlDate(super.getDateDB()));
			pstmt.setInt(7, ncc.getStsNcc());
			pstmt.setInt(8, ncc.getTipoNcc());
			
			resultSet = pstmt.executeQuery();
			if(resultSet.next())
				ncc.setCdCtrNcc(resultSet.getInt("CD_CTR_NCC"));

		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de NCC para titulos baixados anteriormente." + Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}

	/**
	 * cdCtrNcc is the first argument but is bound to the fourth placeholder, CD_CTR_NCC; the other
	 * values follow the column list.
	 */
	public void vinculoDebito(int cdCtrNcc, int cdEmp, int cdFilial, int cdRcDeb, int cdCtrPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO RC_DEB_PDV_VD_DEV_NCC");
			sql.append("(CD_EMP,CD_FILIAL,CD_RC_DEB,CD_CTR_NCC, CD_CTR_PGTO)");
			sql.append("VALUES	(?,?,?,?,?); ");
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdFilial);
			pstmt.setInt(3, cdRcDeb);
			pstmt.setInt(4, cdCtrNcc);
			pstmt.setInt(5, cdCtrPgto);
			pstmt.execute();

		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao vincular lançamento de NCC para titulos baixados anteriormente." + Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}

	/**
	 * The installment link carries only CD_CTR, with no company or branch columns.
	 */
	public void vinculoParcela(int cdCtrNcc, int cdCtr, int cdCtrPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO RC_CREDIARIO_PARC_PDV_VD_DEV_NCC");
			sql.append("(CD_CTR, CD_CTR_NCC, CD_CTR_PGTO)");
			sql.append("VALUES	(?,?,?); ");
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtr);
			pstmt.setInt(2, cdCtrNcc);
			pstmt.setInt(3, cdCtrPgto);
			pstmt.execute();

		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de NCC para titulos baixados anteriormente com parcela." + Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}

	/**
	 * Returns true as soon as the debt-link query finds a row whose NCC has STS_NCC above zero,
	 * and only otherwise runs the same test on the installment-link table. NCCs with STS_NCC of
	 * zero or below are ignored in both queries.
	 */
	public boolean isNccUtilizadaForControlePagamento(int cdCtrPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("SELECT 1 ");
			sql.append("FROM   RC_DEB_PDV_VD_DEV_NCC A ");
			sql.append("       INNER JOIN PDV_VD_DEV_NCC B ");
			sql.append("               ON A.CD_CTR_NCC = B.CD_CTR_NCC ");
			sql.append("WHERE  A.CD_CTR_PGTO = ? AND B.STS_NCC > 0");
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrPgto);
			
			resultSet = pstmt.executeQuery();
			if(resultSet.next())
				return true;
			// The first cursor and statement are closed here because the variables are reused; the
			// finally block then closes only the second pair, or the first pair on the early
			// return.
			super.fecharCursores(resultSet,pstmt);
			
			sql = new StringBuffer();
			sql.append("SELECT 1 ");
			sql.append("FROM   RC_CREDIARIO_PARC_PDV_VD_DEV_NCC A ");
			sql.append("       INNER JOIN PDV_VD_DEV_NCC B ");
			sql.append("               ON A.CD_CTR_NCC = B.CD_CTR_NCC ");
			sql.append("WHERE  A.CD_CTR_PGTO = ? AND B.STS_NCC > 0");
			
			pstmt = this.conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrPgto);
			
			resultSet = pstmt.executeQuery();
			return resultSet.next();
			
			
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao verificar uso de NCC para titulos." + Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}
	
	
}
