package monitor1.vm;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A vCenter or XenCenter connection and its hosts, keyed by host address. The agent's VM tasks
 * change it while the map is saved or sent to the manager, so the map is a concurrent one.
 */
public class VCenter implements Serializable {

	private static final long serialVersionUID = -7604766932017737001L;
	private CenterType type;
	private String ip;
	private String user;
	private String password;
	private Map hosts = new ConcurrentHashMap();
	public boolean connection;

	public VCenter(CenterType type, String ip, String user, String password) {
		this.type = type;
		this.ip = ip;
		this.user = user;
		this.password = password;
	}

	public Map getHosts() {
		return hosts;
	}

	public VMHost getHost(String ip) {
		return (VMHost)hosts.get(ip);
	}

	public boolean getConnection() {
		return connection;
	}

	public CenterType getType() {
		return type;
	}

	public void setType(CenterType type) {
		this.type = type;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
