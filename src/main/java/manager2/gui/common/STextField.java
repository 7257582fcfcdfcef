/*
 * A JTextField whose only constructor sets the column count.
 */
package manager2.gui.common;

import javax.swing.JTextField;

public class STextField extends JTextField {
	public STextField(int cols) {
		super(cols);
	}
}
