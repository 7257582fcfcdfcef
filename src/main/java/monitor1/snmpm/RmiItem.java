/*
 * Describes one mapped value and performs the writes for it: the SNMP id, the RMI buffer field
 * index, the storage type, a model flag and a scaling rate. writeInt scales the incoming number,
 * applies per-id conversions, and stores it through RmiTool; writeString stores text unchanged.
 * reset puts the field back to its empty value for one device buffer, and skips model fields and
 * fields with a negative index. Every write and reset goes to the RmiTool field named by rmiIndex
 * at the given bufIndex.
 */
package monitor1.snmpm;

import monitor1.snmpm.event.StatusIO;

import santak.snmpm.data.ConstSnmpData;

public class RmiItem {
    public static final int TYPE_INT = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_LONG = 2;
    private Integer snmpId;
    private int rmiIndex;
    /**
     * One of TYPE_INT, TYPE_STRING or TYPE_LONG; it selects which RmiTool setter is called on
     * reset and in setData.
     */
    private int type = 0;
    private boolean model = false;
    /**
     * Multiplier applied in writeInt before rounding; at 1.0 the value passes through unchanged.
     */
    private double rate = 1.0;
    public RmiItem(Integer snmpId, int rmiIndex, int type, boolean model) {
        this(snmpId, rmiIndex, type, model, 1.0);
    }
    public RmiItem(Integer snmpId, int rmiIndex, int type, boolean model, double rate) {
        this.snmpId = snmpId;
        this.rmiIndex = rmiIndex;
        this.type = type;
        this.model = model;
        this.rate = rate;
    }
    public Integer getSnmpId() {
        return snmpId;
    }
    public int getType() {
        return type;
    }
    public boolean getModel() {
        return model;
    }
    /**
     * Model data survives a reset, and a negative index means there is no field to clear.
     */
    public void reset(int bufIndex) {
        if(model || rmiIndex < 0) {
            return;
        }
        // These fields are reset to -1 rather than 0, so a cleared reading differs from a real
        // zero reading.
        if(rmiIndex == 4304 ||
           rmiIndex == 4305 || rmiIndex == 4306 ||
           rmiIndex == 4104 ||
           rmiIndex == 4110 || rmiIndex == 4313 ||
           rmiIndex == 4314 ||
           rmiIndex == 4162 || rmiIndex == 4161 ||
           rmiIndex == 4191 || rmiIndex == 4192 ||
           rmiIndex == 4139 || rmiIndex == 4140 ||
           rmiIndex == 4307) {
            RmiTool.setDataInt(rmiIndex, bufIndex, -1);
        } else {
            // A value of any other type falls through and nothing is written.
            if(type == TYPE_STRING) {
                RmiTool.setDataString(rmiIndex, bufIndex, "");
            } else if(type == TYPE_INT) {
                RmiTool.setDataInt(rmiIndex, bufIndex, 0);
            } else if(type == TYPE_LONG) {
                RmiTool.setDataLong(rmiIndex, bufIndex, 0);
            }
        }
    }
    /**
     * Example: with rate 1.0 and value 7, rint gives 7; rint rounds halves to even, so a scaled
     * 2.5 becomes 2.
     */
    public void writeInt(int bufIndex, int value) {
        value = (int)Math.rint(rate * value);
        if(snmpId == ConstSnmpData.MODEL_ONOFFLINE) {
            // reverse snmp
            if(value > 1) {
                value = 0;
            } else {
                value = 1;
            }
        } else if(snmpId == ConstSnmpData.DATA_TESTRESULT) {
            // The test result is also passed to StatusIO, and it is still written to its own field
            // below.
            StatusIO.writeUpsTestStatus(bufIndex, value);
        } else if(snmpId == ConstSnmpData.DATA_LS1STATE || snmpId == ConstSnmpData.DATA_LS2STATE) {
            value = convertSnmpLsStateToLocalState(value);
        }
        if(rmiIndex >= 0) {
            setData(rmiIndex, bufIndex, value);
        }
    }
    /** snmp 状态和本地状态相差为 1
     */
    private int convertSnmpLsStateToLocalState(int status) {
        // Example: 3 becomes 2 and 0 becomes -1, while 5 or -2 fall outside 0 to 4 and give -1.
        if(status >= 0 && status <= 4) {
            return status-1;
        }
        return -1;
    }
    /**
     * Only int and long fields are written here, so writeInt never changes a string field.
     */
    private void setData(int rmiIndex, int bufIndex, int value) {
        if(rmiIndex < 0) {
            return;
        }
        if(type == TYPE_INT) {
            RmiTool.setDataInt(rmiIndex, bufIndex, value);
        } else if(type == TYPE_LONG) {
            RmiTool.setDataLong(rmiIndex, bufIndex, value);
        }
    }
    /**
     * Writes the text without checking type; the RmiTool setter receives the value as given.
     */
    public void writeString(int bufIndex, String value) {
        if(rmiIndex < 0) {
            return;
        }
        RmiTool.setDataString(rmiIndex, bufIndex, value);
    }
}
