/*
 * start opens the session bound to SNMPPort, and send uses that session synchronously. Every error
 * is swallowed, so with no target set, send fails inside its try and does nothing.
 */
package manager2;

import java.io.IOException;
import java.net.InetAddress;

import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

/**
 * Sends the manager's requests to the target agent from SNMPMgr.SNMPPort and keeps the values of
 * the replies in the remote cache.
 */
public class replySNMPMgr {

	public void start() {
		try {
			UDPProtocolOptions options = new UDPProtocolOptions();
			options.setLocalPort(SNMPMgr.SNMPPort);
			SNMPMgr.replySession = new SnmpSession(SNMPMgr.api);
			SNMPMgr.replySession.setProtocolOptions(options);
			SNMPMgr.replySession.open();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void send(PDU request) {
		try {
			String[] target = masnmputil.target.split("/");
			SnmpPDU pdu = new SnmpPDU();
			pdu.setAddress(InetAddress.getByName(target[0]));
			pdu.setRemotePort(target.length > 1 ? Integer.parseInt(target[1]) : SNMPMgr.SNMPUsePort);
			pdu.setPDU(request);
			// Reply values go straight into the cache that the mautil getters read, keyed by the
			// OIDs the agent returned. A null reply fails inside the try and leaves the cache as
			// it was.
			for (VariableBinding vb : SNMPMgr.replySession.syncSend(pdu).getPDU().getVariableBindings()) {
				masnmputil.cache.put(vb.getOid(), vb.getVariable());
			}
		} catch (Exception e) {
		}
	}
}
