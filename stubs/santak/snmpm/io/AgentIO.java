// Replacement for the maker's santak.snmpm.io.AgentIO (not published): where the status of a card
// goes.
package santak.snmpm.io;

public interface AgentIO {
	/** trapId: a santak.event.ConstTrap id */
	void writeStatus(int bufIndex, int trapId);
}
