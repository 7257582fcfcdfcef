package monitor1.usb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import monitor1.util;

import privozo.sutil;

/**
 * The USB UPS device file in the data folder: one device path a line, opened on port index 4.
 */
public class USBDeviceUtil {

	public static final String USB_FILE = "USBDEVICE.TXT";

	public static void openUSBFromFile() {
		try {
			BufferedReader in = new BufferedReader(new FileReader(sutil.getPath() + USB_FILE));
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.trim().equals("") && util.isComThreadNull(4))
					util.openBBPort(2400, line.trim(), 4);
			}
			in.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the /dev entries whose names start with prefix to the device file.
	 */
	public static void writeUSBFile(String prefix) {
		try {
			FileWriter out = new FileWriter(sutil.getPath() + USB_FILE);
			String[] names = new File("/dev").list();
			for (int i = 0; names != null && i < names.length; i++) {
				if (names[i].startsWith(prefix))
					out.write("/dev/" + names[i] + "\n");
			}
			out.close();
		} catch (Exception e) {
		}
	}
}
