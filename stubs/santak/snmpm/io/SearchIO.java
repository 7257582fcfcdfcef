// Replacement for the maker's santak.snmpm.io.SearchIO (not published): where a search for SNMP cards
// reports (nothing searches in this program).
package santak.snmpm.io;

public interface SearchIO {
}
