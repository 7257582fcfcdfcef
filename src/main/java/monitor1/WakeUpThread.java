/*
 * When the shared customer settings record an AC-fail shutdown (flag 1), run sends Wake-on-LAN
 * packets to chosen machines, then clears the flag and writes the configuration back.
 * getPCtoBeWakeUP builds the targets from UB.Local.Customer: every configured MAC when wake-all is
 * 1, otherwise only entries whose own enable flag is 1. wakeOnLAN resends only to targets not yet
 * marked successful, in up to six rounds 30 seconds apart, and stops as soon as all have
 * succeeded.
 */
package monitor1;

import java.util.ArrayList;

import santak.tool.Tool;

import pelrenex.UB;

public class WakeUpThread extends Thread{

	public WakeUpThread()
	{
	}	


	@Override
	public void run()
	{
		int isAcFailSd = UB.Local.Customer.iAcfailShutDown;
		if( isAcFailSd==1 ) {
			wakeOnLAN();
			// Cleared only after the retry rounds end, which can take minutes.
			UB.Local.Customer.iAcfailShutDown = 0;
			
			util.mWriteCFG(Monitor1.osName);
		}
		
	}
	

	public void wakeOnLAN()
	{
		ArrayList<RemotePC> pcs = getPCtoBeWakeUP();
		
		for (int i=0; i<6; i++)	//check for 3 minutes
		{
			for (RemotePC pc : pcs)
			{
				if( !pc.isWakeSuccess() )
				{
					boolean success = UDPSocket.wakeLanPC(pc.getMacAddress());
					pc.setWakeSuccess(success);					
				}
			}
			// An empty target list counts as all woken, so the loop ends without sleeping.
			if( allWakedUp(pcs) )
				break;
			
			Tool.sleep(1000L * 30);		//wait for next time trying 
		}	
		
	}
	
	private boolean allWakedUp(ArrayList<RemotePC> pcs)
	{
		for (RemotePC pc : pcs)
		{	
			if( !pc.isWakeSuccess() )
				return false;
		}
		return true;
	}
	
	private ArrayList<RemotePC> getPCtoBeWakeUP()
	{
		ArrayList<RemotePC> ret = new ArrayList<RemotePC>();
		
		int iWakeUpNumber = UB.Local.Customer.iWakeUpNumber;
		int iWakeAllEnable = UB.Local.Customer.iWakeAllEnable;
		
		if( iWakeAllEnable==1 )	//wake up all 
		{
			for( int j=0; j<iWakeUpNumber; j++ )
				ret.add( new RemotePC(UB.Local.Customer.sWakeUpMAC[j]));
		}
		else	//only wake particular PC
		{
			for( int j=0; j<iWakeUpNumber; j++ )
			{
				int iWakeUpOnLANEnable = UB.Local.Customer.iWakeUpOnLANEnable[j];
				if( iWakeUpOnLANEnable==1 ) //need to be awake
					ret.add( new RemotePC(UB.Local.Customer.sWakeUpMAC[j]));
			}
		}
		return ret;
	}
	
	/**
	 * Use to record waked status of PC
	 */
	private class RemotePC
	{
		private String macAddress;
		private boolean wakeSuccess = false;
		
		public RemotePC( String macAddress )
		{
			this.macAddress = macAddress;
		}
		
		public String getMacAddress() {
			return macAddress;
		}
		public void setMacAddress(String macAddress) {
			this.macAddress = macAddress;
		}
		public boolean isWakeSuccess() {
			return wakeSuccess;
		}
		public void setWakeSuccess(boolean wakeSuccess) {
			this.wakeSuccess = wakeSuccess;
		}		
	}

}
