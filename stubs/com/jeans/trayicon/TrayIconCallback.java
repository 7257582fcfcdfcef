// Stand-in for com.jeans.trayicon.TrayIconCallback: answers a message sent with WindowsTrayIcon.sendWindowsMessage.
package com.jeans.trayicon;

public interface TrayIconCallback {
	int callback(int param);
}
