package monitor1.vm;

import java.util.Map;

/**
 * Connects to a center and brings its host list up to date.
 */
public interface CenterAction {
	public boolean refreshConnection(int timer);

	public Map refreshHosts(VCenter center);

	public void closeConnection();

	public void refresh();
}
