package web.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import privozo.EventUtil;
import privozo.sutil;

import web.app.model.Event;

public class EventTool {

	/**
	 * The last n lines of an event file that start with key, newest first. After the key a line
	 * holds [ip,]date,time,text,evId; the text is given in lang when the bundle names the event.
	 */
	public static List<Event> readLastLocalEvents(String fileName, String key, int n, String lang) {
		LinkedList<Event> events = new LinkedList<Event>();
		ResourceBundle res = sutil.getResourceBundle(lang);
		String placeholder = res.getString("UPS_NAME");
		try {
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.startsWith(key)) {
					continue;
				}
				String rest = line.substring(key.length());
				int d = rest.indexOf('/') > rest.indexOf(',') ? 1 : 0;
				String[] s = rest.split(",", d + 3);
				String text = s[d + 2].substring(0, s[d + 2].lastIndexOf(','));
				try {
					int evId = Integer.parseInt(s[d + 2].substring(text.length() + 1).trim());
					text = res.getString(EventUtil.getEventResID(evId)).replace(placeholder, "").trim();
				} catch (Exception e) {
				}
				Event ev = new Event();
				ev.setTime(s[d] + " " + s[d + 1]);
				ev.setEventS(text);
				events.addFirst(ev);
				if (events.size() > n) {
					events.removeLast();
				}
			}
			in.close();
		} catch (Exception e) {
		}
		return events;
	}
}
