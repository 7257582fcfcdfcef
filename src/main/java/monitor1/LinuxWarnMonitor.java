/*
 * Runs as a standalone process that relays warning strings from the agent to the tray popup. main
 * records the platform code, and exits unless that code is one of two accepted values and a
 * display is present. It then connects over RMI and uses a shared run-once slot so that a second
 * instance exits. Next it waits up to 180 seconds for slot 101 to become nonzero, then polls slot
 * 154 every second until slot 101 stops reading 1. The data helpers swallow RMI exceptions and
 * return -1, 1 or "" instead.
 */
package monitor1;

import java.awt.GraphicsEnvironment;

import monitor1.log.Debug;

import trayicon2.TrayIcon2;

import privozo.sutil;

import jalnono.SimpleRMIInterface;

public class LinuxWarnMonitor {
	private static SimpleRMIInterface myServerObject = null;

	private static int osName;
	public static void main(String args[]) {
		int os = sutil.getosName();

		// The same platform code is stored in three places so Monitor1, TrayIcon2 and this class
		// agree.
		Monitor1.osName = os;
		TrayIcon2.osName = os;
		osName = os;

		if (trayicon2.TrayIcon2.osName != 8 && trayicon2.TrayIcon2.osName != 24) {
			System.exit(0);
		}
		
		if (GraphicsEnvironment.isHeadless()) System.exit(0);
		startRMIClient();
		// The connection is handed to TrayIcon2 before any popup is shown.
		trayicon2.TrayIcon2.myServerObject = myServerObject;
		// Slot 152 is a run-once flag. The RMI helper returns -1 on failure, so a failed read also
		// exits.
		int isRun1st = getDataInt(osName, 152, -1, 0);
		if (isRun1st != 0) {
			// 第2次起動, 不須再執行, 直接離開
			System.exit(0);
		}
		// The flag is set before the wait loop, so a second launch during the wait also exits.
		setData(osName, 152, 1, "", -1L, 0);
		
		//等待WarnMonitor啟動
		for (int i = 0; i < 180; i++) {
			// After 180 failed checks, about three minutes, the loop falls through. The polling
			// loop below then ends at once unless slot 101 reads 1.
			if (getDataInt(osName, 101,-1, 0) != 0) {
				break;
			}
			delay1s();
		}
		//執行中時輪詢warn事件
		int isRun;
		while(true){
			
			// Polling continues only while slot 101 is exactly 1. An RMI failure (agent gone) ends it.
			isRun = getDataInt(osName, 101,-1, 0);
 			if (isRun != 1) {
 				break;
 			}
			delay1s();
			try {
				// An RMI failure yields "" here, so that cycle shows nothing.
				String warnString =getDataString(osName, 154, -1, 0);
				if ((warnString != null) && (!"".equals(warnString))) {
					//warn事件
					trayicon2.TrayIcon2.mPopupWarn(warnString, false);
					trayicon2.TrayIcon2.frontWarnDialog();
				}
			} catch (Exception ee) {ee.printStackTrace();}
		}
		System.exit(0);
	}

	public static void startRMIClient() {
		// Makes up to 20 attempts one second apart, stopping early once a connection is obtained.
		for (int j = 0; (j < 20) && (myServerObject == null); j++) {
			myServerObject = util.startRMIClient1();
			LinuxWarnMonitor.delay1s();
		}
		if (myServerObject == null) {
			Debug.errorLog("LinuxWarnMonitor exit because it can't find rmi");
			System.exit(-1);
		}
	}

	public static void delay1s() {
		delay(1000);
	}

	public static void delay(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {}
	}

	/**
	 * Returns -1 when the remote call throws.
	 */
	private static int getDataInt(int platform, int index, int arrayIndex, int bufferIndex) {
		int cclReturn = -1;
		try {
			cclReturn = myServerObject.getDataInt(platform, index, arrayIndex, bufferIndex);
		} catch (Exception ee) {
		}
		return cclReturn;
	}

	private static int setData(int platform, int index, int dataInt, String dataString, long dataLong,
			int bufferIndex) {
		// Stays 1 when the remote call throws.
		int cclReturn = 1;
		try {
			cclReturn = myServerObject.setData(platform, index, dataInt, dataString, dataLong, bufferIndex);
		} catch (Exception ee) {
		}
		return cclReturn;
	}

	private static String getDataString(int platform, int index, int arrayIndex, int bufferIndex) {
		String cclReturn = "";
		try {
			cclReturn = myServerObject.getDataString(platform, index, arrayIndex, bufferIndex);
		} catch (Exception ee) {
		}
		if (cclReturn == null) {
			cclReturn = "";
		}
		return cclReturn;
	}
}
