// Replacement for the maker's santak.snmpm.rmi.SearchUps (not published): the remote search service.
package santak.snmpm.rmi;

import java.rmi.Remote;

public interface SearchUps extends Remote {
}
