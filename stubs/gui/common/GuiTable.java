// Stand-in for the maker's gui.common.GuiTable: a JTable whose GuiArrayTableModel takes its
// columns from a GuiBasicTablePolicy.
package gui.common;

import gui.common.table.GuiArrayTableModel;
import gui.common.table.GuiBasicTablePolicy;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class GuiTable extends JTable {
	private GuiBasicTablePolicy policy;

	public void setTablePolicy(GuiBasicTablePolicy policy) {
		this.policy = policy;
	}

	public void setModel(TableModel model) {
		if (model instanceof GuiArrayTableModel)
			((GuiArrayTableModel) model).setTablePolicy(policy);
		super.setModel(model);
	}

	public void setRowCountVisible(boolean b) {
	}

	public void setRowNumberVisible(boolean b) {
	}

	public void setCustomizable(boolean b) {
		getTableHeader().setReorderingAllowed(b);
	}
}
