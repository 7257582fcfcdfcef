/*
 * Enters or leaves maintenance and shutdown mode on one host, each call reporting its outcome as a
 * VMResult.
 */
package monitor1.vm.shutdown;

import monitor1.vm.VMHost;
import monitor1.vm.VMResult;

public interface ShutdownAction {
	public VMResult enterMaintenanceMode(VMHost host);

	public VMResult enterShutdownMode(VMHost host);

	public VMResult exitMaintenanceMode(VMHost host);

	public VMResult exitShutdownMode(VMHost host);
}
