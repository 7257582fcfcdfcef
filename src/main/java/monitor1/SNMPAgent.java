/*
 * Starts one shared SnmpAPI using UTF-8, a replySNMPAgent thread, and SnmpMonitor when SNMP
 * devices are supported. A non-null api guards against starting twice. stopSnmp stops these and
 * clears api so the agent can start again, swallowing any exception.
 */
package monitor1;

import com.adventnet.snmp.snmp2.SnmpAPI;

import monitor1.snmpm.SnmpMonitor;

import sclass.Products;

public class SNMPAgent {
    
    static SnmpAPI api = null;
    static String dataType = "";
    static String dataString = "";
    static int dataIndex = 0;
    static String dataOID = "";
    static String dataIP = "";
    /**
     * Read from the system property SNMPAgent.SNMPPort, defaulting to 2199.
     */
    static int SNMPPort = Integer.getInteger("SNMPAgent.SNMPPort", 2199);
    static int TRAPPort = 2200;
    static replySNMPAgent replysnmp = null;

    private SNMPAgent()
	{
		super();
	}

	/**
	 * Start SnmpAPI agent and the reply thread
	 */
	public static void startSNMPAgent()
	{
		if(api == null)
		{
			api = new SnmpAPI();
			api.setCharacterEncoding("UTF-8");
			api.start();
			
			replysnmp = new replySNMPAgent();
			replysnmp.start();
			 
			if(Products.supportSnmpDevice()){
				SnmpMonitor.instance().startSnmp();//snmp agent
			}
		}	
	}

    /**
     * Stop SnmpAPI agent
     */
    public static void stopSnmp()
    {
    	try
		{
    		if(api != null)
    		{
    			replysnmp.stop();
    			SnmpMonitor.instance().stopThread();
    			api.stop();
    			api = null;
    		}
		}catch(Exception ee)
		{
		}
    }
}
