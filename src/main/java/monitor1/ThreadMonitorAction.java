package monitor1;

import privozo.sutil;
import sclass.SPreferenceClass;

/**
 * Runs the actions queued on 116: 0 search ports, 1 load resources, 3 wake on LAN, 5 IPv6 discovery.
 */
public class ThreadMonitorAction extends BaseThread {

	static IPv6MulticastThread ipv6 = null;

	public ThreadMonitorAction(int delay) {
		setDelay(delay);
	}

	public void start() {
		setRunning(true);
	}

	public void stop() {
		setRunning(false);
	}

	public void update() {
		int action;
		while ((action = util.cclgetDataInt(Monitor1.osName, 116, -1, 0)) != -1) {
			switch (action) {
			case 0:
				searchComPort();
				break;
			case 1:
				Monitor1.currentLocale = SPreferenceClass.locales[util.cclgetDataInt(Monitor1.osName, 1101, -1, 0)];
				Monitor1.resMonitor = sutil.getResourceBundle(Monitor1.currentLocale.getLanguage());
				break;
			case 3:
				new WakeUpThread().start();
				break;
			case 5:
				// it starts itself; one listener for the process
				if (ipv6 == null)
					ipv6 = new IPv6MulticastThread();
				break;
			}
		}
	}

	/**
	 * Opens up to 113 of this OS's serial ports (indices 0 to 3, 4 is USB) and records them in 2201/2202/2209.
	 */
	private void searchComPort() {
		int os = Monitor1.osName;
		int want = util.cclgetDataInt(os, 113, -1, 0);
		int found = 0;
		for (String name : util.comPortNames) {
			if (found >= want || found >= 4)
				break;
			if (util.openBBPort(2400, name, found)) {
				util.cclsetData(os, 2202, -1, name, found, 0);
				util.cclsetData(os, 2209, found, "", found, 0);
				found++;
			}
		}
		util.cclsetData(os, 2201, found, "", -1, 0);
	}
}
