/*
 * Binds F1 in a window's root pane to a help dialog that shows an HTML page loaded from the help
 * folder beside this class. Underscores in the topic become dots, so "a_b_htm" loads
 * "help/a.b.htm". showHelp can also be called directly and returns the dialog it opened.
 */
package manager2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * F1 on a window opens its help page; topic "WakeLan_htm" is the page help/WakeLan.htm.
 */
public class Helper
{
	public void enableHelpKey(final JRootPane rootPane, final String topic)
	{
		// WHEN_IN_FOCUSED_WINDOW makes F1 work whichever component in the window has focus.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
		rootPane.getActionMap().put("help", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showHelp(rootPane, topic);
			}
		});
	}

	public static JDialog showHelp(JRootPane owner, String topic)
	{
		// This JDialog constructor creates a modeless dialog, so the owner window stays usable
		// while help is open.
		JDialog dlg = new JDialog(SwingUtilities.getWindowAncestor(owner), mautil.magetResourceMsg("MenuHelp"));
		try {
			JEditorPane page = new JEditorPane(Helper.class.getResource("help/" + topic.replace('_', '.')));
			page.setEditable(false);
			dlg.getContentPane().add(new JScrollPane(page));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dlg.setSize(500, 400);
		dlg.setVisible(true);
		return dlg;
	}
}
