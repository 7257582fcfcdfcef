/*
 * Refreshes the center stored under ip, then saves; an unknown ip skips the refresh, since
 * CommandBase.refresh ignores null, but the save still runs.
 */
package monitor1.vm.command;

import monitor1.util;
import monitor1.vm.VCenter;

public class RefreshCommand extends  CommandBase {
	private String ip;
	
	public RefreshCommand(String ip){
		this.ip = ip;
	}

	public void execute() {
		VCenter center = null;
		try {
			center = util.getVCenter(ip);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.refresh(center);
		try {
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
