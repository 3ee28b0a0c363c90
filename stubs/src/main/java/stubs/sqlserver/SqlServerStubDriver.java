package stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Stand-in for the SQL Server JDBC driver of the tenants' ERP databases: {@code jdbc:sqlserver-stub:<rest>}, where
 * {@code <rest>} is what follows {@code jdbc:h2:} in an H2 URL, opens H2 with {@code MODE=MSSQLServer}. The first time a
 * database is opened in the JVM it runs {@code classpath:sqlserver/schema.sql}. Connections and statements are thin
 * wrappers that rewrite only the T-SQL forms H2 cannot run: INSERT without INTO, CONVERT(type, expr, 112|108), a bare
 * procedure call ({@code P_X 'a', ?}) and a {@code DECLARE @X ...; SET @X = ...; ...; SELECT @X} batch.
 */
public class SqlServerStubDriver implements Driver {

	private static final String PREFIXO = "jdbc:sqlserver-stub:";
	private static final Set<String> BASES = new HashSet<>();

	static {
		try {
			DriverManager.registerDriver(new SqlServerStubDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String resto = url.substring(PREFIXO.length());
		String base = resto.split(";")[0];
		Connection con = new org.h2.Driver().connect("jdbc:h2:" + resto + ";MODE=MSSQLServer", info);
		synchronized (BASES) {
			if (!BASES.contains(base)) {
				try (Statement st = con.createStatement()) {
					st.execute("RUNSCRIPT FROM 'classpath:sqlserver/schema.sql'");
				}
				BASES.add(base);
			}
		}
		return envolver(con, Connection.class, new Envelope(con));
	}

	static String reescrever(String sql) {
		sql = sql.replaceAll("(?i)\\bINSERT\\s+(?!INTO\\b)", "INSERT INTO ");
		String[] estilos = {"112", "yyyyMMdd", "108", "HH:mm:ss"};
		for (int i = 0; i < estilos.length; i += 2) {
			sql = sql.replaceAll("(?i)\\bCONVERT\\s*\\(\\s*\\w+(?:\\s*\\(\\s*\\d+\\s*\\))?\\s*,\\s*([^,]+?)\\s*,\\s*"
					+ estilos[i] + "\\s*\\)", "FORMATDATETIME($1, '" + estilos[i + 1] + "')");
		}
		// NAME 'a', ?, 1 -> CALL NAME('a', ?, 1): H2's EXEC cannot call an alias that returns a result set
		return sql.replaceAll("(?is)^\\s*(?:EXEC(?:UTE)?\\s+)?(?!SELECT\\b)(\\w+(?:\\.\\w+)?)\\s+(['?\\d-].*?)[\\s;]*$",
				"CALL $1($2)");
	}

	@SuppressWarnings("unchecked")
	private static <T> T envolver(Object alvo, Class<T> tipo, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(SqlServerStubDriver.class.getClassLoader(), new Class<?>[] {tipo}, handler);
	}

	private static Object chamar(Method m, Object alvo, Object[] args) throws Throwable {
		try {
			return m.invoke(alvo, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** Rewrites the SQL given to prepare*, execute*, addBatch and nativeSQL, and wraps the statements returned. */
	private static final class Envelope implements InvocationHandler {

		private final Object alvo;

		Envelope(Object alvo) {
			this.alvo = alvo;
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String nome = m.getName();
			if (args != null && args[0] instanceof String && nome.matches("prepare.*|execute.*|addBatch|nativeSQL")) {
				args[0] = reescrever((String) args[0]);
				if (nome.equals("prepareStatement") && ((String) args[0]).matches("(?is)\\s*DECLARE\\b.*")) {
					return envolver(null, PreparedStatement.class, new Lote((Connection) alvo, (String) args[0]));
				}
			}
			Object r = chamar(m, alvo, args);
			return r instanceof Statement && m.getReturnType().isInterface() ? envolver(r, m.getReturnType(), new Envelope(r)) : r;
		}
	}

	/**
	 * A {@code DECLARE @X INT; SET @X = (...); INSERT ... @X ...; SELECT @X AS ...} batch in one prepared statement: H2
	 * keeps {@code @X} as a session variable, so the DECLARE is dropped and the other statements run in turn, each with
	 * its share of the parameters; the result is the last statement's. Splits on every ';' (no quoted ';' expected).
	 */
	private static final class Lote implements InvocationHandler {

		private final Connection con;
		private final List<String> partes = new ArrayList<>();
		private final Map<Integer, Object[]> parametros = new HashMap<>();
		private PreparedStatement ultimo;

		Lote(Connection con, String sql) {
			this.con = con;
			for (String parte : sql.split(";")) {
				if (!parte.trim().isEmpty() && !parte.trim().toUpperCase().startsWith("DECLARE")) {
					partes.add(parte);
				}
			}
		}

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String nome = m.getName();
			if (nome.startsWith("set") && args.length > 1 && args[0] instanceof Integer) {
				parametros.put((Integer) args[0], new Object[] {m, args});
				return null;
			}
			if (nome.equals("close")) {
				if (ultimo != null) {
					ultimo.close();
				}
				return null;
			}
			if (!nome.startsWith("execute")) {
				return chamar(m, ultimo, args);
			}
			ResultSet rs = null;
			int usados = 0;
			for (String parte : partes) {
				if (ultimo != null) {
					ultimo.close();
				}
				ultimo = con.prepareStatement(parte);
				int n = ultimo.getParameterMetaData().getParameterCount();
				for (int i = 1; i <= n; i++) {
					Object[] p = parametros.get(usados + i);
					Object[] a = ((Object[]) p[1]).clone();
					a[0] = i;
					chamar((Method) p[0], ultimo, a);
				}
				usados += n;
				rs = ultimo.execute() ? ultimo.getResultSet() : null;
			}
			return m.getReturnType() == boolean.class ? (Object) (rs != null)
					: m.getReturnType() == int.class ? (Object) ultimo.getUpdateCount() : rs;
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIXO);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
