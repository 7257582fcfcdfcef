package linux;

import monitor1.usb.USBDeviceUtil;

/**
 * FreeBSD: lists the USB serial devices (cuaU*) into the USB device file.
 */
public class UpdateUgen {

	public static void bindMultiUSBUps() {
		USBDeviceUtil.writeUSBFile("cuaU");
	}
}
