/*
 * A shared BaseThread whose update takes at most one command from util.cclGetVMAllCommand and runs
 * it; null means there is nothing to run.
 */
package monitor1.vm.command;

import monitor1.BaseThread;
import monitor1.util;

public class AllCommandTask extends BaseThread{
	public static AllCommandTask instance = new AllCommandTask();
	public void update(){
		handleCommands();
	}
	private void handleCommands(){		
		Command cmd = null;
		try {
			cmd = util.cclGetVMAllCommand();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(cmd != null){
			cmd.execute();
		}
	}
}
