/*
 * Holds four per-host flags for the power-triggered maintenance and shutdown steps: whether each
 * step is in effect and whether its last attempt failed. Each setter, and reset, changes the field
 * first and then calls util.saveVCenter. A save error is printed but not rethrown, so the
 * in-memory value stands even when saving fails.
 */
package monitor1.vm.shutdown;

import java.io.Serializable;

import monitor1.util;

public class Status implements Serializable {

	private static final long serialVersionUID = -7604766932017737002L;
	private boolean inMaintenaced;
	private boolean inShutdown;	
	/**
	 * Once true, VMShutdownTask stops retrying maintenance entry until checkExitMaintenance clears
	 * it.
	 */
	private boolean enterMaintenaceFailed;
	/**
	 * Plays the same blocking role for the shutdown step, cleared by checkExitShutdown.
	 */
	private boolean shutdownFailed;

	public boolean isInMaintenaced() {
		return inMaintenaced;
	}

	public void setInMaintenaced(boolean inMaintenaced) {
		this.inMaintenaced = inMaintenaced;
		try {
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isInShutdown() {
		return inShutdown;
	}

	public void setInShutdown(boolean inShutdown) {
		this.inShutdown = inShutdown;
		try {
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears all four flags before a single save, rather than saving once per flag as the setters
	 * would.
	 */
	public void reset()
	{
		inMaintenaced = false;
		inShutdown = false;
		enterMaintenaceFailed = false;
		shutdownFailed = false;
		
		try {
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isEnterMaintenaceFailed() {
		return enterMaintenaceFailed;
	}

	public void setEnterMaintenaceFailed(boolean enterMaintenaceFailed) {
		this.enterMaintenaceFailed = enterMaintenaceFailed;
		try {
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isShutdownFailed() {
		return shutdownFailed;
	}

	public void setShutdownFailed(boolean shutdownFailed) {
		this.shutdownFailed = shutdownFailed;
		try {
			util.saveVCenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
