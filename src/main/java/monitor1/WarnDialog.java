/*
 * Shows a warning dialog built from one encoded string: a message with an optional #TIME# marker,
 * a bracketed timer setting, trailing text for the second pane, and optionally a port and UPS
 * index after semicolons. A per-dialog thread wakes every second. When the timer is on, it counts
 * the seconds down or up, or reads them from the agent or GUI memory, then rewrites #TIME# in the
 * message. Secs, timer and warnDialogFlag are static and shared by all instances, so a new dialog
 * stops the previous dialog's thread and takes over the count.
 */
package monitor1;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import manager2.Manager2;
import manager2.mautil;

import sclass.SVersionClass;

import privozo.sutil;

@SuppressWarnings("serial")
public class WarnDialog extends JDialog implements Runnable{
    public static final int TIMER_COUNTDOWN=0;
    public static final int TIMER_COUNTUP=1;
    public static final int TIMER_READ_FROM_UPS=2;
    public static final int TIMER_READ_FROM_REDUNDANT=3;

	//is current dialog associated with particular UPS?
	private int portIndex;	
	private int upsIndex;
	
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
    public static Thread timer;  //Start a thread
    private Thread ownTimer;  //this dialog's thread, which timer holds until a newer dialog starts
    static int warnDialogFlag = 0;
    
    /**
     * started from Agent or from GUI
     */
    private boolean isFromAgent;

    public WarnDialog(String str,boolean isFromAgent)
    {
    	this.isFromAgent = isFromAgent;	
    	// Example: "Msg #TIME#[1,0,60]abc;2;0" yields message "Msg #TIME#", useTimer 1, UpDown 0
    	// (count down), Secs 60, trailing text "abc", port 2 and UPS 0.
    	String[] strs = sutil.splitString(str, ";");
    	// With any other number of parts the port and UPS indexes keep their default 0.
    	if( strs.length==3 )	//only get sub string if it's UPS related
    	{
    		portIndex = Integer.parseInt(strs[1]);
    		upsIndex = Integer.parseInt(strs[2]);
    	}
    	int i = 0;
    	
    	// The first part must hold '[', two commas and ']' in that order; otherwise substring or
    	// parseInt throws out of the constructor.
    	i = strs[0].indexOf("[",i);
    	message = strs[0].substring(0,i);
    	i++;
    	
    	int j = strs[0].indexOf(",",i);
    	useTimer = Integer.parseInt(strs[0].substring(i,j));
    	i = j + 1;

    	j = strs[0].indexOf(",",i);
    	UpDown = Integer.parseInt(strs[0].substring(i,j));
    	i = j + 1;
    	
    	j = strs[0].indexOf("]",i);
    	// Secs is static, so this replaces the value any other open WarnDialog shows.
    	Secs = Integer.parseInt(strs[0].substring(i,j));
    	i = j + 1;
    	
    	String toDate = null;
    	
    	toDate = strs[0].substring(i,strs[0].length());
    	
    	String s = null;
    	
		try{
	        s = util.mgetResourceMsg("DialogOK");
		}
		catch(Exception e){}
		
		if (s == null)
	        s = "OK";
		
		
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
          jbInit(sutil.sutilTransferTIME(message,Secs));
          
        }
        catch(Exception e) {
          e.printStackTrace();
        }

        okButton.setText(s);
        jTextPane1.setText(sutil.sutilTransferTIME(message,Secs));
    	jTextPane2.setText(toDate);    	

        // Only the newest dialog keeps ticking; an older one stays open with its last text.
        if( timer!=null )
        	timer.stop();
        
       	// ownTimer keeps this dialog's thread so OK or close can stop it even after a newer dialog
       	// has replaced timer.
       	timer = ownTimer = new Thread(this);
		timer.start();

    
	}
    
    private void jbInit(String msg) throws Exception
    {
    	// One row per 240 pixels of text width: text 500 pixels wide gives 2 rows, an 80-pixel
    	// text area and a 200-pixel-high dialog.
    	int rows = mautil.getDisplayWidth(jTextPane1,msg)/240;
    	int myHeight = 0;
    	myHeight = 20*rows + 40;
    	
        this.getContentPane().setLayout(borderLayout1);
        this.setSize(new Dimension(282, 120+myHeight));
	
        String warnDialogTitle =null;
		warnDialogTitle = util.mgetResourceMsg("Dialog_Warn_Title");
        
		
		// The first occurrence of the hard-coded product word in the title is swapped for
		// SVersionClass.getProductName(); a null title throws here, and the constructor catches
		// it.
		int firstPosition =warnDialogTitle.indexOf("Winpower",0);
		if(firstPosition!=-1)
		{	
			String tmpString2 = "";
			tmpString2 = warnDialogTitle.substring(0, firstPosition )+  SVersionClass.getProductName();
			tmpString2 = tmpString2 + warnDialogTitle.substring(firstPosition + "Winpower".length(), warnDialogTitle.length());
			warnDialogTitle = tmpString2;
		}
		
		this.setTitle(warnDialogTitle);
		
        jPanel1.setLayout(xYLayout1);
        okButton.setBorder(BorderFactory.createRaisedBevelBorder());
        okButton.setActionCommand("okButton");
        okButton.setMargin(new Insets(2, 2, 2, 2));
        okButton.setMnemonic('O');
        okButton.setSelected(true);

        // The constructor later overwrites this text with its OK fallback.
        okButton.setText(util.mgetResourceMsg("DialogOK"));
        okButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        
        jTextPane1.setDoubleBuffered(true);
        jTextPane1.setBackground(SystemColor.scrollbar);
        jTextPane1.setBorder(null);
        jTextPane1.setText(msg);
        jTextPane1.setEditable(false);
        

        jTextPane2.setEditable(false);
        // Replaced by the constructor with the trailing text once jbInit returns.
        jTextPane2.setText("3");
        jTextPane2.setBorder(null);
        jTextPane2.setBackground(SystemColor.scrollbar);
        jTextPane2.setDoubleBuffered(true);

        
        xYLayout1.setHeight(myHeight);
        xYLayout1.setWidth(160+93);
        jPanel1.setMinimumSize(new Dimension(282, myHeight));
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        
        jPanel1.add(jTextPane1, new XYConstraints(18, 27, 240, myHeight));
        jPanel1.add(jTextPane2, new XYConstraints(18, 9, 240,20));
        // The text area ends at 27 plus myHeight, so the button sits 8 pixels below it.
        jPanel1.add(okButton, new XYConstraints(84, 35+myHeight, 83, 24));
        
    }

    protected void processWindowEvent(WindowEvent e)
    {
        // Closing stops this dialog's timer as the OK button does.
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
        	ownTimer.stop();
        	// Clears the static reference only if no newer dialog has taken it over.
        	if( timer==ownTimer )
        		timer = null;
            dispose();
        }
    }

    void okButton_actionPerformed(ActionEvent e)
    {
    	ownTimer.stop();
    	if( timer==ownTimer )
    		timer = null;
        dispose();
    }
    public void run()
    {
      while ( true)
      {	
	      try{
	          Thread.sleep(1000);
  	      }
          catch(InterruptedException e)
          {
          }
        // warnDialogFlag is static, so a tick is skipped while any WarnDialog is redrawing. The
        // finally resets it even when reDraw throws, though the exception then ends this thread.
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
    }
    void reDraw()
    {
      String tmpString = null;
      
      // With the timer off the text is never redrawn.
      if(useTimer == 1)
      {
     	  // The read modes take the live countdown for this port and UPS from the agent or from
     	  // GUI memory instead of counting locally.
     	  if( UpDown == TIMER_READ_FROM_UPS )
    	  {
    		//if started from upssetup, shutdown info from agent
    		if( isFromAgent )
    			Secs = util.getShutdownCountdown(portIndex, upsIndex);
    		else	//get shutdown info from GUI mem			
    			Secs = mautil.getShutdownCountdown(portIndex, upsIndex);
    	  }
    	  else if( UpDown == TIMER_READ_FROM_REDUNDANT )
    	  {
    		  if( isFromAgent )		//get from agent
    			  Secs = util.getRedundantCountdown();
    		  else						//get from GUI mem
    			  Secs = mautil.magetDataInt(Manager2.osName, 766, -1, 0);
    	  }
    	  else if(UpDown == TIMER_COUNTDOWN)
          Secs--;
    	  else
    	  Secs++;

    	  // Clamped at 0: counting down from 1 gives 0, and later ticks keep it at 0.
    	  if(Secs < 0)
    		  Secs = 0;
    	  
          // Only messages with the #TIME# marker are rewritten.
          if(message != null && !message.equals("") && message.indexOf("#TIME#") != -1) 
          {
            tmpString = sutil.sutilTransferTIME(message,Secs);
            if(jTextPane1 != null)
            {
              jTextPane1.setText(tmpString);
            }
          } 
        }
    }
}
