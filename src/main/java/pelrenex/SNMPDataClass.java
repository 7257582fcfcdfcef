/*
 * Declares integer identifier constants, small status code constants and a large set of per-device
 * storage arrays for UPS and environment readings. Most RMI_ identifiers, in the 0x1005 to 0x10db
 * range, sit beside an array with a matching name, such as RMI_loadSegmentState1 and
 * loadSegmentState1. TEST_RESULT_ and EMD_ALARM_STATUS_ values are short code lists. Every array
 * is a public instance field with 1000 slots, and there are no accessors, so callers read and
 * write slots directly by index. One slot number is meant to pick the same device in every array,
 * and any code holding the same instance shares all of these values.
 */
package pelrenex;

public class SNMPDataClass {
  /**
   * All storage is created by the field initializers, which run before this empty body, so each
   * new instance allocates its own full set of 1000-slot arrays.
   */
  public SNMPDataClass() {
  }

  /**
   * 0x1005 is 4101 decimal. The RMI_ identifiers below climb from here with gaps; for example
   * 0x100c and 0x100d are not declared, so the values cannot be treated as a dense range and
   * looped over.
   */
  public static final int DATA_BUFFER_INDEX = 0x1005;

  public static final int RMI_MODEL               = 0x1006;
  public static final int RMI_INVOLT              = 0x1007;
  public static final int RMI_INFREQ              = 0x1008;
  public static final int RMI_OUTFREQ             = 0x1009;
  public static final int RMI_OUTVOLT             = 0x100a;
  public static final int RMI_LOAD                = 0x100b;

  public static final int RMI_BATTEMPERATURE      = 0x100e;

  public static final int RMI_TESTRESULT          = 0x1013;
  public static final int RMI_UPSSTATUS           = 0x1014;

  /**
   * The emd identifiers run 0x1040 through 0x104e without a gap and line up with the iEmd and
   * sEmdAlarm arrays further down. The two alarm name identifiers pair with String arrays rather
   * than int arrays.
   */
  public static final int RMI_emdSatatusEmdType          = 0x1040;
  public static final int RMI_emdSatatusTemperature      = 0x1041;
  public static final int RMI_emdSatatusHumidity         = 0x1042;
  public static final int RMI_emdSatatusAlarm1           = 0x1043;
  public static final int RMI_emdConfigAlarm1Name        = 0x1044;
  public static final int RMI_emdSatatusAlarm2           = 0x1045;
  public static final int RMI_emdConfigAlarm2Name        = 0x1046;

  public static final int RMI_emdConfigTempHighSetPoint     = 0x1047;
  public static final int RMI_emdConfigTempHighStatus       = 0x1048;
  public static final int RMI_emdConfigTempLowSetPoint      = 0x1049;
  public static final int RMI_emdConfigTempLowStatus        = 0x104a;

  public static final int RMI_emdConfigHumidityHighSetPoint =  0x104b;
  public static final int RMI_emdConfigHumidityHighStatus   =  0x104c;
  public static final int RMI_emdConfigHumidityLowSetPoint  =  0x104d;
  public static final int RMI_emdConfigHumidityLowStatus    =  0x104e;

  public static final int RMI_UpsConfigOutputVA             = 0x1050;
  public static final int RMI_upsConfigGroupOverLoadSetPoint = 0x1051;
  public static final int RMI_upsConfigGroupOverTemperatureSetPoint = 0x1052;

  /**
   * Vendor, version and serial number identifiers pair with String arrays, while the bus voltage
   * and VA identifiers pair with int arrays; 0x1058 and 0x105b are skipped.
   */
  public static final int RMI_VENDER     = 0x1054;
  public static final int RMI_VERSION    = 0x1055;
  public static final int RMI_LINETYPE   = 0x1056;
  public static final int RMI_SERIALNO   = 0x1057;
  public static final int RMI_PBUSVOLT   = 0x1059;
  public static final int RMI_NBUSVOLT   = 0x105a;
  public static final int RMI_OUTPUTVAR  = 0x105c;
  public static final int RMI_OUTPUTVAS  = 0x105d;
  public static final int RMI_OUTPUTVAT  = 0x105e;

  /**
   * This identifier pairs with lUPSStatusLong, a long array, so a status value wider than 32 bits
   * fits in its slot.
   */
  public static final int RMI_lUPSStatusLong  = 0x1066;

  /**
   * Event ids are kept as int while the matching event times are kept as long, in lastEventId1/2
   * and lastEventTime1/2.
   */
  public static final int RMI_lastEventId1 = 0x10cc;
  public static final int RMI_lastEventId2 = 0x10cd;
  public static final int RMI_lastEventTime1 = 0x10ce;
  public static final int RMI_lastEventTime2 = 0x10cf;

  public static final int RMI_shutdownRemainSecT = 0x10d0;
  public static final int RMI_shutdownRemainSec1 = 0x10d1;
  public static final int RMI_shutdownRemainSec2 = 0x10d2;
  public static final int RMI_upsOffDelay        = 0x10d3;

  /**
   * 0x10d4 through 0x10db are consecutive. RMI_UPSFAULTCODE pairs with the String array
   * upsFaultCode and RMI_EXTSTATUS with the long array extStatus, unlike the int arrays around
   * them.
   */
  public static final int RMI_INSOURCES          = 0x10d4;
  public static final int RMI_EMDALARM1TYPE      = 0x10d5;
  public static final int RMI_EMDALARM2TYPE      = 0x10d6;
  public static final int RMI_UPSWORKINGMODE     = 0x10d7;
  public static final int RMI_UPSFAULTCODE     = 0x10d8;
  public static final int RMI_SYSTEMPERATURE     = 0x10d9;

  public static final int RMI_NEGBATTVOLT        = 0x10da;

  public static final int RMI_EXTSTATUS        = 0x10db;

  /**
   * Only 2, 3 and 4 are defined. An int slot that was never written holds 0, which equals none of
   * these codes.
   */
  public static final int EMD_ALARM_STATUS_DISABLED     = 2;
  public static final int EMD_ALARM_STATUS_ACTIVE       = 3;
  public static final int EMD_ALARM_STATUS_INACTIVE     = 4;

  /**
   * Test result codes run from 1 to 6, so the 0 in a never-written int slot lies outside this
   * range.
   */
  public static final int TEST_RESULT_PASS         = 0x01;
  public static final int TEST_RESULT_WARNING      = 0x02;
  public static final int TEST_RESULT_ERROR        = 0x03;
  public static final int TEST_RESULT_ABORTED      = 0x04;
  public static final int TEST_RESULT_INPROGRESS   = 0x05;
  public static final int TEST_RESULT_NOTINIT      = 0x06;

  // per-device values, indexed by device slot
  public int[]      iDeviceIndex         = new int[1000];
  /**
   * String arrays start with every slot null, not empty, so a slot must be checked for null before
   * String methods are called on it. Valid indexes in every array are 0 to 999; 1000 or a negative
   * index throws ArrayIndexOutOfBoundsException.
   */
  public String[]   upsModel             = new String[1000];
  public int[]      iInputVolt           = new int[1000];
  public int[]      iInputFreq           = new int[1000];
  public int[]      iOutputFreq          = new int[1000];
  public int[]      iOutputVolt          = new int[1000];
  public int[]      iOutputLoad          = new int[1000];
  public int[]      iOutputSource        = new int[1000];
  public int[]      iBatteryVolt         = new int[1000];
  public int[]      batteryTemperature   = new int[1000];
  public int[]      iSecsOnBattery       = new int[1000];
  public int[]      iEstMinsRemaining    = new int[1000];
  public int[]      iEstChargeRemaining  = new int[1000];
  public int[]      upsBatteryStatus     = new int[1000];
  public int[]      iTestResultsSummary  = new int[1000];
  public int[]      iUPSStatus           = new int[1000];
  public int[]      iLayout_Low          = new int[1000];
  public int[]      iLayout_High         = new int[1000];
  public int[]      iInputLines          = new int[1000];
  public int[]      iOutputLines         = new int[1000];
  public int[]      iInputVoltS          = new int[1000];
  public int[]      iInputVoltT          = new int[1000];
  public int[]      iOutputVoltS         = new int[1000];
  public int[]      iOutputVoltT         = new int[1000];
  public int[]      iOutputCurrentR      = new int[1000];
  public int[]      iOutputCurrentS      = new int[1000];
  public int[]      iOutputCurrentT      = new int[1000];
  public int[]      iOutputPowerR        = new int[1000];
  public int[]      iOutputPowerS        = new int[1000];
  public int[]      iOutputPowerT        = new int[1000];
  public int[]      iInputCurrentR       = new int[1000];
  public int[]      iInputCurrentS       = new int[1000];
  public int[]      iInputCurrentT       = new int[1000];
  public int[]      iOutputLoadS         = new int[1000];
  public int[]      iOutputLoadT         = new int[1000];
  public int[]      iInputVoltBpsR       = new int[1000];
  public int[]      iInputVoltBpsS       = new int[1000];
  public int[]      iInputVoltBpsT       = new int[1000];
  public int[]      iInputBpsFreq        = new int[1000];
  public int[]      freeBuf              = new int[1000];

  public int[]      lastEventId1           = new int[1000];
  public int[]      lastEventId2           = new int[1000];

  /**
   * long arrays also start at 0 in every slot, like the int arrays.
   */
  public long[]      lastEventTime1          = new long[1000];
  public long[]      lastEventTime2          = new long[1000];
  public String[]   vendor                = new String[1000];
  public String[]   version               = new String[1000];
  public int[]      type                  = new int[1000];
  public String[]   serialNo              = new String[1000];

  public int[]      pBusVolt                = new int[1000];
  public int[]      nBusVolt                = new int[1000];
  public int[]      iOutputVAR              = new int[1000];
  public int[]      iOutputVAS              = new int[1000];
  public int[]      iOutputVAT              = new int[1000];


  /**
   * Though declared among the arrays, these load segment identifiers are static finals and belong
   * to the class, not to each instance.
   */
  public static final int RMI_loadSegmentState1  = 0x105f;
  public int[]      loadSegmentState1             = new int[1000];
  public static final int RMI_loadSegmentState2  = 0x1060;
  public int[]      loadSegmentState2               = new int[1000];
  public long[]     lUPSStatusLong  = new long[1000];

  public int[]      shutdownRemainSecT  = new int[1000];
  public int[]      shutdownRemainSec1  = new int[1000];
  public int[]      shutdownRemainSec2  = new int[1000];
  public int[]      upsOffDelay         = new int[1000];
  public int[]      iEmdType            = new int[1000];
  public int[]      iEmdTemperature     = new int[1000];
  public int[]      iEmdHumidity        = new int[1000];
  public int[]      iEmdAlarm1Status    = new int[1000];
  public String[]   sEmdAlarm1Name      = new String[1000];
  public int[]      iEmdAlarm2Status    = new int[1000];
  public String[]   sEmdAlarm2Name      = new String[1000];
  public int[]      iEmdTempHighPoint    = new int[1000];
  public int[]      iEmdTempHighStatus   = new int[1000];
  public int[]      iEmdTempLowPoint    = new int[1000];
  public int[]      iEmdTempLowStatus    = new int[1000];
  public int[]      iEmdHumHighPoint     = new int[1000];
  public int[]      iEmdHumHighStatus    = new int[1000];
  public int[]      iEmdHumLowPoint     = new int[1000];
  public int[]      iEmdHumLowStatus     = new int[1000];

  public int[]      iUpsConfigOutputVA   = new int[1000];

  public int[]      iUpsConfigConfigOverLoadSetPoint          = new int[1000];
  public int[]      iUpsConfigConfigOverTemperatureSetPoint   = new int[1000];


  public int[]      inSources              = new int[1000];
  public int[]      emdAlarm1Type              = new int[1000];
  public int[]      emdAlarm2Type              = new int[1000];

  public int[]      workingMode              = new int[1000];
  /**
   * upsFaultCode holds Strings, so its slots are null until set, unlike the numeric arrays beside
   * it.
   */
  public String[]  upsFaultCode              = new String[1000];
  public int[]      upsTemperature              = new int[1000];
  public int[]      negBattVolt              = new int[1000];
  public long[]      extStatus              = new long[1000];

}
