package unnamed;

// The Logger class is to be used for signalling debug messages, etc.
public final class Logger {
	/**
	 * Output goes to standard output only, with no level or timestamp.
	 */
	public static void log(String s) {
		System.out.println(s);
	}
}
