/*
 * Static helpers for SNMP and menu text. Native calls through jalnoNo.implementation return 0 when
 * they throw. Device lookups scan the first key-4004-count entries of the shared data store. The
 * resource and mnemonic helpers format strings for display.
 */
package monitor1;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import monitor1.snmp.SNMPEvent;
import monitor1.snmpm.RmiDevice;
import monitor1.snmpm.RmiTool;

import jalnono.jalnoNo;

public class SnmpUtil {
	private static List snmpEvents = new ArrayList();
	private static ResourceBundle resEnglish = null;
	
	/**
	 * Strips the existing mnemonic, then appends newMnemonic in parentheses when key 1101 is
	 * nonzero; "File(F)" with 'G' gives "File(G)", or "File" when 1101 is 0.
	 */
	public static String filterMenuMnemonic(String resourceMenuName,
			char newMnemonic) {
		String returnString = filterMenuMnemonic(resourceMenuName);
		int languageID = util.cclgetDataInt(Monitor1.osName,
				1101, -1, 0);
		if (languageID != 0) {
			returnString = returnString + "(" + newMnemonic + ")";
		}

		return returnString;
	}

	/**
	 * Removes only the last parenthesised group, and only if it holds a single ASCII letter after
	 * trimming; text after the group is kept. "Open (O)..." becomes "Open ...", while "Size (MB)"
	 * and strings shorter than 3 characters come back just trimmed.
	 */
	public static String filterMenuMnemonic(String resourceMenuName) {
		if (resourceMenuName == null || resourceMenuName.equals("")) {
			return resourceMenuName;
		}

		String returnString = resourceMenuName.trim();

		if (returnString.length() < 3) {
			return returnString;
		} else {
			int lastLeftIndex = -1;
			int lastRightIndex = -1;
			lastLeftIndex = returnString.lastIndexOf('(');
			lastRightIndex = returnString.lastIndexOf(')');
			if (lastLeftIndex == -1 || lastRightIndex == -1
					|| lastLeftIndex > lastRightIndex) {
				return returnString;
			} else {
				String middleString = "";
				middleString = returnString.substring(lastLeftIndex + 1,
						lastRightIndex);
				middleString = middleString.trim();
				if (middleString.length() == 1
						&& ((middleString.charAt(0) <= 'Z' && middleString
								.charAt(0) >= 'A') || (middleString.charAt(0) <= 'z' && middleString
								.charAt(0) >= 'a'))) {
					String temp = returnString.substring(0, lastLeftIndex);

					if (lastRightIndex < returnString.length() - 1) // not the
																	// last
																	// character
					{
						temp = temp
								+ returnString.substring(lastRightIndex + 1,
										returnString.length());
					}

					returnString = temp;
				}
			}
		}
		return returnString;
	}
	
	public static int uSNMPEventLog(int platform,String areaName, String deviceName,
			String sIP, String sDate, String sTime, String sEvent,int evId){
		// A thrown exception yields 0, the same as the initial value.
		int cclReturn = 0;
		
		try{
			cclReturn = jalnoNo.implementation.SNMPEventLog(platform,areaName,deviceName,sIP,sDate,sTime,sEvent,evId);
		}catch(Exception ee){}
		
		return cclReturn;
	}
	
	public static int readSNMPCFG(int platform){
		// Monitor1 treats any result other than 1 as a failed read and writes defaults.
		int cclReturn = 0;
		
		try{
			cclReturn = jalnoNo.implementation.ReadSNMPCFG(platform);
		}catch(Exception ee){}
		
		return cclReturn;
	}
	
	public static void initSNMPCFG(int platform){
		try{
			jalnoNo.implementation.InitSNMPCFG(platform);
		}catch(Exception ee){}
	}
	
	public static int writeSNMPCFG(int platform){
		int cclReturn = 0;
		
		try{
			cclReturn = jalnoNo.implementation.WriteSNMPCFG(platform);
		}catch(Exception ee){}
		
		return cclReturn;
	}
	
	/**
	 * Keeps a one-step history per device: the current event id (4301) and time (4303) move to
	 * 4300 and 4302 before the new id and the current millis are stored.
	 */
	public static void writeSnmpLastEvent(int nEventID, int arrayIndex) {

		int tmpInt;
		long tmpDate;

		tmpInt = RmiTool.getDataInt(4301, arrayIndex);
		RmiTool.setDataInt(4300, arrayIndex, tmpInt);

		tmpDate = RmiTool.getDataLong(4303, arrayIndex);
		RmiTool.setDataLong(4302, arrayIndex, tmpDate);

		RmiTool.setDataInt(4301, arrayIndex, nEventID);
		RmiTool.setDataLong(4303, arrayIndex, System.currentTimeMillis());
	}
	
	public static String getEnglishResourceMsg(String string) {
		// Loaded on first use; if the bundle is missing it stays null and loading is retried on
		// the next call. The method returns "" for a null key, a missing bundle or a missing key.
		if (resEnglish == null) {
			try {
				resEnglish = ResourceBundle.getBundle("pelrenex.ExMessage",
						Locale.ENGLISH);
			} catch (MissingResourceException mre) {
			}
		}
		String cclReturn = "";

		if (string == null || resEnglish == null) {
			return cclReturn;
		}

		try {
			cclReturn = resEnglish.getString(string);
			if (cclReturn == null) {
				cclReturn = "";
			}
		} catch (MissingResourceException mre) {
			cclReturn = "";
		}

		return cclReturn;
	}
	
	public static void SendSMS(String sContent, int index) {
		int tmpInt;

		tmpInt = util.cclgetDataInt(Monitor1.osName, 319,
				index, 0);
		// Sends only when key 319 at this index is exactly 1.
		if (tmpInt != 1) {
			return;
		}

		util.SendSMS(sContent);
	}
	
	public static void initSNMPDataBufIndex() {
		int deviceNo = util.cclgetDataInt(Monitor1.osName,
				4004, -1, 0);

		// Each device's buffer index starts equal to its position, and key 4056 is reset to 0.
		for (int i = 0; i < deviceNo; i++) {
			util.cclsetData(Monitor1.osName, 4101, i, "", i,
					0);
		}

		util.cclsetData(Monitor1.osName, 4056, 0, "", -1, 0);
	}
	
	public static int getSNMPDeviceIndex(String sDeviceIP) {
		int index = -1;

		int deviceNo = util.cclgetDataInt(Monitor1.osName,
				4004, -1, 0);
		// Linear scan that returns the first device whose IP equals the argument, or -1 when none
		// does.
		for (int i = 0; i < deviceNo; i++) {
			String str;
			str = util.cclgetDataString(Monitor1.osName, RmiDevice.IP, i, 0);

			if (str.equals(sDeviceIP)) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	public int getWebBuffer(String sIP) {
		int index = -1;

		int deviceNo = util.cclgetDataInt(Monitor1.osName,
				4004, -1, 0);
		for (int i = 0; i < deviceNo; i++) {
			String str = util.cclgetDataString(Monitor1.osName,
					RmiDevice.IP, i, 0);
			if (str.equals(sIP)) {
				// Returns the buffer index stored for the first matching IP rather than its
				// position, or -1 when none matches.
				index = util.cclgetDataInt(Monitor1.osName,
						4101, i, 0);
				break;
			}
		}
		return index;
	}
	
	public void cclWriteSNMPEvent(String sIP, int nEventID) {
		// snmpEvents is static, so events from every instance collect in one list.
		snmpEvents.add(new SNMPEvent(sIP, nEventID));
	}
}
