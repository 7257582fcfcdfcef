/*
 * Serves the santak DeviceIO reads from the monitor's device store: the device count, and each
 * device's IP, community and data buffer index.
 */
package monitor1.snmpm;

import santak.snmpm.io.DeviceIO;

/**
 * The cards of SNMPCFG.CSV as the store holds them.
 */
public class WinpDeviceIO implements DeviceIO {
    public int getDeviceCount() {
        return RmiDevice.getDeviceNo();
    }
    public String getIp(int device) {
        return RmiTool.getDataString(RmiDevice.IP, device);
    }
    public String getCommunity(int device) {
        return RmiTool.getDataString(RmiDevice.COMMUNITY, device);
    }
    /**
     * Maps a device number to its data buffer, which RmiDevice.getDeviceIndex maps back.
     */
    public int getBufIndex(int device) {
        return RmiDevice.getBufIndex(device);
    }
}
