/*
 * Turns the running flag of both VM command task singletons on or off together.
 */
package monitor1.vm;

import monitor1.vm.command.AllCommandTask;
import monitor1.vm.command.VMCommandTask;

public class VMTaskManager {
	public static VMTaskManager instance = new VMTaskManager();

	public void startTasks() {
		VMCommandTask.instance.setRunning(true);
		AllCommandTask.instance.setRunning(true);
	}

	public void stopTasks() {
		VMCommandTask.instance.setRunning(false);
		AllCommandTask.instance.setRunning(false);
	}
}
