// Replacement for the maker's santak.snmpm.io.DeviceIO (not published): the SNMP cards to watch.
package santak.snmpm.io;

public interface DeviceIO {
	int getDeviceCount();

	String getIp(int device);

	String getCommunity(int device);

	int getBufIndex(int device);
}
