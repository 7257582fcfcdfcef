package monitor1;

import privozo.sutil;

/**
 * Mac OS X: stops the monitor when the system shuts down.
 */
public class OSXEventHandler {

	private static OSXEventHandler handler = new OSXEventHandler();

	public static OSXEventHandler instance() {
		return handler;
	}

	public void registerForMacOSXEvents() {
		if (sutil.getosName() != 6)
			return;
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				if (util.cclgetDataInt(Monitor1.osName, 101, -1, 0) == 1)
					Monitor1.stopMonitor(true);
			}
		});
	}
}
