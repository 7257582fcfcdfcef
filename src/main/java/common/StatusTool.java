/*
 * Turns status bit masks into localized warning texts, and a load-segment state into an on or off
 * caption. getWarning checks two alarm groups, and each group is tested in both the int status
 * word and the long extended word.
 */
package common;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import web.app.model.WarnData;

/**
 * Status texts shared by the web server and the manager.
 */
public class StatusTool {
	/** 负载过载告警 */
	public static final int LOAD_ALARM = 4 | 4096;
	public static final long EXT_LOAD_ALARM = 0x8000000000L;
	/** 电池非正常告警 */
	public static final int BAT_ALARM = 2 | 2 * 1024 | 2 * 1024 * 1024 * 16 | 2 * 1024 * 1024 * 32;
	public static final long EXT_BAT_ALARM = 64L;

	public static List<WarnData> getWarning(int status, long ext, ResTool res) {
		List<WarnData> warns = new ArrayList<WarnData>();
		// Either word can raise the overload warning. Each group adds at most one WarnData, so the
		// list holds zero to two entries.
		if ((status & LOAD_ALARM) != 0 || (ext & EXT_LOAD_ALARM) != 0) {
			warns.add(new WarnData(res.getCaption("Warning_Overload")));
		}
		if ((status & BAT_ALARM) != 0 || (ext & EXT_BAT_ALARM) != 0) {
			warns.add(new WarnData(res.getCaption("Warning_BatteryAbnormal")));
		}
		return warns;
	}

	/**
	 * Load segment state: 1 and 2 are on, -1 no data.
	 */
	public static String getLSStatus(int status, ResourceBundle res) {
		// A negative status means no data, so the caller gets an empty string instead of an off
		// caption.
		if (status < 0) {
			return "";
		}
		return new ResTool(res).getCaption(status == 1 || status == 2 ? "LS_ON" : "LS_OFF");
	}
}
