// Replacement for the maker's santak.snmpm.io.AppService (not published): what the SNMP monitor's
// threads work with.
package santak.snmpm.io;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;

public interface AppService {
	SnmpAPI getSnmpAPI();

	SnmpSession getSnmpSession();

	SearchIO getSearchIO();

	AgentIO getAgentIO();

	DeviceIO getDeviceIO();
}
