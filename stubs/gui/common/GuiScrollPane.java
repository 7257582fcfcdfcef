// Stand-in for the maker's gui.common.GuiScrollPane: a JScrollPane with setView.
package gui.common;

import java.awt.Component;

import javax.swing.JScrollPane;

public class GuiScrollPane extends JScrollPane {
	public void setView(Component view) {
		setViewportView(view);
	}
}
