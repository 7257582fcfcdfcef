// Replacement for the maker's santak.event.ConstTrap (not published): the trap ids of an SNMP card's
// status; they are the event ids (privozo.EventUtil) of the same events.
package santak.event;

public interface ConstTrap {
	int ID_ushaCommunicationLost = 5;
	int ID_ushaCommunicationEstablished = 6;
}
