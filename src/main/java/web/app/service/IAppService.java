/*
 * Service-layer contract with the same methods as IAppDao: devices, localized data and events,
 * controls, password, test actions.
 */
package web.app.service;

import java.util.List;

import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;

public interface IAppService {
	List<AppDevice> list();
	AppData getData(int id, String lang);
	List<Event> getEvents(int id, String lang);
	Control getControl(int id);
	String getPassword();
	void handleTestAction(int id, String type, int time);
}
