/*
 * A shared worker: each update runs at most one command from util.cclGetVMCommand, then runs the
 * shutdown tasks at most once every 5 seconds.
 */
package monitor1.vm.command;

import java.util.LinkedList;
import java.util.Queue;

import monitor1.BaseThread;
import monitor1.util;
import monitor1.vm.shutdown.VMShutdownTask;

public class VMCommandTask extends BaseThread{
	private Queue commands;
	public static VMCommandTask instance=new VMCommandTask();
	private long sdTaskTimer;
	private VMCommandTask(){
		commands = new LinkedList();
		sdTaskTimer=0;
	}
	public void update(){
		handleCommands();
		handleShutdownTasks();
	}
	private void handleCommands(){		
		Command cmd = null;
		try {
			cmd = util.cclGetVMCommand();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(cmd != null){
			cmd.execute();
		}
	}
	
	private void handleShutdownTasks(){
		long newTime = System.currentTimeMillis();
		// sdTaskTimer starts at 0, so the first update runs the shutdown tasks at once. After
		// that, an update 3000 ms after the last run waits, and one at 5000 ms runs them. If the
		// clock moves back, only the mark is reset.
		if(newTime < sdTaskTimer){
			sdTaskTimer = newTime;
		}else if(newTime - sdTaskTimer >= 5 * 1000){
			VMShutdownTask.instance.handleShutdownTasks();
			sdTaskTimer = newTime;
		}
	}
}
