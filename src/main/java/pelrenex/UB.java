/*
 * Static settings that util reads and writes by reflection.
 */
package pelrenex;

import java.util.Arrays;

/** The agent's settings block, written to UPSPILOT.CFG by field name. */
public class UB {

	public static class Local {

		public static class Customer {
			public static int iAcfailShutDown = 0;
			public static int iWakeUpNumber = 0;
			public static int iWakeAllEnable = 0;
			/**
			 * The slots go to UPSPILOT.CFG as Customer.sWakeUpMAC.i; null slots, and the zeros of
			 * int arrays, are left out.
			 */
			public static String[] sWakeUpMAC = new String[100];
			public static int[] iWakeUpOnLANEnable = new int[100];
		}

		public static class History {
			public static int[] iEP_RC_SystemLog = new int[1000];
			static {
				Arrays.fill(iEP_RC_SystemLog, 1);
			}
		}
	}
}
