/*
 * Provides a scroll pane that paints without filling its own background, so whatever lies behind
 * it stays visible. It loads several logo images from the application's resources when it is
 * constructed. Two helpers draw an icon in the lower-left corner, 10 px from the left edge and a
 * chosen distance up from the bottom edge.
 */
package manager2;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

public class GraphicScrollPane extends JScrollPane
{	
    /**
     * Each resource is resolved relative to the Manager2 class; if a path is not found,
     * getResource yields null and the ImageIcon constructor fails, which stops the pane from being
     * created.
     */
    final ImageIcon imageIconForza = new ImageIcon(Manager2.class.getResource("images/forza.gif"));
    Image imageForza = imageIconForza.getImage();
    
    final ImageIcon imageIconNitram = new ImageIcon(Manager2.class.getResource("images/Logo-NITRAM-ok11204.gif"));
    Image imageNitram = imageIconNitram.getImage();
    
    final ImageIcon imageIconPowerTrack = new ImageIcon(Manager2.class.getResource("images/PowerTrackBench.gif"));
    Image imagePowerTrack = imageIconPowerTrack.getImage();
    
    final ImageIcon imageIconBestIT= new ImageIcon(Manager2.class.getResource("images/iBall_Track_Bench.gif"));
    Image imageBestIT = imageIconBestIT.getImage();
    
    final ImageIcon imageIconEVERConquer = new ImageIcon(Manager2.class.getResource("images/EVER_Conquer.gif"));
    Image imageEVERConquer = imageIconEVERConquer.getImage();
    
   
   private final ImageIcon imageIconRiello = new ImageIcon(Manager2.class.getResource("images/Riello.gif"));
   private  Image imageRiello = imageIconRiello.getImage();
    
   private final ImageIcon imageIconPowerWalker = new ImageIcon(Manager2.class.getResource("images/PowerWalker.gif"));
    private  Image imagePowerWalker = imageIconPowerWalker.getImage();
    
    private final ImageIcon imageIconBelkin = new ImageIcon(Manager2.class.getResource("images/BelkinWordmark.gif"));
    private  Image imageBelkin = imageIconBelkin.getImage();
    
   final ImageIcon imageIconBorri = new ImageIcon(Manager2.class.getResource("images/bi/Borri-logo.gif"));
   Image imageBorri = imageIconBorri.getImage();
   
   private final ImageIcon imageIconAbb = mautil.loadIcon("images/abb.gif");
   private final ImageIcon imageIconTarox = mautil.loadIcon("images/tarox.jpg");
   private final ImageIcon imageIconSps = mautil.loadIcon("images/sps.gif");
   
   @Override
    public void paintComponent(Graphics g) 
    { 
        // Set on every paint and before super.paintComponent, because the Swing UI delegate fills
        // the background only for opaque components.
        setOpaque(false); 
        if(Manager2.osName != 8)
        {
        	if (Manager2.osName == 24)
        	{
        		
        	}
        	
        }
        super.paintComponent(g); 
        
    }
	
 /**
  * y is the pane height minus the icon height minus 10; for a 400 px pane and a 50 px icon, y is
  * 340, so the icon ends 10 px above the bottom edge.
  */
 private void drawImage(Graphics g, ImageIcon imageIcon)
 {	  
   g.drawImage(imageIcon.getImage(), 10, this.getHeight() - imageIcon.getIconHeight() - 10, this);
 }
	
 /**
  * Same placement as above, with the caller's margin h instead of 10.
  */
 private void drawImage(Graphics g, ImageIcon imageIcon, int h)
 {	  
   g.drawImage(imageIcon.getImage(), 10, this.getHeight() - imageIcon.getIconHeight() - h, this);
 }

}
