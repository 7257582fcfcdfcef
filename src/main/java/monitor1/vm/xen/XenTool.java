/*
 * Drives XenServer hosts through the Xen API for the four shutdown steps. Each step logs into the
 * address held by the host's VCenter, finds the host whose address equals the host IP, checks that
 * its metrics report it live, acts, and logs out. Results come back in a VMResult code: 0 success,
 * 1 login failure, 2 no such host, 8 not live, 9 already enabled. Codes 3, 4, 6 or 7 mean an
 * exception in enter maintenance, enter shutdown, exit maintenance or exit shutdown respectively.
 */
package monitor1.vm.xen;

import com.xensource.xenapi.APIVersion;
import com.xensource.xenapi.Connection;
import com.xensource.xenapi.Host;
import com.xensource.xenapi.Pool;
import com.xensource.xenapi.Session;

import java.net.URL;
import java.util.Set;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.VMResult;

public class XenTool {

	public static Connection connect(VCenter target) throws Exception
	{
		// Logs in over HTTPS to the VCenter's IP with the latest API version string; failures are
		// thrown, and the caller hands the connection to disconnect when done.
		Connection connection = new Connection(new URL("https://"+target.getIp()));
		Session.loginWithPassword(connection, target.getUser(), target.getPassword(), APIVersion.latest().toString());
		return connection;
	}
	
	public static void disconnect(Connection connection) 
	{
		try
		{
			// Logout errors are dropped so a step's result is not replaced by a cleanup failure.
			Session.logout(connection);
		}catch(Exception e){}
	}
	
	public static Set<Host> getHosts(Connection connection) throws Exception
	{
		// Takes the first pool in the set; with no pool this throws, which each step reports as
		// its exception code.
		Pool pool = (Pool)(Pool.getAll(connection)).toArray()[0];
		pool.getMaster(connection);
		return Host.getAll(connection);
	}
	
	public static Host getHost(Connection connection , String ip) throws Exception
	{
		Pool pool = (Pool)(Pool.getAll(connection)).toArray()[0];
		pool.getMaster(connection);
		Set<Host> hosts = Host.getAll(connection);
		for(Host host : hosts)
		{
			// Exact string match on the host's address; null when no host matches.
			if(host.getAddress(connection).equals(ip))
				return host;			
		}
		return null;
	}
	
	public static VMResult enterMaintenanceMode(VMHost host) 
	{
		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		Connection connection = null;
		try
		{
			connection = XenTool.connect(center);
		}catch(Exception e)
		{
			connection = null;
		}
		// connect throws rather than returning null, so this catches the failure; no logout is
		// tried, as there is no session.
		if(connection == null)
		{
			result.setResult(1);
			result.setErrorInfo("XenCenter connection failure");
			return result;
		}
		
		try
		{
			Host hostSystem = XenTool.getHost(connection , host.getIp());
			if(hostSystem == null)
			{
				result.setResult(2);
				result.setErrorInfo("host isn't exist");
			}
			else
			{
				if(hostSystem.getMetrics(connection).getLive(connection) == false)
				{
					result.setResult(8);
					result.setErrorInfo("host communication lost");
				}
				else
				{
					// Evacuate runs before disable; if it throws, disable is skipped and the step
					// reports code 3.
					hostSystem.evacuate(connection);
					hostSystem.disable(connection);
					result.setResult(0);
				}
			}
		}catch(Exception e)
		{			
			result.setResult(3);
			result.setErrorInfo(e.toString());
		}
		// Reached after any result set inside the try, so the session opened above is closed
		// before returning.
		XenTool.disconnect(connection);
		return result;
	}

	public static VMResult enterShutdownMode(VMHost host) 
	{
		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		Connection connection = null;
		try
		{
			connection = XenTool.connect(center);
		}catch(Exception e)
		{
			connection = null;
		}
		if(connection == null)
		{
			result.setResult(1);
			result.setErrorInfo("XenCenter connection failure");
			return result;
		}
		
		try
		{
			Host hostSystem = XenTool.getHost(connection , host.getIp());
			if(hostSystem == null)
			{
				result.setResult(2);
				result.setErrorInfo("host isn't exist");
			}
			else
			{
				if(hostSystem.getMetrics(connection).getLive(connection) == false)
				{
					result.setResult(8);
					result.setErrorInfo("host communication lost");
				}
				else
				{
					// An already disabled host, such as one put in maintenance earlier, skips
					// evacuate and disable and goes straight to shutdown.
					if(hostSystem.getEnabled(connection))
					{
						hostSystem.evacuate(connection);
						hostSystem.disable(connection);
					}
					hostSystem.shutdown(connection);
					result.setResult(0);
				}
			}
		}catch(Exception e)
		{			
			result.setResult(4);
			result.setErrorInfo(e.toString());
		}
		XenTool.disconnect(connection);
		return result;
	}

	public static VMResult exitMaintenanceMode(VMHost host) 
	{
		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		Connection connection = null;
		try
		{
			connection = XenTool.connect(center);
		}catch(Exception e)
		{
			connection = null;
		}
		if(connection == null)
		{
			result.setResult(1);
			result.setErrorInfo("XenCenter connection failure");
			return result;
		}
		
		try
		{
			Host hostSystem = XenTool.getHost(connection , host.getIp());
			if(hostSystem == null)
			{
				result.setResult(2);
				result.setErrorInfo("host isn't exist");
			}
			else
			{
				if(hostSystem.getMetrics(connection).getLive(connection) == false)
				{
					result.setResult(8);
					result.setErrorInfo("host communication lost");
				}
				else if(hostSystem.getEnabled(connection) == true)
				{
					// An enabled host is not in maintenance, so code 9 lets the caller treat it as
					// already out.
					result.setResult(9);
					result.setErrorInfo("host isn't in maintenance mode");
				}
				else
				{
					hostSystem.enable(connection);
					result.setResult(0);
				}
			}
		}catch(Exception e)
		{			
			result.setResult(6);
			result.setErrorInfo(e.toString());
		}
		XenTool.disconnect(connection);
		return result;
	}

	public static VMResult exitShutdownMode(VMHost host) 
	{
		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		Connection connection = null;
		try
		{
			connection = XenTool.connect(center);
		}catch(Exception e)
		{
			connection = null;
		}
		if(connection == null)
		{
			result.setResult(1);
			result.setErrorInfo("XenCenter connection failure");
			return result;
		}
		
		try
		{
			Host hostSystem = XenTool.getHost(connection , host.getIp());
			if(hostSystem == null)
			{
				result.setResult(2);
				result.setErrorInfo("host isn't exist");
			}
			else
			{
				if(hostSystem.getMetrics(connection).getLive(connection) == false)
				{
					result.setResult(8);
					result.setErrorInfo("host communication lost");
				}
				else
				{
					// Nothing is sent to the host: 0 only means the pool reports it live again.
					result.setResult(0);
				}
			}
		}catch(Exception e)
		{			
			result.setResult(7);
			result.setErrorInfo(e.toString());
		}
		XenTool.disconnect(connection);
		return result;
	}

}
