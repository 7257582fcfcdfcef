/*
 * Attaches a shutdown condition to one host, found by center IP and then host IP, then stores and
 * saves the center.
 */
package monitor1.vm.command;

import monitor1.util;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.shutdown.ShutdownCondition;

public class AddSdConditionCommand extends CommandBase {
	private String centerIp;
	private String hostIp;
	private ShutdownCondition condition;

	public AddSdConditionCommand(String centerIp, String hostIp,
			ShutdownCondition condition) {
		this.centerIp = centerIp;
		this.hostIp = hostIp;
		this.condition = condition;
	}

	/**
	 * A missing center or host ends the command silently; a failed center lookup counts as
	 * missing.
	 */
	public void execute() {
		VCenter center = null;
		try {
			center = util.getVCenter(centerIp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (center == null)
			return;
		VMHost host = center.getHost(hostIp);
		if (host == null)
			return;
		host.setSdCondition(condition);
		try {
			util.addVCenter(center);
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
