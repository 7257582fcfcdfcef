/*
 * Keeps a VCenter's host map in step with a VMware vCenter. refreshConnection logs in through
 * VMTool, sets the center's connection flag and refreshes the hosts, and closeConnection logs out.
 * The service instance lives between these calls, so refreshHosts reads the last session. refresh
 * runs one cycle with a 60-second timeout.
 */
package monitor1.vm;

import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ServiceInstance;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import monitor1.util;

public class VMwareCenterAction implements CenterAction {
	private ServiceInstance si = null;
	private VCenter center;

	public VMwareCenterAction(VCenter center) {
		this.center = center;
	}

	/**
	 * timer: the connect and read timeout in seconds.
	 */
	public boolean refreshConnection(int timer) {
		// timer is in seconds but VMTool takes milliseconds, so 60 gives 60000.
		si = VMTool.getServiceInstance(VMTool.getURL(center), center.getUser(), center.getPassword(), timer * 1000);
		center.connection = si != null;
		refreshHosts(center);
		return center.connection;
	}

	public Map refreshHosts(VCenter center) {
		Map hosts = center.getHosts();
		ManagedEntity[] entities = VMTool.getHosts(si);
		Set hostNames = new HashSet();
		boolean readAll = true;
		for(int i = 0; entities != null && i < entities.length; i++) {
			try {
				HostSystem host = (HostSystem)entities[i];
				String name = host.getName();
				hostNames.add(name);
				boolean connectState = VMTool.isConnected(host.getRuntime().getConnectionState());
				// Existing hosts are updated in place, so their shutdown condition and status
				// survive the refresh.
				VMHost hostInMap = (VMHost)hosts.get(name);
				if(hostInMap == null)
					hosts.put(name, new VMHost(center, name, connectState));
				else
					hostInMap.setConnection(connectState);
			} catch (Exception e) {
				e.printStackTrace();
				// One unreadable host blocks the deletions below, so no host is dropped on a
				// partial read.
				readAll = false;
			}
		}
		// Without a connection the hosts are kept and shown as lost; else removed hosts are deleted
		// when every host was read.
		for(Iterator it = hosts.values().iterator(); it.hasNext();) {
			VMHost host = (VMHost)it.next();
			if(entities == null)
				host.setConnection(false);
			else if(readAll && !hostNames.contains(host.getIp()))
				it.remove();
		}
		try {
			util.addVCenter(center);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null tells the caller that no host list was read.
		return entities == null ? null : hosts;
	}

	public void closeConnection() {
		if(si != null) {
			VMTool.logoutService(si);
			si = null;
		}
	}

	public void refresh() {
		refreshConnection(60);
		closeConnection();
	}
}
