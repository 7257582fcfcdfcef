// Replacement for the maker's santak.snmpm.api.SnmpMTool (not published): the SNMP monitor's options.
package santak.snmpm.api;

import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import santak.snmp.SnmpTool;

public class SnmpMTool {
	/** the monitor's session binds the port provider's port */
	public static UDPProtocolOptions createOptionM() {
		UDPProtocolOptions option = new UDPProtocolOptions();
		option.setLocalPort(SnmpTool.getSnmpPort().getSnmpManagerPort());
		return option;
	}
}
