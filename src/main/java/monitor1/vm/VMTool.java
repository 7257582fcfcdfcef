/*
 * Runs vCenter host operations through the vim25 API. Each public action opens its own
 * ServiceInstance from a VCenter's address and credentials, finds the host by IP, checks that it
 * is connected, runs one task, waits for it and logs out. The outcome goes back in a VMResult: a
 * numeric code, where 0 is success, plus error text. The session and search helpers report failure
 * by returning null, so callers test for null before going on.
 */
package monitor1.vm;

import com.vmware.vim25.HostSystemConnectionState;
import com.vmware.vim25.HostSystemPowerState;
import com.vmware.vim25.TaskInfo;
import com.vmware.vim25.VirtualMachinePowerState;
import com.vmware.vim25.VirtualMachineRuntimeInfo;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ServiceInstance;
import com.vmware.vim25.mo.Task;
import com.vmware.vim25.mo.VirtualMachine;

import java.net.URL;

import santak.tool.Tool;

public class VMTool {

	/**
	 * Passes timer for both timeout arguments; any failure, such as a bad URL, a refused login or
	 * a timeout, prints the trace and yields null.
	 */
	public static ServiceInstance getServiceInstance(String url, String user,
			String pwd, int timer) {
		ServiceInstance si = null;
		try {
			// 登陆到VC
			si = new ServiceInstance(new URL(url), user, pwd, false, timer,timer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return si;
	}

	public static void logoutService(ServiceInstance si) {
		// A failed logout, or a null si, only prints a trace, so callers never get an exception
		// from here.
		try {
			si.getServerConnection().logout(); //登出
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches a HostSystem whose inventory name equals ip, so the host must be registered in
	 * vCenter under its IP; a null session, no match or a search error gives null.
	 */
	public static HostSystem getHost(ServiceInstance si, String ip) {
		if (si == null) {
			return null;
		}
		try {
			Folder rootFolder = si.getRootFolder();
			return (HostSystem) new InventoryNavigator(rootFolder)
					.searchManagedEntity("HostSystem", ip);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ManagedEntity[] getHosts(ServiceInstance si) {
		if (si == null) {
			return null;
		}
		try {
			Folder rootFolder = si.getRootFolder();
			return new InventoryNavigator(rootFolder)
					.searchManagedEntities("HostSystem");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Opens a short session with a 10000 timeout just to read the host's connection state; no
	 * session or an unknown host gives false, and any opened session is logged out.
	 */
	public static boolean refreshHostConnection(VCenter center, VMHost host){
		if (center == null) {
			return false;
		}

		ServiceInstance si = VMTool.getServiceInstance(VMTool.getURL(center),
				center.getUser(), center.getPassword(), 10000);
		HostSystem hostSystem = VMTool.getHost(si, host.getIp());
		boolean ret = false;
		if(hostSystem != null){
			ret = VMTool.isConnected(hostSystem.getRuntime().getConnectionState());
		}	
		if (si != null) {
			VMTool.logoutService(si);
		}
		return ret;
	}
	
	public static boolean isConnected(HostSystemConnectionState connectionState){
		if(connectionState.equals(HostSystemConnectionState.connected)) return true;
		else return false;
	}

	/**
	 * Codes: 1 no session, 2 host not found, 8 host not connected, 3 task failed or threw, 0
	 * success. The early return for code 1 skips logout, as there is no session.
	 */
	public static VMResult enterMaintenanceMode(VMHost host) {

		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		ServiceInstance si = getServiceInstance(getURL(center),
				center.getUser(), center.getPassword(), 120000);
		if (si == null) {
			result.setResult(1);
			result.setErrorInfo("VCenter connection failure");
			return result;
		}
		HostSystem hostSystem = getHost(si, host.getIp());
		if (hostSystem == null) {
			result.setResult(2);
			result.setErrorInfo("host isn't exist");
		} else if(!isConnected(hostSystem.getRuntime().getConnectionState())){
			result.setResult(8);
			result.setErrorInfo("host communication lost");
		}else {
			try {
				// On a failed task the fault message from the task info becomes the error text.
				Task task = hostSystem.enterMaintenanceMode(30, false);
				if (task.waitForMe() == Task.SUCCESS) {
					result.setResult(0);
				} else {
					result.setResult(3);
					TaskInfo info = task.getTaskInfo();
					result.setErrorInfo(info.getError().getFault().getMessage());
				}
			} catch (Exception e) {
				result.setResult(3);
				result.setErrorInfo(e.toString());
			}
		}
		si.getServerConnection().logout();
		return result;
	}

	/**
	 * Shuts down powered-on guests, waits up to 60000 ms for them to report off, then forces the
	 * host down; codes match enterMaintenanceMode, except that a failed shutdown gives 4.
	 */
	public static VMResult enterShutdownMode(VMHost host) {
		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		ServiceInstance si = getServiceInstance(getURL(center),
				center.getUser(), center.getPassword(), 120000);
		if (si == null) {
			result.setResult(1);
			result.setErrorInfo("VCenter connection failure");
			return result;
		}
		HostSystem hostSystem = getHost(si, host.getIp());
		if (hostSystem == null) {
			result.setResult(2);
			result.setErrorInfo("host isn't exist");
		} else if(!isConnected(hostSystem.getRuntime().getConnectionState())){
			result.setResult(8);
			result.setErrorInfo("host communication lost");
		}else {
			try {
				VirtualMachine[] vms = hostSystem.getVms();
				for (int j = 0; j < vms.length; j++) {

					VirtualMachine vm = vms[j];
					VirtualMachineRuntimeInfo vmri = vm.getRuntime();
					if (vmri.getPowerState() == VirtualMachinePowerState.poweredOn) {
						try {
							// If the guest shutdown request throws, a hard power-off is used
							// instead, and its task is awaited before the next VM.
							vm.shutdownGuest();
						} catch (Exception e) {
							e.printStackTrace();
							Task task = vm.powerOffVM_Task();
							task.waitForMe();
						}
					}
				}
				// With three VMs and vms[1] still on, a scan sleeps 100 ms and starts over; a scan
				// that gets to j == 2 with none on sets allpowerOff. With no VMs the flag starts
				// true. After 60000 ms the loop ends either way.
				long currentTime = System.currentTimeMillis();
				boolean allpowerOff = vms.length == 0;
				while (System.currentTimeMillis() - currentTime < 60000 && !allpowerOff) {
					for (int j = 0; j < vms.length; j++) {
						if (vms[j].getRuntime().getPowerState() == VirtualMachinePowerState.poweredOn) {
							Tool.sleep(100);
							break;
						} else {
							if (j == vms.length - 1)
								allpowerOff = true;
						}
					}
				}
				// The host shutdown is forced and goes ahead even if the wait above timed out.
				Task task = hostSystem.shutdownHost_Task(true);
				if (task.waitForMe() == Task.SUCCESS) {
					result.setResult(0);
				} else {
					result.setResult(4);
					TaskInfo info = task.getTaskInfo();
					result.setErrorInfo(info.getError().getFault().getMessage());
				}
			} catch (Exception e) {
				result.setResult(4);
				result.setErrorInfo(e.toString());
			}
		}
		si.getServerConnection().logout();
		return result;
	}

	/**
	 * A connected host that is not in maintenance mode gives 9; a failed or throwing exit task
	 * gives 6.
	 */
	public static VMResult exitMaintenanceMode(VMHost host) {
		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		ServiceInstance si = getServiceInstance(getURL(center),
				center.getUser(), center.getPassword(), 120000);
		if (si == null) {
			result.setResult(1);
			result.setErrorInfo("VCenter connection failure");
			return result;
		}
		HostSystem hostSystem = getHost(si, host.getIp());
		if (hostSystem == null) {
			result.setResult(2);
			result.setErrorInfo("host isn't exist");
		} else if(!isConnected(hostSystem.getRuntime().getConnectionState())){
			result.setResult(8);
			result.setErrorInfo("host communication lost");
		}else if (!hostSystem.getRuntime().isInMaintenanceMode()) {
			result.setResult(9);
			result.setErrorInfo("host isn't in maintenance mode");
		} else {
			try {
				Task task = hostSystem.exitMaintenanceMode(30);
				if (task.waitForMe() == Task.SUCCESS) {
					result.setResult(0);
				} else {
					result.setResult(6);
					TaskInfo info = task.getTaskInfo();
					result.setErrorInfo(info.getError().getFault().getMessage());
				}
			} catch (Exception e) {
				result.setResult(6);
				result.setErrorInfo(e.toString());
			}
		}
		si.getServerConnection().logout();
		return result;
	}

	/**
	 * Returns 5 without acting when the host reports poweredOn; otherwise it issues a forced
	 * reboot and gives 7 if that task fails or throws.
	 */
	public static VMResult exitShutdownMode(VMHost host) {
		VCenter center = host.getVCenter();
		VMResult result = new VMResult();
		ServiceInstance si = getServiceInstance(getURL(center),
				center.getUser(), center.getPassword(), 120000);
		if (si == null) {
			result.setResult(1);
			result.setErrorInfo("VCenter connection failure");
			return result;
		}
		HostSystem hostSystem = getHost(si, host.getIp());
		if (hostSystem == null) {
			result.setResult(2);
			result.setErrorInfo("host isn't exist");
		}else if(!isConnected(hostSystem.getRuntime().getConnectionState())){
			result.setResult(8);
			result.setErrorInfo("host communication lost");
		}else {
			HostSystemPowerState powerState = hostSystem.getRuntime()
					.getPowerState();
			if (powerState == HostSystemPowerState.poweredOn) {
				result.setResult(5);
				result.setErrorInfo("host has already powered on");
			} else {
				try {
					Task task = hostSystem.rebootHost(true);
					if (task.waitForMe() == Task.SUCCESS) {
						result.setResult(0);
					} else {
						result.setResult(7);
						TaskInfo info = task.getTaskInfo();
						result.setErrorInfo(info.getError().getFault()
								.getMessage());
					}
				} catch (Exception e) {
					result.setResult(7);
					result.setErrorInfo(e.toString());
				}
			}
		}
		si.getServerConnection().logout();
		return result;
	}

	public static String getURL(VCenter center) {
		return "https://" + center.getIp() + "/sdk";
	}

}
