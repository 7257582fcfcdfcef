package manager2.gui.common;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Lays components out in rows, left to right; a new row starts at column 0.
 */
public class GridBagPanel extends JPanel {
	private int x = 0;
	private int y = 0;

	public GridBagPanel() {
		super(new GridBagLayout());
	}

	public void addObject(Component c) {
		addObject(c, 1);
	}

	public void addObject(Component c, int width) {
		place(c, width, 1, 4);
	}

	public void addObjectbyHeight(Component c, int height) {
		place(c, 1, height, 4);
	}

	public void addObjectNewRow(Component c) {
		x = 0;
		y++;
		addObject(c);
	}

	/**
	 * space is the gap left of the button.
	 */
	public void addButton(Component c, int space) {
		place(c, 1, 1, space);
	}

	private void place(Component c, int width, int height, int left) {
		GridBagConstraints gbc = new GridBagConstraints(x, y, width, height, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, left, 4, 4), 0, 0);
		add(c, gbc);
		x += width;
	}
}
