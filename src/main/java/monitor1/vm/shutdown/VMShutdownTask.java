/*
 * Runs the maintenance and shutdown steps for every host of every saved VCenter, one pass per
 * handleShutdownTasks call on the shared instance. For each host with a ShutdownCondition it looks
 * up the power source. The enter checks run on every pass, and the exit checks only when
 * timeCounter equals CHECKDELAY. Each check reads and updates the host's Status, calls the
 * ShutdownAction that ActionFactory gives for the host's VCenter, logs through VMLogger and saves
 * the center with util.addVCenter.
 */
package monitor1.vm.shutdown;

import java.util.Iterator;

import monitor1.util;
import monitor1.vm.ActionFactory;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.VMResult;
import monitor1.vm.log.VMLogger;

public class VMShutdownTask  {
	
	/**
	 * Single shared instance; the private constructor keeps timeCounter as one counter for all
	 * callers.
	 */
	public static VMShutdownTask instance = new VMShutdownTask();
	
	private int timeCounter;
	
	
	private VMShutdownTask()
	{
		
	}
	
	private static final int CHECKDELAY = 12;
	
	public void handleShutdownTasks()
	{
		// Post-increment compares the old value: from 0 the counter goes 1, 2, ... 13, then the
		// next call sees 13 > 12 and sets it to 1, so it equals 12 once every 13 calls.
		if(timeCounter++ > CHECKDELAY )
			timeCounter = 1;
	
		Iterator c = null;
		try
		{
			c = (util.getVCenters()).values().iterator();
		}catch(Exception e)
		{
			e.printStackTrace();
			// If the VCenter map can't be loaded, the whole pass is skipped.
			return;
		}
		
		while(c.hasNext())
		{
			VCenter center = (VCenter)c.next();
			Iterator h = center.getHosts().values().iterator();
			while(h.hasNext())
			{
				VMHost host = (VMHost)h.next();
				ShutdownCondition sdCondition = host.getSdCondition();
				if(sdCondition == null)
					continue;
				String powerSourceIp = sdCondition.getPowerSource();
				PowerImp power = util.getPower(powerSourceIp);
				// No power matches the configured source: blank the source, clear all four Status
				// flags, save the center and skip this host's checks.
				if(power == null  )
				{					
					sdCondition.setPowerSource("");					
					host.getStatus().reset();
					try
					{
						util.addVCenter(center);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					continue;
				}
				
				checkEnterMaintenance(center,host,power);
				checkEnterShutdown(center,host,power);
				
				//Only check whether to exit maintenance or shutdown once every CHECKDELAY calls.
				if(timeCounter == CHECKDELAY)
				{
					checkExitMaintenance(center,host,power);
					checkExitShutdown(center,host,power);
				}
			}
		}
	}
	
	private void checkEnterMaintenance( VCenter center , VMHost host
			,Power power)
	{
		// Acts only while the power reports output status 8.
		if(power.getOutputStatus() != 8)
			return;
		Status status = host.getStatus();
		// A failed attempt is not retried until checkExitMaintenance clears the failed flag.
		if(status.isInMaintenaced() == false && status.isEnterMaintenaceFailed() == false)
		{
			ShutdownCondition sdCondition = host.getSdCondition();
			if(sdCondition.isEnableMaintenance() == false)
				return;
			// Example: with a maintenance timer of 300, the action fires on the first pass at
			// which the power reports 300 or more on-battery seconds.
			if(power.getOnBatterySeconds() >= sdCondition.getMaintenanceTimer())
			{
				VMResult result = ActionFactory.createShutdownAction(host.getVCenter()).enterMaintenanceMode(host);
				if(result.getResult()  == 0)
				{
					status.setInMaintenaced(true);
					VMLogger.log(host.getIp() + " enter maintenance mode");
				}
				else
				{
					status.setEnterMaintenaceFailed(true);
					VMLogger.log(host.getIp() + " enter maintenance mode failed for " + result.getErrorInfo());
				}
				// Saves the center whichever way the action went; save errors are dropped.
				try
				{
					util.addVCenter(center);
				}catch(Exception e){}
			}
		}
	}
	
	private void checkEnterShutdown( VCenter center , VMHost host
			,Power power)
	{
		if(power.getOutputStatus() != 8)
			return;
		Status status = host.getStatus();
		if(status.isInShutdown() == false && status.isShutdownFailed() == false)
		{
			ShutdownCondition sdCondition = host.getSdCondition();
			if(sdCondition.isEnableShutdown() == false)
				return;
			if(power.getOnBatterySeconds() >= sdCondition.getShutdownTimer())
			{
				VMResult result = ActionFactory.createShutdownAction(host.getVCenter()).enterShutdownMode(host);
				if(result.getResult()  == 0)
				{
					status.setInShutdown(true);
					VMLogger.log(host.getIp() + " is shut down");
				}
				else
				{
					status.setShutdownFailed(true);
					VMLogger.log(host.getIp() + " enter shutdown mode failed for " + result.getErrorInfo());
				}
				try
				{
					util.addVCenter(center);
				}catch(Exception e){}
			}
		}
	}
	
	private void checkExitMaintenance( VCenter center , VMHost host
			,Power power)
	{
		// Runs only once output status is 0. It first clears the failed flag, so a later status-8
		// period can retry entering maintenance.
		if(power.getOutputStatus() != 0)
			return;		
		Status status = host.getStatus();
		status.setEnterMaintenaceFailed(false);
		try
		{
			util.addVCenter(center);
		}catch(Exception e){}
		// A host still flagged as shut down is left to checkExitShutdown instead of being taken
		// out of maintenance.
		if(status.isInShutdown() == false && status.isInMaintenaced() == true )
		{					
			VMResult result = ActionFactory.createShutdownAction(host.getVCenter()).exitMaintenanceMode(host);
			if(result.getResult()  == 0)
			{
				status.setInMaintenaced(false);
				VMLogger.log(host.getIp() + " exit maintenance mode");
			}
			else if(result.getResult() == 9)
			{
				// Result 9 (XenTool's host-already-enabled case) also clears the flag. Other
				// failures keep it set, so the next exit check retries.
				status.setInMaintenaced(false);
				VMLogger.log(host.getIp() + " exit maintenance mode failed for " + result.getErrorInfo());
			}
			else
				VMLogger.log(host.getIp() + " exit maintenance mode failed for " + result.getErrorInfo());
			try
			{
				util.addVCenter(center);
			}catch(Exception e){}
		}
	}
	
	private void checkExitShutdown( VCenter center , VMHost host
			,Power power)
	{
		if(power.getOutputStatus() != 0)
			return;		
		Status status = host.getStatus();
		status.setShutdownFailed(false);
		try
		{
			util.addVCenter(center);
		}catch(Exception e){}
		// Same gating as checkExitMaintenance; clearing shutdownFailed first lets a later status-8
		// period retry the shutdown.
		if(status.isInShutdown() == false)
			return;		
		VMResult result = ActionFactory.createShutdownAction(host.getVCenter()).exitShutdownMode(host);
		if(result.getResult()  == 0)
		{
			status.setInShutdown(false);
			VMLogger.log(host.getIp() + " is reboot");
		}
		else if(result.getResult() == 5)
		{
			// Result 5 clears the flag like success; any other failure leaves it set for a retry
			// on the next exit check.
			status.setInShutdown(false);
			VMLogger.log(host.getIp() + " exit shutdown mode failed for " + result.getErrorInfo());
		}
		else
			VMLogger.log(host.getIp() + " exit shutdown mode failed for " + result.getErrorInfo());
		try
		{
			util.addVCenter(center);
		}catch(Exception e){}
	}
}
