// Stand-in for com.jeans.trayicon.TrayIconPopupSimpleItem: an AWT MenuItem; "&" (the Windows mnemonic mark) is dropped.
package com.jeans.trayicon;

import java.awt.MenuItem;

@SuppressWarnings("serial")
public class TrayIconPopupSimpleItem extends MenuItem {
	public TrayIconPopupSimpleItem(String label) {
		super(label.replace("&", ""));
	}
}
