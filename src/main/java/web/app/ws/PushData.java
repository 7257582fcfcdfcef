package web.app.ws;

import java.util.LinkedList;
import java.util.Queue;

public class PushData {
	private Queue events;
	/**
	 * Single shared FIFO; getEvent returns null when nothing is queued.
	 */
	public static PushData instance = new PushData();

	private PushData() {
		this.events = new LinkedList();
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
