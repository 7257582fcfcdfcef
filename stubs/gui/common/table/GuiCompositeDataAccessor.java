// Stand-in for the maker's gui.common.table.GuiCompositeDataAccessor: reads a CompositeData row
// by field name.
package gui.common.table;

import gui.common.types.CompositeData;

public class GuiCompositeDataAccessor {
	public Object getValue(Object row, String field) {
		return ((CompositeData) row).getFieldValue(field);
	}
}
