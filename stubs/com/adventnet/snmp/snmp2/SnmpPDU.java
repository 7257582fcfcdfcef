// Replacement for AdventNet's com.adventnet.snmp.snmp2.SnmpPDU (not on Maven Central): an snmp4j
// PDU with the address and port of its peer.
package com.adventnet.snmp.snmp2;

import java.net.InetAddress;

import org.snmp4j.PDU;

public class SnmpPDU {
	private InetAddress address;
	private int remotePort = 161;
	private String community;
	private int timeout;
	private PDU pdu = new PDU();

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	public int getRemotePort() {
		return remotePort;
	}

	/** null or "": the session's community */
	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCommunity() {
		return community;
	}

	/** ms; 0: the session's timeout */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		return timeout;
	}

	public PDU getPDU() {
		return pdu;
	}

	public void setPDU(PDU pdu) {
		this.pdu = pdu;
	}
}
