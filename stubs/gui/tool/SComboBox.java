// Stand-in for the maker's gui.tool.SComboBox: a Swing combo box about cols characters wide.
package gui.tool;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class SComboBox extends JComboBox {
	private int cols;

	public SComboBox(int cols) {
		this.cols = cols;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		return new Dimension(Math.max(d.width, cols * getFontMetrics(getFont()).charWidth('m')), d.height);
	}
}
