package privozo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import sclass.SVersionClass;

/**
 * System helpers shared by the agent, the tray and the manager.
 */
public class sutil {

	public static sutil tool = new sutil();

	public static final String RMI_PORT_FILE = "RMIPORT.CFG";

	private static final String[] DATE_FORMATS = { "yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy" };

	/** 11 Windows, 8 Linux, 6 Mac OS X, 0 unknown */
	public static int getosName() {
		String os = System.getProperty("os.name");
		if (os.startsWith("Windows"))
			return 11;
		if (os.startsWith("Linux"))
			return 8;
		if (os.startsWith("Mac OS X"))
			return 6;
		return 0;
	}

	public static boolean isWindowsOS() {
		return getosName() == 11;
	}

	/** The data folder, ending with the separator. */
	public static String getPath() {
		return System.getProperty("user.dir") + File.separator;
	}

	/** The RMI port: the first line of RMIPORT.CFG in the data folder, 1099 without it. */
	public static String readRMIPort() {
		try {
			BufferedReader in = new BufferedReader(new FileReader(getPath() + RMI_PORT_FILE));
			String port = in.readLine().trim();
			in.close();
			return String.valueOf(Integer.parseInt(port));
		} catch (Exception e) {
			return "1099";
		}
	}

	public static String getLocalHostAddressUpdated() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return "127.0.0.1";
		}
	}

	public static String getLocalHostNameUpdated(int os) {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "localhost";
		}
	}

	public static boolean isSupportUsbOnLinux(int version) {
		return version >= SVersionClass.LINUX_VERSION_LIMIT;
	}

	/**
	 * format: the date format setting (1102); kind 2 joins date and time with ",", 3 with " ",
	 * any other kind gives the date alone.
	 */
	public static String dateLongToString(int format, long millis, int kind, int x) {
		Date d = new Date(millis);
		String date = new SimpleDateFormat(DATE_FORMATS[(format < 0 || format > 2) ? 0 : format]).format(d);
		String time = new SimpleDateFormat("HH:mm:ss").format(d);
		if (kind == 2)
			return date + "," + time;
		if (kind == 3)
			return date + " " + time;
		return date;
	}

	public static String[] splitString(String str, String sep) {
		return str.split(sep, -1);
	}

	public static String sutilTransferTIME(String text, int secs) {
		return text.replaceAll("#TIME#", String.valueOf(secs));
	}

	public static int sCheckUPSStatus(int status, int bit) {
		return (status & bit) != 0 ? 1 : 0;
	}

	public static int sCheckUPSStatus(long status, long bit) {
		return (status & bit) != 0 ? 1 : 0;
	}

	/** lang: a language tag such as "en"; the bundle falls back to English. */
	public static ResourceBundle getResourceBundle(String lang) {
		return ResourceBundle.getBundle("pelrenex.ExMessage", new Locale(lang == null ? "en" : lang));
	}

	public static boolean validHostName(String s) {
		return s != null && s.matches("[A-Za-z0-9]([A-Za-z0-9.:-]*[A-Za-z0-9])?");
	}

	public static String replaceProductName(String s) {
		return s.replace(SVersionClass.PRODUCT_NAME1, SVersionClass.getProductName());
	}
}
