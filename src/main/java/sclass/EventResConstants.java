package sclass;

public class EventResConstants {

	/** The caption key of an event id that EventUtil's own map does not name. */
	public static String getEPEventResID(int evId) {
		return "EVENT_" + evId;
	}
}
