/*
 * Static front end for buffer fields, UPS info, SNMP trap port and captions, serving two back
 * ends: the monitor side (util, Monitor1.osName, jalnoNo) and the manager side (mautil, Manager2).
 * The isMonitor flag is read on every call, so setMonitor switches all later calls at once. The
 * buffer getters and setters are the storage that RmiItem and RmiData write into through field and
 * array indexes. Class initialization also registers caption and config providers with GuiTool and
 * Product.
 */
package monitor1.snmpm;

import manager2.Manager2;
import manager2.mautil;

import monitor1.Monitor1;
import monitor1.SnmpUtil;
import monitor1.util;

import santak.snmpm.api.Product;
import santak.snmpm.gui.GuiTool;
import santak.snmpm.rmi.SearchUps;

import privozo.sutil;

import jalnono.jalnoNo;

public class RmiTool {
    /**
     * Defaults to the monitor side until setMonitor(false) is called.
     */
    private static boolean isMonitor = true;
    static {
        GuiTool.setCaption(new CaptionImp());
        Product.setConfig(new ConfigImp());
    }
    private RmiTool() {
    }
    public static void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }
    public static boolean getMonitor() {
        return isMonitor;
    }
    public static SearchUps getSearchUps() throws Exception {
        if(isMonitor) {
            return jalnoNo.implementation.getSearchUps();
        }
        return Manager2.myServerObject.getSearchUps();
    }
    /**
     * Any failure reaching the remote port object yields 0 instead of an exception.
     */
    public static int getSnmpTrapPort() {
        int port = 0;
    	try {
            if(isMonitor) {
                port = jalnoNo.implementation.getPortInter().getSnmpTrapPort();
            } else {
                port = Manager2.myServerObject.getPortInter().getSnmpTrapPort();
            }
        } catch (Exception e) {
        }
        return port;
    }
    /**
     * A failed set throws to the caller; the port stays as it was on the remote side.
     */
    public static void setSnmpTrapPort(int port) throws Exception {
        if(isMonitor) {
            jalnoNo.implementation.getPortInter().setSnmpTrapPort(port);
        } else {
            Manager2.myServerObject.getPortInter().setSnmpTrapPort(port);
        }
    }
    public static int getDataInt(int field, int arrayIndex) {
        if(isMonitor) {
            return util.tool.cclgetDataInt(Monitor1.osName, field, arrayIndex, 0);
        }
        return mautil.tool.magetDataInt(Manager2.osName, field, arrayIndex, 0);
    }
    /**
     * The int overload takes the value before the empty string and the buffer index after it.
     */
    public static void setDataInt(int field, int arrayIndex, int value) {
        if(isMonitor) {
            util.tool.cclsetData(Monitor1.osName, field, value, "", arrayIndex, 0);
        } else {
            mautil.tool.masetData(Manager2.osName, field, value, "", arrayIndex, 0);
        }            
    }
    public static long getDataLong(int field, int arrayIndex) {
        if(isMonitor) {
            return util.tool.cclgetDataLong(Monitor1.osName, field, arrayIndex);
        }
        return mautil.tool.magetDataLong(Manager2.osName, field, arrayIndex);
    }
    /**
     * Uses the overload with a long value; here arrayIndex sits before the empty string, unlike in
     * setDataInt.
     */
    public static void setDataLong(int field, int arrayIndex, long value) {
        if(isMonitor) {
            util.tool.cclsetData(Monitor1.osName, field, arrayIndex, "", value, 0);
        } else {
            mautil.tool.masetData(Manager2.osName, field, arrayIndex, "", value, 0);
        }            
    }
    public static String getDataString(int field, int arrayIndex) {
        if(isMonitor) {
            return util.tool.cclgetDataString(Monitor1.osName, field, arrayIndex, 0);
        }
        return mautil.tool.magetDataString(Manager2.osName, field, arrayIndex, 0);
    }
    /**
     * -1 fills the unused int-value slot and the text goes in the string slot.
     */
    public static void setDataString(int field, int arrayIndex, String value) {
        if(isMonitor) {
            util.tool.cclsetData(Monitor1.osName, field, -1, value, arrayIndex, 0);
        } else {
            mautil.tool.masetData(Manager2.osName, field, -1, value, arrayIndex, 0);
        }
    }
    public static int getDataIntExt(int field, int arrayIndex, int ext) {
        if(isMonitor) {
            return util.cclgetDataIntExt(Monitor1.osName, field, arrayIndex, 0, ext);
        }
        return mautil.magetDataIntExt(Manager2.osName, field, arrayIndex, 0, ext);
    }
    public static int getUPSInfoInt(int field, int portIndex, int UPSIndex, int arrayIndex) {
        if(isMonitor) {
            return util.cclgetUPSInfoInt(Monitor1.osName, field, portIndex, UPSIndex, arrayIndex, 0);
        }
        return mautil.magetUPSInfoInt(Manager2.osName, field, portIndex, UPSIndex, arrayIndex, 0);
    }
    public static String getUPSInfoString(int field, int portIndex, int UPSIndex, int arrayIndex) {
        if(isMonitor) {
            return util.cclgetUPSInfoString(Monitor1.osName, field, portIndex, UPSIndex, arrayIndex, 0);
        }
        return mautil.magetUPSInfoString(Manager2.osName, field, portIndex, UPSIndex, arrayIndex, 0);
    }
    public static long getUPSInfoLong(int field, int portIndex, int UPSIndex) {
        if(isMonitor) {
            return util.cclgetUPSInfoLong(Monitor1.osName, field, portIndex, UPSIndex, 0);
        }
        return mautil.magetUPSInfoLong(Manager2.osName, field, portIndex, UPSIndex, 0);
    }
    public static int setUPSInfoData(int field, int intValue, String strValue, long longValue, int portIndex, int UPSIndex, int arrayIndex) {
        if(isMonitor) {
            return util.cclsetUPSInfoData(Monitor1.osName, field, intValue, strValue, longValue, portIndex, UPSIndex, arrayIndex, 0);
        }
        return mautil.masetUPSInfoData(Manager2.osName, field, intValue, strValue, longValue, portIndex, UPSIndex, arrayIndex, 0);        
    }
    /**
     * The date-time string is split at its first comma into date and time; with no comma both stay
     * empty. The log call uses Monitor1.osName in both modes.
     */
    public static int uSNMPEventLog(String areaName, String deviceName, String sIP,String sEvent, int evId) {
        String sdateTime = sutil.tool.dateLongToString(1,System.currentTimeMillis(), 2, 0);
        int commaPos = sdateTime.indexOf(",", 0);
        String sDate = "";
        String sTime = "";
        if (commaPos != -1){
            sDate = sdateTime.substring(0, commaPos);
            sTime = sdateTime.substring(commaPos+1, sdateTime.length());
        }
        return SnmpUtil.uSNMPEventLog(Monitor1.osName, areaName, deviceName, sIP, sDate, sTime, sEvent, evId);
    }
    public static int writeSNMPCFG() {
        if(isMonitor) {
            return SnmpUtil.writeSNMPCFG(Monitor1.osName);
        }
        return mautil.writeSNMPCFG(Manager2.osName);
    }
    /**
     * In monitor mode it copies the monitor's OS name into Manager2.osName first, so mautil checks
     * the right name; the copy remains after the call.
     */
    public static boolean isWin() {
        if(isMonitor) {
            Manager2.osName = Monitor1.osName;
        } 
        return mautil.isWin();
    }
    public static boolean isLinux() {
        if(isMonitor) {
            Manager2.osName = Monitor1.osName;
        } 
        return mautil.isLinux();
    }
    /**
     * A missing or empty resource message falls back to the id itself, so callers always get
     * non-null text.
     */
    public static String getCaption(String capid) {
        String caption;
        if(isMonitor) {
            caption = util.mgetResourceMsg(capid);
        } else {
            caption = mautil.magetResourceMsg(capid);
        }
        if(caption == null || caption.length() == 0) {
            return capid;
        }
        return caption;
    }
    public static String getRootAreaName() {
        return getCaption("SNMP_AllDevice");
    }
}
