package convergencia.util;

import java.io.PrintStream;
import java.time.LocalDateTime;

/** Stand-in for the maker's logging library: only the members the project calls. */
public final class Log {

	private Log() {
	}

	public static void info(String msg) {
		linha(System.out, "INFO", msg, null);
	}

	public static void info(String msg, Object... args) {
		StringBuilder sb = new StringBuilder(String.valueOf(msg));
		for (Object a : args) {
			sb.append(' ').append(a);
		}
		info(sb.toString());
	}

	public static void error(String msg, Throwable t) {
		linha(System.err, "ERROR", msg, t);
	}

	public static void error(Throwable t) {
		error(String.valueOf(t), t);
	}

	private static synchronized void linha(PrintStream out, String nivel, String msg, Throwable t) {
		out.println(LocalDateTime.now() + " " + nivel + " [" + Thread.currentThread().getName() + "] " + msg);
		if (t != null) {
			t.printStackTrace(out);
		}
	}
}
