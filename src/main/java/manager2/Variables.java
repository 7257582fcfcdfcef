/*
 * Holds one global, unsynchronized set of readings for a single UPS. Every class that reads or
 * writes these public static fields shares them, and a newly selected UPS overwrites the previous
 * values. A *Data field and its *String partner are set separately, so they can disagree unless
 * both are written together.
 */
package manager2;

/**
 * Readings of the selected UPS as LayoutBase shows them: the *Data fields hold raw values (-1 none),
 * the *String fields their display text.
 */
public class Variables {
	/**
	 * Starts at 0 rather than -1, so an unset connection type reads as type 0.
	 */
	public static int connectType = 0;
	public static int InputStatusData = -1;
	public static int OutputStatusData = -1;
	public static int UPSStatusData = -1;
	public static int batteryStatusData = -1;
	public static int loadStatusData = -1;
	public static int iTestStatus = -1;
	public static int iWorkingMode = -1;
	public static int abmStateData = -1;
	public static boolean bNoModule = false;
	public static boolean isCharging = false;
	/**
	 * InputSourceNum, InputPhase and OutputPhase start at 1, so before any reading they describe
	 * one single-phase source.
	 */
	public static int InputSourceNum = 1;
	public static int InputLineType = -1;
	public static int InputPhase = 1;
	public static int OutputPhase = 1;
	public static int OutputVoltFlag = -1;
	public static String IdentModelData = "";

	public static int InputVoltDataR = -1;
	public static String InputVoltStringR = "";
	public static String InputVoltStringS = "";
	public static String InputVoltStringT = "";
	public static int InputFreqData = -1;
	public static int CurrentDataR = -1;
	public static int CurrentDataS = -1;
	public static int CurrentDataT = -1;
	public static int LoadWR = -1;
	public static int LoadWS = -1;
	public static int LoadWT = -1;
	public static int LoadVAR = -1;
	public static int LoadVAS = -1;
	public static int LoadVAT = -1;
	public static String OutputVoltString = "";
	public static String OutputVoltStringR = "";
	public static String OutputVoltStringS = "";
	public static String OutputVoltStringT = "";
	public static int OutputFreqData = -1;
	public static int OutputLoadData = -1;
	public static int OutputLoadDataS = -1;
	public static int OutputLoadDataT = -1;

	public static int BatteryVData = -1;
	public static String BatteryVString = "";
	public static int BatteryNegVoltData = -1;
	public static String BatteryNegVoltDataString = "";
	public static int BatteryCapacityPData = -1;
	public static String BatteryCapacityPString2 = "";
	public static int batteryRemainTimeData = -1;
	public static String batteryRemainTimeDataString = "";
	public static int BatteryTempData = -1;
	public static String BatteryTempString = "";
	public static int SysTempData = -1;
	public static String SysTempString = "";

	/**
	 * 0 and -1 (no reading) are not shown.
	 */
	public static boolean showNotZeroData(int data) {
		// A value of 230 passes, while a reading of 0 returns false just as -1 does.
		return data != 0 && data != -1;
	}
}
