// Stand-in for com.jeans.trayicon.TrayIconPopup: the tray icon's menu, an AWT PopupMenu.
package com.jeans.trayicon;

import java.awt.MenuItem;
import java.awt.PopupMenu;

@SuppressWarnings("serial")
public class TrayIconPopup extends PopupMenu {
	public void addMenuItem(MenuItem item) {
		add(item);
	}
}
