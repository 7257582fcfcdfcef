package monitor1.vm.shutdown;

import monitor1.Monitor1;
import monitor1.util;

/**
 * The power of one SNMP device, read from its buffer: output source 4108 (UPS-MIB: 3 normal,
 * 5 battery) and seconds on battery 4111.
 */
public class PowerImp implements Power {
	private int bufIndex;

	public PowerImp(int bufIndex) {
		this.bufIndex = bufIndex;
	}

	/**
	 * UPS-MIB output source: battery (5) gives 8; normal, bypass, booster and reducer (3-7) run on
	 * mains and give 0; any other source gives -1, on which the shutdown task does nothing.
	 */
	public int getOutputStatus() {
		int source = util.cclgetDataInt(Monitor1.osName, 4108, bufIndex, 0);
		if(source == 5)
			return 8;
		return source >= 3 ? 0 : -1;
	}

	public int getOnBatterySeconds() {
		return util.cclgetDataInt(Monitor1.osName, 4111, bufIndex, 0);
	}
}
