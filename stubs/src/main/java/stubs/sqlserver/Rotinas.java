package stubs.sqlserver;

import org.h2.tools.SimpleResultSet;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ERP database's stored procedures and functions that 002_api and the mappers call, as H2 Java aliases (created in
 * sqlserver/002_api.sql). Each does the plain work its name says.
 */
public final class Rotinas {

	private static final String CRED = " WHERE EXISTS (SELECT 1 FROM RC_PGTO_PDV_RC_CRED P WHERE P.CD_CTR_PGTO = ?1"
			+ " AND P.CD_EMP = X.CD_EMP AND P.CD_FILIAL = X.CD_FILIAL AND P.CD_RC_DEB = X.CD_RC_DEB AND P.CD_DP_LANC = X.CD_DP_LANC)";
	private static final String PARC = " WHERE EXISTS (SELECT 1 FROM RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED P WHERE P.CD_CTR_PGTO = ?1"
			+ " AND P.CD_CTR = X.CD_CTR AND P.CD_CTR_CRED = X.CD_CTR_CRED)";
	private static final String BC = " AND X.CD_EMP = B.CD_EMP AND X.CD_BC_LANC = B.CD_BC_LANC)";

	private Rotinas() {
	}

	/** P_ATUALIZA_SALDO_RC_DEB: the debt's balance is its value less the principal (VL_PGTO) of its credits. */
	public static void atualizaSaldoRcDeb(Connection con, int cdEmp, int cdFilial, int cdRcDeb) throws SQLException {
		executar(con, "UPDATE RC_DEB D SET SLD_DP = VL_DP - (SELECT COALESCE(SUM(VL_PGTO), 0) FROM RC_CRED C"
				+ " WHERE C.CD_EMP = D.CD_EMP AND C.CD_FILIAL = D.CD_FILIAL AND C.CD_RC_DEB = D.CD_RC_DEB)"
				+ " WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_RC_DEB = ?", cdEmp, cdFilial, cdRcDeb);
	}

	/** P_ATUALIZA_SALDO_RC_CREDIARIO_PARC: the instalment's balance is its value less its credits. */
	public static void atualizaSaldoRcCrediarioParc(Connection con, int cdCtr) throws SQLException {
		executar(con, "UPDATE RC_CREDIARIO_PARC P SET SLD_PARC_CRED = VLR_PARC_CRED - (SELECT COALESCE(SUM(VLR_CRED), 0)"
				+ " FROM RC_CREDIARIO_PARC_CRED C WHERE C.CD_CTR = P.CD_CTR) WHERE CD_CTR = ?", cdCtr);
	}

	/** P_ATUALIZA_SALDO_CREDIARIO: the client's crediário balance is the sum of the balances of his open instalments. */
	public static void atualizaSaldoCrediario(Connection con, int cdEmp, int cdCli) throws SQLException {
		executar(con, "UPDATE RC_CLI SET SLD_CREDIARIO = (SELECT COALESCE(SUM(SLD_PARC_CRED), 0) FROM RC_CREDIARIO_PARC"
				+ " WHERE CD_EMP = ?1 AND CD_CLI = ?2 AND STS_LANC_CRED = 0) WHERE CD_CLI = ?2", cdEmp, cdCli);
	}

	/**
	 * P_ESTORNO_RECEBIMENTO: undoes a write-off still active: marks RC_PGTO_PDV cancelled (STS_PGTO = 1), deletes the
	 * credits written for it with their bank entries and the unused credit notes (NCC) it made, and recomputes the
	 * balances. The links RC_PGTO_PDV_* stay as the write-off's history. baixaOffline changes nothing here.
	 */
	public static void estornoRecebimento(Connection con, int cdCtrPgto, int cdUsu, String historico, int baixaOffline)
			throws SQLException {
		if (executar(con, "UPDATE RC_PGTO_PDV SET STS_PGTO = 1, CD_USU = ?, HIST_PGTO = ?, DT_ULT_ALT = CURRENT_DATE,"
				+ " HR_ULT_ALT = FORMATDATETIME(CURRENT_TIMESTAMP, 'HH:mm:ss') WHERE CD_CTR_PGTO = ? AND STS_PGTO = 0",
				cdUsu, historico, cdCtrPgto) == 0) {
			return;
		}
		List<int[]> debitos = new ArrayList<>();
		try (PreparedStatement ps = con.prepareStatement("SELECT CD_EMP, CD_FILIAL, CD_RC_DEB, 0 FROM RC_PGTO_PDV_RC_CRED"
				+ " WHERE CD_CTR_PGTO = ?1 UNION SELECT 0, 0, 0, CD_CTR FROM RC_PGTO_PDV_RC_CREDIARIO_PARC_CRED WHERE CD_CTR_PGTO = ?1")) {
			ps.setInt(1, cdCtrPgto);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				debitos.add(new int[] {rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getInt(4)});
			}
		}
		String[] estorno = {
			"DELETE FROM BC_LANC B WHERE EXISTS (SELECT 1 FROM RC_CRED_BC_LANC X" + CRED + BC
					+ " OR EXISTS (SELECT 1 FROM RC_CREDIARIO_PARC_CRED_BC_LANC X" + PARC + BC,
			"DELETE FROM RC_CRED_BC_LANC X" + CRED,
			"DELETE FROM RC_CRED X" + CRED,
			"DELETE FROM RC_CREDIARIO_PARC_CRED_BC_LANC X" + PARC,
			"DELETE FROM RC_CREDIARIO_PARC_CRED X" + PARC,
			"DELETE FROM PDV_VD_DEV_NCC WHERE STS_NCC = 0 AND CD_CTR_NCC IN (SELECT CD_CTR_NCC FROM RC_DEB_PDV_VD_DEV_NCC"
					+ " WHERE CD_CTR_PGTO = ?1 UNION SELECT CD_CTR_NCC FROM RC_CREDIARIO_PARC_PDV_VD_DEV_NCC WHERE CD_CTR_PGTO = ?1)"};
		for (String sql : estorno) {
			executar(con, sql, cdCtrPgto);
		}
		for (int[] d : debitos) {
			if (d[3] == 0) {
				atualizaSaldoRcDeb(con, d[0], d[1], d[2]);
			} else {
				atualizaSaldoRcCrediarioParc(con, d[3]);
			}
		}
	}

	/**
	 * P_GET_NEXT_KEY_TABLE 'T', cdEmp: the table's next key within the company (the primary key's second column, else
	 * CD_<table>), in column Chave2.
	 */
	public static ResultSet proximaChave(Connection con, String tabela, int cdEmp) throws SQLException {
		return chave(con, "Chave2", tabela, "CD_" + tabela, cdEmp);
	}

	/** P_GET_NEXT_KEY_TABLE 'T', cdEmp, cdFilial: the next key (the primary key's third column) in the store, in column Chave3. */
	public static ResultSet proximaChave(Connection con, String tabela, int cdEmp, int cdFilial) throws SQLException {
		return chave(con, "Chave3", tabela, null, cdEmp, cdFilial);
	}

	/** DBO.UFD_RC_DEB_VL_JUR: interest due on a debt; none is charged here. */
	public static BigDecimal vlJurRcDeb(int cdEmp, int cdFilial, int cdRcDeb) {
		return BigDecimal.ZERO;
	}

	private static int executar(Connection con, String sql, Object... parametros) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				ps.setObject(i + 1, parametros[i]);
			}
			return ps.executeUpdate();
		}
	}

	private static final Map<String, Integer> CHAVES = new HashMap<>();

	/**
	 * MAX + 1 of the primary key's column that follows CD_EMP (and CD_FILIAL), within them; never the same twice, even to
	 * transactions not yet committed.
	 */
	private static synchronized ResultSet chave(Connection con, String nome, String tabela, String coluna, int... filtro)
			throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn(nome, Types.INTEGER, 10, 0);
		if (con.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			return r;
		}
		try (ResultSet pk = con.getMetaData().getPrimaryKeys(null, null, tabela)) {
			while (pk.next()) {
				coluna = pk.getInt("KEY_SEQ") == filtro.length + 1 ? pk.getString("COLUMN_NAME") : coluna;
			}
		}
		String id;
		int chave;
		try (PreparedStatement ps = con.prepareStatement("SELECT DATABASE(), COALESCE(MAX(" + coluna + "), 0) + 1 FROM " + tabela
				+ " WHERE CD_EMP = ?" + (filtro.length > 1 ? " AND CD_FILIAL = ?" : ""))) {
			for (int i = 0; i < filtro.length; i++) {
				ps.setInt(i + 1, filtro[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			id = rs.getString(1) + " " + tabela + " " + Arrays.toString(filtro);
			chave = Math.max(rs.getInt(2), CHAVES.getOrDefault(id, 0) + 1);
		}
		CHAVES.put(id, chave);
		r.addRow(chave);
		return r;
	}
}
