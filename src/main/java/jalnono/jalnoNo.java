/*
 * Serves the agent's values over RMI from several stores: hash maps of ints, strings and longs
 * keyed by a comma-joined address, two FIFO queues that are read destructively, the UB customer
 * Wake-on-LAN fields, and the SNMPDataClass arrays reached by reflection. Reads try the special
 * stores first (queue, then UB, then SNMP) and fall back to the maps, giving 0 or "" when nothing
 * was stored. Writes route by the same index rules, so a value set through setData comes back
 * through the getter for that index. The data methods are synchronized, so the maps and queues are
 * guarded by this object's lock.
 */
package jalnono;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import monitor1.snmpm.RmiDevice;
import monitor1.util;
import monitor1.vm.command.Command;

import pelrenex.SNMPDataClass;
import pelrenex.UB;

import santak.snmpm.rmi.SearchUps;

/**
 * The agent's data store: plain values keyed by (index, arrayIndex, buffer), the action queue
 * 116, the popup queue 154, the UB fields at 2109-2112 and the SNMP device arrays at 4101-4315.
 */
public class jalnoNo extends UnicastRemoteObject implements SimpleRMIInterface, PortInter, SearchUps {

	public static jalnoNo implementation = null;

	/**
	 * Plain keys look like "1925,2,0", and UPS-info keys start with "i", as in "i7,1,0,0,0". The
	 * prefix keeps the two kinds of key from colliding in the shared maps.
	 */
	final Map<String, Integer> ints = new HashMap<String, Integer>();
	final Map<String, String> strings = new HashMap<String, String>();
	final Map<String, Long> longs = new HashMap<String, Long>();
	/**
	 * Entries are appended by setData and removed by the getter, so each action or popup is read
	 * only once.
	 */
	private final LinkedList<Integer> actions = new LinkedList<Integer>();
	private final LinkedList<String> popups = new LinkedList<String>();
	public SNMPDataClass snmpData = new SNMPDataClass();

	public jalnoNo() throws RemoteException {
		super();
	}

	/**
	 * For example, key(1925, 2, 0) gives "1925,2,0", and scalar values use -1 as the array index,
	 * as in "4004,-1,0".
	 */
	static String key(int index, int arrayIndex, int buffer) {
		return index + "," + arrayIndex + "," + buffer;
	}

	/** The long fields take the array index in dataInt and the value in dataLong. */
	static boolean isLongField(int index) {
		// In the SNMP_FIELDS table these are lUPSStatusLong (4198), lastEventTime1 and
		// lastEventTime2 (4302, 4303) and extStatus (4315).
		return index == 4198 || index == 4302 || index == 4303 || index == 4315;
	}

	public synchronized int getDataInt(int platform, int index, int arrayIndex, int buffer) {
		if (index == 116) {
			// An empty queue gives -1, which tells the caller there is no pending action.
			return actions.isEmpty() ? -1 : actions.removeFirst().intValue();
		}
		// 2110 holds a String, so an int read of it falls through to the next stores and ends at
		// 0.
		Object ub = ubField(index, arrayIndex);
		if (ub instanceof Integer) {
			return ((Integer) ub).intValue();
		}
		Object snmp = snmpField(index, arrayIndex, buffer);
		// This covers both int and long SNMP elements; a long element is narrowed by intValue.
		// String elements fall through to the map.
		if (snmp instanceof Number) {
			return ((Number) snmp).intValue();
		}
		Integer v = ints.get(key(index, arrayIndex, buffer));
		return v == null ? 0 : v.intValue();
	}

	public synchronized String getDataString(int platform, int index, int arrayIndex, int buffer) {
		if (index == 154) {
			// An empty popup queue gives "", never null.
			return popups.isEmpty() ? "" : popups.removeFirst();
		}
		Object ub = ubField(index, arrayIndex);
		if (ub != null) {
			return String.valueOf(ub);
		}
		Object snmp = snmpField(index, arrayIndex, buffer);
		// snmpField gives null when the index is not an SNMP index or the element is a null
		// String; an Integer element becomes text, such as "42".
		if (snmp != null) {
			return String.valueOf(snmp);
		}
		String v = strings.get(key(index, arrayIndex, buffer));
		return v == null ? "" : v;
	}

	public synchronized long getDataLong(int platform, int index, int arrayIndex) {
		// The buffer is always 0 here, because this method takes no buffer.
		Object snmp = snmpField(index, arrayIndex, 0);
		if (snmp instanceof Number) {
			return ((Number) snmp).longValue();
		}
		Long v = longs.get(key(index, arrayIndex, 0));
		return v == null ? 0 : v.longValue();
	}

	public synchronized int setData(int platform, int index, int dataInt, String dataString, long dataLong, int buffer) {
		// For these four indexes dataInt is the array index and dataLong is the value.
		if (isLongField(index)) {
			if (!setSnmpField(index, dataInt, buffer, 0, null, dataLong)) {
				longs.put(key(index, dataInt, buffer), new Long(dataLong));
			}
			return 0;
		}
		// For every other index the array index travels in dataLong; for example, ReadSNMPCFG
		// passes the row number and scalar writes pass -1.
		int arrayIndex = (int) dataLong;
		// Queue indexes ignore the array index and buffer.
		if (index == 116) {
			actions.add(new Integer(dataInt));
		} else if (index == 154) {
			popups.add(dataString);
		} else if (!setUbField(index, arrayIndex, dataInt, dataString)
				&& !setSnmpField(index, arrayIndex, buffer, dataInt, dataString, dataLong)) {
			// The int and the string are stored together under one key, so either getter reads
			// back what this call wrote.
			ints.put(key(index, arrayIndex, buffer), new Integer(dataInt));
			strings.put(key(index, arrayIndex, buffer), dataString);
		}
		return 0;
	}

	public synchronized int getDataIntExt(int platform, int index, int arrayIndex, int buffer, int ext) {
		return getDataInt(platform, index, arrayIndex, buffer);
	}

	/** The keys of the plain values of buffer 0 whose index is one of indexes. */
	public synchronized java.util.List<String> cfgKeys(int[] indexes) {
		java.util.List<String> keys = new java.util.ArrayList<String>();
		// Only the ints map is scanned. UPS-info keys never match because their first part starts
		// with "i", and a repeated entry in indexes adds the same key twice.
		for (String k : ints.keySet()) {
			String[] parts = k.split(",");
			for (int index : indexes) {
				if (parts[0].equals(String.valueOf(index)) && parts[2].equals("0"))
					keys.add(k);
			}
		}
		return keys;
	}

	static String infoKey(int field, int port, int ups, int arrayIndex, int buffer) {
		return "i" + field + "," + port + "," + ups + "," + arrayIndex + "," + buffer;
	}

	public synchronized int getUPSInfoInt(int platform, int field, int port, int ups, int arrayIndex, int buffer) {
		Integer v = ints.get(infoKey(field, port, ups, arrayIndex, buffer));
		return v == null ? 0 : v.intValue();
	}

	public synchronized String getUPSInfoString(int platform, int field, int port, int ups, int arrayIndex, int buffer) {
		String v = strings.get(infoKey(field, port, ups, arrayIndex, buffer));
		return v == null ? "" : v;
	}

	public synchronized long getUPSInfoLong(int platform, int field, int port, int ups, int buffer) {
		// The long value of a UPS-info entry is always kept at array index 0.
		Long v = longs.get(infoKey(field, port, ups, 0, buffer));
		return v == null ? 0 : v.longValue();
	}

	public synchronized int setUPSInfoData(int platform, int field, int dataInt, String dataString, long dataLong, int port, int ups, int arrayIndex, int buffer) {
		ints.put(infoKey(field, port, ups, arrayIndex, buffer), new Integer(dataInt));
		strings.put(infoKey(field, port, ups, arrayIndex, buffer), dataString);
		// Because the long always goes to array index 0, writing any array index of the same
		// field, port, ups and buffer replaces the single stored long.
		longs.put(infoKey(field, port, ups, 0, buffer), new Long(dataLong));
		return 0;
	}

	public int WriteCFG(int platform) {
		return util.mWriteCFG(platform);
	}

	/** 2109[i] Wake-on-LAN flag, 2110[i] MAC, 2111 count, 2112 wake all */
	private static Object ubField(int index, int arrayIndex) {
		// For 2109 and 2110, arrayIndex must be within the UB arrays, or an
		// ArrayIndexOutOfBoundsException reaches the caller.
		switch (index) {
		case 2109:
			return new Integer(UB.Local.Customer.iWakeUpOnLANEnable[arrayIndex]);
		case 2110:
			String mac = UB.Local.Customer.sWakeUpMAC[arrayIndex];
			// A null MAC is returned as "" so that getDataString stops here instead of falling
			// through to the maps.
			return mac == null ? "" : mac;
		case 2111:
			return new Integer(UB.Local.Customer.iWakeUpNumber);
		case 2112:
			return new Integer(UB.Local.Customer.iWakeAllEnable);
		}
		return null;
	}

	private static boolean setUbField(int index, int arrayIndex, int dataInt, String dataString) {
		switch (index) {
		case 2109:
			UB.Local.Customer.iWakeUpOnLANEnable[arrayIndex] = dataInt;
			return true;
		case 2110:
			UB.Local.Customer.sWakeUpMAC[arrayIndex] = dataString;
			return true;
		case 2111:
			UB.Local.Customer.iWakeUpNumber = dataInt;
			return true;
		case 2112:
			UB.Local.Customer.iWakeAllEnable = dataInt;
			return true;
		}
		return false;
	}

	/** The SNMPDataClass array of each index 4101-4315; a number starts a run of consecutive indices. */
	private static final Map<Integer, Field> SNMP_FIELDS = new HashMap<Integer, Field>();
	static {
		int index = 0;
		// A numeric token sets the next index, and each name takes the current index and then
		// moves it on. So 4101 is iDeviceIndex, 4118 is iLayout_High, and 4122 is iInputLines,
		// which leaves 4119 to 4121 unmapped.
		for (String name : ("4101 iDeviceIndex upsModel iInputVolt iInputFreq iOutputFreq iOutputVolt iOutputLoad"
				+ " iOutputSource iBatteryVolt batteryTemperature iSecsOnBattery iEstMinsRemaining iEstChargeRemaining"
				+ " upsBatteryStatus iTestResultsSummary iUPSStatus iLayout_Low iLayout_High 4122 iInputLines"
				+ " iOutputLines iInputVoltS iInputVoltT iOutputVoltS iOutputVoltT iOutputCurrentR iOutputCurrentS"
				+ " iOutputCurrentT iOutputPowerR iOutputPowerS iOutputPowerT 4136 iInputCurrentR iInputCurrentS"
				+ " iInputCurrentT iOutputLoadS iOutputLoadT iInputVoltBpsR iInputVoltBpsS iInputVoltBpsT iInputBpsFreq"
				+ " 4160 iEmdType iEmdTemperature iEmdHumidity iEmdAlarm1Status sEmdAlarm1Name iEmdAlarm2Status"
				+ " sEmdAlarm2Name iEmdTempHighPoint iEmdTempHighStatus iEmdTempLowPoint iEmdTempLowStatus"
				+ " iEmdHumHighPoint iEmdHumHighStatus iEmdHumLowPoint iEmdHumLowStatus 4176 iUpsConfigOutputVA"
				+ " iUpsConfigConfigOverLoadSetPoint iUpsConfigConfigOverTemperatureSetPoint 4180 vendor version type"
				+ " serialNo 4185 pBusVolt nBusVolt 4188 iOutputVAR iOutputVAS iOutputVAT loadSegmentState1"
				+ " loadSegmentState2 4198 lUPSStatusLong 4300 lastEventId1 lastEventId2 lastEventTime1 lastEventTime2"
				+ " shutdownRemainSecT shutdownRemainSec1 shutdownRemainSec2 upsOffDelay inSources emdAlarm1Type"
				+ " emdAlarm2Type workingMode upsFaultCode upsTemperature negBattVolt extStatus").split(" ")) {
			try {
				if (Character.isDigit(name.charAt(0))) {
					index = Integer.parseInt(name);
				} else {
					// getField finds only public fields of SNMPDataClass.
					SNMP_FIELDS.put(new Integer(index++), SNMPDataClass.class.getField(name));
				}
			} catch (NoSuchFieldException e) {
				// A name that getField cannot find stops the class from initializing, with the
				// name as the message.
				throw new IllegalStateException(name);
			}
		}
	}
	/** the columns of SNMPCFG.CSV: area, name, IP, community */
	private static final int[] SNMPCFG = { RmiDevice.AREA, RmiDevice.NAME, RmiDevice.IP, RmiDevice.COMMUNITY };
	/** the store index of the SNMP trap port setting (162 when unset) */
	public static final int SNMP_TRAP_PORT = 4000;
	private boolean reopenSnmp = false;
	private boolean snmpOpened = false;

	// the SNMPDataClass arrays at 4101-4315; null / false when index is not one of them
	Object snmpField(int index, int arrayIndex, int buffer) {
		// The buffer is not used, so every buffer sees the same array element.
		Field f = SNMP_FIELDS.get(new Integer(index));
		try {
			// Array.get boxes primitive elements, turning an int[] element into an Integer. An
			// arrayIndex outside the array throws, since only IllegalAccessException is caught.
			return f == null ? null : Array.get(f.get(snmpData), arrayIndex);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	boolean setSnmpField(int index, int arrayIndex, int buffer, int dataInt, String dataString, long dataLong) {
		Field f = SNMP_FIELDS.get(new Integer(index));
		if (f == null) {
			return false;
		}
		try {
			Object a = f.get(snmpData);
			// The array's element type picks the source: String[] takes dataString, long[] takes
			// dataLong, and otherwise the boxed dataInt is stored.
			Array.set(a, arrayIndex, a instanceof String[] ? dataString : a instanceof long[] ? (Object) new Long(dataLong) : new Integer(dataInt));
		} catch (IllegalAccessException e) {
		}
		// true means the index is an SNMP index, so setData does not also write the maps.
		return true;
	}

	// a line "area,device,ip,date,time,event,evId" in SNMPEVENT.CSV (147); 1 when written
	public synchronized int SNMPEventLog(int platform, String areaName, String deviceName, String sIP, String sDate, String sTime, String sEvent, int evId) {
		try {
			// The file path is string 147 of buffer 0, and the writer opens in append mode, so
			// each call adds one line.
			PrintWriter out = new PrintWriter(new FileWriter(getDataString(platform, 147, -1, 0), true));
			out.println(areaName + "," + deviceName + "," + sIP + "," + sDate + "," + sTime + "," + sEvent + "," + evId);
			out.close();
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	// SNMPCFG.CSV (109), a card a line, into 4004 and the SNMPCFG columns; 1 when read
	public synchronized int ReadSNMPCFG(int platform) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(getDataString(platform, 109, -1, 0)));
			int n = 0;
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// The -1 limit keeps trailing empty columns, so "a,b,c," still counts as four
				// columns. Shorter lines are skipped and do not advance n.
				String[] cols = line.split(",", -1);
				if (cols.length >= SNMPCFG.length) {
					for (int c = 0; c < SNMPCFG.length; c++) {
						// Each column value is stored under (column index, n, 0), because dataLong
						// carries the row number.
						setData(platform, SNMPCFG[c], -1, cols[c].trim(), n, 0);
					}
					n++;
				}
			}
			in.close();
			// The count is written only after every row, so readers of 4004 never see rows that
			// have not been stored yet.
			setData(platform, 4004, n, "", -1, 0);
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	public synchronized int InitSNMPCFG(int platform) {
		// Only the count is reset to 0; rows already stored stay in the maps.
		return setData(platform, 4004, 0, "", -1, 0);
	}

	public synchronized int WriteSNMPCFG(int platform) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(getDataString(platform, 109, -1, 0)));
			// The count is read again from 4004 on each pass, and the file is overwritten, not
			// appended.
			for (int i = 0; i < getDataInt(platform, 4004, -1, 0); i++) {
				for (int c = 0; c < SNMPCFG.length; c++) {
					// Values are joined with commas without quoting, so a comma inside a value
					// would add a column when the file is read back.
					out.print((c > 0 ? "," : "") + getDataString(platform, SNMPCFG[c], i, 0));
				}
				out.println();
			}
			out.close();
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	public SearchUps getSearchUps() {
		// This object implements SearchUps and PortInter itself, so both getters return it.
		return this;
	}

	public PortInter getPortInter() {
		return this;
	}

	public synchronized int getSnmpTrapPort() {
		Integer port = ints.get(key(SNMP_TRAP_PORT, -1, 0));
		// 162 is used until a port has been stored under key "4000,-1,0".
		return port == null ? 162 : port.intValue();
	}

	/** A new port asks the SNMP monitor to reopen. */
	public synchronized void setSnmpTrapPort(int port) {
		// Setting the port that is already in use changes nothing and does not request a reopen.
		if (port != getSnmpTrapPort()) {
			setData(0, SNMP_TRAP_PORT, port, "", -1, 0);
			reopenSnmp = true;
		}
	}

	public void setSnmpOpened(boolean opened) {
		snmpOpened = opened;
	}

	public synchronized boolean getReopenSnmp() {
		return reopenSnmp;
	}

	public synchronized void setReopenSnmp(boolean reopen) {
		reopenSnmp = reopen;
	}

	public Map getVCenters() {
		// Both VM methods delegate to util and hold no lock of this object.
		return util.getVCenters();
	}

	public void addVMCommand(Command cmd) {
		util.addVMCommand(cmd);
	}
}
