/*
 * Renders a Throwable, its chained causes and any SQLException next-exceptions as one indented
 * text trace. main is a small demonstration that throws through m1 to m5.
 */
package br.com.belrelia.app.util;

import java.sql.SQLException;

public class ExceptionUtils {

	/**
	 * Each block is a --- separator, the message, then one line per stack frame. count starts at
	 * 0, so causes are followed up to count 5, giving at most six blocks for the cause chain.
	 */
	private static String getStack(Throwable t, int count) {
		if (t != null) {
			StringBuffer sb = new StringBuffer(String.format("---\n" + "%s\n\n", t.getMessage()));
			for (StackTraceElement ste : t.getStackTrace()) {
				sb.append(String.format("      %s.%s %s(%d)\n", ste.getClassName(), ste.getMethodName(), ste.getFileName(), ste.getLineNumber()));
			}
			// Follow the cause chain only a few levels deep
			if (t.getCause() != null && count <= 4)
				sb.append(getStack(t.getCause(), count + 1));
			if (t instanceof SQLException) {
				SQLException sqlexp = (SQLException) t;
				if (sqlexp != null) {
					// Next-exceptions are appended after the causes, without the depth check; a
					// null next-exception yields an empty string.
					sb.append(ExceptionUtils.getStack(sqlexp.getNextException(), count + 1));
				}
			}
			return sb.toString();
		}
		return "";
	}

	public static String getStack(Throwable t) {
		return getStack(t, 0);
	}

	static void m1() throws Exception {
		throw new Exception();
	}

	static void m2() throws Exception {
		m1();
	}

	static void m3() throws Exception {
		try {
			m2();
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	static void m4() throws Exception {
		m3();
	}

	static void m5() throws Exception {
		m4();
	}

	public static void main(String[] args) {
		try {
			System.out.println(String.format("---\n" + "%s: %s\n", null, null));
			m5();
		} catch (Exception e) {
			System.out.println(getStack(e));
		}
	}

}
