// Replacement for AdventNet's com.adventnet.snmp.snmp2.SnmpSession (not on Maven Central): an
// snmp4j Snmp on a UDP port (the protocol options' local port), sending SNMPv2c requests.
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpSession {
	private Snmp snmp;
	private int timeout = 5000;
	private String community = "public";
	private UDPProtocolOptions options = new UDPProtocolOptions();

	public SnmpSession(SnmpAPI api) {
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setProtocolOptions(UDPProtocolOptions options) {
		this.options = options;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	/**
	 * Binds the local port of the protocol options (0: any free port) on the wildcard address, so
	 * it answers IPv4 and IPv6 peers; fails when it is in use.
	 */
	public void open() throws IOException {
		InetSocketAddress local = new InetSocketAddress(options.getLocalPort());
		snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(local.getAddress(), local.getPort())));
		snmp.listen();
	}

	/** The clients go with the session's close. */
	public void removeAllSnmpClients() {
	}

	public void close() {
		try {
			if (snmp != null) {
				snmp.close();
			}
		} catch (IOException e) {
		}
		snmp = null;
	}

	/** Sends the request (GET unless its type says otherwise) and waits; null on timeout. */
	public SnmpPDU syncSend(SnmpPDU request) throws IOException {
		ResponseEvent<UdpAddress> event = snmp.send(request.getPDU(), target(request));
		PDU pdu = event == null ? null : event.getResponse();
		if (pdu == null) {
			return null;
		}
		SnmpPDU response = new SnmpPDU();
		response.setAddress(request.getAddress());
		response.setRemotePort(request.getRemotePort());
		response.setPDU(pdu);
		return response;
	}

	/** Sends a response or trap without waiting. */
	public void send(SnmpPDU pdu) throws IOException {
		snmp.send(pdu.getPDU(), target(pdu));
	}

	/** After open: the client gets each request and trap that arrives, with its sender's address and port. */
	public void addSnmpClient(final SnmpClient client) {
		snmp.addCommandResponder(new CommandResponder() {
			public void processPdu(CommandResponderEvent e) {
				UdpAddress from = (UdpAddress) e.getPeerAddress();
				SnmpPDU pdu = new SnmpPDU();
				pdu.setAddress(from.getInetAddress());
				pdu.setRemotePort(from.getPort());
				pdu.setPDU(e.getPDU());
				e.setProcessed(client.callback(SnmpSession.this, pdu, e.getPDU().getRequestID().getValue()));
			}
		});
	}

	private CommunityTarget<UdpAddress> target(SnmpPDU request) {
		String c = request.getCommunity();
		CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(new UdpAddress(request.getAddress(),
				request.getRemotePort()), new OctetString(c == null || c.length() == 0 ? community : c));
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(request.getTimeout() > 0 ? request.getTimeout() : timeout);
		target.setRetries(1);
		return target;
	}
}
