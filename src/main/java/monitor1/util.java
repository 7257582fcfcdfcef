package monitor1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.fazecast.jSerialComm.SerialPort;

import jalnono.SimpleRMIInterface;
import jalnono.jalnoNo;

import monitor1.snmpm.RmiDevice;
import monitor1.vm.VCenter;
import monitor1.vm.command.Command;
import monitor1.vm.command.RefreshAllCommand;
import monitor1.vm.shutdown.PowerImp;

import pelrenex.UB;

import privozo.EventUtil;
import privozo.sutil;

import sclass.SortEpID;

import web.app.ws.PushData;

/**
 * The monitor side of the data service: every call goes to jalnoNo.implementation in this
 * process, or to the agent's store where this process has none, and any failure reads -1, "" or 0.
 */
public class util {

	public static util tool = new util();

	/** store index of the flag the manager polls to rebuild its tree */
	public static final int TREE_ACTION = 135;
	/** store index of the SMS modem's serial port name */
	public static final int SMS_PORT = 320;
	/** store index of the phone number the SMS go to */
	public static final int SMS_PHONE = 321;
	/** store index of the remote agents to shut down with this one, "ip;ip;..." */
	public static final int REMOTE_DOWN_AGENTS = 322;
	/** the store indices kept in UPSPILOT.CFG besides the UB fields */
	static int[] CFG_INDEX = { 319, SMS_PORT, SMS_PHONE, REMOTE_DOWN_AGENTS, 1101, 1102, 1965, 1966, 2201, 2202, 2203, 2209, jalnoNo.SNMP_TRAP_PORT };

	private static Properties cfg = null;

	public static int cclsetData(int platform, int index, int dataInt, String dataString, long dataLong, int buffer) {
		try {
			return store().setData(platform, index, dataInt, dataString, dataLong, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	public static int cclgetDataInt(int platform, int index, int arrayIndex, int buffer) {
		try {
			return store().getDataInt(platform, index, arrayIndex, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	public static String cclgetDataString(int platform, int index, int arrayIndex, int buffer) {
		try {
			return store().getDataString(platform, index, arrayIndex, buffer);
		} catch (Exception e) {
			return "";
		}
	}

	public static long cclgetDataLong(int platform, int index, int arrayIndex) {
		try {
			return store().getDataLong(platform, index, arrayIndex);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int cclgetDataIntExt(int platform, int index, int arrayIndex, int buffer, int ext) {
		try {
			return store().getDataIntExt(platform, index, arrayIndex, buffer, ext);
		} catch (Exception e) {
			return -1;
		}
	}

	public static int cclgetUPSInfoInt(int platform, int field, int port, int ups, int arrayIndex, int buffer) {
		try {
			return store().getUPSInfoInt(platform, field, port, ups, arrayIndex, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	public static String cclgetUPSInfoString(int platform, int field, int port, int ups, int arrayIndex, int buffer) {
		try {
			return store().getUPSInfoString(platform, field, port, ups, arrayIndex, buffer);
		} catch (Exception e) {
			return "";
		}
	}

	public static long cclgetUPSInfoLong(int platform, int field, int port, int ups, int buffer) {
		try {
			return store().getUPSInfoLong(platform, field, port, ups, buffer);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int cclsetUPSInfoData(int platform, int field, int dataInt, String dataString, long dataLong, int port, int ups, int arrayIndex, int buffer) {
		try {
			return store().setUPSInfoData(platform, field, dataInt, dataString, dataLong, port, ups, arrayIndex, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	/** This process's store, or, in a process without one (popups, tray, manager), the agent's over RMI. */
	static SimpleRMIInterface store() {
		return jalnoNo.implementation != null ? jalnoNo.implementation : startRMIClient1();
	}

	/** Creates the store and serves it as SimpleRMIImpl on the RMI port. */
	public void startRMIServer() {
		try {
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
			jalnoNo.implementation = new jalnoNo();
			LocateRegistry.createRegistry(Integer.parseInt(sutil.readRMIPort())).rebind("SimpleRMIImpl",
					jalnoNo.implementation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The running agent's store, null when none answers. */
	public static SimpleRMIInterface startRMIClient1() {
		try {
			return (SimpleRMIInterface) Naming.lookup("rmi://127.0.0.1:" + sutil.readRMIPort() + "/SimpleRMIImpl");
		} catch (Exception e) {
			return null;
		}
	}

	/** Reads UPSPILOT.CFG (path 104); 1 only when it was read. */
	public static int mReadCFG(int platform) {
		try {
			Properties p = new Properties();
			FileInputStream in = new FileInputStream(cclgetDataString(platform, 104, -1, 0));
			p.load(in);
			in.close();
			cfg = p;
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Applies what mReadCFG read: "index" or "index.arrayIndex" keys and the UB fields by name. */
	public static void mInitMemoryWithCFG(int platform) {
		mInitMemoryWithoutCFG(platform);
		for (Map.Entry<Object, Object> e : cfg.entrySet()) {
			String k = (String) e.getKey();
			String v = (String) e.getValue();
			String[] parts = k.split("\\.");
			try {
				if (parts[0].equals("Customer")) {
					Field f = UB.Local.Customer.class.getField(parts[1]);
					if (parts.length == 2) {
						f.set(null, f.getType() == int.class ? Integer.valueOf(v) : v);
					} else if (f.getType() == int[].class) {
						((int[]) f.get(null))[Integer.parseInt(parts[2])] = Integer.parseInt(v);
					} else {
						((String[]) f.get(null))[Integer.parseInt(parts[2])] = v;
					}
					continue;
				}
				int index = Integer.parseInt(parts[0]);
				int arrayIndex = parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
				if (v.matches("-?[0-9]{1,9}")) {
					cclsetData(platform, index, Integer.parseInt(v), v, arrayIndex, 0);
				} else {
					cclsetData(platform, index, -1, v, arrayIndex, 0);
				}
			} catch (Exception ex) {
			}
		}
	}

	public static void mInitMemoryWithoutCFG(int platform) {
		cclsetData(platform, 1965, 8080, "", -1, 0);
	}

	/** Writes the settings to UPSPILOT.CFG (path 104). */
	public static synchronized int mWriteCFG(int platform) {
		Properties p = new Properties();
		try {
			for (Field f : UB.Local.Customer.class.getFields()) {
				Object o = f.get(null);
				if (o.getClass().isArray()) {
					for (int i = 0; i < java.lang.reflect.Array.getLength(o); i++) {
						Object item = java.lang.reflect.Array.get(o, i);
						if (item != null && !item.equals(Integer.valueOf(0))) {
							p.setProperty("Customer." + f.getName() + "." + i, String.valueOf(item));
						}
					}
				} else {
					p.setProperty("Customer." + f.getName(), String.valueOf(o));
				}
			}
			jalnoNo store = jalnoNo.implementation;
			synchronized (store) {
				for (String k : store.cfgKeys(CFG_INDEX)) {
					String[] parts = k.split(",");
					String name = parts[1].equals("-1") ? parts[0] : parts[0] + "." + parts[1];
					int index = Integer.parseInt(parts[0]);
					int arrayIndex = Integer.parseInt(parts[1]);
					String s = store.getDataString(platform, index, arrayIndex, 0);
					int i = store.getDataInt(platform, index, arrayIndex, 0);
					p.setProperty(name, s.length() > 0 || i == -1 ? s : String.valueOf(i));
				}
			}
			FileOutputStream out = new FileOutputStream(cclgetDataString(platform, 104, -1, 0));
			p.store(out, null);
			out.close();
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Writes an event: a line "port,ups,date,time,text,evId" in UPSEVENT.CSV, UPS-info 138, a popup
	 * on 154, the system log and the app push.
	 */
	public static void cclwriteLastEvent(int evId, int port, int ups) {
		int platform = Monitor1.osName;
		String sPort = getPortName(port);
		String sUPS = getUPSKey(port, ups);
		String text = EventUtil.getEventLogText(evId, sPort, sUPS, null, 0);
		String dateTime = sutil.dateLongToString(cclgetDataInt(platform, 1102, -1, 0), System.currentTimeMillis(), 2, 0);
		try {
			PrintWriter out = new PrintWriter(new FileWriter(cclgetDataString(platform, 103, -1, 0), true));
			out.println(sPort + "," + sUPS + "," + dateTime + "," + text + "," + evId);
			out.close();
		} catch (Exception e) {
		}
		cclsetUPSInfoData(platform, 138, evId, "", -1, port, ups, -1, 0);
		String popup = text + (evId == 18 ? "{18}" : "") + "[0,0,0," + SortEpID.getEventLevelFromID(evId) + "]"
				+ (port >= 0 ? "[" + port + "," + ups + "]" : "") + dateTime.replace(',', ' ');
		cclsetData(platform, 154, -1, popup, -1, 0);
		WriteSystemEventLog.systemLog(evId, text);
		PushData.instance.addEvent(text);
		SendEventSMS(text, evId);
	}

	/** The event's SMS (SnmpUtil.SendSMS), sent in a thread of its own. */
	public static void SendEventSMS(final String text, final int evId) {
		new Thread() {
			public void run() {
				SnmpUtil.SendSMS(text, evId);
			}
		}.start();
	}

	/** Queues a plain warning for WarnDialog: "text[0,0,0]date time;port;ups". */
	public static void WriteMessageQueue(int msgId, int port, int ups) {
		int platform = Monitor1.osName;
		String text = EventUtil.getEventLogText(msgId, getPortName(port), getUPSKey(port, ups), null, 0);
		String dateTime = sutil.dateLongToString(cclgetDataInt(platform, 1102, -1, 0), System.currentTimeMillis(), 3, 0);
		cclsetData(platform, 154, -1, text + "[0,0,0]" + dateTime + ";" + port + ";" + ups, -1, 0);
	}

	/** The name of the serial port opened under portIndex (2209), "" when none. */
	public static String getPortName(int portIndex) {
		if (portIndex < 0)
			return "";
		int n = cclgetDataInt(Monitor1.osName, 2201, -1, 0);
		for (int i = 0; i < n; i++) {
			if (cclgetDataInt(Monitor1.osName, 2209, i, 0) == portIndex)
				return cclgetDataString(Monitor1.osName, 2202, i, 0);
		}
		return "";
	}

	public static String getUPSKey(int port, int ups) {
		return port < 0 ? "" : String.valueOf(ups);
	}

	/** Puts where in the place of placeholder in text. */
	public static String utilTransferUPS(String text, String where, String placeholder) {
		return text.replace(placeholder, where);
	}

	public static String mgetResourceMsg(String key) {
		try {
			if (Monitor1.resMonitor == null)
				Monitor1.resMonitor = sutil.getResourceBundle("en");
			return Monitor1.resMonitor.getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static void setTreeAction(int action) {
		cclsetData(Monitor1.osName, TREE_ACTION, action, "", -1, 0);
	}

	public static void setDefaultUI() {
		javax.swing.UIManager.put("OptionPane.messageFont", new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	}

	public static Date currentAddSeconds(int secs) {
		return new Date(System.currentTimeMillis() + secs * 1000L);
	}

	// clear the per-device SNMP data
	public static void cclInitPelreNex(boolean b) {
		if (jalnoNo.implementation != null)
			jalnoNo.implementation.snmpData = new pelrenex.SNMPDataClass();
	}

	/** UPS-info field of the shutdown countdown in seconds */
	public static final int SHUTDOWN_COUNTDOWN = 765;
	/** this OS's serial port names (InitComPort) */
	static List<String> comPortNames = new ArrayList<String>();
	/** the opened ports by port index (4 = USB) */
	static SerialPort[] comPorts = new SerialPort[5];

	public static void InitComPort(int os) {
		comPortNames.clear();
		if (cclgetDataInt(os, 250, -1, 0) == 1) {
			for (SerialPort p : SerialPort.getCommPorts())
				comPortNames.add(p.getSystemPortPath());
		}
	}

	/** Opens the port and keeps it under portIndex (2203 set); false when it does not open. */
	public static boolean openBBPort(int baud, String name, int portIndex) {
		try {
			SerialPort p = SerialPort.getCommPort(name);
			p.setComPortParameters(baud, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
			if (!p.openPort())
				return false;
			comPorts[portIndex] = p;
			cclsetData(Monitor1.osName, 2203, 1, "", portIndex, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isComThreadNull(int portIndex) {
		return portIndex < 0 || portIndex >= comPorts.length || comPorts[portIndex] == null;
	}

	public static void closeAllPorts() {
		for (int i = 0; i < comPorts.length; i++) {
			if (comPorts[i] != null)
				comPorts[i].closePort();
			comPorts[i] = null;
			cclsetData(Monitor1.osName, 2203, 0, "", i, 0);
		}
	}

	/** Local IPv4 addresses and their broadcast addresses: 1925[i], 1927[i], count 1926. */
	public static void cclsetNetInfo() {
		int n = 0;
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InterfaceAddress a : ni.getInterfaceAddresses()) {
					if (a.getBroadcast() == null)
						continue;
					cclsetData(Monitor1.osName, 1925, -1, a.getAddress().getHostAddress(), n, 0);
					cclsetData(Monitor1.osName, 1927, -1, a.getBroadcast().getHostAddress(), n++, 0);
				}
			}
		} catch (Exception e) {
		}
		cclsetData(Monitor1.osName, 1926, n, "", -1, 0);
	}

	public void cclsetAIXBCastIP() {
		cclsetNetInfo();
	}

	public void cclsetHpUxBCastIP() {
		cclsetNetInfo();
	}

	public void cclsetNetWareBCastIP() {
		cclsetNetInfo();
	}

	public void cclsetTRU64BCastIP() {
		cclsetNetInfo();
	}

	public static String getBcastIP(String ip, String mask) {
		String[] a = ip.split("\\.");
		String[] m = mask.split("\\.");
		String s = "";
		for (int i = 0; i < 4; i++)
			s += (i > 0 ? "." : "") + ((Integer.parseInt(a[i]) | ~Integer.parseInt(m[i])) & 255);
		return s;
	}

	public static boolean isESX() {
		return new File("/etc/vmware-release").exists();
	}

	/** Starts a new monitor process in the data folder. */
	public static void startMonitor(int os) {
		try {
			new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
					System.getProperty("java.class.path"), "monitor1.Monitor1").directory(new File(sutil.getPath())).inheritIO().start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sends text to the SMS_PHONE number through the modem on the serial port named at SMS_PORT. */
	public static synchronized void SendSMS(String text) {
		try {
			SerialPort p = SerialPort.getCommPort(cclgetDataString(Monitor1.osName, SMS_PORT, -1, 0));
			if (!p.openPort())
				return;
			String[] at = { "AT+CMGF=1\r", "AT+CMGS=\"" + cclgetDataString(Monitor1.osName, SMS_PHONE, -1, 0) + "\"\r", text + "\u001a" };
			for (String cmd : at) {
				byte[] b = cmd.getBytes();
				p.writeBytes(b, b.length);
				santak.tool.Tool.sleep(500);
			}
			p.closePort();
		} catch (Exception e) {
		}
	}

	public static int getShutdownCountdown(int port, int ups) {
		return cclgetUPSInfoInt(Monitor1.osName, SHUTDOWN_COUNTDOWN, port, ups, -1, 0);
	}

	public static int getRedundantCountdown() {
		return cclgetDataInt(Monitor1.osName, 766, -1, 0);
	}

	public static boolean isSupportRemainingTime(int v) {
		return v >= 0;
	}

	/** the vCenter/XenCenter connections by address, saved in VCENTER.DAT in the data folder */
	static Map vCenters = new ConcurrentHashMap();
	/** the manager's VM commands; RefreshAllCommand, which takes long, has its own queue */
	static Queue vmCommands = new ConcurrentLinkedQueue();
	static Queue vmAllCommands = new ConcurrentLinkedQueue();

	public static void readVCenter() throws Exception {
		File f = new File(sutil.getPath() + "VCENTER.DAT");
		if (!f.exists())
			return;
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
		try {
			vCenters = (Map) in.readObject();
		} finally {
			in.close();
		}
	}

	public static synchronized void saveVCenter() throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(sutil.getPath() + "VCENTER.DAT"));
		try {
			out.writeObject(vCenters);
		} finally {
			out.close();
		}
	}

	public static Map getVCenters() {
		return vCenters;
	}

	public static VCenter getVCenter(String ip) {
		return (VCenter) vCenters.get(ip);
	}

	public static void addVCenter(VCenter center) {
		vCenters.put(center.getIp(), center);
	}

	public static void removeVCenter(String ip) {
		vCenters.remove(ip);
	}

	public static void addVMCommand(Command cmd) {
		(cmd instanceof RefreshAllCommand ? vmAllCommands : vmCommands).add(cmd);
	}

	/** The oldest command, null when none. */
	public static Command cclGetVMCommand() {
		return (Command) vmCommands.poll();
	}

	public static Command cclGetVMAllCommand() {
		return (Command) vmAllCommands.poll();
	}

	/** The power of the SNMP device with this IP (4006[i], buffer 4101[i]), null when none. */
	public static PowerImp getPower(String ip) {
		int n = cclgetDataInt(Monitor1.osName, 4004, -1, 0);
		for (int i = 0; i < n; i++) {
			if (cclgetDataString(Monitor1.osName, RmiDevice.IP, i, 0).equals(ip))
				return new PowerImp(cclgetDataInt(Monitor1.osName, 4101, i, 0));
		}
		return null;
	}
}
