/*
 * start must run first, because replyAgentInfo and callback both send through its one session.
 * Every request gets a RESPONSE carrying the request's ID, but only GET bindings add values. SET
 * bindings write through util.cclsetData and echo nothing back.
 */
package monitor1;

import java.io.IOException;

import org.snmp4j.PDU;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import privozo.sutil;

import sclass.SVersionClass;

/**
 * Answers managers on SNMPAgent.SNMPPort: a GET of ROOT.group.a.b gives the group's store values
 * as ROOT.index.arrayIndex, a SET of ROOT.index.arrayIndex writes them and a SET of
 * ROOT.WRITE_CFG writes UPSPILOT.CFG.
 */
public class replySNMPAgent implements SnmpClient {

	public static final OID ROOT = new OID("1.3.6.1.4.1.0");
	public static final int WRITE_CFG = 0;
	SnmpSession session = null;

	public void start() {
		try {
			UDPProtocolOptions options = new UDPProtocolOptions();
			options.setLocalPort(SNMPAgent.SNMPPort);
			session = new SnmpSession(SNMPAgent.api);
			session.setProtocolOptions(options);
			session.open();
			session.addSnmpClient(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		session.close();
	}

	/** Sends the agent's host name, IP, product and version to the pdu's address and port. */
	public void replyAgentInfo(SnmpPDU pdu) throws IOException {
		String[] info = { sutil.getLocalHostNameUpdated(Monitor1.osName), sutil.getLocalHostAddressUpdated(),
				SVersionClass.getProductName(), SVersionClass.getVersionNumber() };
		// The PDU is typed TRAP and carries info[0..3] at ROOT.0 to ROOT.3. trapSNMPMgr keeps only
		// the first of these, the host name.
		pdu.getPDU().setType(PDU.TRAP);
		for (int i = 0; i < info.length; i++) {
			pdu.getPDU().add(new VariableBinding(new OID(ROOT).append(i), new OctetString(info[i])));
		}
		session.send(pdu);
	}

	public boolean callback(SnmpSession s, SnmpPDU pdu, int requestID) {
		PDU request = pdu.getPDU();
		PDU reply = new PDU();
		reply.setType(PDU.RESPONSE);
		reply.setRequestID(request.getRequestID());
		for (VariableBinding vb : request.getVariableBindings()) {
			// These are the two sub-identifiers after ROOT: for a GET the group and its count, for
			// a SET the store index and array index. Any further sub-identifier, such as
			// masnmputil's trailing b, is ignored.
			int index = vb.getOid().get(ROOT.size());
			int arrayIndex = vb.getOid().get(ROOT.size() + 1);
			if (request.getType() == PDU.GET) {
				addGroup(reply, index, arrayIndex);
			} else if (request.getType() != PDU.SET) {
				// Request types other than GET and SET get an empty RESPONSE.
				continue;
			} else if (index == WRITE_CFG) {
				// WRITE_CFG is 0, so a SET on ROOT.0 writes the configuration and the bound value
				// is not used.
				util.mWriteCFG(Monitor1.osName);
			} else if (vb.getVariable() instanceof OctetString) {
				// Strings are stored with dataInt -1 and integers with an empty string, matching
				// the split masnmputil.set makes by string length.
				util.cclsetData(Monitor1.osName, index, -1, vb.getVariable().toString(), arrayIndex, 0);
			} else {
				util.cclsetData(Monitor1.osName, index, vb.getVariable().toInt(), "", arrayIndex, 0);
			}
		}
		// Reusing the incoming pdu keeps the sender's address and port, so the reply goes back to
		// it. A failed send is dropped, and the manager's syncSend then gets no answer.
		pdu.setPDU(reply);
		try {
			session.send(pdu);
		} catch (IOException e) {
		}
		return true;
	}

	/** 241: web port, 244: Wake-on-LAN count, 246: wake all, 245: the first n MACs and flags */
	static void addGroup(PDU reply, int group, int n) {
		if (group == 241) {
			add(reply, 1965, -1, false);
		} else if (group == 244) {
			add(reply, 2111, -1, false);
		} else if (group == 246) {
			add(reply, 2112, -1, false);
		} else if (group == 245) {
			// The count comes from the request. For example, n = 3 gives 2110[0..2] as strings and
			// 2109[0..2] as integers, six bindings in all. n = 0 or an unknown group adds nothing.
			for (int i = 0; i < n; i++) {
				add(reply, 2110, i, true);
				add(reply, 2109, i, false);
			}
		}
	}

	static void add(PDU reply, int index, int arrayIndex, boolean string) {
		// The type chosen here decides what masnmputil reads back: an OctetString gives -1 through
		// getInt, and an Integer32 gives "" through getString.
		reply.add(new VariableBinding(new OID(ROOT).append(index).append(arrayIndex), string
				? new OctetString(util.cclgetDataString(Monitor1.osName, index, arrayIndex, 0))
				: new Integer32(util.cclgetDataInt(Monitor1.osName, index, arrayIndex, 0))));
	}
}
