/*
 * Repeatedly calls the abstract update() on a background thread, sleeping delay ms between calls
 * (1000 by default). setRunning starts or stops that worker, and isRunning reports whether one
 * exists. Exceptions from update are printed, and the loop carries on.
 */
package monitor1;

import santak.tool.Tool;

public abstract class BaseThread {
  private Runner runner;
  private int delay = 1000;

  public abstract void update();

  public synchronized void setRunning(boolean running) {
    // Requests for the current state are ignored, so repeated setRunning(true) never spawns a
    // second thread.
    if (running == isRunning()) {
      return;
    } else if (running) {
      if (runner != null) {
        runner.stopRun();
      }
      runner = new Runner();
      runner.start();
    } else if (runner != null) {
      runner.stopRun();
      runner = null;
    }
  }

  public synchronized boolean isRunning() {
    return runner != null;
  }

  public void setDelay(int ms) {
    delay = ms;
  }

  private class Runner extends Thread {

    /**
     * The flag is volatile so a stop from another thread is seen. The stop takes effect only after
     * the current update and sleep finish.
     */
    private volatile boolean running = true;

    public void stopRun() {
      running = false;
    }

    public boolean getRun() {
      return running;
    }

    public void run() {
      while (running) {
        try {
          update();
        } catch (Exception e) {
          e.printStackTrace();
        }
        Tool.sleep(delay);
      }
    }
  }
}
