package monitor1.vm.shutdown;

import java.io.Serializable;

/**
 * When a host follows its power source (an SNMP device's IP): enter maintenance mode and shut it
 * down after so many seconds on battery, each when enabled.
 */
public class ShutdownCondition implements Serializable {

	private static final long serialVersionUID = -7604766932017737004L;
	private String powerSource;
	private boolean enableMaintenance;
	private boolean enableShutdown;
	private int maintenanceTimer;
	private int shutdownTimer;

	public String getPowerSource() {
		return powerSource;
	}

	public void setPowerSource(String powerSource) {
		this.powerSource = powerSource;
	}

	public boolean isEnableMaintenance() {
		return enableMaintenance;
	}

	public void setEnableMaintenance(boolean enableMaintenance) {
		this.enableMaintenance = enableMaintenance;
	}

	public boolean isEnableShutdown() {
		return enableShutdown;
	}

	public void setEnableShutdown(boolean enableShutdown) {
		this.enableShutdown = enableShutdown;
	}

	public int getMaintenanceTimer() {
		return maintenanceTimer;
	}

	public void setMaintenanceTimer(int maintenanceTimer) {
		this.maintenanceTimer = maintenanceTimer;
	}

	public int getShutdownTimer() {
		return shutdownTimer;
	}

	public void setShutdownTimer(int shutdownTimer) {
		this.shutdownTimer = shutdownTimer;
	}
}
