/*
 * On Windows, loads a native library and writes product events to the system event log, but only
 * for events whose entry in UB.Local.History.iEP_RC_SystemLog is 1; elsewhere systemLog does
 * nothing. Before the native call, getEventLevel maps SortEpID level 2 to 1, level 1 to 2, and
 * anything else to 4. main registers the event source key and writes one sample entry.
 */
package monitor1;

import sclass.SVersionClass;
import sclass.SortEpID;

import pelrenex.UB;

import privozo.sutil;

class WriteSystemEventLog {

	// for windows
	static {
		if (sutil.isWindowsOS())
			System.loadLibrary("writeSystemLogDll");
	}

	public native static void registerSource(String SourceKey);

	public static native void writeSystemLog(String source, String strMsg,
			int eventId, int type);

	public static void systemLog(int evId, String content) {
		if (!sutil.isWindowsOS())
			return;
		if (UB.Local.History.iEP_RC_SystemLog[evId] != 1)
			return;
		int eventLevel = getEventLevel(evId);

		writeSystemLog(SVersionClass.getProductName(), content, evId,
				eventLevel);
	}

	private static int getEventLevel(int evId) {
		int eventLevel = SortEpID.getEventLevelFromID(evId);
		if (eventLevel == 2)
			return 1;
		else if (eventLevel == 1)
			return 2;
		else
			return 4;
	}

	public static void main(String[] args) {
		if (sutil.isWindowsOS()) {
			registerSource("SYSTEM\\CurrentControlSet\\Services\\Eventlog\\Application\\"
					+ SVersionClass.getProductName());
			writeSystemLog("Winpower", "\u6d4b\u8bd5", 5, 1);
		}
	}
}
