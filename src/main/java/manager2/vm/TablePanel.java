/*
 * Scrollable single-selection table that lists VMData rows taken from VMDataHandler.instance. The
 * panel remembers the clicked row index in selectRow. A click on a VMData row stores that index
 * and calls AccessControl so the owner can refresh button states. getSelectedVMData reads the
 * record at that index back from the model. update reloads the data source and reselects the
 * stored index, so the position survives a reload rather than the record. A custom renderer shades
 * center rows gray and puts a connection icon in the state column.
 */
package manager2.vm;

import gui.common.GuiScrollPane;
import gui.common.GuiTable;
import gui.common.table.GuiArrayTableModel;
import gui.common.table.GuiBasicTablePolicy;
import gui.common.table.GuiColumnSpec;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import manager2.mautil;

public class TablePanel extends GuiScrollPane implements VMConst {
	private static final ImageIcon errorIcon = mautil.loadIcon("images/statusError.gif");
	private static final ImageIcon okIcon = mautil.loadIcon("images/drop-yes.gif");

	private GuiTable guiTable = new GuiTable();
	private GuiBasicTablePolicy policy = null;
	private GuiArrayTableModel tableModel = new GuiArrayTableModel();
	/**
	 * -1 means no selection. The value is kept across reloads, so if rows shift the same index can
	 * point to a different record.
	 */
	private int selectRow = -1;
	private AccessControl accessControl;
	
	public TablePanel(AccessControl accessControl) {
		this.accessControl = accessControl;
		init();
	}
	
	public void updateLanguage() {
		TableFields.updateColumnSpecs();
		// Each view column is mapped back through its model index to its spec, so headers stay
		// correct even if view and model order differ.
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			TableColumn column = guiTable.getColumnModel().getColumn(i);
			int modelIndex = column.getModelIndex();
			GuiColumnSpec spec = policy.getColumnSpec(modelIndex);			
			column.setHeaderValue(TableFields.getFieldCaption(spec));
		}
		guiTable.updateUI();
	}

	private void init() {
		createTablePolicy();
		guiTable.setRowCountVisible(true);
		guiTable.setRowNumberVisible(true);
		guiTable.setCustomizable(false);
		guiTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		guiTable.setTablePolicy(policy);
		guiTable.setModel(tableModel);
		setView(guiTable);
		update();
		
		int columnCount = guiTable.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			TableColumn column = guiTable.getColumn(guiTable.getColumnName(i));
			// Each column gets its own renderer instance, and that is what draws the row shading
			// and the state icon.
			column.setCellRenderer(new TableRenderer());
		}
		
        guiTable.addMouseListener(new MouseAdapter() {
	      	public void mouseClicked(MouseEvent e) {
	      		try {	      		
		      		int row = guiTable.getSelectedRow();
		      		int column = guiTable.getSelectedColumn();
		      		// Clicks that leave no selected cell, such as on empty space, change nothing.
		      		if (row == -1 || column == -1) return;
		      		Object obj = tableModel.getRow(row);
		      		if(obj instanceof VMData) {
		      			selectRow = row;
		      			accessControl.updateAccess();		      			
		      		} 
	      		} catch (Exception ex) {
	      			ex.printStackTrace();
	      		}
	      	}
        });

        guiTable.updateUI();
	}	
	
	private void createTablePolicy() {
		policy = TableFields.createTablePolicy();
	}	
	
	public synchronized void update() {
		try {
			tableModel.setDataSource(VMDataHandler.instance.createGuiDataSource());
			// The bounds check skips reselection when rows shrank: a stored row 3 with only 2 rows
			// left is not applied.
			if(selectRow >= 0 && selectRow < tableModel.getRowCount()) {
				guiTable.setRowSelectionInterval(selectRow, selectRow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public VMData getSelectedVMData() {
		// The same bounds check gives null if the stored index now lies past the last row.
		if(selectRow >= 0 && selectRow < tableModel.getRowCount()) {
			Object obj = tableModel.getRow(selectRow);
			if(obj instanceof VMData) {
				return (VMData)obj;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	private class TableRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(
		        JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
		        int column) {
			
			try {
				if(row < tableModel.getRowCount()) {
					Object obj = tableModel.getRow(row);
					if(obj instanceof VMData) {
						VMData device = (VMData)obj;
						if(device.getType() == ProductType.Center) {
							// The renderer component is reused across cells, so host rows must
							// reset to white or they would inherit a center row's gray.
							setBackground(Color.LIGHT_GRAY);
						}  else {
							setBackground(Color.white);
						}
						
						// Index 1 is the second column, which matches FIELD_STATE's place in
						// getFields.
						if(column == 1) {
							if(device.isConnected()) {
								setIcon(okIcon);
							} else {
								setIcon(errorIcon);
							}									
						}				
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}
}
