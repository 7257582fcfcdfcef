/*
 * Maps each SNMP data id to an RmiItem that records which RMI buffer field receives that value,
 * whether it is stored as an int or a string, and whether it is model (identity) data. The table
 * is filled once in the static initializer and is read-only afterwards; getItem is the lookup used
 * when an SNMP value arrives, after which the caller writes through the returned RmiItem. reset
 * clears one device's buffer by writing zero to two fixed fields and then letting every registered
 * item reset its own field. Ids mapped to index -1 are registered but never written or reset.
 */
package monitor1.snmpm;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import santak.snmpm.data.ConstSnmpData;

public class RmiData implements ConstSnmpData {
    private RmiData() {
    }
    
    /**
     * Raw HashMap keyed by the SNMP id Integer; lookups match by value, and a key added twice
     * keeps only the later entry because put overwrites.
     */
    private static Map map = new HashMap();
    static {
        // Model entries are typed explicitly and flagged true, so RmiItem.reset leaves them
        // untouched when a device buffer is cleared.
        add(ConstSnmpData.MODEL_MODEL, 4102, RmiItem.TYPE_STRING, true);
        add(ConstSnmpData.DATA_INVOLTR, 4103);
        add(ConstSnmpData.DATA_INFREQ, 4104);
        add(ConstSnmpData.DATA_OUTFREQ, 4105);
        add(ConstSnmpData.DATA_OUTVOLTR, 4106);
        add(ConstSnmpData.DATA_LOADR, 4107);
        add(ConstSnmpData.DATA_OUTSOURCE, 4108);
        add(ConstSnmpData.DATA_BATVOLT, 4109);
        add(ConstSnmpData.DATA_TMPTURE, 4110);
        add(ConstSnmpData.DATA_BATDISCH, 4111);
        add(ConstSnmpData.DATA_BATTIME, 4112);
        add(ConstSnmpData.DATA_BATCAPA, 4113);
        add(ConstSnmpData.DATA_BATSTATUS, 4114);
        add(ConstSnmpData.DATA_TESTRESULT, 4115);

        add(ConstSnmpData.MODEL_INLINES, 4122, RmiItem.TYPE_INT, true);
        add(ConstSnmpData.MODEL_OUTLINES, 4123, RmiItem.TYPE_INT, true);
        
        add(ConstSnmpData.DATA_INVOLTS, 4124);
        add(ConstSnmpData.DATA_INVOLTT, 4125);
        add(ConstSnmpData.DATA_OUTVOLTS, 4126);
        add(ConstSnmpData.DATA_OUTVOLTT, 4127);
        add(ConstSnmpData.DATA_OUTCURR, 4128);
        add(ConstSnmpData.DATA_OUTCURS, 4129);
        add(ConstSnmpData.DATA_OUTCURT, 4130);
        add(ConstSnmpData.DATA_OUTPOWERR, 4131);
        add(ConstSnmpData.DATA_OUTPOWERS, 4132);
        add(ConstSnmpData.DATA_OUTPOWERT, 4133);
        add(ConstSnmpData.DATA_INCURR, 4136);
        add(ConstSnmpData.DATA_INCURS, 4137);
        add(ConstSnmpData.DATA_INCURT, 4138);
        add(ConstSnmpData.DATA_LOADS, 4139);
        add(ConstSnmpData.DATA_LOADT, 4140);
        add(ConstSnmpData.DATA_BYPASSVOLTR, 4141);
        add(ConstSnmpData.DATA_BYPASSVOLTS, 4142);
        add(ConstSnmpData.DATA_BYPASSVOLTT, 4143);
        add(ConstSnmpData.DATA_BYPASSFREQ, 4144);
        
        add(ConstSnmpData.MODEL_VENDOR, 4180, RmiItem.TYPE_STRING, true);
        add(ConstSnmpData.MODEL_UPSVERSION, 4181, RmiItem.TYPE_STRING, true);
        add(ConstSnmpData.MODEL_ONOFFLINE, 4182, RmiItem.TYPE_INT, true);
        add(ConstSnmpData.MODEL_SERIALNO, 4183, RmiItem.TYPE_STRING, true);
        add(ConstSnmpData.DATA_BUSVOLT, 4185);
        add(ConstSnmpData.DATA_NBUSVOLT, 4186);
        add(ConstSnmpData.DATA_OUTVAR, 4188);
        add(ConstSnmpData.DATA_OUTVAS, 4189);
        add(ConstSnmpData.DATA_OUTVAT, 4190);
        add(ConstSnmpData.DATA_LS1STATE, 4191);
        add(ConstSnmpData.DATA_LS2STATE, 4192);

        // Index -1 keeps the id known to getItem, but RmiItem skips every write and reset for it.
        add(ConstSnmpData.DATA_ABMSTATUS, -1);
        add(ConstSnmpData.DATA_ONDELAY, -1);
        add(ConstSnmpData.DATA_OFFDELAY, 4307);
        
        add(ConstSnmpData.DATA_SECONDT, 4304);
        add(ConstSnmpData.DATA_SECOND1, 4305);
        add(ConstSnmpData.DATA_SECOND2, 4306);

        add(ConstSnmpData.EMD_SATATUSEMDTYPE, 4160);
        add(ConstSnmpData.DATA_ETMPTURE, 4161);
        add(ConstSnmpData.DATA_EHUMIDITY, 4162);
        add(ConstSnmpData.EMD_SATATUSALARM1, 4163);
        add(ConstSnmpData.EMD_SATATUSALARM2, 4165);
        add(ConstSnmpData.EMD_CONFIGTEMPHIGHSETPOINTEGER, 4167);
        add(ConstSnmpData.EMD_CONFIGTEMPHIGHSTATUS, 4168);
        add(ConstSnmpData.EMD_CONFIGTEMPLOWSETPOINTEGER, 4169);
        add(ConstSnmpData.EMD_CONFIGTEMPLOWSTATUS, 4170);
        add(ConstSnmpData.EMD_CONFIGHUMIDITYHIGHSETPOINTEGER, 4171);
        add(ConstSnmpData.EMD_CONFIGHUMIDITYHIGHSTATUS, 4172);
        add(ConstSnmpData.EMD_CONFIGHUMIDITYLOWSETPOINTEGER, 4173);
        add(ConstSnmpData.EMD_CONFIGHUMIDITYLOWSTATUS, 4174);
        // String but not model, so a reset clears this field to the empty string, unlike the model
        // strings above.
        add(ConstSnmpData.EMD_CONFIGALARM1NAME, 4164, RmiItem.TYPE_STRING, false);
        add(ConstSnmpData.EMD_CONFIGALARM2NAME, 4166, RmiItem.TYPE_STRING, false);
        
        add(ConstSnmpData.UPS_CONFIGGROUPOUTPUTVA, 4176);
        add(ConstSnmpData.UPS_CONFIGGROUPOVERLOADSETPOINT, 4177);
        add(ConstSnmpData.UPS_CONFIGGROUPOVERTEMPERATURESETPOINT, 4178);
        add(ConstSnmpData.MODEL_INSOURCES, 4308);

        add(ConstSnmpData.DATA_SYSTMPTURE, 4313);

        add(ConstSnmpData.EMD_CONFIGALARM1TYPE, 4309);
        add(ConstSnmpData.EMD_CONFIGALARM2TYPE, 4310);
        add(ConstSnmpData.DATA_WORKMODE, 4311);
        add(ConstSnmpData.DATA_FAULTCODE, 4312, RmiItem.TYPE_STRING, false);
        add(ConstSnmpData.DATA_NBATVOLT, 4314);

    }
    
    /**
     * Returns null for any id not registered in the static block, so callers must check before
     * writing.
     */
    public static RmiItem getItem(Integer key) {    	
    	return (RmiItem)map.get(key);
    }
    /**
     * Shorthand for plain numeric data: int type, not model, and the rate defaults to 1.0 through
     * the chained RmiItem constructor.
     */
    private static void add(Integer snmpId, int rmiIndex) {
        map.put(snmpId, new RmiItem(snmpId, rmiIndex, RmiItem.TYPE_INT, false));
    }
    /**
     * Passes rate 1.0 explicitly, so every item in this table is written unscaled.
     */
    private static void add(Integer snmpId, int rmiIndex, int type, boolean model) {
        map.put(snmpId, new RmiItem(snmpId, rmiIndex, type, model, 1.0));
    }
    /**
     * Clears one device slot; bufIndex selects the device's entry in each buffer field.
     */
    public static void reset(int bufIndex) {
        RmiTool.setDataLong(4198, bufIndex, 0);
        RmiTool.setDataLong(4315, bufIndex, 0);
        // HashMap iteration order is unspecified, but each item writes only its own field, so the
        // order does not change the result.
        Collection cols = map.values();
        for (Iterator it = cols.iterator(); it.hasNext();) {
            RmiItem item = (RmiItem)it.next();
            item.reset(bufIndex);
        }
    }
}
