package manager2;

import javax.swing.JPanel;

/**
 * Base of the panels shown beside the tree.
 */
public class BasePanel extends JPanel {
}
