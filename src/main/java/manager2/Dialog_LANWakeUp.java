/*
 * Shows an editable list of MAC addresses for waking machines over the network, each row holding a
 * check flag and an address. The list is loaded from mautil data keyed by Manager2.osName and
 * Manager2.ViewBuffer into the shared data2 array. The anonymous table model reads data2 directly,
 * so every edit replaces or mutates that array and then refreshes the table. Add, OK and Test
 * write the whole array back (count, per-row address and flag, select-all state) and then save
 * through masnmputil when ViewBuffer is nonzero, or through mautil.tool otherwise. Test then reads
 * the stored entries back and sends a wake request through UDPSocket for each chosen address.
 */
package manager2;

import gui.tool.SButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import manager2.gui.common.GridBagPanel;

import monitor1.UDPSocket;

import sclass.SVersionClass;

public class Dialog_LANWakeUp
    extends JDialog {
  /**
   * Replaced in createTable2 by a table built on the anonymous model, before any component is laid
   * out.
   */
  JTable tableView = new JTable();

  private JButton buttonAdd = new SButton();
  private JButton buttonOk = new SButton();
  private JTextField textFieldMACAddress = new JTextField();
  private JCheckBox checkBoxSelectAll = new JCheckBox();
  private JButton buttonCancel = new SButton();
  private JLabel labelEnterMacAddress = new JLabel();
  private JButton buttonDelete = new SButton();

  /**
   * Column headers; createTable2 looks the columns up by these exact strings, so renaming one here
   * breaks its getColumn calls.
   */
  String[] names2 = {
      "~", "Address"};
  /**
   * Backing rows of the table model: column 0 a Boolean check flag, column 1 a StringBuffer
   * address. Edits that add or remove rows swap in a new array rather than resizing this one; the
   * model reads this field on every call, so the new reference is picked up.
   */
  Object[][] data2 = new Object[0][0];

  private JScrollPane scrollpane2 = new JScrollPane();

  /**
   * Static, so the last typed address is shared by every instance of this dialog.
   */
  static String sMACAddress = "";

  private JButton buttonTest = new SButton();

  /**
   * Builds the dialog for a parent frame, sets its title and help key, and sizes it through pack
   * from getPreferredSize; an exception from jbInit is only printed, leaving a partly built
   * dialog.
   */
  public Dialog_LANWakeUp(Frame parent) {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setTitle(mautil.magetResourceMsg("Wake_ON_LAN"));
    setLocation(300, 200);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    Helper myHelp = new Helper();
    myHelp.enableHelpKey(getRootPane(), "WakeLan_htm");
    pack();
    this.setResizable(false);
  }

  //Constructor
  public Dialog_LANWakeUp() {
    // Builds the same content as the other constructor, but without a title, location or help key.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
    this.setResizable(false);

  }

  //Component initialization
  private void jbInit() throws Exception {
    // With a nonzero ViewBuffer, masnmputil is asked to fill the group data before the table reads
    // it, passing along the count stored under 2111; Test stays disabled in this mode.
    if (Manager2.ViewBuffer != 0) {
      masnmputil.magetRemoteGroupData(SNMPMgr.GROUP_WAKE_ARRAY, 0, 0);
      masnmputil.magetRemoteGroupDataNext(245,
                                          mautil.magetDataInt(Manager2.osName,
          2111, -1, Manager2.ViewBuffer));
      buttonTest.setEnabled(false);
    }

    // Must run before addComponents, because it replaces scrollpane2 and tableView with the
    // instances that are laid out.
    createTable2();

    buttonAdd.setText(mautil.setMenuMnemonic(mautil.magetResourceMsg(
        "DialogSpecialUser_Add"), 'A'));
    buttonAdd.setMnemonic('A');
    // Add, OK and Delete are enabled only for administrators; Cancel and the checkbox are not
    // restricted.
    buttonAdd.setEnabled(Manager2.administrator);
    buttonAdd.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        buttonAdd_actionPerformed(e);
      }
    });
    buttonOk.setText(mautil.setMenuMnemonic(mautil.magetResourceMsg(
        "DialogOK"), 'O'));
    buttonOk.setEnabled(Manager2.administrator);
    buttonOk.setMnemonic('O');
    buttonOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonOk_actionPerformed(e);
      }
    });
    checkBoxSelectAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkBoxSelectAll_actionPerformed(e);
      }
    });
    checkBoxSelectAll.setText(mautil.setMenuMnemonic(mautil.magetResourceMsg(
        "buttonSelectAll"), 'E'));
    checkBoxSelectAll.setMnemonic('E');
    // Initial select-all state from key 2112, the key the save handlers write the checkbox to: 1
    // or -1 checks the box, and any other value, e.g. 0, leaves it clear.
    int i = mautil.magetDataInt(Manager2.osName,
                                2112, -1, Manager2.ViewBuffer);
    if (i == 1) {
      checkBoxSelectAll.setSelected(true);
    }
    else if (i == -1) {
      checkBoxSelectAll.setSelected(true);
    }
    else {
      checkBoxSelectAll.setSelected(false);
    }
    buttonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonCancel_actionPerformed(e);
      }
    });
    buttonCancel.setText(mautil.setMenuMnemonic(mautil.magetResourceMsg(
        "DialogCancel"), 'C'));
    buttonCancel.setMnemonic('C');
    labelEnterMacAddress.setText(mautil.magetResourceMsg("INPUT_MAC_ADDRESS"));
    buttonDelete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonDelete_actionPerformed(e);
      }
    });
    buttonDelete.setText(mautil.setMenuMnemonic(mautil.magetResourceMsg(
        "DialogEventLogDelete"), 'D'));
    buttonDelete.setMnemonic('D');
    buttonDelete.setEnabled(Manager2.administrator);

    buttonTest.setText(mautil.setMenuMnemonic(mautil.magetResourceMsg(
        "ButtonTest"), 'T'));
    buttonTest.setMnemonic('T');
    // Test needs both an administrator and a ViewBuffer of 0.
    buttonTest.setEnabled(Manager2.administrator && Manager2.ViewBuffer == 0);
    buttonTest.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        buttonTest_actionPerformed(e);

      }
    });

    // Rows are loaded last, once the table and its model exist, because addTable2 fires change
    // events on that model.
    addComponents();
    updateTable2();
  }

  private void addComponents() {
    buttonTest.setBorder(BorderFactory.createRaisedBevelBorder());
    buttonOk.setBorder(BorderFactory.createRaisedBevelBorder());
    buttonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
    buttonAdd.setBorder(BorderFactory.createRaisedBevelBorder());
    buttonDelete.setBorder(BorderFactory.createRaisedBevelBorder());

    // Preferred size of the list area only; the dialog's own size comes from getPreferredSize.
    scrollpane2.setPreferredSize(new Dimension(170, 202));
    GridBagPanel pane1 = new GridBagPanel();
    GridBagPanel buttonGroup = new GridBagPanel();
    buttonGroup.addObject(buttonTest, 1);
    buttonGroup.addObjectNewRow(buttonAdd);
    buttonGroup.addObject(buttonDelete);
    buttonGroup.addObjectNewRow(buttonOk);
    buttonGroup.addObject(buttonCancel);

    pane1.addObject(labelEnterMacAddress);
    pane1.addObjectbyHeight(scrollpane2, 4);
    pane1.addObjectNewRow(textFieldMACAddress);
    pane1.addObjectNewRow(checkBoxSelectAll);
    pane1.addObjectNewRow(buttonGroup);

    JPanel jPanel1 = new JPanel();
    jPanel1.setLayout(new BorderLayout());
    jPanel1.add(pane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, null);
  }

  /**
   * Fixed size that pack uses for the whole dialog, whatever the number of rows.
   */
  public Dimension getPreferredSize() {
    return new Dimension(450, 240);
  }

  /**
   * Rebuilds data2 from stored data. It resets data2 to empty, reads the count under 2111, then
   * reads an address (2110) and a flag (2109) for each index. A count below 0 or above 100 is
   * treated as 0, so at most 100 rows load. Null or empty addresses are skipped, so fewer rows
   * than the stored count can appear. Only a flag of exactly 1 gives a checked row.
   */
  void updateTable2() {
    Object[][] data1 = new Object[0][0];
    data2 = data1;
    String address;
    // 2111: entry count, 2110: MAC address, 2109: checked flag
    int j = mautil.magetDataInt(Manager2.osName,
                                2111, -1, Manager2.ViewBuffer);
    if (j < 0 || j > 100) {
      j = 0;
    }
    for (int i = 0; i < j; i++) {
      address = mautil.magetDataString(Manager2.osName, 2110, i,
                                       Manager2.ViewBuffer);
      int checked = mautil.magetDataInt(Manager2.osName,
                                       2109, i, Manager2.ViewBuffer);
      // Null is mapped to empty so the single check below skips both.
      if (address == null) {
        address = "";
      }
      if (!address.equals("")) {
        addTable2(checked == 1, address);
      }
    }
    return;
  }

  /**
   * Builds the table over an anonymous model that reads names2 and data2 on every call instead of
   * copying them, so a reassigned data2 appears after fireTableDataChanged. It also replaces
   * scrollpane2 with a pane around the new table and returns it.
   */
  public JScrollPane createTable2() {

    TableModel dataModel2 = new AbstractTableModel() {
      public int getColumnCount() {
        return names2.length;
      }

      public int getRowCount() {
        return data2.length;
      }

      public Object getValueAt(int row, int col) {
        return data2[row][col];
      }

      public String getColumnName(int column) {
        return names2[column];
      }

      // The class is taken from row 0, so the Boolean in column 0 makes JTable render that column
      // as check boxes.
      public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
      }

      public boolean isCellEditable(int row, int col) {
        return true;
      }

      // Edits go straight into data2, so check-box clicks are seen by the save handlers.
      public void setValueAt(Object aValue, int row, int column) {
        data2[row][column] = aValue;
      }
    };
    tableView = new JTable(dataModel2);
    tableView.setAutoResizeMode(tableView.AUTO_RESIZE_OFF);

    TableColumn checkColumn = tableView.getColumn("~");

    checkColumn.setPreferredWidth(35);

    TableColumn addressColumn = tableView.getColumn("Address");
    addressColumn.setPreferredWidth(85);
    tableView.setShowHorizontalLines(true);
    tableView.setShowVerticalLines(true);
    tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tableView.setRowHeight(20);

    //Hide table header
    JTableHeader header = new JTableHeader();
    header.setSize(tableView.getWidth(), 0);
    tableView.setTableHeader(header);
    tableView.setBackground(SystemColor.menu);

    scrollpane2 = new JScrollPane(tableView);
    return scrollpane2;
  }

  /**
   * Appends one row by copying data2 into an array one row longer; e.g. 3 rows become 4, with the
   * new row at index 3. The address is stored as a StringBuffer, so callers compare it through
   * toString. Firing the change event makes the table re-read the row count.
   */
  void addTable2(boolean selected, String address) {
    Object[][] data1 = new Object[data2.length + 1][names2.length];

    for (int i = 0; i < data2.length; i++) {
      for (int l = 0; l < names2.length; l++) {
        data1[i][l] = data2[i][l];
      }
    }
    data1[data2.length][0] = new Boolean(selected);
    data1[data2.length][1] = new StringBuffer(address);
    data2 = data1;
    ((AbstractTableModel) tableView.getModel()).fireTableDataChanged();

    tableView.setAutoResizeMode(tableView.AUTO_RESIZE_ALL_COLUMNS);
    tableView.sizeColumnsToFit(true);

    tableView.repaint();
    return;
  }

  /**
   * Sets every row's flag to the checkbox state. It only changes data2 and repaints; nothing is
   * stored until Add, OK or Test runs.
   */
  void checkBoxSelectAll_actionPerformed(ActionEvent e) {

    if (true == checkBoxSelectAll.isSelected()) {
      for (int i = 0; i < data2.length; i++) {
        data2[i][0] = new Boolean(true);
      }
    }
    else {
      for (int i = 0; i < data2.length; i++) {
        data2[i][0] = new Boolean(false);
      }

    }
    tableView.setAutoResizeMode(tableView.AUTO_RESIZE_ALL_COLUMNS);
    tableView.sizeColumnsToFit(true);

    tableView.repaint();
  }

  /**
   * Validates the typed address, appends it and saves the whole list at once. An empty field does
   * nothing. Any length other than exactly 12 characters is rejected without checking the
   * characters, and text equal to an existing row's address is rejected as a duplicate. New rows
   * start unchecked.
   */
  void buttonAdd_actionPerformed(ActionEvent e) {
    sMACAddress = textFieldMACAddress.getText();
    if (sMACAddress.equals("")) {
      return;
    }
    int j = data2.length;
    if (sMACAddress.length() != 12) {
      JOptionPane.showMessageDialog(this,
                                    mautil.magetResourceMsg(
                                        "Dialog_MAC_Length_Error"),
                                    SVersionClass.getProductName(),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    int i;
    for (i = 0; i < j; i++) {
      if (sMACAddress.equals(data2[i][1].toString())) {
        JOptionPane.showMessageDialog(this,
                                      mautil.magetResourceMsg("Dialog_MAC_Exist"),
                                      SVersionClass.getProductName(),
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    addTable2(false, sMACAddress);
    // Save order, shared with OK and Test: the count first, then the select-all state, then an
    // address and flag for each index from 0 to length-1, then the write.
    int length = data2.length;
    mautil.masetData(Manager2.osName, 2111, length, "",-1, Manager2.ViewBuffer);
    if (checkBoxSelectAll.isSelected()) {
      mautil.masetData(Manager2.osName, 2112, 1, "",-1, Manager2.ViewBuffer);
      i = mautil.magetDataInt(Manager2.osName,
                              2112, -1, Manager2.ViewBuffer);
    }
    else {
      mautil.masetData(Manager2.osName, 2112, 0, "",-1, Manager2.ViewBuffer);
    }
    j = mautil.magetDataInt(Manager2.osName, 2111, -1, Manager2.ViewBuffer);
    for (i = 0; i < length; i++) {
      mautil.masetData(Manager2.osName, 2110, -1, data2[i][1].toString(), i,
                       Manager2.ViewBuffer);
      int checked;
      // Any flag whose text is not "false" counts as checked.
      if (data2[i][0].toString().equals("false")) {
        checked = 0;
      }
      else {
        checked = 1;
      }
      mautil.masetData(Manager2.osName, 2109, checked, "", i,
                       Manager2.ViewBuffer);
    }
    // A nonzero ViewBuffer pushes and writes through masnmputil; otherwise mautil.tool writes the
    // configuration for osName.
    if (Manager2.ViewBuffer != 0) {
      masnmputil.setremoteGroupDataLANWakeUp();
      masnmputil.masetsusWriteCFG();
    }
    else {
      mautil.tool.maWriteCFG(Manager2.osName);
    }
  }

  void buttonCancel_actionPerformed(ActionEvent e) {
    cancel();
  }

  /**
   * Removes the selected row by copying every other row into an array one row shorter; e.g.
   * deleting row 1 of 3 moves row 2 to index 1. With no selection, getSelectedRow returns -1 and
   * nothing changes. The removal is not stored until Add, OK or Test runs.
   */
  void buttonDelete_actionPerformed(ActionEvent e) {
    int selectedRow = tableView.getSelectedRow();
    if (selectedRow >= 0 && selectedRow < data2.length) {
      Object[][] data1 = new Object[data2.length - 1][2];
      int i;
      for (i = 0; i < selectedRow; i++) {
        data1[i][0] = data2[i][0];
        data1[i][1] = data2[i][1];
      }
      for (i = selectedRow + 1; i < data2.length; i++) {
        data1[i - 1][0] = data2[i][0];
        data1[i - 1][1] = data2[i][1];
      }
      data2 = data1;
      ((AbstractTableModel) tableView.getModel()).fireTableDataChanged();
    }
    tableView.setAutoResizeMode(tableView.AUTO_RESIZE_ALL_COLUMNS);
    tableView.sizeColumnsToFit(true);

    tableView.repaint();

  }

  /**
   * Stores the current rows and select-all state in the same order as Add, then closes the dialog.
   */
  void buttonOk_actionPerformed(ActionEvent e) {
    int j;
    int length = data2.length;
    mautil.masetData(Manager2.osName, 2111, length, "",-1, Manager2.ViewBuffer);
    if (checkBoxSelectAll.isSelected()) {
      mautil.masetData(Manager2.osName, 2112, 1, "",-1, Manager2.ViewBuffer);
      j = mautil.magetDataInt(Manager2.osName,
                              2112, -1, Manager2.ViewBuffer);
    }
    else {
      mautil.masetData(Manager2.osName, 2112, 0, "",-1, Manager2.ViewBuffer);
    }
    j = mautil.magetDataInt(Manager2.osName, 2111, -1, Manager2.ViewBuffer);
    for (int i = 0; i < length; i++) {
      mautil.masetData(Manager2.osName, 2110, -1, data2[i][1].toString(), i,
                       Manager2.ViewBuffer);
      int checked;
      if (data2[i][0].toString().equals("false")) {
        checked = 0;
      }
      else {
        checked = 1;
      }
      mautil.masetData(Manager2.osName, 2109, checked, "", i,
                       Manager2.ViewBuffer);
    }
    if (Manager2.ViewBuffer != 0) {
      masnmputil.setremoteGroupDataLANWakeUp();
      masnmputil.masetsusWriteCFG();
    }
    else {
      mautil.tool.maWriteCFG(Manager2.osName);
    }
    cancel();

  }

  /**
   * Closes without storing anything; Cancel uses it directly, and OK calls it after saving.
   */
  void cancel() {
    System.gc();
    dispose();

  }

  /**
   * Saves the list as OK does, then reads it back from storage and wakes machines: every stored
   * address when the stored select-all value is 1, otherwise only entries whose stored flag is 1.
   * The wake list is built from what was just stored, not from data2.
   */
  void buttonTest_actionPerformed(ActionEvent e) {
    int j;
    int i;
    int length = data2.length;
    mautil.masetData(Manager2.osName, 2111, length, "",-1, Manager2.ViewBuffer);
    //checkBoxSelectAll
    if (checkBoxSelectAll.isSelected()) {
      mautil.masetData(Manager2.osName, 2112, 1, "",-1, Manager2.ViewBuffer);
    }
    else {
      mautil.masetData(Manager2.osName, 2112, 0, "",-1, Manager2.ViewBuffer);
    }
    j = mautil.magetDataInt(Manager2.osName, 2111, -1, Manager2.ViewBuffer);
    for (i = 0; i < length; i++) {
      mautil.masetData(Manager2.osName, 2110, -1, data2[i][1].toString(), i,
                       Manager2.ViewBuffer);
      int checked;
      if (data2[i][0].toString().equals("false")) {
        checked = 0;
      }
      else {
        checked = 1;
      }
      mautil.masetData(Manager2.osName, 2109, checked, "", i,
                       Manager2.ViewBuffer);
    }
    if (Manager2.ViewBuffer != 0) {
      masnmputil.setremoteGroupDataLANWakeUp();
      masnmputil.masetsusWriteCFG();
    }
    else {
      mautil.tool.maWriteCFG(Manager2.osName);
    }
    i = mautil.magetDataInt(Manager2.osName, 2111, -1, Manager2.ViewBuffer);
    int selectAll = mautil.magetDataInt(Manager2.osName,
                                        2112, -1, Manager2.ViewBuffer);
    String[] macAddress = new String[i];
    if (selectAll == 1) {
      for (j = 0; j < i; j++) {
        macAddress[j] = mautil.magetDataString(Manager2.osName, 2110, j,
                                               Manager2.ViewBuffer);
        UDPSocket.wakeLanPC(macAddress[j]);
      }
    }
    else {
      int checked;
      for (j = 0; j < i; j++) {
        checked = mautil.magetDataInt(Manager2.osName, 2109, j,
                                      Manager2.ViewBuffer);
        if (checked == 1) {
          macAddress[j] = mautil.magetDataString(Manager2.osName, 2110, j,
                                                 Manager2.ViewBuffer);
          UDPSocket.wakeLanPC(macAddress[j]);
        }
      }
    }
  }
}
