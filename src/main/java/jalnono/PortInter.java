package jalnono;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The SNMP trap port setting of the agent, reached over RMI.
 */
public interface PortInter extends Remote {

	int getSnmpTrapPort() throws RemoteException;

	void setSnmpTrapPort(int port) throws RemoteException;
}
