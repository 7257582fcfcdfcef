// Stand-in for the maker's gui.common.types.BasicStringPolicy: a column caption.
package gui.common.types;

public class BasicStringPolicy {
	private String caption;

	public BasicStringPolicy(String caption, int a, int b) {
		this.caption = caption;
	}

	public String getCaption() {
		return caption;
	}
}
