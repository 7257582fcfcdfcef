// Replacement for AdventNet's com.adventnet.snmp.snmp2.UDPProtocolOptions (not on Maven Central):
// the local UDP port a session binds.
package com.adventnet.snmp.snmp2;

public class UDPProtocolOptions {
	private int localPort;

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public int getLocalPort() {
		return localPort;
	}
}
