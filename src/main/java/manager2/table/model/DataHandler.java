package manager2.table.model;

import java.util.List;

/**
 * Supplies the rows of a table.
 */
public interface DataHandler {
	List getRecords();

	Object[] createGuiDataSource();
}
