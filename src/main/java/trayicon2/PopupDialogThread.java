package trayicon2;

import santak.tool.Tool;

/**
 * Polls the agent's popup queue (154) once a second and shows each warning, as LinuxWarnMonitor does.
 */
class PopupDialogThread extends Thread {
	public void run() {
		while (true) {
			try {
				String warnString = TrayIcon2.myServerObject.getDataString(TrayIcon2.osName, 154, -1, 0);
				if (warnString != null && !"".equals(warnString)) {
					TrayIcon2.mPopupWarn(warnString, false);
				}
				TrayIcon2.frontWarnDialog();
			} catch (Exception e) {}
			Tool.sleep(1000);
		}
	}
}
