// Stand-in for the maker's gui.tool.SCheckBox: a plain Swing check box.
package gui.tool;

import javax.swing.JCheckBox;

public class SCheckBox extends JCheckBox {
	public SCheckBox(String text) {
		super(text);
	}
}
