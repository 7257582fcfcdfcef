/*
 * Lists the IP addresses from one comma-separated string and opens a Dialog_WebURLView for
 * whichever one the user selects. The constructor splits the string into sIPList, builds the list
 * and its scroll pane, then lays them out. The list model reads sIPList on every call. Selecting
 * an entry creates the view dialog, clamps its size to the screen, centres it and shows it.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Dialog_MultiIP
    extends JDialog {
  /**
   * Result of splitting the constructor's argument; sIPList refers to the same array.
   */
  private String ipAll[] = null;
  BorderLayout borderLayout = new BorderLayout();
  JPanel jPanel = new JPanel();
  XYLayout xYLayout = new XYLayout();
  JList jListIP = new JList();

  JLabel jLabelMessage = new JLabel();

  JScrollPane jListBoxIP = new JScrollPane();
  String sIPList[];
  /**
   * Most recently opened view dialog; each new selection replaces this reference without closing
   * the earlier dialog.
   */
  JDialog webURLFrame = null;

  public Dialog_MultiIP(String ipAddress) {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    //  Multi IP address
    ipAll = ipAddress.split(",");

    // The split does no trimming, so "a, b" gives " b" with a leading space, and an empty string
    // yields one empty entry.
    sIPList = ipAll;
    // Must run before jbInit, which adds jListBoxIP to the panel.
    jListBoxIP = createList();
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
    this.setResizable(false);
  }

  /**
   * Component initialization
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    jPanel.setLayout(xYLayout);
    this.getContentPane().setLayout(borderLayout);

    this.setTitle(mautil.magetResourceMsg("MenuWebURLView"));
    // pack in the constructor runs afterwards and resizes the dialog to the layout's preferred
    // size.
    setSize(400, 300);

    jLabelMessage.setText(mautil.magetResourceMsg("WebMultiIP"));
    // Absolute XYLayout positions: the message at the top, the list below it.
    jPanel.add(jListBoxIP, new XYConstraints(10, 40, 370, 200));
    jPanel.add(jLabelMessage, new XYConstraints(10, 10, 370, 24));

    this.getContentPane().add(jPanel, BorderLayout.CENTER);
  }

  /**
   * Closing the window disposes this dialog.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.gc();
      dispose();
    }
  }

  void jListIP_actionPerformed(ActionEvent e) {
    String ip = (String) e.getSource();
		new Dialog_WebURLView(ip);

  }

  /**
   * Create all the list information
   *
   * @return JScrollPane
   */

  public JScrollPane createList() {
    ListModel dataModel = new AbstractListModel() {
      public int getSize() {
        return sIPList.length;
      }

      public Object getElementAt(int index) {
        return sIPList[index];
      }
    };

    jListIP = new JList(dataModel);
    jListIP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jListIP.setAutoscrolls(true);
    jListIP.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        jListIP_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        jListIP_mouseExited(e);
      }
    });

    // Adjusting events are ignored, so one view opens per completed selection. Clicking the entry
    // that is already selected does not change the selection, so it opens no further view.
    jListIP.addListSelectionListener(new ListSelectionListener() {
                                        public void valueChanged(
                                            ListSelectionEvent e) {
                                          if (!e.getValueIsAdjusting()) {
                                            webURLFrame = new
                          Dialog_WebURLView((String) jListIP.getSelectedValue());

                                            Dimension screenSize = Toolkit.
                                                getDefaultToolkit().
                                                getScreenSize();
                                            Dimension frameSize = webURLFrame.
                                                getSize();
                                            // Clamp, then centre: e.g. a 1200x800 dialog on a
                                            // 1024x768 screen is clamped to 1024x768 and placed at
                                            // (0,0).
                                            if (frameSize.height >
                                                screenSize.height) {
                                              frameSize.height = screenSize.
                                                  height;
                                            }
                                            if (frameSize.width >
                                                screenSize.width) {
                                              frameSize.width = screenSize.
                                                  width;
                                            }
                                            webURLFrame.setLocation( (screenSize.width -
                                                frameSize.width) / 2,
                                                                    (screenSize.height -
                                                frameSize.height) / 2);

                                            webURLFrame.setVisible(true);
                                            webURLFrame.toFront();
                                          }
                                        }
                                      });
    return new JScrollPane(jListIP);
  }

  /**
   * Shows a hand cursor while the pointer is over the list; jListIP_mouseExited restores the
   * default cursor.
   */
  void jListIP_mouseEntered(MouseEvent e) {
    e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  void jListIP_mouseExited(MouseEvent e) {
    e.getComponent().setCursor(Cursor.getDefaultCursor());
  }
}
