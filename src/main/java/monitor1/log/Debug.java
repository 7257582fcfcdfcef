/*
 * Appends error messages to UPSPILOT.ERR, and turns debug output on when the debug flag file
 * exists.
 */
package monitor1.log;

import java.io.File;

import monitor1.Monitor1;

import privozo.ErrorLog;
import privozo.sutil;

public class Debug {

	public static void errorLog(String msg) {
		ErrorLog.WriteErrorLog("UPSPILOT.ERR", "UPSPILOT.TMP", 100000, msg);
	}

	public static void readDebugFlag() {
		Monitor1.debugOutput = new File(sutil.getPath() + Monitor1.DEBUG_FILE).exists();
	}
}
