/*
 * One shared thread-safe queue of broadcast messages: addEvent appends, and getEvent removes the
 * oldest or returns null when empty.
 */
package web.app.ws;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PushData {
	private Queue events;
	public static PushData instance = new PushData();

	private PushData() {
		this.events = new ConcurrentLinkedQueue();
	}
	
	public Object getEvent() {
		return events.poll();
	}
	
	public void addEvent(String msg) {
		events.add(msg);
	}
	
	public void clearEvents() {
		events.clear();
	}
}
