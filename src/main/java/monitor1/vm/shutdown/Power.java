package monitor1.vm.shutdown;

public interface Power {
	/**
	 * 8 on battery, 0 normal.
	 */
	public int getOutputStatus();

	public int getOnBatterySeconds();
}
