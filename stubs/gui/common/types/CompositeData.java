// Stand-in for the maker's gui.common.types.CompositeData: a row of named fields.
package gui.common.types;

public interface CompositeData {
	String[] getFieldNames();

	int getFieldCount();

	Object getFieldValue(String name);
}
