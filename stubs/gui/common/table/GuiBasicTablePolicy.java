// Stand-in for the maker's gui.common.table.GuiBasicTablePolicy: the column specs of a table and
// the accessor that reads a row's value for each.
package gui.common.table;

public class GuiBasicTablePolicy {
	private GuiColumnSpec[] specs;
	private GuiCompositeDataAccessor accessor;

	public GuiBasicTablePolicy(GuiColumnSpec[] specs, GuiCompositeDataAccessor accessor) {
		this.specs = specs;
		this.accessor = accessor;
	}

	public GuiColumnSpec getColumnSpec(int column) {
		return specs[column];
	}

	public int getColumnCount() {
		return specs.length;
	}

	public Object getValue(Object row, int column) {
		return accessor.getValue(row, specs[column].getId());
	}
}
