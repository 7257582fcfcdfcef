/*
 * Implements ShutdownAction for XenServer by passing each of the four maintenance and shutdown
 * calls for a host directly to the matching static XenTool method, returning its VMResult.
 */
package monitor1.vm.shutdown;

import monitor1.vm.VMHost;
import monitor1.vm.VMResult;
import monitor1.vm.xen.XenTool;

public class XenServerShutdownAction implements ShutdownAction {

	public VMResult enterMaintenanceMode(VMHost host) 
	{
		return XenTool.enterMaintenanceMode(host);
	}

	public VMResult enterShutdownMode(VMHost host) 
	{
		return XenTool.enterShutdownMode(host);
	}

	public VMResult exitMaintenanceMode(VMHost host) 
	{
		return XenTool.exitMaintenanceMode(host);
	}

	public VMResult exitShutdownMode(VMHost host) 
	{
		return XenTool.exitShutdownMode(host);
	}

}
