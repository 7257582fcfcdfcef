// Replacement for the maker's santak.snmpm.api.AgentBuffer (not published): the last values read
// from each card; ThreadData puts them, ThreadBuffer hands the changes on: statuses to the AgentIO,
// values to the observers as {Integer bufIndex, Integer id (ConstSnmpData), Integer or String value}.
package santak.snmpm.api;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;

import santak.snmpm.io.AgentIO;
import santak.snmpm.io.DeviceIO;

public class AgentBuffer extends Observable {
	/** the id under which a card's status (a ConstTrap id) is kept */
	static final Integer STATUS = new Integer(0);
	private static AgentBuffer buffer = new AgentBuffer();
	private AgentIO agentIO;
	DeviceIO deviceIO;
	private Map devices = new HashMap();
	private LinkedList changes = new LinkedList();

	public static AgentBuffer instance() {
		return buffer;
	}

	public void setAgentIO(AgentIO agentIO) {
		this.agentIO = agentIO;
	}

	public void setDeviceIO(DeviceIO deviceIO) {
		this.deviceIO = deviceIO;
	}

	/** A new status forgets the card's values, so all of them count as changed when they come again. */
	synchronized void put(int bufIndex, Integer id, Object value) {
		Map values = (Map) devices.get(new Integer(bufIndex));
		if (values == null) {
			values = new HashMap();
			devices.put(new Integer(bufIndex), values);
		}
		if (id.equals(STATUS) && !value.equals(values.get(STATUS))) {
			values.clear();
		}
		if (!value.equals(values.put(id, value))) {
			changes.add(new Object[] { new Integer(bufIndex), id, value });
		}
	}

	private synchronized Object[] take() {
		return changes.isEmpty() ? null : (Object[]) changes.removeFirst();
	}

	void handOn() {
		Object[] change;
		while ((change = take()) != null) {
			if (change[1].equals(STATUS)) {
				agentIO.writeStatus(((Integer) change[0]).intValue(), ((Integer) change[2]).intValue());
			} else {
				setChanged();
				notifyObservers(change);
			}
		}
	}
}
