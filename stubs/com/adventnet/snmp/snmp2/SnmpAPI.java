// Replacement for AdventNet's com.adventnet.snmp.snmp2.SnmpAPI (not on Maven Central): the SNMP
// runtime of a program. snmp4j needs no dispatcher thread, so start/stop/close only keep the
// character encoding the sessions' strings use.
package com.adventnet.snmp.snmp2;

public class SnmpAPI {
	private String encoding = "UTF-8";

	public void setCharacterEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getCharacterEncoding() {
		return encoding;
	}

	public void start() {
	}

	public void stop() {
	}

	public void close() {
	}
}
