/*
 * Shows a modal dialog with the device's web address and a QR code image of it. The constructor
 * builds the widgets through jbInit, reads the HTTP port through mautil, and forms the address
 * from the passed host and that port. It then encodes the address into a temporary PNG, loads that
 * PNG into the image label and deletes the file. The dialog closes through either the OK button or
 * the window's close box, and both paths call System.gc() and dispose().
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import monitor1.QRCodeEncoderHandler;

public class Dialog_WebURLView extends JDialog
{
	BorderLayout borderLayout = new BorderLayout();
	JPanel jPanel = new JPanel();
	JPanel jPanelImage = new JPanel();
	JPanel jPanelMessage = new JPanel();
	JPanel jPanelButton = new JPanel();
	JPanel jPanelWeb = new JPanel();
	XYLayout xYLayout = new XYLayout();
	JButton okButton = new JButton();
	JLabel jLabelImage = new JLabel();
	JLabel jLabelMessage = new JLabel();
	JLabel jLabelWeb = new JLabel();
	private int viewBuffer ;
	private String ipAddress = null ;
	public Dialog_WebURLView(String ipAddress)
	{
		// Needed so processWindowEvent below receives window events, including the closing event
		// that disposes the dialog.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setModal(true);
		try
		{
			// Runs before any label text or icon is set, so the labels already sit in their panels
			// when the constructor fills them.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String content = null ;
		// The view buffer is fetched first because the port lookup on the next line reads through
		// it; 1965 is passed to mautil as it stands.
		viewBuffer  = mautil.getDlgViewBuffer();
		int httpPort = mautil.magetDataInt(Manager2.osName, 1965, -1, viewBuffer) ;
		
		// The text shown on screen and the text put into the QR code are the same string, so they
		// cannot disagree.
		content = "http://"+ ipAddress + ":"+httpPort ;
		
		jLabelWeb.setText(content);
		
		 // The 17-digit millisecond stamp gives each dialog its own file name, so two dialogs
		 // opened in separate milliseconds do not share a file.
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");  
		 Date now = new Date();
		 String timeStamp = sdf.format(now);
		 String imagePath = null ;
		 // these platforms report the temp directory without a trailing separator
		 if (Manager2.osName == 8 || Manager2.osName == 24)
		 {
			 imagePath = System.getProperty("java.io.tmpdir")+ "/" + timeStamp +"QRcode.png";
		 }
		 else
		 {
		     imagePath = System.getProperty("java.io.tmpdir")+ timeStamp +"QRcode.png";
		 }
	    try
        {
	         // If encoding throws, the trace is printed and the dialog still opens; the icon is
	         // then built from a path with no file, and the delete below is skipped because the
	         // file does not exist.
	         new QRCodeEncoderHandler().encoderQRCode(content, imagePath);
	         Thread.sleep(100);
        }     
         catch (Exception e)
         {
           e.printStackTrace();
         }
	     // The ImageIcon(String) constructor waits for the image to finish loading, so the pixels
	     // are already in memory when the file is deleted below.
	     jLabelImage.setIcon(new ImageIcon(imagePath));
	     File file = new File(imagePath);		
		 if(file.exists())
		    file.delete();
	    // Sizing comes from pack() after the icon is set, so it replaces the 510x300 set in
	    // jbInit.
	    pack();    
	    setResizable(false);
		
	}
	
	/**
	 * Rows are fixed pixel offsets inside a panel 510 wide, starting at y = 10, 30, 60 and 260.
	 */
	private void jbInit() throws Exception
	{
		jPanel.setLayout(xYLayout);
		getContentPane().setLayout(borderLayout);
		this.setSize(510, 300);
		this.setTitle(mautil.magetResourceMsg("MenuWebURLView"));
		jPanel.setLayout(xYLayout);
		okButton.setBorder(BorderFactory.createRaisedBevelBorder());
		okButton.setActionCommand("okButton");
		okButton.setMargin(new Insets(2, 2, 2, 2));
		okButton.setMnemonic('O');
		okButton.setSelected(true);
		okButton.setText(mautil.magetResourceMsg("DialogOK"));
		okButton.setPreferredSize(new Dimension(60, 25));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);

			}
		});
		jLabelMessage.setText(mautil.magetResourceMsg("WebURLGetImage"));
		jLabelMessage.setFont(new Font("Serif", Font.PLAIN, 14));
		jLabelWeb.setFont(new Font("Serif", Font.PLAIN, 14));
		jPanelImage.add(jLabelImage,BorderLayout.CENTER);
		jPanelMessage.add(jLabelMessage,BorderLayout.CENTER);
		jPanelButton.add(okButton,BorderLayout.CENTER);
		jPanelWeb.add(jLabelWeb,BorderLayout.CENTER);
		jPanel.add(jPanelMessage, new XYConstraints(0, 10, 510, 24));
		jPanel.add(jPanelWeb, new XYConstraints(0, 30, 510, 24));
		jPanel.add(jPanelImage, new XYConstraints(0, 60, 510, 200));
		jPanel.add(jPanelButton, new XYConstraints(0, 260, 510, 30));
		jPanel.setBackground(Color.WHITE);
		jPanelImage.setBackground(Color.WHITE);
		jPanelMessage.setBackground(Color.WHITE);
		jPanelButton.setBackground(Color.WHITE);
		jPanelWeb.setBackground(Color.WHITE);
		getContentPane().add(jPanel, BorderLayout.CENTER);
	}

	/**
	 * Only the closing event is handled; it disposes the dialog, the same as the OK button.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			System.gc();
			dispose();
		}
	}

	/**
	 * Called from the listener added in jbInit.
	 */
	void okButton_actionPerformed(ActionEvent e)
	{
		System.gc();
		dispose();
	}
	
}
