package manager2.gui.common;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that takes digits only; other typed or pasted characters are dropped.
 */
public class SNumericField extends JTextField {
	public SNumericField(int cols) {
		super(cols);
		setDocument(new PlainDocument() {
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				if (str != null)
					super.insertString(offs, str.replaceAll("[^0-9]", ""), a);
			}
		});
	}
}
