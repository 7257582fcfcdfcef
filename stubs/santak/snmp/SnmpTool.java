// Replacement for the maker's santak.snmp.SnmpTool (not published): holds the SNMP port provider.
package santak.snmp;

public class SnmpTool {
	private static SnmpPort snmpPort;

	public static void setSnmpPort(SnmpPort port) {
		snmpPort = port;
	}

	public static SnmpPort getSnmpPort() {
		return snmpPort;
	}
}
