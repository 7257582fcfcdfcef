/*
 * Removes a center by IP and saves; a failed removal skips the save.
 */
package monitor1.vm.command;

import monitor1.util;

public class DeleteCommand extends CommandBase{
	private String ip;
	
	public DeleteCommand(String ip){
		this.ip = ip;
	}

	public void execute() {
		try {
			util.removeVCenter(ip);
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
