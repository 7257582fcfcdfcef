/*
 * Holds the shared static SNMP state for the manager: one SnmpAPI instance, reply and trap manager
 * objects, port settings and per-group integer ID arrays. Constructing an SNMPMgr sets up the
 * shared API only once. The API is given UTF-8 encoding and started, then the reply manager is
 * created and started. The trap manager is created and started too, but only when a stored setting
 * read through mautil is positive. apiStop stops the API and clears it, so the next construction
 * runs the whole setup again.
 */
package manager2;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;

/** 
 *  SNMP manager adapter
 *
 *  @see trapSNMPMgr
 *  @see replySNMPMgr
 */
public class SNMPMgr
{
	/** SnmpAPI Object */
	static SnmpAPI api = null;

	/**
	 * Stays null unless the constructor's setting check passes, so any use of it must allow for
	 * null.
	 */
	static trapSNMPMgr trapsnmp;
	/** SnmpSession Object */
	static SnmpSession replySession = null;
	static int dataIndex = 0;
	static String dataOID = "";

	/** replySNMPMgr Object */
	static replySNMPMgr replysnmp = null;

	static int GET_REQ_COUNT = 0;

	static int GROUP_READ_END_FLAG = 0;

	/** SNMP POLLING Port */
	static int SNMPPort = 2198;

	/** SNMP provide Port */
	static int SNMPProvidePort = 11161;

	/** SNMP always provide port Flag */
	static int SNMPAlwaysUseProvide = 0;

	/** SNMP USE Port */
 	static int SNMPUsePort = 2199;

	/** SNMP Reply IP */
	static String replyBindIP = "";

	/** SNMP Identification Group id information */
	static int GROUP_IDENT_ARRAY[] = { 
					81, 82, 237, 236, 82
				};

	/**
	 * Like the identification array, every group array in this class lists integer IDs and ends
	 * with the same value, 82.
	 */
	static int GROUP_SETTINGS_ARRAY[] = { 
					7, 8, 10, 11, 13, 114, 115, 116, 49, 133, 141, 221, 243, 82
				};

	static int GROUP_COMPORTS_ARRAY[] = { 
					139, 140, 82
				};
	
	static int GROUP_EMAIL_ARRAY[] = { 
					46, 33, 30, 31, 35, 102, 217, 218, 82
				};	

	static int GROUP_SCHONOFF_ARRAY[] = { 
					51, 82
				};
	
	static int GROUP_SCHTEST_ARRAY[] = { 
					47, 82
				};

	static int GROUP_UPSCONTROL_ARRAY[] = { 
					117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 131, 132, 167, 82
				};
	
	static int GROUP_UPSCONTROL_TITAN_ARRAY[] = {
					117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 171, 172, 173, 174,
					175, 176, 177, 178, 179, 189, 180, 181, 150, 151, 169, 182, 183, 184, 187, 190, 188, 82
				};
	
	static int GROUP_UPSCONTROL_CASTLE_ARRAY[] = {
					117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 229, 230, 231, 228,
					149, 82
				};
	
	static int GROUP_BATTERYCTL_ARRAY[] = { 
					144, 226, 232, 82
				};
	
	static int GROUP_OUTLET_ARRAY[] = { 
					233, 82
				};
	
	static int GROUP_HISTORY_ARRAY[] = { 
					36, 40, 41, 82
				};
	
	static int GROUP_EVENTLOG_ARRAY[] = { 
					37, 82
				};
	
	static int GROUP_DATALOG_ARRAY[] = { 
					42, 82
				};
	
	static int GROUP_SPECIAL_USER_ARRAY[] = { 
					45, 0, 1, 129, 82
				};	

	static int GROUP_SMS_ARRAY[] = { 
					61, 63, 64, 65, 66, 68, 140, 170, 62, 82
				};	

	static int GROUP_PAGER_ARRAY[] = { 
					70, 71, 73, 74, 75, 76, 77, 78, 79, 27, 140, 82
				};
	
	static int GROUP_CLAIREPARA_ARRAY[] = { 
					86, 124, 126, 132, 136, 142, 143, 144, 180, 82
				};
	
	static int GROUP_VIGORPARA_ARRAY[] = { 
					146, 147, 148, 149, 150, 151, 180, 82
				};
	
	static int GROUP_SMRPARA_ARRAY[] = { 
					160, 161, 162, 163, 164, 165, 82
				};
	
	static int GROUP_INVERTERPARA_ARRAY[] = { 
					160, 161, 162, 82
				};	
	
	static int GROUP_ATSCONTROL_ARRAY[] = { 
					194, 82
				};
	
	static int GROUP_WEBSERVER_ARRAY[] = { 
					241, 242, 82
				};
	
	static int GROUP_WAKE_ARRAY[] = { 
					244, 246, 82
				};

	/** Constructor */
	public SNMPMgr()
	{	
		// The null check ties setup to the static api field: later constructions only make a new
		// adapter object that shares the existing static managers.
		if (api == null) {
			api = new SnmpAPI();
			// Encoding is set before start so the API is configured before it begins running.
			api.setCharacterEncoding("UTF-8");
			api.start();
			replySession = null;

			replysnmp = new replySNMPMgr();
			replysnmp.start();
	
			// The trap manager is optional and is created only when the integer mautil returns for
			// the current OS name and these arguments is above zero.
			if (mautil.magetDataInt(Manager2.osName, 1926, -1,0) > 0) {
				trapsnmp = new trapSNMPMgr();
				trapsnmp.start();
			}
		}

	}
	
	public void apiStop() {
		if (api != null) {
			api.stop();
			// Clearing the field is what lets a later constructor call create, start and replace
			// the API and both managers.
			api = null;
		}
	}
}
