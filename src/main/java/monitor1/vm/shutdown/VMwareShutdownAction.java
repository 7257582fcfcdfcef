/*
 * Implements ShutdownAction by handing each of the four maintenance and shutdown calls for a host
 * straight to the matching static VMTool method and returning its VMResult.
 */
package monitor1.vm.shutdown;

import monitor1.vm.VMHost;
import monitor1.vm.VMResult;
import monitor1.vm.VMTool;

public class VMwareShutdownAction implements ShutdownAction {

	public VMResult enterMaintenanceMode(VMHost host) 
	{
		return VMTool.enterMaintenanceMode(host);
	}

	public VMResult enterShutdownMode(VMHost host) 
	{
		return VMTool.enterShutdownMode(host);
	}

	public VMResult exitMaintenanceMode(VMHost host) 
	{
		return VMTool.exitMaintenanceMode(host);
	}

	public VMResult exitShutdownMode(VMHost host) 
	{
		return VMTool.exitShutdownMode(host);
	}

}
