// Replacement for the maker's santak.snmpm.api.ThreadData (not published): every 2 s asks each card
// of the DeviceIO for the RFC 1628 UPS-MIB values that have a ConstSnmpData id and puts them and the
// card's status (comm lost when it does not answer) into AgentBuffer.
package santak.snmpm.api;

import java.net.InetAddress;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

import com.adventnet.snmp.snmp2.SnmpPDU;

import santak.event.ConstTrap;
import santak.snmpm.data.ConstSnmpData;
import santak.snmpm.io.AppService;
import santak.snmpm.io.DeviceIO;
import santak.tool.Tool;

public class ThreadData extends Thread implements ConstSnmpData {
	/** upsObjects; the rows .1 .2 .3 of the tables are the phases */
	private static final String UPS = "1.3.6.1.2.1.33.1.";
	private static final Object[][] OIDS = {
		{ MODEL_VENDOR, "1.1.0" }, { MODEL_MODEL, "1.2.0" }, { MODEL_UPSVERSION, "1.3.0" },
		{ DATA_BATSTATUS, "2.1.0" }, { DATA_BATDISCH, "2.2.0" }, { DATA_BATTIME, "2.3.0" },
		{ DATA_BATCAPA, "2.4.0" }, { DATA_BATVOLT, "2.5.0" }, { DATA_TMPTURE, "2.7.0" },
		{ MODEL_INLINES, "3.2.0" }, { DATA_INFREQ, "3.3.1.2.1" },
		{ DATA_INVOLTR, "3.3.1.3.1" }, { DATA_INVOLTS, "3.3.1.3.2" }, { DATA_INVOLTT, "3.3.1.3.3" },
		{ DATA_INCURR, "3.3.1.4.1" }, { DATA_INCURS, "3.3.1.4.2" }, { DATA_INCURT, "3.3.1.4.3" },
		{ DATA_OUTSOURCE, "4.1.0" }, { DATA_OUTFREQ, "4.2.0" }, { MODEL_OUTLINES, "4.3.0" },
		{ DATA_OUTVOLTR, "4.4.1.2.1" }, { DATA_OUTVOLTS, "4.4.1.2.2" }, { DATA_OUTVOLTT, "4.4.1.2.3" },
		{ DATA_OUTCURR, "4.4.1.3.1" }, { DATA_OUTCURS, "4.4.1.3.2" }, { DATA_OUTCURT, "4.4.1.3.3" },
		{ DATA_OUTPOWERR, "4.4.1.4.1" }, { DATA_OUTPOWERS, "4.4.1.4.2" }, { DATA_OUTPOWERT, "4.4.1.4.3" },
		{ DATA_LOADR, "4.4.1.5.1" }, { DATA_LOADS, "4.4.1.5.2" }, { DATA_LOADT, "4.4.1.5.3" },
		{ DATA_BYPASSFREQ, "5.1.0" },
		{ DATA_BYPASSVOLTR, "5.3.1.2.1" }, { DATA_BYPASSVOLTS, "5.3.1.2.2" }, { DATA_BYPASSVOLTT, "5.3.1.2.3" },
		{ DATA_TESTRESULT, "7.3.0" }, { DATA_OFFDELAY, "8.2.0" }, { UPS_CONFIGGROUPOUTPUTVA, "9.5.0" } };
	private AppService service;
	private volatile boolean running = true;

	public ThreadData(AppService service) {
		this.service = service;
		setDaemon(true);
	}

	public void run() {
		while (running) {
			DeviceIO devices = AgentBuffer.instance().deviceIO;
			for (int i = 0; running && i < devices.getDeviceCount(); i++) {
				poll(devices.getIp(i), devices.getCommunity(i), devices.getBufIndex(i));
			}
			Tool.sleep(2000);
		}
	}

	private void poll(String ip, String community, int bufIndex) {
		AgentBuffer buffer = AgentBuffer.instance();
		SnmpPDU request = new SnmpPDU();
		try {
			request.setAddress(InetAddress.getByName(ip));
			request.setCommunity(community);
			request.setTimeout(2000);
			for (int i = 0; i < OIDS.length; i++) {
				request.getPDU().add(new VariableBinding(new OID(UPS + OIDS[i][1])));
			}
			SnmpPDU response = service.getSnmpSession().syncSend(request);
			if (!running) {
				return;
			}
			if (response == null) {
				buffer.put(bufIndex, AgentBuffer.STATUS, new Integer(ConstTrap.ID_ushaCommunicationLost));
				return;
			}
			buffer.put(bufIndex, AgentBuffer.STATUS, new Integer(ConstTrap.ID_ushaCommunicationEstablished));
			PDU pdu = response.getPDU();
			List vbs = pdu.getVariableBindings();
			for (int i = 0; pdu.getErrorStatus() == PDU.noError && i < vbs.size(); i++) {
				Variable v = ((VariableBinding) vbs.get(i)).getVariable();
				if (!v.isException()) {
					buffer.put(bufIndex, (Integer) OIDS[i][0], v instanceof OctetString ? (Object) new String(
							((OctetString) v).getValue(), service.getSnmpAPI().getCharacterEncoding()) : new Integer(v.toInt()));
				}
			}
		} catch (Exception e) {
		}
	}

	public void stopThread() {
		running = false;
	}
}
