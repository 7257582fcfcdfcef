// Stand-in for an SNMP UPS card, on loopback only: an snmp4j agent (SNMPv2c, any community) that
// answers GET with the RFC 1628 UPS-MIB values of a properties file ("OID=value"; digits give an
// INTEGER, anything else a string), read again on every request, so editing the file changes the
// card while it runs. A SET of upsTestId stores the test and puts upsTestResultsSummary at
// inProgress (5) in the file.
// Run: java standin.UpsCard 127.0.0.2 161 card.properties (Enter stops it)
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class UpsCard implements CommandResponder {
	public static final String TEST_ID = "1.3.6.1.2.1.33.1.7.1.0";
	public static final String TEST_RESULT = "1.3.6.1.2.1.33.1.7.3.0";
	private final File values;
	private final Snmp snmp;

	public UpsCard(String ip, int port, File values) throws IOException {
		if (!InetAddress.getByName(ip).isLoopbackAddress()) {
			throw new IOException("loopback only: " + ip);
		}
		this.values = values;
		snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName(ip), port)));
		snmp.addCommandResponder(this);
		snmp.listen();
	}

	public void close() throws IOException {
		snmp.close();
	}

	public synchronized <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		PDU pdu = event.getPDU();
		if (pdu == null || (pdu.getType() != PDU.GET && pdu.getType() != PDU.SET)) {
			return;
		}
		try {
			Properties p = new Properties();
			FileInputStream in = new FileInputStream(values);
			p.load(in);
			in.close();
			for (VariableBinding vb : pdu.getVariableBindings()) {
				String oid = vb.getOid().toDottedString();
				if (pdu.getType() == PDU.SET && oid.equals(TEST_ID)) {
					p.setProperty(TEST_ID, vb.getVariable().toString());
					p.setProperty(TEST_RESULT, "5");
					FileOutputStream out = new FileOutputStream(values);
					p.store(out, null);
					out.close();
				}
				String v = p.getProperty(oid);
				vb.setVariable(v == null ? Null.noSuchInstance : v.matches("-?[0-9]+") ? new Integer32(Integer.parseInt(v))
						: (Variable) new OctetString(v));
			}
			pdu.setType(PDU.RESPONSE);
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), pdu, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
			event.setProcessed(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		UpsCard card = new UpsCard(args[0], Integer.parseInt(args[1]), new File(args[2]));
		System.out.println("UPS card on " + args[0] + ":" + args[1]);
		System.in.read();
		card.close();
	}
}
