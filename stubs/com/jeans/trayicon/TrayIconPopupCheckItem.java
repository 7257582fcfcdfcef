// Stand-in for com.jeans.trayicon.TrayIconPopupCheckItem: an AWT CheckboxMenuItem whose clicks reach
// the action listeners; "&" (the Windows mnemonic mark) is dropped.
package com.jeans.trayicon;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

@SuppressWarnings("serial")
public class TrayIconPopupCheckItem extends CheckboxMenuItem {
	public TrayIconPopupCheckItem(String label) {
		super(label.replace("&", ""));
	}

	public void addActionListener(final ActionListener l) {
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				l.actionPerformed(new ActionEvent(TrayIconPopupCheckItem.this, ActionEvent.ACTION_PERFORMED, getLabel()));
			}
		});
	}

	public void setCheck(boolean check) {
		setState(check);
	}

	public boolean getCheck() {
		return getState();
	}
}
