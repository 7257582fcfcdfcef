package monitor1.snmpm.event;

import monitor1.SnmpUtil;
import monitor1.snmpm.RmiDevice;
import monitor1.snmpm.RmiTool;
import monitor1.util;

import pelrenex.SNMPDataClass;

import privozo.EventUtil;

import web.app.ws.PushData;

/**
 * The status of an SNMP card (4116, a santak.event.ConstTrap id) and the events it gives.
 */
public class StatusIO {
    /**
     * A changed status is written and logged as the event of the same id. value is the trap's
     * value; the status traps have none.
     */
    public static void writeUpsStatus(int bufIndex, int trapId, int value) {
        if(RmiTool.getDataInt(4116, bufIndex) != trapId) {
            RmiTool.setDataInt(4116, bufIndex, trapId);
            writeEvent(bufIndex, trapId);
        }
    }
    /**
     * Called before the new test result (4115) is stored: the end of a test in progress gives
     * test passed (26) or test failed (45).
     */
    public static void writeUpsTestStatus(int bufIndex, int value) {
        if(RmiTool.getDataInt(4115, bufIndex) == SNMPDataClass.TEST_RESULT_INPROGRESS
                && value != SNMPDataClass.TEST_RESULT_INPROGRESS) {
            writeEvent(bufIndex, value == SNMPDataClass.TEST_RESULT_PASS ? 26 : 45);
        }
    }
    /**
     * The card's last event (4300-4303), a line in SNMPEVENT.CSV, the app push and the SMS.
     */
    private static void writeEvent(int bufIndex, int evId) {
        SnmpUtil.writeSnmpLastEvent(evId, bufIndex);
        int i = RmiDevice.getDeviceIndex(bufIndex);
        String name = RmiTool.getDataString(RmiDevice.NAME, i);
        String text = util.utilTransferUPS(EventUtil.getEventString(evId), name, RmiTool.getCaption("UPS_NAME"));
        RmiTool.uSNMPEventLog(RmiTool.getDataString(RmiDevice.AREA, i), name,
                RmiTool.getDataString(RmiDevice.IP, i), text, evId);
        PushData.instance.addEvent(text);
        util.SendEventSMS(text, evId);
    }
}
