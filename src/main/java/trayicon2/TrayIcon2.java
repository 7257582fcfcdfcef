/*
 * Runs a Windows tray-icon companion that starts a monitor service, connects over RMI to a local
 * server object and polls it once per loop to keep the tray icon, tooltip and popup check items in
 * step with the agent state. main owns the control flow: it checks for a running instance, builds
 * the frame and tray icon, starts the service, then loops forever reconnecting and polling. The
 * static myServerObject, warnFrame, resTrayicon and osName are shared by main, the menu listeners
 * and mPopupWarn, which parses a coded warning string into a centered dialog. Exiting always goes
 * through exitTrayIcon, which clears the tray icon and writes 0 to item 150 before the JVM stops.
 */
package trayicon2;

import com.jeans.trayicon.TrayIconCallback;
import com.jeans.trayicon.TrayIconException;
import com.jeans.trayicon.TrayIconPopup;
import com.jeans.trayicon.TrayIconPopupCheckItem;
import com.jeans.trayicon.TrayIconPopupSeparator;
import com.jeans.trayicon.TrayIconPopupSimpleItem;
import com.jeans.trayicon.WindowsTrayIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.rmi.Naming;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import manager2.Manager2;

import monitor1.AgentStartDialog;
import monitor1.Monitor1;
import monitor1.WarnDialog;
import monitor1.WarnDialogSnmp;
import monitor1.util;

import santak.tool.Tool;

import sclass.SPreferenceClass;
import sclass.SVersionClass;

import privozo.sutil;

import jalnono.SimpleRMIInterface;

/** Main program and more.
  *
  */
public class TrayIcon2 extends JFrame implements ActionListener{
	
	/**
	 * Set only by startRMIClient; stays null until a lookup succeeds, and every call on it
	 * elsewhere sits inside a try block.
	 */
	public static SimpleRMIInterface myServerObject = null;
	/**
	 * Passed as the change code to the menu listeners.
	 */
	public static final int ENABLE_ITEM = 0;
	public static final int BOLD_ITEM = 1;
	public static final int CHECK_ITEM = 2; 

	/**
	 * Holds the latest dialog built by mPopupWarn; frontWarnDialog drops it once the dialog's
	 * static timer is null.
	 */
	static JDialog warnFrame = null;
	static ResourceBundle resTrayicon = null;
	/**
	 * Starts at the first preference locale; mPopupWarn replaces it with the index read from item
	 * 1101.
	 */
	static Locale currentLocale = SPreferenceClass.locales[0];
	
    public WindowsTrayIcon trayIcon;
    /**
     * Index 0 is shown while the agent reports running and index 1 while it is stopped; strToolTip
     * uses the same indexes.
     */
    private Image[] imgTray = new Image[3];
    private String[] strToolTip = new String[3];
    // Button to minimize frame
    private JButton btnMinimize;

    // Button to exit application
    private JButton btnExit;
	public TrayIconPopupCheckItem itemStartAgent = null;
	public TrayIconPopupCheckItem itemStopAgent = null;
	public TrayIconPopupSimpleItem itemStartMonitor = null;
	public TrayIconPopupSimpleItem itemExit = null;
    /**
     * Mirrors the state last drawn by main's poll loop; it gates StopAgentListener and
     * startService.
     */
    private boolean agentStart = false;
    /**
     * Counts frontWarnDialog calls between forced raises of the dialog.
     */
    private static int popupDelay = 0;
    public static int osName;

    /**
     * Set once the agent has reported a running state or a server object was present after a
     * service start; it stops further service starts and shortens the RMI lookup deadline from 120
     * to 60 seconds.
     */
    private static boolean agentFirstStartOK	= false;
    private static ShutdownSaveFileThread saveFileThread = null;
    private static PopupDialogThread popupDialogThread = null;
    /**
     * Lets main redraw the running state on its first ten polls even if agentStart and the check
     * item already agree.
     */
    private static int cntIconChanged = 0;
    

    
/** Create Tray Icon and start all
  *
  */
    public TrayIcon2() throws TrayIconException, InterruptedException {
    	// The product name titles the frame; main later sizes it to 200 by 200 and it stays hidden
    	// until shown.
    	super(SVersionClass.getProductName());
    	
        // Installed on the frame creation that follows main's initTrayIcon call, so the callback
        // is in place before the poll loop begins.
        WindowsTrayIcon.setWindowsMessageCallback(new WindowsMessageCallback()); 
		String iconFolder = "Icon" + File.separator;
		imgTray[0] = loadImage(iconFolder+"0.gif");
		imgTray[1] = loadImage(iconFolder+"1.gif");
		imgTray[2] = loadImage(iconFolder+"1.gif");
		strToolTip[0] = "Agent Status--Start";
		strToolTip[1] = "Agent Status--Stop";
		strToolTip[2] = SVersionClass.getProductName() + " Monitor";

        // Set default frame icon to NORMAL icon
        setIconImage(imgTray[1]);

        // Create the minimize and restore buttons
        JPanel pan = new JPanel();
        btnMinimize = new JButton("Minimize");
        // Specify what the action(s) for the button is/are and add it to the frame
        btnMinimize.addActionListener(this);

        btnExit = new JButton("Exit");
        btnExit.addActionListener(this);

        pan.add(btnMinimize, BorderLayout.SOUTH);
        pan.add(btnExit);

        super.getContentPane().add(pan);

      // Create a default icon for Tray Icon
        trayIcon = new WindowsTrayIcon(loadImage(iconFolder+"1.gif"), 16, 16);
        // This tool tip text will be shown in the Tray Icon
        trayIcon.setToolTipText(SVersionClass.getProductName() + " Monitor");
        // Attach the popup menu to the Tray Icon
        trayIcon.setPopup(PopupTrayMenu());
        // The TrayIcon is invisible when it is first created. Set it to visible.
        trayIcon.setVisible(true);

        // When a user activates the Tray Icon,
        // this restore listener will be called
        RestoreListener listener = new RestoreListener(false);
        // Activating the icon itself launches manager.exe; from_menu is false here, so
        // startManager always runs.
        trayIcon.addActionListener(listener);
        // Closing the window only hides it, leaving the tray icon and poll loop running.
        addWindowListener(new ExitWindowListener());
    }


	/**
	 * The name is resolved against sutil.getPath(), so "Icon/0.gif" loads from the folder that
	 * path returns; Toolkit.createImage loads the image lazily.
	 */
	public static Image loadImage(String fileName){
		return Toolkit.getDefaultToolkit().createImage(sutil.getPath() + fileName);
	}

/** the actionPerformed function
  *
  */
	public void actionPerformed(ActionEvent e) {
		// The commands are the button labels, so renaming a button without changing these strings
		// disconnects it.
		if(e.getActionCommand().equals("Minimize")){
			setVisible(false);
		}
		else if(e.getActionCommand().equals("Exit")){
			exitAll();
		}
	}

	/**
	 * Writes 2 to items 115 and 149 before exiting; main's poll loop also exits when it reads 2
	 * from item 149. Any RMI failure, including a null server object, is ignored so exit still
	 * happens.
	 */
	private void exitAll(){
		try{
			myServerObject.setData(osName, 115, 2, "", -1, 0);
			myServerObject.setData(osName, 149, 2, "", -1, 0);
		}
		catch(Exception ex)
		{
	
		}
	
        // Exit the application and specify a success exit code (0)
		exitTrayIcon();
    }

/** When double click trayicon, will call this listener
  * startManager
  */
    private class RestoreListener implements ActionListener {

        // Flag for whether this event handler was created from menu or from mouse.
        protected boolean from_menu;

        /**
         * Construct a RestoreListener
         */
        public RestoreListener(boolean fromMenu) {
            from_menu = fromMenu;
        }

        /**
         * When the restore listener is called from the Tray Icon, the manager is started.
         */
        public void actionPerformed(ActionEvent e) {
            if(!from_menu)  startManager();
        }
    }


/** the inner class for windows trayicon callback
  */
    private class WindowsMessageCallback implements TrayIconCallback {
        public int callback(int wParam) {
            // Answers every Windows message with the fixed value 4321, whatever wParam holds.
            return 4321;
        }
    }

	private class ExitWindowListener extends WindowAdapter{
		public void windowClosing(WindowEvent evt){
			// Hides rather than disposes the frame, so the process keeps running in the tray.
			setVisible(false);
		}
	}


    /**
     *  Called when user clicks on the exit menu item.
     */
	private class ExitListener implements ActionListener {
        public void actionPerformed(ActionEvent evt)
        {
			exitAll();
        }
    }

/** When user click start agent in trayicon popup menu, it will call this listener
  *
  */
	private class StartAgentListener implements ActionListener {
        public void actionPerformed(ActionEvent evt)
        {
           startAgent();
        }
    }
    
/** Get resource message in popup message
  * 
  * returns an empty string if missing
  */
	public static String mgetResourceMsg(String key) {

    	// Always returns a non-null string: a null key is looked up as the empty key, and a
    	// missing key or null value gives "".
    	String cclReturn = "";
    	if (key == null) key = "";
    	try {
    	cclReturn = resTrayicon.getString(key);
    	if (cclReturn == null) cclReturn = "";
    	} catch (MissingResourceException mre) {
    		cclReturn = "";
    	}
    return cclReturn;
	}

/** mPopupWarn
  * process mPopupWarn from trayicon
  *
  */
	public static int mPopupWarn(String message, boolean isMacOS){
		// Always false, so the dialog is validated at its preset size instead of packed.
		boolean	packFrame = false;
		
		if (!isMacOS) {
			try {	
				// On anything but macOS the locale index comes from item 1101; if the call fails,
				// the previous locale stays.
				currentLocale = SPreferenceClass.locales[myServerObject.getDataInt(osName, 1101,-1,0)];	
			} catch (Exception e) {}	
			
			/**
			 * Resource messages for the selected locale
			 */
			try {
				resTrayicon = ResourceBundle.getBundle("pelrenex.ExMessage", currentLocale);
			} catch (MissingResourceException mre) {
				System.out.println(mre.toString());
			}
		}
		
        try 
        {
        	UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
			if (!isMacOS) {
				// Hands the same bundle and server object to Monitor1 and Manager2 so their
				// dialogs use the locale just chosen.
				Monitor1.resMonitor = resTrayicon;
				Manager2.resManager = resTrayicon;
				Manager2.myServerObject = myServerObject;	
				Manager2.ViewBuffer =0;
			}
			
			util.setDefaultUI();
			
        	int first = 0;
        	int index = 0;
        	
        	// At most one warning dialog is kept: the previous one is disposed before a new one is
        	// built.
        	if (warnFrame != null){
        		warnFrame.dispose();
        		warnFrame = null;
        	}
        	
			// A "{id}" tag after the text selects special handling; for "Agent up{18}[...]" event
			// is "Agent up" and eventID is 18, which shows an AgentStartDialog at once. The
			// warning dialog built below then takes over the warnFrame reference.
			if(message.indexOf("{") != -1 && message.indexOf("}") != -1) { 
				index = message.indexOf("{",0);
				first = index +1;
				index = message.indexOf("}",0);
				String event= message.substring(0, first - 1);
				int eventID = Integer.parseInt(message.substring(first, index));
				
				if(eventID == 18){
					warnFrame = new AgentStartDialog(event);
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension frameSize = warnFrame.getSize();
					if (frameSize.height > screenSize.height) {
						frameSize.height = screenSize.height;
					}
					if (frameSize.width > screenSize. width) {
						frameSize.width = screenSize.width;
					}
					
					// Centers the dialog, clamping its size to the screen first: a 400 by 300
					// dialog on a 1920 by 1080 screen lands at 760, 390.
					warnFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
				  	warnFrame.setVisible(true);
					warnFrame.show();
					warnFrame.toFront();
				}
				
			}
		
			index = 0;
			first = 0;
			// The bracketed list supplies useTimer, UpDown, Secs and level. For "Low
			// battery{5}[1,0,30,2]12:00" the text is "Low battery", useTimer 1, UpDown 0, Secs 30,
			// level 2, and the time text is "12:00".
			index = message.indexOf("[",0);
			first = index + 1;
			String eventMessage = message.substring(0, first - 1);
			// The "{id}" part is not shown.
			if (eventMessage.indexOf("{") != -1) eventMessage = eventMessage.substring(0, eventMessage.indexOf("{"));
			index = message.indexOf(",", first);
			int useTimer = Integer.parseInt(message.substring(first,index));
			first = index + 1;
			index = message.indexOf(",", first);
			int UpDown	 = Integer.parseInt(message.substring(first,index));
			first = index + 1;
			index = message.indexOf(",", first);
			int Secs = -1;
			int level = 1;
			
			// A third comma selects a WarnDialogSnmp; with only two commas the whole raw message
			// goes to a plain WarnDialog.
			if (index != -1){
				Secs = Integer.parseInt(message.substring(first,index));
                first = index + 1;
				index = message.indexOf("]", first);
				level	= Integer.parseInt(message.substring(first,index));
				first = index + 1;
				
				int second = -1;
				int third	 = -1;
				second = message.indexOf('[',first);
				third = message.indexOf(',',first);
				
				// A second bracket pair such as "[3,4]" after the first gives port index 3 and UPS
				// index 4, and the text after its "]" becomes the event time.
				if (second != -1 && third != -1) {
					int portIndex = 0;
					portIndex = Integer.parseInt(message.substring(second + 1,third));			
					second = third + 1;
					third = message.indexOf("]", second);
					int upsIndex = 0;
					if (third != -1) {
						upsIndex = Integer.parseInt(message.substring(second,third));
					}
					String eventTime = message.substring(third + 1, message.length());
					
					warnFrame = new WarnDialogSnmp(eventMessage, useTimer, UpDown, Secs, portIndex, upsIndex, eventTime, level);
				} else {
					String eventTime = message.substring(first, message.length());
					// Without a second pair this WarnDialogSnmp form receives the server object
					// itself instead of port and UPS indexes.
					warnFrame = new WarnDialogSnmp(myServerObject, eventMessage, useTimer, UpDown, Secs, eventTime, level);
				}
			}
			else{
				warnFrame = new WarnDialog(message, isMacOS);
			}
			
			// Validate frames that have preset sizes
			// Pack frames that have useful preferred size info, e.g. from their layout
			if (packFrame) {
				warnFrame.pack();
			}
			else {
				warnFrame.validate();
			}
			
			//Center the window
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = warnFrame.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize. width) {
				frameSize.width = screenSize.width;
			}
			warnFrame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
			warnFrame.setVisible(true);
			warnFrame.show();
			warnFrame.toFront();
        }
        
        catch ( Exception e) {}       
        
        // Returns 1 whether or not a dialog was shown; parse errors, such as a message without
        // "[", are caught and simply show nothing new.
        return 1;		
	}

/** start agent in trayicon popup menu
  *
  */
	void startAgent(){
		int agentCommand;
		try{
			// If the read fails the value is treated as 2, which skips the start request.
			agentCommand = myServerObject.getDataInt(osName, 115,-1,0);	
		}
		catch (Exception e)
		{		
			agentCommand = 2;		
		}			
		if ( agentCommand != 2) 
		{
		  	try {
		      	// Requests a start by writing 0 to item 115; the icon is not changed here and is
		      	// redrawn by main's poll loop once item 101 reports a running agent.
		      	myServerObject.setData(osName, 115, 0,"",-1, 0);		
			} 
			catch (Exception e) {}
		}

	}

/** stop agent in trayicon popup menu
  *
  */
    void stopAgent()
    {
    	try {	    		
				// Writes 1 to item 115, then switches to the stopped icon and tooltip at once
				// without waiting for the poll loop.
				myServerObject.setData(osName, 115, 1,"",-1, 0);
			} 
		catch (Exception e) 
			{
				System.out.println("stop"+e.toString());
			}

    	try{
        	trayIcon.setImage(imgTray[1],16, 16);
			trayIcon.setToolTipText(strToolTip[1]);
 			}
    	
    	catch (Exception ex) {}
    }

/** start Monitor service
  *
  */
	private void startService(){
		// OS code 29 never launches a service.
		if( osName == 29) return ;
		
	    String cmdArray[] = { "monitor.exe", "  "};

		if (!agentStart){
			try{	
				Runtime rt = Runtime.getRuntime();
				// For OS codes 11, 23, 1 and 12 the monitor is started as a Windows service with
				// Net Start; other codes run monitor.exe directly. An exec failure is ignored and
				// main tries again on a later poll.
				if( osName == 11 || osName == 23 || osName == 1 || osName == 12) 
					rt.exec("Net Start UPSmonitor");
				else rt.exec(cmdArray);
			}
			catch (IOException e) {
			}
		}
	}

/** Inner class fo stop agent listener
  */
	private class StopAgentListener implements ActionListener {
        public void actionPerformed(ActionEvent evt)
        {
        	// Ignored while the poll loop shows the agent as stopped.
        	if (agentStart) stopAgent();
        }
    }
     
/** Inner class for start manager
  */
	private class StartManagerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt)
		{
			startManager();
		}
     }
    
/** start manager
  *
  */
	static void startManager(){
		// Launches manager.exe with a blank argument; used by the tray icon, the menu and a second
		// program launch.
		String cmdArray[] = { "manager.exe", "  "};
		try{	
			Runtime rt = Runtime.getRuntime();
			rt.exec(cmdArray);
		}
		catch (IOException e) {}
	}

/** trayicon popup menu
  *
  */
	public TrayIconPopup PopupTrayMenu(){
		TrayIconPopup popup = new TrayIconPopup();

		// The ampersand marks the menu accelerator letter.
		itemStartAgent = new TrayIconPopupCheckItem("St&art Agent");
		itemStartAgent.addActionListener(new StartAgentListener());
		itemStartAgent.setCheck(false);
		itemStartAgent.setEnabled(true);
		// Listeners run alongside StartAgentListener: this one disables and checks the start item,
		// and the one added below re-enables and unchecks the stop item, so the two items always
		// swap states on a click.
		itemStartAgent.addActionListener(new ChangeMenuListener(itemStartAgent, ENABLE_ITEM));
		popup.addMenuItem(itemStartAgent);

		itemStopAgent = new TrayIconPopupCheckItem("St&op Agent");
		itemStopAgent.addActionListener(new StopAgentListener());
		itemStopAgent.setCheck(true);
		itemStopAgent.setEnabled(false);
		itemStopAgent.addActionListener(new ChangeMenuListener(itemStopAgent, ENABLE_ITEM));
		popup.addMenuItem(itemStopAgent);
		// These cross-links are registered after both items exist, since each refers to the other
		// item.
		itemStartAgent.addActionListener( new ChangeMenuListenertrue( itemStopAgent,ENABLE_ITEM ));
		itemStopAgent.addActionListener(new ChangeMenuListenertrue( itemStartAgent,ENABLE_ITEM ));
		itemStartMonitor = new TrayIconPopupSimpleItem("Start &Monitor");
		itemStartMonitor.addActionListener(new StartManagerListener());
		popup.addMenuItem(itemStartMonitor);
		popup.addMenuItem(new TrayIconPopupSeparator());
		itemExit = new TrayIconPopupSimpleItem("E&xit");
		itemExit.addActionListener(new ExitListener());
		popup.addMenuItem(itemExit);

		return popup;
	}

/** Inner class for change Menu item
  * 
  */
	private class ChangeMenuListener implements ActionListener {
		protected TrayIconPopupCheckItem m_Item;
		protected int m_Change;
		
		public ChangeMenuListener(TrayIconPopupCheckItem item, int change){
			m_Item			= item;
			m_Change 		= change;
		}
		
		public void actionPerformed(ActionEvent evt){
			// Marks the clicked item as the current state: greyed out and checked.
			m_Item.setEnabled(false);
			m_Item.setCheck(true);
		}
	}

/** Inner class for change menu item true.
  *
  */
	private class ChangeMenuListenertrue implements ActionListener {
		protected TrayIconPopupCheckItem m_Item;
    	protected int m_Change;
    	
    	public ChangeMenuListenertrue(TrayIconPopupCheckItem item, int change){	
    		m_Item = item;
    		m_Change = change;
    	}
    	
    	public void actionPerformed(ActionEvent evt){
    		// Restores the opposite item to selectable and unchecked.
    		m_Item.setEnabled(true);
    		m_Item.setCheck(false);
    	}
    }

/** Main program entry
  *
  */
    public static void main(String argv[]) {

        try 
        {	String appName = SVersionClass.getProductName();
			// The name is cut to 20 characters and used for both instance detection and tray
			// registration, so both calls must see the same string.
			if(appName.length() > 20) appName = appName.substring(0, 20); 

			osName=sutil.getosName();

			long result = WindowsTrayIcon.sendWindowsMessage(appName, 1234);
		
			// Any result other than -1 means a running instance answered, so this launch only
			// opens the manager and returns.
			if (result != -1)
			{
					startManager();
					return ;
			}
			WindowsTrayIcon.initTrayIcon(appName);
			TrayIcon2 tray = new TrayIcon2();
			tray.setSize(200, 200);

	
			tray.startService();
			// Retries every 2 seconds until the tray reports the icon visible.
			while (! tray.trayIcon.isVisible()){
				tray.trayIcon.setVisible(true);	
				try {Thread.sleep(2000);} catch (Exception e) {}
			}
			String serverName = "";
		
			serverName = "127.0.0.1";			
			String port		= sutil.readRMIPort();
			String rmiUrl	= "rmi://" + serverName ;
			    
			rmiUrl	+= ":"; 
			rmiUrl	+= port;
			rmiUrl	+= "/SimpleRMIImpl";
			
			while (true)
			{
				startRMIClient(rmiUrl);
				// No server object and a port that changed on disk since startup is reported as a
				// port conflict, and the program exits.
				if((myServerObject == null) && (!(port.equals(sutil.readRMIPort())))) 
				{  
					WindowsTrayIcon.cleanUp();
			    	String noticeString = "Port " + port;
			    	noticeString = noticeString + " already in use, please exit first, then restart the " + SVersionClass.getProductName() + "!";
			    	JOptionPane.showMessageDialog(null, noticeString, SVersionClass.getProductName(), JOptionPane.ERROR_MESSAGE);

			    	System.exit(0); 
				}
			
				// About ten seconds of heartbeat: each second writes 1 to item 150 and exits if
				// item 149 reads 2.
				for (int i=0; i<10; i++) 
				try {			
					if (myServerObject != null)
					{
					  	myServerObject.setData(osName, 150, 1, "", -1, 0);					
						if(2 == myServerObject.getDataInt(osName, 149, -1, 0)) exitTrayIcon();
					}
					Thread.sleep(1000);
				} catch (Exception ex){}
				
				// On OS code 29 no service is started, so an absent server ends the program.
				if(osName == 29 && myServerObject == null) exitTrayIcon();
				
				int agentState;
				try{
						// Item 101 values 0 and 2 are treated as stopped; a failed read also
						// counts as 0.
						agentState = myServerObject.getDataInt(osName, 101, -1, 0);									
				} catch (Exception e) {
					System.out.println("trayicon exception="+e.toString()); 
					agentState = 0;	
					}				
						if (agentState != 0 && agentState != 2) { 
							agentFirstStartOK = true;
							try {
								// Redraws the running state when the displayed state disagrees, or
								// on any of the first ten passes through this branch, counted by
								// cntIconChanged.
								if (!tray.agentStart || !tray.itemStartAgent.getCheck() || (cntIconChanged ++ < 10)) {
									tray.trayIcon.setImage(tray.imgTray[0],16, 16);
									tray.trayIcon.setToolTipText(tray.strToolTip[0]);
				
									tray.itemStartAgent.setCheck(true);
									tray.itemStartAgent.setEnabled(false);
									tray.itemStopAgent.setCheck(false);
									tray.itemStopAgent.setEnabled(true);									
									tray.agentStart = true;										
								}
							}
							catch (TrayIconException ex) { }
							catch (InterruptedException ex) { }
						} else {						
							try {				
								// Redraws the stopped state only when the display still shows
								// running.
								if (tray.agentStart || tray.itemStartAgent.getCheck()) {
									tray.trayIcon.setImage(tray.imgTray[1],16, 16);
									tray.trayIcon.setToolTipText(tray.strToolTip[1]);	
								
									tray.itemStartAgent.setCheck(false);
									tray.itemStartAgent.setEnabled(true);
									tray.itemStopAgent.setCheck(true);
									tray.itemStopAgent.setEnabled(false);									
									tray.agentStart = false;										
								}
							}
							catch (TrayIconException ex) { }
							catch (InterruptedException ex) { }
			                
							//Agent has not started yet: try to start the service
							if (!agentFirstStartOK) {
								tray.startService();
								if (myServerObject != null) agentFirstStartOK = true;
							}	
						}						
			 
					try{Thread.sleep(1000l);} catch (Exception e) {}

					// Each helper thread is created once, after the first full poll, and never
					// restarted by this loop.
					if (saveFileThread == null) {
						saveFileThread = new ShutdownSaveFileThread();
						saveFileThread.start();
					}
					if (popupDialogThread == null){
						popupDialogThread = new PopupDialogThread();
						popupDialogThread.start();
					}
			}
			}
        catch (TrayIconException e) { System.out.println("Error: "+e.getMessage());    }
        catch (InterruptedException ex) { }	
        catch (Exception ee) { }
    }    

/** startRMIClient
  *
  */
	private static void	startRMIClient(String serverUrl)
	{
		// Gives the server 60 seconds to appear, or 120 before the agent has first started,
		// retrying every 3 seconds.
		int time = 60;
		if (!agentFirstStartOK) time = 120;
		Date addedDate = util.currentAddSeconds(time);
		Date cur;
		do {				
			try {
				// A failed lookup leaves any earlier reference in place, so once connected this
				// returns after one attempt.
				myServerObject = (SimpleRMIInterface)Naming.lookup(serverUrl);
			}				 
			catch (Exception ee) {}										 	
			
			if (myServerObject != null) {
				return;				 
			}
			Tool.sleep(3000);
			cur = new Date();				
		} while(!cur.after(addedDate));
	}
	
	
/** Bring the warnFrame to front
  *
  */
	public static void frontWarnDialog(){
		// A dialog whose class-wide timer is null is forgotten, so later calls do nothing.
		if (warnFrame != null){
			if ( warnFrame instanceof WarnDialog){
				if (WarnDialog.timer == null){					
					warnFrame = null;
				}
			}
		
			if ( warnFrame instanceof WarnDialogSnmp){
		 	
				if (WarnDialogSnmp.timer == null){
			 		
					warnFrame = null;
				}
			}
		 
			if (warnFrame != null){
				// The post-increment raises the dialog on the 16th call and resets the count;
				// WarnDialog and WarnDialogSnmp are raised again below on every call, so only
				// other dialog types wait for the count.
				if (popupDelay++ >= 15) {
					warnFrame.toFront();
					popupDelay	= 0;
				}
			}
		 	 
			if (warnFrame instanceof WarnDialog && warnFrame != null){
				warnFrame.toFront();
			}
			else if (warnFrame instanceof WarnDialogSnmp && warnFrame != null) {
				warnFrame.toFront();
			}
		}
	 }
	
    
    private static void exitTrayIcon()
	{ 
    	// Removes the tray icon before exit; writing 0 to item 150 ends the heartbeat main writes
    	// as 1, and a failure there does not block exit.
    	WindowsTrayIcon.cleanUp();
    	try {
			myServerObject.setData(osName, 150, 0, "", -1, 0);
		} catch (Exception e) {			
		} 
		System.exit(0);	
    }
}
