// Replacement for the maker's santak.snmpm.api.ThreadBuffer (not published): hands AgentBuffer's
// changes on, twice a second.
package santak.snmpm.api;

import santak.snmpm.io.AppService;
import santak.tool.Tool;

public class ThreadBuffer extends Thread {
	private volatile boolean running = true;

	public ThreadBuffer(AppService service) {
		setDaemon(true);
	}

	public void run() {
		while (running) {
			AgentBuffer.instance().handOn();
			Tool.sleep(500);
		}
	}

	public void stopThread() {
		running = false;
	}
}
