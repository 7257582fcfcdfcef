/*
 * Defines the four VM table column IDs and builds localized column specs for them. A static map
 * from field ID to GuiColumnSpec is filled when the class loads and rebuilt by updateColumnSpecs.
 * createTablePolicy looks up specs in getFields order. getFieldCaption reads the current caption
 * so headers can follow a language change.
 */
package manager2.vm;

import gui.common.table.GuiBasicTablePolicy;
import gui.common.table.GuiColumnSpec;
import gui.common.table.GuiCompositeDataAccessor;
import gui.common.types.BasicStringPolicy;

import java.util.HashMap;
import java.util.Map;

import manager2.mautil;

public class TableFields {
	/**
	 * These strings are map keys and VMData field names, not displayed text; the visible captions
	 * come from resource messages.
	 */
	public static final String FIELD_IP = "Hostname or IP address";
	public static final String FIELD_STATE = "Connection State";
	public static final String FIELD_PRODUCT = "Product";	
	public static final String FIELD_POWERED = "Powered by UPS";

	private static Map columnSpecs = new HashMap();
	
	static {
		updateColumnSpecs();		
	}

	public static String[] getFields() {
		return new String[] { FIELD_IP, FIELD_STATE, FIELD_PRODUCT, FIELD_POWERED };
	}

	public static GuiBasicTablePolicy createTablePolicy() {
		Object[] fields = getFields();
		GuiColumnSpec[] specs = new GuiColumnSpec[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// Column order follows getFields, so an ID with no map entry would leave a null spec
			// in that slot.
			specs[i] = (GuiColumnSpec) columnSpecs.get(fields[i]);
		}
		return new GuiBasicTablePolicy(specs, new GuiCompositeDataAccessor());
	}
	
	public static void updateColumnSpecs() {
		// Clearing first means each call rebuilds every caption from the resource messages loaded
		// at that moment.
		columnSpecs.clear();
		
		columnSpecs.put(FIELD_IP, new GuiColumnSpec(FIELD_IP, new BasicStringPolicy(mautil.magetResourceMsg("Dialog_ManualIP"),
				8, 0), 200, false));
		
		columnSpecs.put(FIELD_STATE, new GuiColumnSpec(FIELD_STATE, new BasicStringPolicy(mautil.magetResourceMsg("connection.state"),
				8, 0), 200, false));
		
		columnSpecs.put(FIELD_PRODUCT, new GuiColumnSpec(FIELD_PRODUCT, new BasicStringPolicy(mautil.magetResourceMsg("product"),
				8, 0), 200, false));
		
		columnSpecs.put(FIELD_POWERED, 
				new GuiColumnSpec(FIELD_POWERED, new BasicStringPolicy(mautil.magetResourceMsg("power.source"), 
				8, 0), 200, false));
	}
	
	public static String getFieldCaption(GuiColumnSpec oldSpec) {
		// An ID that is not in the map gives an empty caption rather than null.
		String ret = "";
		GuiColumnSpec newSpec = (GuiColumnSpec)columnSpecs.get(oldSpec.getId());
		if (newSpec != null) {
			ret = newSpec.getDataPolicy().getCaption();
		}
		return ret;
	}

}
