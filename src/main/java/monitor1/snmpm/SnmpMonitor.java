/*
 * Runs the SNMP client in a single background loop: startSnmp starts one thread that keeps trying
 * to open an SNMP session on the trap port from RmiTool, and reopens it when the remote side
 * raises the reopen flag and the port has changed. A successful open marks every device
 * communication-established and starts the buffer and data worker threads, which get the API,
 * session and IO objects through MyAppService. A failure closes the partial session, marks devices
 * communication-lost with a packed event holding the port, and retries. snmpOpened is shared
 * between the loop and stopSnmp and mirrored to the remote implementation; stopThread ends the
 * loop and closes everything.
 */
package monitor1.snmpm;

import beans.LogFileManager;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import monitor1.Monitor1;
import monitor1.SnmpUtil;
import monitor1.snmpm.event.StatusIO;
import monitor1.util;

import santak.event.ConstTrap;
import santak.snmp.SnmpPort;
import santak.snmp.SnmpTool;
import santak.snmpm.api.AgentBuffer;
import santak.snmpm.api.SnmpMTool;
import santak.snmpm.api.ThreadBuffer;
import santak.snmpm.api.ThreadData;
import santak.snmpm.io.AgentIO;
import santak.snmpm.io.AppService;
import santak.snmpm.io.DeviceIO;
import santak.snmpm.io.SearchIO;
import santak.tool.Tool;

import jalnono.jalnoNo;

/** SNMP client 启动主程序
 */
public class SnmpMonitor {
    /**
     * Packed event values are at least 65536, so anything smaller is read as a plain event id.
     */
    public static final int MAX_LAST_EVENT = 0x10000;
    /**
     * Delay in milliseconds between open attempts.
     */
    public static final int OPENSNMP_TIME = 2000;
    private SnmpAPI snmpApi;
    private SnmpSession session;
    private WinpSearchIO searchIO = new WinpSearchIO();        
    private WinpAgentIO agentIO = new WinpAgentIO();
    private WinpDeviceIO deviceIO = new WinpDeviceIO();
    private ThreadBuffer threadBuffer;
    private ThreadData threadData;        
    private SantSnmpPort portProvider = new SantSnmpPort();
    private volatile boolean snmpOpened;
    /**
     * Set on the first failed attempt for a port and cleared on success; the retries in between
     * leave it unchanged.
     */
    private boolean snmpOpenFailed;
    /**
     * Port used by the last open attempt; -1 makes the first port read count as a change.
     */
    private int oldSnmpPort = -1;
    /**
     * The loop runs only while this points to its own thread, so clearing or replacing it stops
     * the current loop.
     */
    private volatile Thread openThread;
    private volatile boolean runningLoop = false;
    private static SnmpMonitor app = new SnmpMonitor();
    private SnmpMonitor() {        
    }
    public static SnmpMonitor instance() {
        return app;
    }
    public boolean getSnmpOpenFailed() {
        return snmpOpenFailed;
    }
    /**
     * runningLoop is set on every call, but a new thread starts only when no loop thread is
     * recorded.
     */
    public void startSnmp() {
        this.runningLoop = true;
        // Makes SnmpTool read the manager port through SantSnmpPort, which always asks RmiTool for
        // the current trap port.
        SnmpTool.setSnmpPort(portProvider);
        if(openThread == null) {
            openThread = new Thread(new Runnable() {
                public void run() {
                    startSnmpLoop();
                }                
            });
            openThread.start();
        }
    }
    /**
     * The loop thread sees runningLoop false, or that it is no longer openThread, only after its
     * current sleep or open attempt ends; then it leaves, even when startSnmp has run again.
     */
    public void stopThread() {
        this.runningLoop = false;
        this.openThread = null;
        stopSnmp();
    }
    /**
     * The local flag is updated first, so a remote failure is only logged and the loop still sees
     * the new state.
     */
    private void setSnmpOpened(boolean snmpOpened) {
        this.snmpOpened = snmpOpened;
        try {
        	jalnoNo.implementation.setSnmpOpened(snmpOpened);
        } catch(Exception e) {
        	LogFileManager.getInstance().error("SnmpMonitor : setSnmpOpened() : exception=" + e.toString());
        }
    }
    /**
     * One pass every 2500 ms; exceptions are dropped so the loop keeps running.
     */
    private void startSnmpLoop() {
        while(runningLoop && openThread == Thread.currentThread()) {
            try {
                if(!snmpOpened) {
                    openSnmpLoop();
                }
                if(jalnoNo.implementation.getReopenSnmp()) {
                	// The flag is cleared before the port check, so a request with an unchanged
                	// port is consumed and does nothing.
                	jalnoNo.implementation.setReopenSnmp(false);
                    if(oldSnmpPort != RmiTool.getSnmpTrapPort()) {
                        stopSnmp();
                        openSnmpLoop();
                    }
                }
            } catch(Exception e) {
            }
            Tool.sleep(2500);
        }            
    }
    /**
     * Synchronized and guarded by snmpOpened, so a second call on a closed session does nothing.
     * The flag is cleared before the workers stop, then observers are removed, and the session
     * closes before the API.
     */
    private synchronized void stopSnmp() {
        if(snmpOpened) {
            setSnmpOpened(false);
            threadData.stopThread();
            threadBuffer.stopThread();
            AgentBuffer.instance().deleteObservers();
            session.removeAllSnmpClients();
            session.close();
            snmpApi.close();
            LogFileManager.getInstance().debug("SnmpMonitor : stopSnmp() : Close Snmp, port=" + oldSnmpPort);
        }
    }
    /**
     * Retries every OPENSNMP_TIME ms until opened or the loop is stopped. count restarts when the
     * port changes, so comm-lost handling and logging run once per port, not on every retry.
     */
    private void openSnmpLoop() {
        int count = 0;
        while(!snmpOpened && openThread == Thread.currentThread()) {
            try {
                int snmpPort = RmiTool.getSnmpTrapPort();
                if(snmpPort != oldSnmpPort) {
                    oldSnmpPort = snmpPort;
                    count = 0;
                }
                openSnmp();
                setSnmpOpened(true);
                snmpOpenFailed = false;
            } catch (Exception e) {
                // Closes the current session and API before the next retry.
                session.removeAllSnmpClients();
                session.close();
                snmpApi.close();
                // count is 0 only on the first failure after a port change, so the device updates
                // and logging below run once per port.
                if(count == 0) {
                	LogFileManager.getInstance().debug("SnmpMonitor : openSnmpLoop() : " + e.toString());
                    // comm lost
                    util.cclsetUPSInfoData(Monitor1.osName, 138, 202, "", -1L, -1, 0, -1, 0);
                    util.WriteMessageQueue(47, 0, 0);
                    initSnmpDevices(true);
                    snmpOpenFailed = true;
                    LogFileManager.getInstance().debug("SnmpMonitor : openSnmpLoop() : Can't Opened Snmp Port:"+portProvider.getSnmpManagerPort());
                }
            }
            // The sleep and count increment follow a success too, so the loop waits once more
            // before it returns.
            Tool.sleep(OPENSNMP_TIME);
            count++;
        }            
        if(snmpOpened)
            LogFileManager.getInstance().debug("SnmpMonitor : openSnmpLoop() : Opened Snmp Port:"+portProvider.getSnmpManagerPort());
    }
    /**
     * The API is started before the session is built, and the session is opened before devices are
     * marked established and before the workers start; any exception leaves snmpOpened false for
     * openSnmpLoop.
     */
    private void openSnmp() throws Exception {
        snmpApi = new SnmpAPI();
        snmpApi.setCharacterEncoding("UTF-8");
        snmpApi.start();
        this.session = new SnmpSession(snmpApi);
        // The session timeout is 60 seconds; the community is fixed to "public".
        this.session.setTimeout(60 * 1000);            
        UDPProtocolOptions option = SnmpMTool.createOptionM();
        this.session.setProtocolOptions(option);            
        this.session.setCommunity("public");            
        this.session.open();

        initSnmpDevices(false);
        
        AppService service = new MyAppService();
        // The IO objects are installed on the shared AgentBuffer before the worker threads start
        // using it.
        AgentBuffer.instance().setAgentIO(agentIO);
        AgentBuffer.instance().setDeviceIO(deviceIO);
        this.threadBuffer = new ThreadBuffer(service);
        this.threadBuffer.start();
        this.threadData = new ThreadData(service);
        this.threadData.start();                
        // A new observer is added on every successful open; stopSnmp removes it.
        AgentBuffer.instance().addObserver(new SnmpUpdaterObserver());
    }
    /**
     * Walks devices 0 to getDeviceNo()-1 and writes the status into each device's buffer slot.
     */
    private void initSnmpDevices(boolean commLost) {
        int deviceNum = RmiDevice.getDeviceNo();
        for(int deviceIndex=0; deviceIndex<deviceNum; deviceIndex++) {
            int bufIndex = RmiDevice.getBufIndex(deviceIndex);
            if(commLost) {
                StatusIO.writeUpsStatus(bufIndex, ConstTrap.ID_ushaCommunicationLost, 0);
            	// Records the packed event with the current trap port, so getSnmpPort can recover
            	// the port later.
            	SnmpUtil.writeSnmpLastEvent(getBigSnmpBindFailEvent(RmiTool.getSnmpTrapPort()), bufIndex);
            } else {
                StatusIO.writeUpsStatus(bufIndex, ConstTrap.ID_ushaCommunicationEstablished, 0);
            }
        }
    }
    // event id in the high bits, snmp port in the low 16 bits
    public static int getBigSnmpBindFailEvent(int port) {
        int bigEvent = 202;
        bigEvent <<= 16;
        bigEvent += port;
        return bigEvent;
    }
    /**
     * Example: 13238433 shifts back to 202, while a plain id such as 40 is below 65536 and is
     * returned unchanged.
     */
    public static int getLastEventId(int bigEventId) {
        if(bigEventId >= MAX_LAST_EVENT) {
            return bigEventId >> 16;
        } else {
            return bigEventId;
        }
    }
    /**
     * Example: 13238433 & 0xffff gives 161; a plain id below 65536 gives -1.
     */
    public static int getSnmpPort(int bigEventId) {
        if(bigEventId >= MAX_LAST_EVENT) {
            return (bigEventId & 0xffff);
        } else {
            return -1;
        }
    }
    /**
     * Each getter reads the outer fields when called, so after a reopen the workers see the new
     * API and session.
     */
    class MyAppService implements AppService {
        public SnmpAPI getSnmpAPI() {
            return snmpApi;
        }
        public SnmpSession getSnmpSession() {
            return session;
        }
        public SearchIO getSearchIO() {
            return searchIO;
        }
        public AgentIO getAgentIO() {
            return agentIO;
        }
        public DeviceIO getDeviceIO() {
            return deviceIO;
        }
    }
    /**
     * Reads the trap port on every call instead of caching it, so a port change shows up on the
     * next open.
     */
    private class SantSnmpPort implements SnmpPort {
        public int getSnmpManagerPort() {
            return RmiTool.getSnmpTrapPort();
        }
    }
}
