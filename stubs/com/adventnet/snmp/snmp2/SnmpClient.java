// Replacement for AdventNet's com.adventnet.snmp.snmp2.SnmpClient (not on Maven Central): what a
// session hands each request or trap it receives to.
package com.adventnet.snmp.snmp2;

public interface SnmpClient {
	boolean callback(SnmpSession session, SnmpPDU pdu, int requestID);
}
