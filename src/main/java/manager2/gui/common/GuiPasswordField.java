/*
 * A JPasswordField whose only constructor sets the column count.
 */
package manager2.gui.common;

import javax.swing.JPasswordField;

public class GuiPasswordField extends JPasswordField {
	public GuiPasswordField(int cols) {
		super(cols);
	}
}
