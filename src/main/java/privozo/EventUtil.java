/*
 * Turns a numeric event id into localized event log text for one UPS. getEventLogText stores the
 * id in the shared static ID and shifts it by 60 for some UPS names. It then calls getEventString,
 * which gets a resource key from getEventResID and the text for that key from RmiTool.getCaption.
 * getEventResID checks the static EventIDToID table first and falls back to
 * EventResConstants.getEPEventResID only for ids the table lacks. The table is filled once in a
 * static initializer when the class loads, and the methods here only read it afterwards.
 */
package privozo;

import java.util.HashMap;

import monitor1.snmpm.RmiTool;
import monitor1.util;

import sclass.EventResConstants;

public class EventUtil {
  /**
   * Every getEventLogText call overwrites this field and leaves the possibly shifted id in it
   * afterwards. All callers share this single static value, so the calls take turns.
   */
  public static int ID;
  /**
   * All members are static, so an instance created here holds no state of its own.
   */
  public EventUtil() {
  }

  /**
   * sPort and sUPS must not be null, because equals and indexOf are called on them directly and
   * would throw NullPointerException; empty strings are allowed. sFaultCode may be null. The
   * result is "" when no text is found for the final id, otherwise whatever util.utilTransferUPS
   * returns. Being static synchronized, the method locks the EventUtil class, so two calls cannot
   * interleave their writes to ID.
   */
  public static synchronized String getEventLogText(int nID,String sPort,String sUPS,String sFaultCode,int moduleIndex){
     String EventDesc="";
     String Event="";
     String upsLocation="";
      // Copying nID into ID first means both the module check and the shift below work on this
      // call's id rather than on a value left by an earlier call.
      ID=nID;
     // The location text is built only when both port and UPS name are non-empty. Otherwise
     // upsLocation stays "" and is still passed on below.
     if (!sPort.equals("")&&!sUPS.equals(""))
     {
          // This check runs before the TPS/MATRIX shift, so it sees the unshifted id. Example: nID
          // 3, moduleIndex 2, sUPS "A" and sPort "P" give "A" + caption ModuleName + "2" + caption
          // EVENT_UPSINPORT + "P"; moduleIndex 0 takes the else branch.
          if(EventUtil.ID==3&&moduleIndex>0)   //upsmodule
              upsLocation=sUPS+RmiTool.getCaption("ModuleName")+String.valueOf(moduleIndex)+RmiTool.getCaption("EVENT_UPSINPORT")+sPort;
          else
              upsLocation=sUPS+RmiTool.getCaption("EVENT_UPSINPORT")+sPort;
     }

     // TPS and MATRIX models use event ids shifted by 60
     if (sUPS.indexOf("TPS") != -1 || sUPS.indexOf("MATRIX") != -1) {
              // indexOf is case-sensitive, so only the exact substrings TPS or MATRIX trigger the
              // shift. Example: nID 2 on a UPS whose name contains TPS becomes 62, which the table
              // maps to EVENT_INVERTER_OVERLOADING instead of EVENT_BATTERY_EXHAUST.
              EventUtil.ID = EventUtil.ID + 60;
     }
     Event = getEventString(EventUtil.ID);
     // A null or empty caption skips formatting and leaves EventDesc as its initial "".
     if (Event != null && !Event.equals("")) {
              // ID is compared after the shift here. An id of 3 on a TPS or MATRIX UPS has become
              // 63, so it gets no fault-code suffix even though the module location above was
              // still built for it. A null or empty fault code also gets none.
              if ( (EventUtil.ID==3)&&(sFaultCode!=null)&&!sFaultCode.equals(""))
              {  //upsmodule
                    Event+="(";
                    Event+=RmiTool.getCaption("Warning_faultcode");
                    Event+=sFaultCode;
                    Event+=")";
              }

              // upsLocation may still be "" here when the port or UPS name was empty. It is passed
              // on unchanged, together with the caption for UPS_NAME.
              EventDesc = util.utilTransferUPS(Event, upsLocation, RmiTool.getCaption("UPS_NAME"));
     }


    return EventDesc;
  }


    /**
     * Keys are Integer and values are resource-key Strings. The map is raw, so getEventResID casts
     * each value back to String. The field is final, but the map itself remains mutable.
     */
    public static final HashMap EventIDToID=new HashMap();
    static{
                          // Ids are not contiguous; for example 3 and 67 have no entry, and such
                          // ids reach the EventResConstants fallback in getEventResID. A second
                          // put with an existing key would replace the earlier value.
                          EventIDToID.put(new Integer(16),  "EVENT_POWER_FAILURE");
                          EventIDToID.put(new Integer(1),   "EVENT_BATTERY_LOW");
                          EventIDToID.put(new Integer(20),  "EVENT_SHUTDOWN");
                          EventIDToID.put(new Integer(17),  "EVENT_POWER_RESTORE");
                          EventIDToID.put(new Integer(5),   "EVENT_COMM_LOST");
                          EventIDToID.put(new Integer(6),   "EVENT_COMM_NORMAL");
                          EventIDToID.put(new Integer(4),   "EVENT_OVERLOAD");
                          EventIDToID.put(new Integer(318), "EVENT_OUTPUT_NORMAL");
                          EventIDToID.put(new Integer(2),   "EVENT_BATTERY_EXHAUST");
                          EventIDToID.put(new Integer(7),   "EVENT_BYPASS");
                          EventIDToID.put(new Integer(15),  "EVENT_BYPASS_ABNORMAL");
                          EventIDToID.put(new Integer(26),  "EVENT_TEST_PASSED");
                          EventIDToID.put(new Integer(45),  "EVENT_TEST_FAILED");
                          EventIDToID.put(new Integer(18),  "EVENT_MONITOR_BOOT");
                          EventIDToID.put(new Integer(19),  "EVENT_AGENTSTOP");
                          EventIDToID.put(new Integer(21),  "EVENT_SHUTDOWNBYOTHER");
                          EventIDToID.put(new Integer(22),  "EVENT_DAYCLOSE");
                          EventIDToID.put(new Integer(23),  "EVENT_WEEKCLOSE");
                          EventIDToID.put(new Integer(24),  "EVENT_TESTSTART");
                          EventIDToID.put(new Integer(25),  "EVENT_TESTCANCEL");
                          EventIDToID.put(new Integer(27),  "EVENT_DAYTESTSTART");
                          EventIDToID.put(new Integer(28),  "EVENT_DAYTESTCANCEL");
                          EventIDToID.put(new Integer(29),  "EVENT_DAYTESTEND");
                          EventIDToID.put(new Integer(30),  "EVENT_MONTHTESTBEGIN");
                          EventIDToID.put(new Integer(31),  "EVENT_MONTHTESTCANCEL");
                          EventIDToID.put(new Integer(32),  "EVENT_MONTHTESTEND");
                          EventIDToID.put(new Integer(13),  "EVENT_LOADHIGH");
                          EventIDToID.put(new Integer(12),  "EVENT_LOADUNBANLANCE");
                          EventIDToID.put(new Integer(10),  "EVENT_BATNOTENGAGED");
                          EventIDToID.put(new Integer(9),   "EVENT_PHASEWRONG");
                          EventIDToID.put(new Integer(11),  "EVENT_INTERNALWARN");
                          EventIDToID.put(new Integer(8),   "EVENT_BYPASS_NO_OUTPUT");
                          EventIDToID.put(new Integer(14),  "EVENT_COVER_OPEN");

                          EventIDToID.put(new Integer(125), "EVENT_SYSTEM_BATTERY_LOW");
                          EventIDToID.put(new Integer(128), "EVENT_SYSTEM_BATTERY_HIGH");
                          EventIDToID.put(new Integer(126), "EVENT_SYSTEM_OVER_TEMPERATURE");
                          EventIDToID.put(new Integer(127), "EVENT_SYSTEM_EPROM_FAIL");
                          EventIDToID.put(new Integer(129), "EVENT_SYSTEM_CANBUS_OFF");
                          EventIDToID.put(new Integer(172), "EVENT_SYSTEM_COMMUNICATION_LOST");
                          EventIDToID.put(new Integer(176), "EVENT_SYSTEM_COMMUNICATION_RESTORE");
                          // Ids from 61 upward overlap with the 60-shifted range produced in
                          // getEventLogText. A TPS or MATRIX event 1 becomes 61, which maps here
                          // to EVENT_INVERTER_FAILURE.
                          EventIDToID.put(new Integer(61),  "EVENT_INVERTER_FAILURE");
                          EventIDToID.put(new Integer(62),  "EVENT_INVERTER_OVERLOADING");
                          EventIDToID.put(new Integer(173), "EVENT_INVERTER_LOST");
                          EventIDToID.put(new Integer(63),  "EVENT_INVERTER_FANFAILURE");
                          EventIDToID.put(new Integer(80),  "EVENT_INVERTER_EPROMFAILURE");
                          EventIDToID.put(new Integer(64),  "EVENT_INVERTER_POWERLIMITTEMP");
                          EventIDToID.put(new Integer(65),  "EVENT_INVERTER_INPUTABNORMAL");
                          EventIDToID.put(new Integer(66),  "EVENT_INVERTER_LOWVOLTOFF");
                          EventIDToID.put(new Integer(68),  "EVENT_INVERTER_BUSOVER");
                          EventIDToID.put(new Integer(69),  "EVENT_INVERTER_BUSUNDER");
                          EventIDToID.put(new Integer(70),  "EVENT_INVERTER_BUSSOFTFAIL");
                          EventIDToID.put(new Integer(71),  "EVENT_INVERTER_OUTPUTSHORT");
                          EventIDToID.put(new Integer(72),  "EVENT_INVERTER_VOLTLOW");
                          EventIDToID.put(new Integer(73),  "EVENT_INVERTER_VOLTHIGH");
                          EventIDToID.put(new Integer(74),  "EVENT_INVERTER_OVERTEMPERATURE");
                          EventIDToID.put(new Integer(75),  "EVENT_INVERTER_NEGPOWERPROTECT");
                          EventIDToID.put(new Integer(76),  "EVENT_INVERTER_SYNPULSEFAULT");
                          EventIDToID.put(new Integer(77),  "EVENT_INVERTER_EPO");
                          EventIDToID.put(new Integer(78),  "EVENT_INVERTER_POWERICOVERTEMP");
                          EventIDToID.put(new Integer(79),  "EVENT_INVERTER_SOFTFAIL");
                          EventIDToID.put(new Integer(93),  "EVENT_STS_BYPASSNOUSE");
                          EventIDToID.put(new Integer(112), "EVENT_STS_OUTPUTABNORMAL");
                          EventIDToID.put(new Integer(174), "EVENT_STS_LOST");
                          EventIDToID.put(new Integer(95),  "EVENT_STS_RELAYOPEN");
                          EventIDToID.put(new Integer(96),  "EVENT_STS_SR1SHORT");
                          EventIDToID.put(new Integer(97),  "EVENT_STS_SR2SHORT");
                          EventIDToID.put(new Integer(98),  "EVENT_STS_FAULTMODE");
                          EventIDToID.put(new Integer(99),  "EVENT_STS_FANFAILURE");
                          EventIDToID.put(new Integer(100), "EVENT_STS_EPROMFAILURE");

                          EventIDToID.put(new Integer(102), "EVENT_STS_INVERTERNOTUSE");
                          EventIDToID.put(new Integer(103), "EVENT_STS_MAINSNOTUSE");
                          EventIDToID.put(new Integer(104), "EVENT_STS_OUTPUTOVERLOAD");
                          EventIDToID.put(new Integer(105), "EVENT_STS_OUTPUTSHORTCIRCUIT");
                          EventIDToID.put(new Integer(106), "EVENT_STS_INVCAPABLIMIT");
                          EventIDToID.put(new Integer(107), "EVENT_STS_INVERTERBYPASS");
                          EventIDToID.put(new Integer(108), "EVENT_STS_OVERTEMPERATURE");
                          EventIDToID.put(new Integer(109), "EVENT_STS_MBSABNORMAL");
                          EventIDToID.put(new Integer(110), "EVENT_STS_CONTROLPOWERFAIL");

                          EventIDToID.put(new Integer(157), "EVENT_RECTIFIER_OVERVOLT");
                          EventIDToID.put(new Integer(158), "EVENT_RECTIFIER_OVERTEMPERATURE");
                          EventIDToID.put(new Integer(159), "EVENT_RECTIFIER_FUSEBROKEN");
                          EventIDToID.put(new Integer(160), "EVENT_RECTIFIER_PROTECTION");
                          EventIDToID.put(new Integer(161), "EVENT_RECTIFIER_FANFAILURE");
                          EventIDToID.put(new Integer(162), "EVENT_RECTIFIER_EPROMFAILURE");
                          EventIDToID.put(new Integer(163), "EVENT_RECTIFIER_ACPOWERLIMIT");
                          EventIDToID.put(new Integer(164), "EVENT_RECTIFIER_POWERLIMITTEMP");
                          EventIDToID.put(new Integer(165), "EVENT_RECTIFIER_ACFAULT");
                          EventIDToID.put(new Integer(175), "EVENT_RECTIFIER_LOST");

                          EventIDToID.put(new Integer(87 ), "EVENT_INVERTER_OUTPUT");
                          EventIDToID.put(new Integer(86 ), "EVENT_INVERTER_MAINTENANCEBYPASS");
                          EventIDToID.put(new Integer(85 ), "EVENT_INVERTER_MAINSUNAVAILABLE");
                          EventIDToID.put(new Integer(84 ), "EVENT_INVERTER_HARDWAREDETECTIONERROR");
                          EventIDToID.put(new Integer(83 ), "EVENT_INVERTER_BACKFEEDRELAYOPEN");
                          EventIDToID.put(new Integer(82 ), "EVENT_INVERTER_MBSPOSITIONERROR");
                          EventIDToID.put(new Integer(81 ), "EVENT_INVERTER_BYPASSSCRSHORT");

                          EventIDToID.put(new Integer(190), "EVENT_BUZZER_SILENCE");
                          EventIDToID.put(new Integer(177), "EVENT_S1_VOLT_OUT");
                          EventIDToID.put(new Integer(178), "EVENT_S1_FREQ_OUT");
                          EventIDToID.put(new Integer(179), "EVENT_S1_UNSTABLE");
                          EventIDToID.put(new Integer(180), "EVENT_S2_VOLT_OUT");
                          EventIDToID.put(new Integer(181), "EVENT_S2_FREQ_OUT");
                          EventIDToID.put(new Integer(182), "EVENT_S2_UNSTABLE");

                          EventIDToID.put(new Integer(183), "EVENT_OVERLOAD_ALARM");
                          EventIDToID.put(new Integer(184), "EVENT_OVER_CURRENT");
                          EventIDToID.put(new Integer(185), "EVENT_EPO_ACTIVE");
                          EventIDToID.put(new Integer(186), "EVENT_OVERLOAD_FAULT");
                          EventIDToID.put(new Integer(187), "EVENT_STICK_FAULT");
                          EventIDToID.put(new Integer(188), "EVENT_OVER_TEMP");

                          EventIDToID.put(new Integer(189), "EVENT_NO_OUT");

    }

  /**
   * new Integer(evId) equals a stored key whenever the int values match, so lookup works even
   * though a new object is made each time. A null result means the id has no entry in the table,
   * and the key comes from EventResConstants.getEPEventResID instead.
   */
  public static String getEventResID(int evId){
        Object res=EventIDToID.get(new Integer(evId));
        if (res==null)
                  return EventResConstants.getEPEventResID(evId);
        else
                return (String)res;
  }

  public static String getEventString(int Event_ID) {
    // Whatever key getEventResID returns, including one from the fallback, goes straight to
    // RmiTool.getCaption. getEventLogText is the caller that handles a null or empty caption.
    return RmiTool.getCaption(getEventResID(Event_ID));
  }
}
