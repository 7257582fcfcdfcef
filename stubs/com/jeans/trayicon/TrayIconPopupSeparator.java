// Stand-in for com.jeans.trayicon.TrayIconPopupSeparator: AWT draws a "-" item as a separator.
package com.jeans.trayicon;

import java.awt.MenuItem;

@SuppressWarnings("serial")
public class TrayIconPopupSeparator extends MenuItem {
	public TrayIconPopupSeparator() {
		super("-");
	}
}
