/*
 * Brings up the monitor process and runs its lifecycle. main registers platform hooks, starts the
 * RMI server, then calls startMonitor. startMonitor fills the shared data store through
 * util.cclsetData, keyed by osName and numeric ids, loads configuration, starts the action, SNMP,
 * timer and optional web components, and reopens saved ports. main then polls key 115 (and 149)
 * every second to stop and exit, to stop and later restart through startMonitor, or to relaunch
 * when 115 keeps reading -1. stopMonitor undoes startMonitor in roughly reverse order and saves
 * configuration with util.mWriteCFG.
 */
package monitor1;

import java.util.Locale;
import java.util.ResourceBundle;

import linux.UpdateUgen;

import monitor1.action.Shutdown;
import monitor1.log.Debug;
import monitor1.usb.USBDeviceUtil;
import monitor1.vm.VMTaskManager;

import sclass.Products;
import sclass.SVersionClass;

import privozo.sutil;

import web.WebServer;

public class Monitor1 {

	public static int osName = 0;
	public static int osVersion = 0;
	static Locale currentLocale;
	public static ResourceBundle resMonitor = null;
	static ThreadTimer tTimer = null;
	static ThreadMonitorAction tAction = null;
	public static boolean debugOutput = false;
	public static final String DEBUG_FILE = "MonitorDebugOutput.txt";
	/**
	 * Resolved once when the class is initialised; setBroadcastIp uses it as the fallback address
	 * when no broadcast entry exists.
	 */
	static String localHostAddress = sutil.getLocalHostAddressUpdated();
	static String localHostName = "";

	private static void startRMIServer() {
		// A non-null client means an instance already answers over RMI, so this process exits with
		// -1 instead of starting a second server; main must call this before startMonitor.
		if (util.startRMIClient1() != null) {
			Debug.errorLog("monitor exit because monitor has been running");
			System.exit(-1);
		}
		util.tool.startRMIServer();
	}

	/**
	 * Start the monitor
	 */
	public static void startMonitor() {
		int mautoSearchComPort = 0;
		int tmpInt = 0;
		// get OS NUMBER
		checkOS();

		util.cclsetData(osName, 132, 2, "", -1, 0);
		util.cclsetData(osName, 101, 1, "", -1, 0);
		util.cclsetData(osName, 122, 1, "", -1, 0);

		mautoSearchComPort = 0;
		String filePath = sutil.getPath();
		util.cclsetData(osName, 102, -1, filePath + "PELRENEX.CSV", -1, 0);
		util.cclsetData(osName, 103, -1, filePath + "UPSEVENT.CSV", -1, 0);
		util.cclsetData(osName, 104, -1, filePath + "UPSPILOT.CFG", -1, 0);
		// osName 29 puts the TMP file under java.io.tmpdir with a backslash appended; every other
		// value keeps it in the sutil.getPath() directory.
		if (osName == 29) {
			String tmpFilePath = System.getProperty("java.io.tmpdir");
			tmpFilePath = tmpFilePath + "\\";
			util.cclsetData(osName, 105, -1, tmpFilePath + "UPSPILOT.TMP", -1, 0);
		} else {
			util.cclsetData(osName, 105, -1, filePath + "UPSPILOT.TMP", -1, 0);
		}
		util.cclsetData(osName, 106, -1, filePath + "UPSPILOT.ERR", -1, 0);
		util.cclsetData(osName, 108, -1, filePath + "UPSPILOT.TRA", -1, 0);
		util.cclsetData(osName, 107, osName, "", -1, 0);
		util.cclsetData(osName, 124, -1, filePath, -1, 0);
		
		
		util.cclsetData(osName, 109, -1, filePath + "SNMPCFG.CSV", -1, 0);
		util.cclsetData(osName, 147, -1, filePath + "SNMPEVENT.CSV", -1, 0);

		long startTime = System.currentTimeMillis();

		// Polls every 500 ms for up to 5 s while key 120 reads 1. The block below sets 120 to 1
		// while it loads the configuration and back to 0 afterwards, then sets 121 to 1 so a later
		// startMonitor skips the load.
		while (((System.currentTimeMillis() - startTime) < 5000)
				&& (util.cclgetDataInt(osName, 120, -1, 0) == 1)) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}

		if (util.cclgetDataInt(osName, 121, -1, 0) != 1) // not running
		{
			util.cclsetData(osName, 120, 1, "", -1, 0); // set running

			// When mReadCFG does not return 1, defaults are loaded instead and mautoSearchComPort
			// is set, which later selects the port-search branch rather than reopening saved
			// ports.
			if (util.mReadCFG(osName) == 1) {
				util.mInitMemoryWithCFG(osName);
			} else {
				// read from default value File
				util.mInitMemoryWithoutCFG(osName);
				mautoSearchComPort = 1;
				initPortByOS();
			}

			util.cclsetData(osName, 130, 1, "", -1, 0);

			util.cclsetData(osName, 120, 0, "", -1, 0);
			util.cclsetData(osName, 121, 1, "", -1, 0);
		}

		util.cclInitPelreNex(false);
		
		readSNMPCFG();
		
		try {
			util.readVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setBroadcastIp();
		util.InitComPort(osName);

		// Reads key 116 until it returns -1, so that only the values 1, 3 and 5 written right
		// after ThreadMonitorAction starts remain queued there.
		for (tmpInt = 0; tmpInt != -1;) {
			tmpInt = util.cclgetDataInt(osName, 116, -1, 0);
			// drop the data
		}

		tAction = new ThreadMonitorAction(125);
		tAction.start();

		util.cclsetData(osName, 116, 1, "", -1, 0);
		util.cclsetData(osName, 116, 3, "", -1, 0);
		util.cclsetData(osName, 116, 5, "", -1, 0);

		SNMPAgent.startSNMPAgent();
		
		startTime = System.currentTimeMillis();
		// resMonitor is not assigned in this class; this polls every 500 ms until it is set
		// elsewhere or 5 s pass, and the timer thread starts either way.
		while ((resMonitor == null) && ((System.currentTimeMillis() - startTime) < 5000)) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		
		tTimer = new ThreadTimer(124);
		tTimer.start();
		
		if(osName==9||osName==28){
			new CheckConquerLostThread().start();
		}

		Shutdown.instance.updateRemoteDownAgents();

		// For osName 6 the USB initialisation thread gets a fixed 5 s head start before any saved
		// port is opened below.
		if (osName == 6) {
			MacUSBInit usbInit = new MacUSBInit();
			usbInit.start();
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
			}
		}

		// Without a readable configuration no saved ports are reopened; key 113 is set to 1 and
		// key 116 to 0 instead.
		if (mautoSearchComPort == 1) {
			util.cclsetData(osName, 113, 1/*
											 * search 1
											 * ports
											 */, "", -1, 0);
			util.cclsetData(osName, 116, 0, "", -1, 0);
		} else {
			// openport cmd
			tmpInt = util.cclgetDataInt(osName, 2201, -1, 0);
			// Only a saved count from 1 to 5 is honoured; any other value resets the count to 0
			// and clears key 2203 for indices 0 to 4.
			if ((tmpInt > 0) && (tmpInt <= 5)) {
				int i;

				// open port....
				for (i = 0; i < tmpInt; i++) {
					String sPortName = util.cclgetDataString(osName, 2202, i, 0);
					int portIndex = util.cclgetDataInt(osName, 2209, i, 0);

					// Index 4 is the USB entry. It is opened from file for the listed osName
					// values, for 8 and 24 only when isSupportUsbOnLinux(osVersion) holds, and for
					// any other value nothing is opened.
					if (portIndex == 4) { // open USB device
						switch (osName) {
						case 6:
						case 9:
						case 10:
						case 11:
						case 12:
						case 23:
						case 28:
						case 29:
							USBDeviceUtil.openUSBFromFile();
							break;
						case 8:
						case 24:
							if (sutil.isSupportUsbOnLinux(osVersion)) {
								USBDeviceUtil.openUSBFromFile();
							}
							break;
						}
					} else {
						// open BB port
						if (util.isComThreadNull(portIndex)) {
							// Opened at 2400 only when no thread exists yet for this index, so a
							// repeated entry does not open the same index twice.
							util.openBBPort(2400, sPortName, portIndex);
						}
					}
				}

				// check opened port and save again, to drop the port that
				// cannot open
				tmpInt = util.cclgetDataInt(osName, 2201, -1, 0);

				int portNo = tmpInt;
				// Walks the list from the end, so entries that get moved forward have already been
				// checked. For each index whose thread is still null, key 2203 for it is set to 0
				// and later entries shift down one slot. Example: with three entries and the
				// middle one failed, entry 2 is copied into slot 1 and portNo drops from 3 to 2,
				// which is then written to key 2201.
				for (i = tmpInt - 1; i >= 0; i--) {
					util.cclgetDataString(osName, 2202, i, 0);

					int portIndex = util.cclgetDataInt(osName, 2209, i, 0);

					if (util.isComThreadNull(portIndex) == true) {
						// set index to 0
						util.cclsetData(osName, 2203, 0, "", portIndex, 0);

						for (int j = i; j < (portNo - 1); j++) {
							// move the following port one slot forward
							String tmpString = util.cclgetDataString(osName, 2202, (j + 1), 0);
							util.cclsetData(osName, 2202, -1, tmpString, j, 0);
							tmpInt = util.cclgetDataInt(osName, 2209, (j + 1), 0);
							util.cclsetData(osName, 2209, tmpInt, "", j, 0);
						}
						portNo--;
					}
				}

				// set port number
				if (portNo < 0) {
					portNo = 0;
				}
				util.cclsetData(osName, 2201, portNo, "", -1, 0);
			} else {
				// port number out of range
				util.cclsetData(osName, 2201, 0, "", -1, 0);

				util.cclsetData(osName, 2203, 0, "", 0, 0);
				util.cclsetData(osName, 2203, 0, "", 1, 0);
				util.cclsetData(osName, 2203, 0, "", 2, 0);
				util.cclsetData(osName, 2203, 0, "", 3, 0);
				util.cclsetData(osName, 2203, 0, "", 4, 0);
			}
		}

		Debug.readDebugFlag();

		util.cclwriteLastEvent(18, -1, -1);
		util.cclsetData(osName, 152, 0, "", -1, 0);
		util.cclsetUPSInfoData(osName, 138,
				18, "", -1, -1, 0, -1, 0);

		// Waits 10 s before writing key 145 to 1; stopMonitor writes it back to 0 to stop UPS data
		// updates.
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
		}

		util.cclsetData(osName, 145, 1, "", -1, 0);

		util.cclsetData(osName, 115, 0, "", -1, 0);
		util.setTreeAction(1);
		util.cclsetData(osName, 122, 0, "", -1, 0);
		
		if(Products.supportWeb()){
			WebServer.startJetty(util.cclgetDataInt(osName, 1965, -1, 0));
		}

		VMTaskManager.instance.startTasks();
	} // end of startMonitor
	
	/**
	 * check OS
	 */
	private static void checkOS() {
		// main already reads osName, but reading it again here makes every startMonitor, including
		// restarts from main, exit with -1 when the value is 0.
		osName = sutil.getosName();

		if (osName == 0) {
			// can not get os NUMBER EXIT
			Debug.errorLog("monitor exit because of unknown system");
			System.exit(-1);
		}

	} // end of checkOS

	/**
	 * init port name by os
	 */
	private static void initPortByOS() {
		// Called only when no configuration was read: keys 250 and 251 become 1 for osName 8, 10,
		// 13, 17, 20, 21 and 24, and 0 for every other value.
		switch (osName) {
		case 8:
		case 13:
		case 17:
		case 20:
		case 21:
		case 24:
			util.cclsetData(osName, 250, 1, "", -1, 0);
			util.cclsetData(osName, 251, 1, "", -1, 0);
			break;
		case 10:
			util.cclsetData(osName, 250, 1, "", -1, 0);
			util.cclsetData(osName, 251, 1, "", -1, 0);
			break;
		default:
			util.cclsetData(osName, 250, 0, "", -1, 0);
			util.cclsetData(osName, 251, 0, "", -1, 0);
		}
	} // end of initPortByOS

	private static void setBroadcastIp() {
		// Each listed osName has its own routine for filling network info; all other values fall
		// back to util.cclsetNetInfo.
		switch (osName) {
		case 6:
		case 9:
		case 13:
		case 15:
		case 17:
		case 20:
		case 28:
			(new util()).cclsetAIXBCastIP();
			break;
		case 14:
			(new util()).cclsetHpUxBCastIP();
			break;
		case 21: // netware
			(new util()).cclsetNetWareBCastIP();
			break;
		case 16:
			(new util()).cclsetTRU64BCastIP();
			break;
		default:
			util.cclsetNetInfo();
			break;
		}

		// set as broadcast ip

		int bcastNo = util.cclgetDataInt(osName, 1926, -1,
				0);
		if (bcastNo == 0) {
			try {
				String sIP = localHostAddress;
				util.cclsetData(osName, 1925, -1, sIP,
						bcastNo, 0);
				String sBcastIP = util.getBcastIP(sIP, "255.255.255.0");
				util.cclsetData(osName, 1927, -1, sBcastIP,
						bcastNo, 0);
				util.cclsetData(osName, 1926, 1, "", -1,
						0);
			} catch (Exception ee) {
			}
		}
	} // end of setBroadcastIp

	/**
	 * Stop the monitor
	 * 
	 * @param isExit
	 *            true when the monitor is exiting
	 */
	public static void stopMonitor(boolean isExit) {
		// Only when key 149 reads 2 does stopping wait, polling every 100 ms for up to 30 s while
		// key 131 or 150 still reads 1.
		if (util.cclgetDataInt(osName, 149, -1, 0) == 2) {
			long nowTime = System.currentTimeMillis();
			while (((util.cclgetDataInt(osName, 131, -1, 0) == 1) || (util
					.cclgetDataInt(osName, 150, -1, 0) == 1))
					&& (System.currentTimeMillis() - nowTime < 30000)) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
		VMTaskManager.instance.stopTasks();
		// set not allow update UPS Data
		util.cclsetData(osName, 145, 0, "", -1, 0);

		util.cclwriteLastEvent(19, -1, -1);
		util.cclsetUPSInfoData(osName, 138,
				19, "", -1, -1, 0, -1, 0);
		try {
			// wait up to 10 sec
			synchronized (Monitor1.class) {
				Monitor1.class.wait(10000);
			}
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		util.closeAllPorts();

		if (tTimer != null) {
			tTimer.cclredraw = 0;
			tTimer.stop();
			tTimer = null;
		}

		if (tAction != null) {
			tAction.stop();
			tAction = null;
		}

		// isExit picks the value written to key 101: 0 when the process is exiting, 2 when main
		// intends to restart.
		if (isExit) {
			util.cclsetData(osName, 101, 0, "", -1, 0);
		} else {
			util.cclsetData(osName, 101, 2, "", -1, 0);
		}
		util.cclsetData(osName, 132, 0, "", -1, 0);
		util.cclsetData(osName, 113, 0, "", -1, 0);
		util.cclsetData(osName, 114, 0, "", -1, 0);

		util.mWriteCFG(osName);
		
		SNMPAgent.stopSnmp();
		
		WebServer.stopJetty();
	} // end of stopMonitor

	/**
	 * Command... to start up Monitor
	 */
	public static void main(String args[]) {
		
		OSXEventHandler.instance().registerForMacOSXEvents();

		osName = sutil.getosName();
		localHostName = sutil.getLocalHostNameUpdated(osName);
		
		// enable USB support on ESX
		if ((osName == 8 || osName == 24) && sutil.isSupportUsbOnLinux(osVersion)) {
			if (util.isESX()) {
				Runtime rt = Runtime.getRuntime();
				try {
					rt.exec("esxcfg-module -s \"libusb_support=1\" usb.o");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if(osName == 9 || osName == 28) {
			UpdateUgen.bindMultiUSBUps();
		}
		
		if (sutil.isWindowsOS()) {
			WriteSystemEventLog.registerSource("SYSTEM\\CurrentControlSet\\Services\\Eventlog\\Application\\"+SVersionClass.getProductName());
		}
		
		startRMIServer();
		startMonitor();

		int tmpInt = 0;
		int stopTostart = 0;

		// On each one-second pass, key 115 or 149 equal to 2 stops the monitor and exits with 0.
		// Key 115 equal to 1 stops it, waits until 115 changes, and sets stopTostart so the next
		// pass with another value calls startMonitor again. Otherwise checkNeedRestart may
		// relaunch through util.startMonitor and exit.
		for (;;) {
			if (((tmpInt = util.cclgetDataInt(osName,
					115, -1, 0)) == 2)
					|| (util.cclgetDataInt(osName,
							149, -1, 0) == 2)) {
				stopMonitor(true);
				System.exit(0);
			} else {
				if (tmpInt == 1) {
					stopMonitor(false);
					while (util.cclgetDataInt(osName,
							115, -1, 0) == 1) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					}
					stopTostart = 1;
				} else {
					if (stopTostart == 1) {
						startMonitor();
						stopTostart = 0;
					}
					boolean needRestart = checkNeedRestart();
					if(needRestart){
						util.startMonitor(osName);
						Debug.errorLog("monitor restart because rmi exit unexpectedly");
						System.exit(0);
					}
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		// end of for
	} // end of main

	private static boolean checkNeedRestart() {
		// Returns true only when key 115 reads -1 on the first read and on the next five polls,
		// 500 ms apart (about 2.5 s); any other value in between returns false.
		if (util.cclgetDataInt(osName, 115, -1, 0) != -1) {
			return false;
		}
		
		int count = 0;
		while (util.cclgetDataInt(osName, 115, -1, 0) == -1 && count < 5) {
			count++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
			}
		}
		if(count>=5){
			return true;
		}
		return false;
	}
	
	private static void readSNMPCFG(){
		// Only when SNMP devices are supported. A read result other than 1 initialises defaults
		// and writes them back, and the buffer index table is reset in both cases.
		if(Products.supportSnmpDevice()){
			if(SnmpUtil.readSNMPCFG(osName)!=1){
				SnmpUtil.initSNMPCFG(osName);
				SnmpUtil.writeSNMPCFG(osName);
			}
			SnmpUtil.initSNMPDataBufIndex();
		}
	}
} // end of class Monitor1
