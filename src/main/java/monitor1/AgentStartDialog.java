/*
 * Shows a small fixed-size notice dialog with an image, a message label, a clickable web-address
 * label and an OK button. The constructor builds the layout through jbInit and then sets the final
 * button and label texts. Pressing OK or closing the window disposes the dialog. Clicking the web
 * label launches a browser command only for certain platform codes held in TrayIcon2.osName, and
 * does nothing for the others.
 */
package monitor1;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import manager2.Dialog_About;

import trayicon2.TrayIcon2;

public class AgentStartDialog extends JDialog  {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	XYLayout xYLayout1 = new XYLayout();
	JButton okButton = new JButton();

	JLabel jLabelImage = new JLabel();
	JLabel jLabelWeb = new JLabel();
	JLabel jLabelEvent = new JLabel();
	static int warnDialogFlag =0;
	String message;

	public AgentStartDialog(String message) {
		String okText=null;
		// A failed resource lookup is swallowed, so the next line falls back to "OK".
		try {okText = util.mgetResourceMsg("DialogOK");} catch (Exception ex) {}
		if (okText==null) okText="OK";
		// Enabling window events is what routes WINDOW_CLOSING to processWindowEvent below.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try  {
			jbInit(message);
		}
		catch(Exception e)  {
			e.printStackTrace();
		}

		// This runs after jbInit, so the fallback text replaces whatever jbInit set from the
		// resource lookup, which can be null.
		okButton.setText(okText);
		jLabelWeb.setText("www.ups-vendor.example");
		// The label shows the message passed to the constructor, prefixed with a fixed product
		// word.
		jLabelEvent.setText("Winpower "+message);


	}

	//Component initialization
	private void jbInit(String msg) throws Exception  {
		jPanel1.setLayout(xYLayout1);
		getContentPane().setLayout(borderLayout1);
		setSize(300,200);

		String warnDialogTitle=null;

		warnDialogTitle = util.mgetResourceMsg("Dialog_Notice_Title");

		this.setTitle(warnDialogTitle);
		jPanel1.setLayout(xYLayout1);
		okButton.setBorder(BorderFactory.createRaisedBevelBorder());
		okButton.setActionCommand("okButton");
		okButton.setMargin(new Insets(2, 2, 2, 2));
		okButton.setMnemonic('O');
		okButton.setSelected(true);
		okButton.setText(util.mgetResourceMsg("DialogOK"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		jLabelWeb.setForeground(Color.blue);
		jLabelWeb.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jLabelWeb_mouseClicked(e);
			}
			public void mouseEntered(MouseEvent e) {
				jLabelWeb_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				jLabelWeb_mouseExited(e);
			}
		});

		// The icon is resolved relative to Dialog_About's class, so the image must sit in an
		// images folder beside that class.
		jLabelImage.setIcon(new ImageIcon(Dialog_About.class.getResource("images/inlet_2.gif")));
		// XYConstraints are absolute x, y, width and height. The event label spans y 15 to 155, so
		// it covers the web label at y 95 and the button at y 120.
		jPanel1.add(jLabelImage,  new XYConstraints(125, 20, 240, 40));

		jPanel1.add(jLabelEvent,  new XYConstraints(80, 15, 240, 140));

		jPanel1.add(jLabelWeb,  new XYConstraints(80, 95, 240, 20));

		jPanel1.add(okButton,   new XYConstraints(100, 120, 80, 24));
		xYLayout1.setWidth(200);
		xYLayout1.setHeight(200);

		jPanel1.setBackground(Color.WHITE);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
	}

	//Overridden so the dialog is disposed when the window is closed
	protected void processWindowEvent(WindowEvent e)  {
		// Closing the window disposes the dialog, just as the OK button does.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			System.gc();
			dispose();
		}
	}

	void okButton_actionPerformed(ActionEvent e) {
		System.gc();
		dispose();
	}

	void jLabelWeb_mouseClicked(MouseEvent e) {
		String url = jLabelWeb.getText();
		// The label holds only the host, so a scheme is prefixed before launching.
		url="http://"+url;
		// For the listed platform codes, the URL is handed to the explorer command via
		// Runtime.exec, and exec failures are only printed. Any other code returns without opening
		// anything.
		switch (trayicon2.TrayIcon2.osName) {
		case 1:
		case 2:
		case 10:
		case 11:
		case 12:
		case 23:
		case 29:
			url = "explorer " + url;
			Runtime run = Runtime.getRuntime();
			try {
				run.exec(url);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			return;
		default:
			return;
		}
	}

	void jLabelWeb_mouseEntered(MouseEvent e) {
		// A hand cursor while hovering marks the label as clickable, and mouseExited restores the
		// default.
		java.awt.Cursor cu = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		e.getComponent().setCursor(cu);
	}

	void jLabelWeb_mouseExited(MouseEvent e) {
		java.awt.Cursor cu = Cursor.getDefaultCursor();
		e.getComponent().setCursor(cu);
	}
}
