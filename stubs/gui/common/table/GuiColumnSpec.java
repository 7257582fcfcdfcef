// Stand-in for the maker's gui.common.table.GuiColumnSpec: a column's id and caption policy.
package gui.common.table;

import gui.common.types.BasicStringPolicy;

public class GuiColumnSpec {
	private String id;
	private BasicStringPolicy policy;

	public GuiColumnSpec(String id, BasicStringPolicy policy, int width, boolean b) {
		this.id = id;
		this.policy = policy;
	}

	public String getId() {
		return id;
	}

	public BasicStringPolicy getDataPolicy() {
		return policy;
	}
}
