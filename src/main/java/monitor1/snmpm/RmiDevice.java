package monitor1.snmpm;

/**
 * The SNMP cards of SNMPCFG.CSV: 4004 the count; 4005[i] area, 4006[i] IP, 4007[i] name and
 * 4008[i] community of card i; 4101[i] the buffer index of its values.
 */
public class RmiDevice {
    public static final int AREA = 4005;
    public static final int IP = 4006;
    public static final int NAME = 4007;
    public static final int COMMUNITY = 4008;
    private RmiDevice() {
    }
    public static int getDeviceNo() {
        return RmiTool.getDataInt(4004, -1);
    }
    public static int getBufIndex(int deviceIndex) {
        return RmiTool.getDataInt(4101, deviceIndex);
    }
    /**
     * The card whose values are at bufIndex, -1 when none.
     */
    public static int getDeviceIndex(int bufIndex) {
        int deviceNum = getDeviceNo();
        for(int i=0; i<deviceNum; i++) {
            if(getBufIndex(i) == bufIndex) {
                return i;
            }
        }
        return -1;
    }
}
