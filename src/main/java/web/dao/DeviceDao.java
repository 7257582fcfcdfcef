/*
 * Builds the web layer's device list and per-device data from the agent's indexed store, reading
 * each field through util with Monitor1.osName. Device i finds its slot b in 4101[i], and every
 * value of that device is then read at array index b, so list and load must use the same mapping.
 * Status icons and warning bits are derived from those values, and a self-test goes straight to
 * the card as an SNMP v2c SET.
 */
package web.dao;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import monitor1.Monitor1;
import monitor1.util;
import monitor1.snmpm.RmiDevice;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import pelrenex.SNMPDataClass;

import santak.event.ConstTrap;

import common.StatusTool;

import web.common.Constants;
import web.model.Data;
import web.model.Device;
import web.model.Test;

/**
 * The devices of the agent's store: the SNMP cards (protocol 99) of RmiDevice, their values in the
 * buffer 4101[i] (RFC 1628 units).
 */
public class DeviceDao implements Constants {
	public static final String TEST_DEEP = "deep";
	public static final String TEST_CANCEL = "cancel";
	/** upsTestId and upsWellKnownTests of RFC 1628 */
	private static final String TEST_ID = "1.3.6.1.2.1.33.1.7.1.0";
	private static final String WELL_KNOWN_TESTS = "1.3.6.1.2.1.33.1.7.7.";

	/**
	 * index is the field number and arrayIndex the element within it; single settings are read
	 * with -1.
	 */
	private static int get(int index, int arrayIndex) {
		return util.cclgetDataInt(Monitor1.osName, index, arrayIndex, 0);
	}

	private static String getString(int index, int arrayIndex) {
		return util.cclgetDataString(Monitor1.osName, index, arrayIndex, 0);
	}

	public List<Device> getDevices() {
		return list(0);
	}

	/**
	 * Builds one Device per entry of the count in 4004; ids are positions 0 to n-1, and load and
	 * handleTestAction use them as indices into this list.
	 */
	public List<Device> list(int buffer) {
		List<Device> devices = new ArrayList<Device>();
		int n = get(4004, -1);
		for (int i = 0; i < n; i++) {
			int b = get(4101, i);
			Device dev = new Device();
			dev.setId(i);
			dev.setProtocol(99);
			dev.setIp(getString(RmiDevice.IP, i));
			dev.setKey(getString(RmiDevice.AREA, i) + CONNECTOR + getString(RmiDevice.NAME, i));
			dev.setStatusIcon(getStatusIcon(b));
			// hasWarn tests only the StatusTool load and battery alarm bits of the derived status.
			dev.setHasWarn((getStatus(b) & (StatusTool.LOAD_ALARM | StatusTool.BAT_ALARM)) != 0);
			devices.add(dev);
		}
		return devices;
	}

	/**
	 * Communication loss takes priority over output source. Otherwise sources 2, 4 and 5 pick
	 * their own icons, and any other value shows IMG_ONLINE.
	 */
	private static String getStatusIcon(int b) {
		if (get(4116, b) == ConstTrap.ID_ushaCommunicationLost) {
			return IMG_COMMLOST;
		}
		switch (get(4108, b)) {	// upsOutputSource
		case 2:
			return IMG_ON;
		case 4:
			return IMG_BYPASS;
		case 5:
			return IMG_BATTERY;
		}
		return IMG_ONLINE;
	}

	/** The status bits of web.app from the card's values */
	private static int getStatus(int b) {
		// Bits: 2 for battery low or depleted, 4 for any phase load above 100, 0x100 for booster
		// or reducer source, 0x200 for a test in progress. Example: load 120 on the first phase
		// and source 6 give 4 | 0x100 = 0x104.
		int status = 0;
		if (get(4114, b) >= 3) {	// batteryLow, batteryDepleted
			status |= 2;
		}
		if (get(4107, b) > 100 || get(4139, b) > 100 || get(4140, b) > 100) {
			status |= 4;
		}
		if (get(4108, b) >= 6) {	// booster, reducer
			status |= 0x100;
		}
		if (get(4115, b) == SNMPDataClass.TEST_RESULT_INPROGRESS) {
			status |= 0x200;
		}
		return status;
	}

	/** The values of the indices (one a phase, lines of them) divided by rate, "" when absent */
	private static String format(int b, int lines, int rate, String unit, int... index) {
		String s = NODATA;
		for (int i = 0; i < index.length && (i == 0 || i < lines); i++) {
			int v = get(index[i], b);
			if (v < 0) {
				break;
			}
			// Example: rate 10 and value 502 give 50.2; phases are joined with CONNECTOR.
			s += (i > 0 ? CONNECTOR : "") + (rate == 1 ? String.valueOf(v) : String.valueOf(v / (double) rate));
		}
		// The unit is appended only when at least one value was written.
		return s.length() == 0 ? s : s + unit;
	}

	public Data load(int id, int buffer) {
		List<Device> devices = list(buffer);
		// An id outside the rebuilt list yields null.
		if (id < 0 || id >= devices.size()) {
			return null;
		}
		int b = get(4101, id);
		// in and out are passed to format as line counts and limit how many phase indices each
		// line reads.
		int in = get(4122, b);
		int out = get(4123, b);
		Data data = new Data();
		data.setDevice(devices.get(id));
		data.setKey(devices.get(id).getKey());
		data.setModel(getString(4102, b));
		data.setVersion(getString(4181, b));
		data.setInVolt(format(b, in, 1, "V", 4103, 4124, 4125));
		data.setInFreq(format(b, 1, 10, "Hz", 4104));
		data.setBypassVolt(format(b, in, 1, "V", 4141, 4142, 4143));
		data.setBypassFreq(format(b, 1, 10, "Hz", 4144));
		data.setOutVolt(format(b, out, 1, "V", 4106, 4126, 4127));
		data.setOutFreq(format(b, 1, 10, "Hz", 4105));
		data.setOutA(format(b, out, 10, "A", 4128, 4129, 4130));
		data.setOutW(format(b, out, 1, "W", 4131, 4132, 4133));
		data.setLoadPercent(format(b, out, 1, "%", 4107, 4139, 4140));
		// Highest load over the phases. With one output line, the other two are replaced by -1, so
		// only 4107 counts. Example: 20, 45 and 30 with out 3 give 45.
		data.setLoadPercentMax(Math.max(get(4107, b), out > 1 ? Math.max(get(4139, b), get(4140, b)) : -1));
		data.setBatV(format(b, 1, 10, "V", 4109));
		data.setBatTemp(format(b, 1, 1, "C", 4110));
		data.setBatTimeRemain(format(b, 1, 1, "min", 4112));
		data.setBatCapacity(format(b, 1, 1, "%", 4113));
		data.setLs1(get(4191, b));
		data.setLs2(get(4192, b));
		data.setiStatus(getStatus(b));
		data.setWorkMode(get(4311, b));
		data.setSupportTest(true);
		return data;
	}

	/** RFC 1628 knows a deep battery test, no timed one */
	public Test getTest(int id) {
		Test test = new Test();
		test.setSupportDeepTest(true);
		return test;
	}

	/** The app's password: setting 1966 */
	public String getPassword() {
		return getString(1966, -1);
	}

	/** Starts (or with TEST_CANCEL aborts) the card's self-test: a SET of upsTestId */
	public void handleTestAction(int id, String type, int time) {
		// id indexes a freshly built list; an id outside it throws before any SNMP session opens.
		String ip = getDevices().get(id).getIp();
		// deep maps to well-known test 5, cancel to 2 and any other type to 4; the number is sent
		// as an OID under upsWellKnownTests.
		String test = TEST_DEEP.equals(type) ? "5" : TEST_CANCEL.equals(type) ? "2" : "4";
		Snmp snmp = null;
		try {
			snmp = new Snmp(new DefaultUdpTransportMapping());
			snmp.listen();
			CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(new UdpAddress(
					InetAddress.getByName(ip), 161), new OctetString(getString(RmiDevice.COMMUNITY, id)));
			target.setVersion(SnmpConstants.version2c);
			target.setTimeout(2000);
			PDU pdu = new PDU();
			pdu.setType(PDU.SET);
			pdu.add(new VariableBinding(new OID(TEST_ID), new OID(WELL_KNOWN_TESTS + test)));
			// The response is not read and exceptions are swallowed, so the caller learns nothing
			// of the outcome.
			snmp.send(pdu, target);
		} catch (Exception e) {
		} finally {
			try {
				// snmp is still null if the transport could not be built; the exception that close
				// then throws is swallowed too.
				snmp.close();
			} catch (Exception e) {
			}
		}
	}
}
