package trayicon2;

/**
 * On OS shutdown (the tray's JVM is ended) asks the agent to write its settings, unless Exit
 * (149 = 2) is ending everything.
 */
class ShutdownSaveFileThread extends Thread {
	public void run() {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					if (TrayIcon2.myServerObject.getDataInt(TrayIcon2.osName, 149, -1, 0) != 2) {
						TrayIcon2.myServerObject.WriteCFG(TrayIcon2.osName);
					}
				} catch (Exception e) {}
			}
		});
	}
}
