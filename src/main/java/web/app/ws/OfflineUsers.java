/*
 * Keeps one shared registry of offline user ids, each paired with an Events queue of messages not
 * yet delivered to it. The id list and the queue map are always changed together under a lock on
 * the list, so an id is in one exactly when it is in the other.
 */
package web.app.ws;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineUsers {
	private ArrayList<String> users;
	private HashMap<String, Events> notifications;
	public static OfflineUsers instance = new OfflineUsers();

	private OfflineUsers() {
		this.users = new ArrayList<String>();
		this.notifications = new HashMap<String, Events>();
	}

	/**
	 * Adding an id that is already present does nothing, so its existing queue and creation time
	 * are kept.
	 */
	public void addUser(String userId) {
		synchronized (users) {
			if (!users.contains(userId)) {
				users.add(userId);
				notifications.put(userId, new Events(userId));
			}
		}
	}

	public void removeUser(String userId) {
		synchronized (users) {
			users.remove(userId);
			notifications.remove(userId);
		}
	}

	public ArrayList<String> getUsers() {
		synchronized (users) {
			// Returns a copy, so callers can iterate it while other threads add or remove ids.
			return new ArrayList<String>(users);
		}
	}

	public void addEvent(String userId, String event) {
		addUser(userId);
		synchronized (users) {
			Events events = notifications.get(userId);
			events.addEvent(event);
		}
	}

	public Events getEvent(String userId) {
		return notifications.get(userId);
	}
}
