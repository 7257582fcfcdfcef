// Replacement for the maker's santak.tool.Tool (not published): sleeping without the checked exception.
package santak.tool;

public class Tool {

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
