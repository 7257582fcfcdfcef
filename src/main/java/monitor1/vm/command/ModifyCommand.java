/*
 * Copies the edited type, IP and credentials onto the center stored under the old IP, refreshes it
 * and saves.
 */
package monitor1.vm.command;

import monitor1.util;
import monitor1.vm.VCenter;

public class ModifyCommand extends CommandBase{
	VCenter  oldCenter;
	VCenter  newCenter;
	public ModifyCommand(VCenter oldCenter, VCenter newCenter) {
		this.oldCenter = oldCenter;
		this.newCenter = newCenter;
	}

	/**
	 * Nothing happens when no center is stored under the old IP.
	 */
	public void execute() {
		VCenter center = null;
		try {
			center = util.getVCenter(oldCenter.getIp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (center == null)
			return;

		center.setType(newCenter.getType());
		center.setIp(newCenter.getIp());
		center.setUser(newCenter.getUser());
		center.setPassword(newCenter.getPassword());
		try {
			util.addVCenter(center);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.refresh(center);
		try {
			// When the IP changed, the entry under the old IP is removed and the center is added
			// once more before saving.
			if (!oldCenter.getIp().equals(newCenter.getIp())) {
				util.removeVCenter(oldCenter.getIp());
				util.addVCenter(center);
			}
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
