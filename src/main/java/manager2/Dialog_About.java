/*
 * Shows a modal About box. Three labels built from SVersionClass values and resource captions are
 * stacked in a GridBagPanel, with an OK button below that disposes the dialog. pack() sizes the
 * dialog to the labels, and it cannot be resized afterwards.
 */
package manager2;

import gui.tool.SButton;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import manager2.gui.common.GridBagPanel;

import sclass.SVersionClass;

/**
 * Shows the product name, version and release date.
 */
public class Dialog_About extends JDialog
{
	/**
	 * These labels are built as fields, before the constructor body runs, so the product name,
	 * version and date are fixed when the dialog is created.
	 */
	JLabel labelName = new JLabel(SVersionClass.getProductName());
	JLabel labelVersion = new JLabel(mautil.magetResourceMsg("DialogAboutVersion") + " " + SVersionClass.getVersionNumber());
	JLabel labelDate = new JLabel(mautil.magetResourceMsg("DialogAboutReleaseDate") + " " + SVersionClass.getReleaseDate());
	JButton okButton = new SButton();

	public Dialog_About(Frame parent)
	{
		super(parent, mautil.magetResourceMsg("MenuAbout"), true);
		GridBagPanel pane1 = new GridBagPanel();
		pane1.addObject(labelName);
		pane1.addObjectNewRow(labelVersion);
		pane1.addObjectNewRow(labelDate);
		okButton.setText(mautil.magetResourceMsg("DialogOK"));
		// mautil.formatButton attaches the listener and the 'O' key to the OK button.
		mautil.formatButton(okButton, 'O', new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel pane2 = new JPanel();
		pane2.add(okButton);
		getContentPane().add(pane1, BorderLayout.CENTER);
		getContentPane().add(pane2, BorderLayout.SOUTH);
		// pack runs after both panels are added, so the size fits the labels and the button.
		pack();
		setResizable(false);
	}
}
