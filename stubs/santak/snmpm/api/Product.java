// Replacement for the maker's santak.snmpm.api.Product (not published): the program's platform as
// the SNMP library asks it.
package santak.snmpm.api;

public class Product {
	public interface Config {
		boolean isWin();
	}

	private static Config config;

	public static void setConfig(Config c) {
		config = c;
	}
}
