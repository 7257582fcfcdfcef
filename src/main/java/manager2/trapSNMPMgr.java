package manager2;

import java.io.IOException;

import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

/**
 * Lists the agents that announce themselves on TRAPPort (host name, IP, product, version) for the
 * tree's remote agents node.
 */
public class trapSNMPMgr implements SnmpClient {

	static int TRAPPort = 2200;

	public void start() {
		try {
			UDPProtocolOptions options = new UDPProtocolOptions();
			options.setLocalPort(TRAPPort);
			SnmpSession session = new SnmpSession(SNMPMgr.api);
			session.setProtocolOptions(options);
			session.open();
			session.addSnmpClient(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID) {
		String ip = pdu.getAddress().getHostAddress();
		if (pdu.getRemotePort() != SNMPMgr.SNMPUsePort) {
			ip += "/" + pdu.getRemotePort();
		}
		for (String[] agent : masnmputil.agents) {
			if (agent[1].equals(ip)) {
				return true;
			}
		}
		masnmputil.agents.add(new String[] { pdu.getPDU().get(0).getVariable().toString(), ip });
		return true;
	}
}
