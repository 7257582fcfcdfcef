// Replacement for the maker's santak.snmpm.gui.GuiTool (not published): the captions the SNMP
// library shows come from the program.
package santak.snmpm.gui;

public class GuiTool {
	public interface Caption {
		String getCaption(String id);
	}

	private static Caption caption;

	public static void setCaption(Caption c) {
		caption = c;
	}
}
