// Replacement for the maker's santak.tool.Strtool (not published): string checks.
package santak.tool;

public class Strtool {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
