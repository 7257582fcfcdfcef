// Replacement for the maker's santak.snmp.SnmpPort (not published): gives the SNMP manager's port.
package santak.snmp;

public interface SnmpPort {
	int getSnmpManagerPort();
}
