/*
 * Records and cancels payment closings in RC_CREDIARIO_FECHA_PGTO. cadastrar inserts a closing for
 * a CD_CTR_FECHA and payment date, then reads back a CD_CTR_PGTO through nextId and stores it on
 * the passed object. consultar checks that a given CD_CTR_PGTO was paid on the server's current
 * date, and cancelar marks it with STS_PGTO 1. The CD_CTR_PGTO that cadastrar writes back is the
 * key the other two public methods take. Errors come out as BaixaFaturaException.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.RcCrediarioFechaPgto;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class CadastraRcCrediarioFechaPgto extends AbstractDao {

	public CadastraRcCrediarioFechaPgto(Connection conexao) {
		super(conexao);
	}

	/**
	 * CD_CTR_PGTO is not bound in the INSERT. After the insert runs, the object's cdCtrPgto is
	 * overwritten with the value nextId finds, so callers read the key from the argument, since
	 * the return value is always true.
	 */
	public boolean cadastrar(RcCrediarioFechaPgto rcCrediarioFechaPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("INSERT INTO RC_CREDIARIO_FECHA_PGTO");
			sql.append("(CD_CTR_FECHA, DT_PGTO, CD_USU, STS_PGTO)");
			sql.append("VALUES\t(?, ?, ?, ?)");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, rcCrediarioFechaPgto.getCdCtrFecha());
			pstmt.setDate(2, super.toSqlDate(rcCrediarioFechaPgto.getDtPgto()));
			pstmt.setInt(3, rcCrediarioFechaPgto.getCdUsu());
			pstmt.setInt(4, rcCrediarioFechaPgto.getStsPgto());
			pstmt.execute();
			// This must come after execute, because the lookup scans rows for this CD_CTR_FECHA
			// and date and the row just inserted is among them.
			rcCrediarioFechaPgto.setCdCtrPgto(nextId(rcCrediarioFechaPgto.getCdCtrFecha(),
					rcCrediarioFechaPgto.getDtPgto()));
			return true;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar fechamento de pagamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Works as a guard with no return value: it completes normally only when the row exists and
	 * its DT_PGTO equals today.
	 */
	public void consultar(int cdCtrPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			sql = new StringBuffer();
			sql.append("SELECT CD_CTR_PGTO ");
			sql.append("FROM RC_CREDIARIO_FECHA_PGTO ");
			// CONVERT style 112 turns GETDATE() into yyyymmdd text without the time, so the match
			// is by calendar day on the database server's clock. Example: a payment dated
			// yesterday finds no row and the method throws.
			sql.append("WHERE CD_CTR_PGTO = ? AND DT_PGTO = CONVERT(CHAR, GETDATE(), 112) ");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrPgto);
			resultSet = pstmt.executeQuery();

			if (!resultSet.next()) {
				throw new BaixaFaturaException("Erro ao validar cancelamento de baixa\nData de " +
						"cancelamento diferente da data de baixa");
			}
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao validar cancelamento de baixa\nData de " +
					"cancelamento diferente da data de baixa: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns the highest CD_CTR_PGTO for the pair, or 0 when no row matches, through COALESCE.
	 * The trailing 0 covers a query that returns no row at all.
	 */
	private int nextId(int cdCtrFecha, Date dtPgto) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			sql = new StringBuffer();
			sql.append("SELECT COALESCE(MAX(CD_CTR_PGTO),0) AS CD_CTR_PGTO ");
			sql.append("FROM RC_CREDIARIO_FECHA_PGTO ");
			sql.append("WHERE CD_CTR_FECHA = ? AND DT_PGTO = ? ");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCtrFecha);
			pstmt.setDate(2, super.toSqlDate(dtPgto));
			resultSet = pstmt.executeQuery();
			return resultSet.next() ? resultSet.getInt("CD_CTR_PGTO") : 0;
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao capturar código fechamento de pagamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Stamps the cancelling user and the server's date (style 112, yyyymmdd) and time (style 108,
	 * hh:mi:ss) together with the status change.
	 */
	public void cancelar(int cdCtrPgto, int cdUsu) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			sql = new StringBuffer();
			sql.append("UPDATE RC_CREDIARIO_FECHA_PGTO ");
			sql.append("SET STS_PGTO = 1 ");
			sql.append(", CD_USU = ? ");
			sql.append(", DT_ULT_ALT = CONVERT(CHAR, GETDATE(), 112) ");
			sql.append(", HR_ULT_ALT = CONVERT(CHAR, GETDATE(), 108) ");
			sql.append("WHERE CD_CTR_PGTO = ? ");
			pstmt = conexao.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsu);
			pstmt.setInt(2, cdCtrPgto);

			// Zero updated rows means no closing has this CD_CTR_PGTO, and that case is raised as
			// an error so it does not pass silently.
			if (pstmt.executeUpdate() == 0) {
				throw new BaixaFaturaException("Erro ao atualizar situação de pagamento");
			}
		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cancelar lan\ufffdamento de crédito: " + Utils.getStringErroSQLException(ex), ex);
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
