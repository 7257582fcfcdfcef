package monitor1;

/**
 * Asks the manager to rebuild its tree whenever cclredraw is set.
 */
public class ThreadTimer extends BaseThread {

	public volatile int cclredraw = 0;

	public ThreadTimer(int delay) {
		setDelay(delay);
	}

	public void start() {
		setRunning(true);
	}

	public void stop() {
		setRunning(false);
	}

	public void update() {
		if (cclredraw != 0) {
			util.setTreeAction(1);
			cclredraw = 0;
		}
	}
}
