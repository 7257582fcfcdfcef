/*
 * Keeps a XenServer connection for one VCenter entry and syncs its hosts. refreshConnection
 * connects and records the result on the center. It then finds the stored entry with the same IP,
 * reconnects if that entry's credentials differ, and calls refreshHosts. refreshHosts updates each
 * host's live flag and writes the center back through util. These methods share the connection
 * field; refresh opens it and then closes it, so it lasts for one refresh only.
 */
package monitor1.vm;

import com.xensource.xenapi.Connection;
import com.xensource.xenapi.Host;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import monitor1.util;
import monitor1.vm.xen.XenTool;

public class XenCenterAction implements CenterAction{
	private Connection connection=null;
	private VCenter center;
	private Map centers;
	
	public XenCenterAction(VCenter center){
		this.center = center;
	}

	@Override
	public boolean refreshConnection(int timer) {	
		try {
			connection = XenTool.connect(center);
		} catch (Exception e) {
			connection = null;
		}
		if(connection != null) {
			center.connection = true;
		}else {
			center.connection = false;
		}
		try {
			centers = util.getVCenters();
			Iterator it = centers.values().iterator();
			while(it.hasNext()){
				VCenter newvcenter = (VCenter)it.next();
				String newCenterIP = newvcenter.getIp();
				if(center.getIp().equals(newCenterIP)){
					// Changed stored credentials replace the session, so hosts are read with the
					// stored user and password.
					if(!center.getUser().equals(newvcenter.getUser()) || !center.getPassword().equals(newvcenter.getPassword())){
						closeConnection();
						try {
							connection = XenTool.connect(newvcenter);
						} catch (Exception e) {
							connection = null;
						}
					}
					if(connection != null) {
						newvcenter.connection = true;
					}else {
						newvcenter.connection = false;
					}
					util.addVCenter(newvcenter);
					refreshHosts(newvcenter);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}							
		return center.connection;
	}

	@Override
	public Map refreshHosts(VCenter center) {
		
		// With no connection, every known host is marked disconnected and stored, and null is
		// returned instead of a map.
		if(connection == null){
			Iterator it = center.getHosts().values().iterator();
			while(it.hasNext()){
				VMHost host = (VMHost)it.next();
				host.setConnection(false);
			}
			try {
				util.addVCenter(center);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;	
		}
		Set<Host> hostset;
		try{
			hostset = XenTool.getHosts(connection);		
		}catch (Exception e) {
			return null;
		}
		Set hostNames = new HashSet();
		Map hosts = center.getHosts();
		Iterator it = hostset.iterator();		
		String name;
		// One failed host read clears this flag, so a host that merely failed to read is not
		// removed below.
		boolean readAll = true;
		while(it.hasNext()) {
			Host host = (Host)it.next();
			try {
				// Hosts are keyed by address: a new address gets a new VMHost, and a known one
				// only has its live flag updated.
				name = host.getAddress(connection);		
				hostNames.add(name);
				boolean connectState = host.getMetrics(connection).getLive(connection);
				VMHost hostInMap = (VMHost)hosts.get(name);
				if(hostInMap == null){
					hosts.put(name, new VMHost(center, name, connectState));
				}else{
					hostInMap.setConnection(connectState);
				}
			}catch (Exception e) {
				e.printStackTrace();
				readAll = false;
			}
		}
		//delete removed hosts, only when every host was read
		it = hosts.keySet().iterator();
		while(it.hasNext()) {
			name = (String)it.next();
			if(readAll && !hostNames.contains(name)) it.remove();
		}
		try {
			util.addVCenter(center);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return hosts;
	}

	@Override
	public void closeConnection() {
		if(this.connection != null) {
			XenTool.disconnect(connection);
			connection=null;
		}
	}
	public Connection getConnection(){
		return connection;
	}

	public void refresh() {
		refreshConnection(60);
		closeConnection();
	}
}
