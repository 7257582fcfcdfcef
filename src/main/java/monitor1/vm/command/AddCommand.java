/*
 * Stores a new center, refreshes it through its center action, then saves; a failed step only
 * prints a trace, and the next step still runs.
 */
package monitor1.vm.command;

import monitor1.util;
import monitor1.vm.VCenter;

public class AddCommand  extends CommandBase{
	private VCenter center;
	
	public AddCommand(VCenter center){
		this.center = center;
	}

	public void execute() {
		try {
			util.addVCenter(center);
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
