/*
 * Picks the XenCenter or VMware implementation for a center by its type; any type other than
 * XENCENTER, VCENTER included, gets the VMware one.
 */
package monitor1.vm;

import monitor1.vm.shutdown.ShutdownAction;
import monitor1.vm.shutdown.VMwareShutdownAction;
import monitor1.vm.shutdown.XenServerShutdownAction;

public class ActionFactory {

	public static CenterAction createCenterAction(VCenter center) {
		if(center.getType() == CenterType.XENCENTER)
			return new XenCenterAction(center);
		return new VMwareCenterAction(center);
	}

	public static ShutdownAction createShutdownAction(VCenter center) {
		if(center.getType() == CenterType.XENCENTER)
			return new XenServerShutdownAction();
		return new VMwareShutdownAction();
	}
}
