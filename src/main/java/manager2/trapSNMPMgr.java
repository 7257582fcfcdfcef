package manager2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

/**
 * Lists the agents that announce themselves on TRAPPort (host name, IP, product, version) for the
 * tree's remote agents node, after asking them to at the discovery address (system property
 * trapSNMPMgr.discoveryAddress, the IPv6 all-nodes group ff02::1 by default).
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
			// asks the agents (IPv6MulticastThread) to announce themselves on TRAPPort
			byte[] msg = "Looking for IPv6 agent".getBytes();
			DatagramSocket socket = new DatagramSocket();
			socket.send(new DatagramPacket(msg, msg.length, InetAddress.getByName(System.getProperty(
					"trapSNMPMgr.discoveryAddress", "ff02::1")), 4567));
			socket.close();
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
