// Replacement for the maker's santak.log.Debug (not published): follows the monitor's debug flag.
package santak.log;

import monitor1.Monitor1;

public class Debug {

	public static boolean isDebug() {
		return Monitor1.debugOutput;
	}
}
