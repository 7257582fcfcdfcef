/*
 * Shows a fixed-size SNMP warning dialog with an alarm-level icon, a message whose #TIME# marker
 * shows a second count, a time-stamp line and an OK button. All constructors reach init. Some pass
 * a ready time-stamp string; others first format a millisecond date with a format read through the
 * RMI interface, with the date defaulting to now. init builds the layout, stores the fields and
 * starts a thread that redraws each second. Secs, timer and warnDialogFlag are static and shared
 * by all instances, so a new dialog stops the previous one's thread and takes over the count.
 */
package monitor1;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import manager2.Manager2;

import privozo.ErrorLog;
import privozo.sutil;

import jalnono.SimpleRMIInterface;

@SuppressWarnings("serial")
public class WarnDialogSnmp extends JDialog implements Runnable{
	
    /**
     * Values for useTimer; reDraw treats only UNCHANGED and COUNTDOWN specially.
     */
    public static final int TIMER_UNCHANGED=0;
    public static final int TIMER_COUNTDOWN=1;
    public static final int TIMER_READ_FROM_AGENT=2;
    public static final int TIMER_READ_FROM_SNMP=3;
    public static final int TIMER_READ_FROM_REDUNDANT=4;
	
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    JButton okButton = new JButton();
    JTextPane jTextPane1 = new JTextPane();
    JTextPane jTextPane2 = new JTextPane();
    String message;
    int UpDown;
    int useTimer;
    static int Secs;
    public static Thread timer;
    private Thread ownTimer;	//this dialog's thread, which timer holds until a newer dialog starts
    static int warnDialogFlag = 0;

    private int portIndex;		//index of port, start from 0
    private int upsIndex;		// index of UPS, start from 0
    /**
     * Alarm level that chooses the icon; init sets it before jbInit builds the icon label.
     */
    private int level = 0;
    
    /**
     * The RMI object is not passed on; port and UPS default to 0, and the time stamp is used as
     * given.
     */
    public WarnDialogSnmp(SimpleRMIInterface obj, String msg, int usePelrenex, int upDown, int timeOut, String toDate, int level)
    {
    	this(msg, usePelrenex, upDown, timeOut, 0, 0, toDate, level);
    }
    
    public WarnDialogSnmp(SimpleRMIInterface obj, String msg, int usePelrenex, int upDown, int timeOut, int iPort, int iUps, int level)
    {
    	// The time stamp defaults to the current time.
    	this( obj, msg, usePelrenex, upDown, timeOut, iPort, iUps, System.currentTimeMillis(), level );
    }
    
    public WarnDialogSnmp(SimpleRMIInterface obj, String msg, int usePelrenex, int upDown, int timeOut, int level)
    {
    	this( obj, msg, usePelrenex, upDown, timeOut, 0, 0, System.currentTimeMillis(), level );
    }
    
    public WarnDialogSnmp(SimpleRMIInterface obj, String msg, int usePelrenex, int upDown, int timeOut, int iPort, int iUps, long date, int level)
    {
    	int dateFormat = 0;
    	try{
			// If the remote call throws, format 0 is used.
			dateFormat = obj.getDataInt(Monitor1.osName, 1102, -1, 0);
	    }
	    catch(Exception e){
	    }
	    String toDate = sutil.dateLongToString(dateFormat, date, 3, 0);
    	init(msg, usePelrenex, upDown, timeOut, iPort, iUps, toDate, level);
    }
    
    public WarnDialogSnmp(String msg, int usePelrenex, int upDown, int timeOut, int iPort, int iUps, String toDate, int level)
    {	
    	init(msg, usePelrenex, upDown, timeOut, iPort, iUps, toDate, level);
    }
    
    private void init(String msg, int usePelrenex, int upDown, int timeOut, int iPort, int iUps, String toDate, int level)
    {    	
    	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		this.level = level;
		
        try {
               // jbInit runs before the fields are set; its sample texts are replaced just below.
               jbInit();      
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
                
        message = msg;
		UpDown = upDown;
		// Static, so this replaces the count any other open WarnDialogSnmp shows.
		Secs = timeOut;
		// Compared in reDraw with TIMER_UNCHANGED and TIMER_COUNTDOWN. In countdown mode, UpDown 0
		// counts down and any other value counts up.
		useTimer = usePelrenex;
		portIndex = iPort;
		upsIndex = iUps;
        jTextPane1.setText(sutil.sutilTransferTIME(message,Secs));
    	jTextPane2.setText(toDate);

        // Stops the previous dialog's thread so only the newest dialog ticks; ownTimer keeps this
        // one reachable for OK and close.
        if( timer!=null )
        	timer.stop();      
       	timer = ownTimer = new Thread(this);
		timer.start(); 
    }

    private void jbInit() throws Exception
    {
        int width = 372;
        this.getContentPane().setLayout(borderLayout1);
        this.setSize(new Dimension(width, 200));
        
        if( sutil.isWindowsOS() ) //for images in jar: start from source of the images (package) and no / before path string
        {
        	Image icon = Toolkit.getDefaultToolkit().createImage(
                    Manager2.class.getResource("images/dialogicon.gif"));
            setIconImage(icon);
        }
                
        this.setTitle(sutil.replaceProductName(util.mgetResourceMsg("Dialog_Warn_Title")));
		this.setResizable(false);	
        jPanel1.setLayout(xYLayout1);
        okButton.setBorder(BorderFactory.createRaisedBevelBorder());
        okButton.setActionCommand("okButton");
        okButton.setMargin(new Insets(2, 2, 2, 2));
        okButton.setMnemonic('O');
        okButton.setSelected(true);
        okButton.setText(SnmpUtil.filterMenuMnemonic(util.mgetResourceMsg("DialogOK"), 'O'));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed();
            }
        });
        
        jTextPane1.setDoubleBuffered(true);
        jTextPane1.setBackground(SystemColor.scrollbar);
        jTextPane1.setBorder(null);
        jTextPane1.setText("fdhgfdsjhfgjdfgjdfgjdfgkgfhkfaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaabbbbbbbbbbbbbb");
        jTextPane1.setEditable(false);
        
        jTextPane2.setEditable(false);
        jTextPane2.setText("3");
        jTextPane2.setBorder(null);
        jTextPane2.setBackground(SystemColor.scrollbar);
        jTextPane2.setDoubleBuffered(true);
        
        xYLayout1.setHeight(170);
        xYLayout1.setWidth(width-30);
        jPanel1.setMinimumSize(new Dimension(width - 40, 180));
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(getIconLabel(), 	new XYConstraints(16, 27, 32, 32));
        jPanel1.add(jTextPane1, 		new XYConstraints(70, 27, width - 100, 104));
        jPanel1.add(jTextPane2, 		new XYConstraints(70, 9, width - 100, 20));
        // Centred: (372 - 84) / 2 = 144 pixels from the left.
        jPanel1.add(okButton, 			new XYConstraints((width - 84) / 2, 135, 84, 24));
        
        //set the background colors of the panel and both text panes
        Color color = new Color(236,233,216);
        jPanel1.setBackground(color);
        jTextPane1.setBackground(SystemColor.scrollbar);
        jTextPane2.setBackground(SystemColor.scrollbar);
        
        okButton.setFocusable(true);
        okButton.requestFocus();
        
        jTextPane1.setFocusable(false);
        jTextPane2.setFocusable(false);
    }
    
    /**
     * icon matching the alarm level: 2 critical, 1 non-critical, otherwise information
     */
    private JLabel getIconLabel() 
	{
    	ImageIcon icon;
    	if( level==2 ) {
    		icon = new ImageIcon(Manager2.class.getResource("images/critical.jpg"));
    	}else if( level==1 ) {
    		icon = new ImageIcon(Manager2.class.getResource("images/nonCritical.jpg"));
    	}else {
    		icon = new ImageIcon(Manager2.class.getResource("images/info.jpg"));
    	}
		
		JLabel iconLabel = new JLabel("");
		iconLabel.setIcon(icon);
		return iconLabel;
	}

    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
        	// Stops only this dialog's thread; a newer dialog's timer keeps running.
        	ownTimer.stop();
        	if( timer==ownTimer )
        		timer = null;
            dispose();
        }
    }

    void okButton_actionPerformed()
    {
    	// Disposes first: at an int limit the timer thread itself comes here and ends at its stop.
        dispose();
    	// Clears the static reference only if no newer dialog replaced it.
    	if( timer==ownTimer )
    		timer = null;
    	ownTimer.stop();
    }
       
    public void run()
    {
      // Loops until the thread is stopped by OK, by close, or by a newer dialog's init.
      do{	
	      try{
	          Thread.sleep(1000);
	      }
	      catch(InterruptedException e)
	      {
	      }
	      // An exception from reDraw, or this thread being stopped inside it, resets the flag, so
	      // later ticks still redraw; an exception is written to the error log instead of ending
	      // the thread.
	      try
	      {
    		// The flag is shared by all instances, so a tick is skipped while another dialog
    		// redraws.
    		if( warnDialogFlag == 0 )
    		{
    			try {
    				warnDialogFlag = 1;
    				reDraw();
    			} finally {
    				warnDialogFlag = 0;
    			}
    		}
	      }
	      catch( Exception e )
	      {
	    	  warnDialogFlag = 0;
	    	  ErrorLog.WriteErrorLog("UPSPILOT.ERR", "UPSPILOT.TMP", 10000, "monitor1-WarnDialogSnmp error:" + e.toString());
	      }
      }while( true );
    }
    
    /**
     * set redraw info for once
     */
    void reDraw()
    {
    	// useTimer 1 adjusts the count each tick, and 0 leaves the count and text unchanged. Any
    	// other value keeps the count as set and only clamps and redraws it.
    	if(useTimer == TIMER_COUNTDOWN)
    	{
    		if(UpDown == 0){//if it's countdown, minus 1 
    			Secs--;
    			if(Secs < 0)//it will be 0 at most
    				Secs = 0;
    		}
    		else{//if it's not countdown, plus 1 
    			Secs++;
    		}
    		
    		updateMessage(message);
    		
    	}else if( useTimer == TIMER_UNCHANGED )//timer disabled, nothing to redraw
    		return;
    	
    	// Reaching an int limit closes the dialog. Counting up from Integer.MAX_VALUE - 1 reaches
    	// MAX_VALUE on the next tick. A count of Integer.MIN_VALUE in a non-counting mode closes
    	// on the first tick.
    	if((Secs == Integer.MAX_VALUE || Secs == Integer.MIN_VALUE ))//when the integer value out of range, auto close the dialog
    	{
    	   okButton_actionPerformed();
    	}else{
    		
  		  	  // A negative count from a non-counting mode shows as 0.
  		  	  if(Secs < 0)
  			      Secs = 0;
  		  	  
  		  	  updateMessage(message);
    		
    	}
    }
    
    private void updateMessage( String msg )
    {
	  String tmpString = null;
      // Null, empty or marker-free messages leave the text pane as it is.
      if(msg != null && !msg.equals("") && msg.indexOf("#TIME#") != -1) 
      {
        tmpString = sutil.sutilTransferTIME(msg, Secs);
        if(jTextPane1 != null)
        {
          jTextPane1.setText(tmpString);
        }
      } 
    }
    
    /**
     * focus on the ok button 
     */
    public void okButtonGetFocus()
    {
    	// Makes OK focusable again before asking for focus, in case focusability was turned off.
    	okButton.setFocusable( true );
    	okButton.requestFocus();
    	okButton.grabFocus();
    }
}
