/*
 * Provides a single shared logger: error() writes through ErrorLog to UPSPILOT.ERR, and debug()
 * does the same only while debugging is on.
 */
package beans;

import santak.log.Debug;

import privozo.ErrorLog;

public class LogFileManager {

	private static final LogFileManager instance = new LogFileManager();

	public static LogFileManager getInstance() {
		return instance;
	}

	public void error(String msg) {
		ErrorLog.WriteErrorLog("UPSPILOT.ERR", "UPSPILOT.TMP", 100000, msg);
	}

	public void debug(String msg) {
		if (Debug.isDebug())
			error(msg);
	}
}
