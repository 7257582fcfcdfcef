// Stand-in for the maker's gui.tool.SButton: a plain Swing button.
package gui.tool;

import javax.swing.JButton;

public class SButton extends JButton {
}
