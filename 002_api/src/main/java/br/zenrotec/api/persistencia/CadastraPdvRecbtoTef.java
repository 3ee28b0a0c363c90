/*
 * Records one TEF receipt in PDV_RECBTO_TEF with a single T-SQL batch that first computes the next
 * CD_RECTO_TEF for the company and branch and then inserts the row, so the caller never supplies
 * that key.
 */
package br.zenrotec.api.persistencia;

import br.zenrotec.api.AbstractDao;
import br.zenrotec.api.BaixaFaturaException;
import br.zenrotec.api.entidade.PdvRecbtoTef;
import br.zenrotec.api.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraPdvRecbtoTef extends AbstractDao {

	public CadastraPdvRecbtoTef(Connection conexao) {
		super(conexao);
	}
	
	public void cadastrar(PdvRecbtoTef tef) throws BaixaFaturaException {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			sql = new StringBuffer();
			sql.append("DECLARE @CD_EMP INT, @CD_FILIAL INT, @CD_CTR INT ; ");
			sql.append("SET @CD_EMP = ?; SET @CD_FILIAL = ? ; ");
			// The next key is counted per CD_EMP and CD_FILIAL: if the highest CD_RECTO_TEF for
			// that pair is 41 the new row gets 42, and a pair with no rows starts at 1.
			sql.append("SET @CD_CTR = (SELECT COALESCE(MAX(CD_RECTO_TEF), 0) + 1 ");
			sql.append("                 FROM PDV_RECBTO_TEF WHERE CD_EMP = @CD_EMP AND CD_FILIAL = @CD_FILIAL); ");
			sql.append(" INSERT INTO PDV_RECBTO_TEF ");
			sql.append(" (CD_EMP, CD_FILIAL, CD_RECTO_TEF, CD_ADM_CARTAO, NR_AUTORIZACAO, COD_REDE, ");
			sql.append("  COD_MODALIDADE, COD_BANDEIRA, VL_CARTAO, NSU_SITEF, VL_SAQUE_CARTAO, ");
			sql.append("  TRN_POS, ST_TRN, NM_OPERADORA_PDV, QTDE_PARCELAS, NR_COMPROVANTE) ");
			// Only five columns come from the entity; the rest are fixed literals, e.g. TRN_POS is
			// 1 and CD_ADM_CARTAO is 0.
			sql.append(" VALUES(@CD_EMP, @CD_FILIAL, @CD_CTR, 0, ?, 0, 0, 0, ?, ?, 0, 1, 0, ?, ?, ''); ");

			
			pstmt = this.conexao.prepareStatement(sql.toString());
			
			// Parameters 1 and 2 feed the @CD_EMP and @CD_FILIAL variables, and 3 to 7 fill the
			// VALUES placeholders in order, so getDsAdmCartao lands in NM_OPERADORA_PDV.
			pstmt.setInt(1, tef.getCdEmp());
			pstmt.setInt(2, tef.getCdFilial());
			pstmt.setString(3, tef.getNrAutorizacao());
			pstmt.setBigDecimal(4, tef.getVlrCartao());
			pstmt.setLong(5, tef.getNsuSitef());
			pstmt.setString(6, tef.getDsAdmCartao());
			pstmt.setInt(7, tef.getQtdeParcelas());
			pstmt.executeUpdate();

		} catch (SQLException ex) {
			throw new BaixaFaturaException("Erro ao cadastrar lançamento de informações de TEF para titulos baixados." + Utils.getStringErroSQLException(ex),ex);
		} finally {
			super.fecharCursores(resultSet,pstmt);
		}
	}

	
}
