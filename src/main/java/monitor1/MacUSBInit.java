package monitor1;

import monitor1.usb.USBDeviceUtil;

/**
 * Mac OS X: lists the USB serial devices into the USB device file.
 */
public class MacUSBInit extends Thread {

	public void run() {
		USBDeviceUtil.writeUSBFile("cu.usb");
	}
}
