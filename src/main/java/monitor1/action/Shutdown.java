package monitor1.action;

import java.util.ArrayList;
import java.util.List;

import monitor1.Monitor1;
import monitor1.util;

/**
 * The remote agents to shut down with this one (the shutdown itself is done elsewhere).
 */
public class Shutdown {

	public static Shutdown instance = new Shutdown();

	public List<String> remoteDownAgents = new ArrayList<String>();

	/** Reloads the agents' addresses from the setting REMOTE_DOWN_AGENTS ("ip;ip;..."). */
	public void updateRemoteDownAgents() {
		remoteDownAgents.clear();
		for (String ip : util.cclgetDataString(Monitor1.osName, util.REMOTE_DOWN_AGENTS, -1, 0).split(";")) {
			if (!ip.trim().equals(""))
				remoteDownAgents.add(ip.trim());
		}
	}
}
