/*
 * Sends each message to ErrorLog for log/VMwareEvent.txt under sutil.getPath(); exceptions are
 * printed, never rethrown.
 */
package monitor1.vm.log;

import privozo.ErrorLog;
import privozo.sutil;

public class VMLogger  {

	private static final String filename = (sutil.getPath())
	+ "log/VMwareEvent.txt";

	public static void log(String msg) {
		try
		{
			ErrorLog.WriteErrorLog(filename, "UPSPILOT.TMP", 10000000, msg );
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
