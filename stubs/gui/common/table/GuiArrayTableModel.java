// Stand-in for the maker's gui.common.table.GuiArrayTableModel: rows are the objects of an
// array, columns the specs of a GuiBasicTablePolicy.
package gui.common.table;

import javax.swing.table.AbstractTableModel;

public class GuiArrayTableModel extends AbstractTableModel {
	private GuiBasicTablePolicy policy;
	private Object[] rows = new Object[0];

	public void setTablePolicy(GuiBasicTablePolicy policy) {
		this.policy = policy;
	}

	public void setDataSource(Object[] data) {
		rows = data == null ? new Object[0] : data;
		fireTableDataChanged();
	}

	public Object getRow(int row) {
		return rows[row];
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return policy == null ? 0 : policy.getColumnCount();
	}

	public String getColumnName(int column) {
		return policy.getColumnSpec(column).getDataPolicy().getCaption();
	}

	public Object getValueAt(int row, int column) {
		return policy.getValue(rows[row], column);
	}
}
