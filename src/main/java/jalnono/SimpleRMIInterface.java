/*
 * Defines the remote contract between the manager and the agent. It covers int, String and long
 * values addressed by platform, index, array index and buffer, the same for per-UPS info addressed
 * by field, port and ups, the SNMP configuration and event-log file operations, and access to the
 * trap-port and UPS-search objects. Every method can throw RemoteException, so each caller has to
 * handle a lost connection.
 */
package jalnono;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

import monitor1.vm.command.Command;

import santak.snmpm.rmi.SearchUps;

/**
 * The agent's data service, served over RMI as SimpleRMIImpl.
 */
public interface SimpleRMIInterface extends Remote {

	int getDataInt(int platform, int index, int arrayIndex, int buffer) throws RemoteException;

	String getDataString(int platform, int index, int arrayIndex, int buffer) throws RemoteException;

	long getDataLong(int platform, int index, int arrayIndex) throws RemoteException;

	/**
	 * In jalnoNo, dataLong carries the array index for most indexes, while for the long-valued
	 * indexes dataInt carries the index and dataLong the value.
	 */
	int setData(int platform, int index, int dataInt, String dataString, long dataLong, int buffer) throws RemoteException;

	/**
	 * In jalnoNo the ext argument is ignored, and this returns the same as getDataInt.
	 */
	int getDataIntExt(int platform, int index, int arrayIndex, int buffer, int ext) throws RemoteException;

	int getUPSInfoInt(int platform, int field, int port, int ups, int arrayIndex, int buffer) throws RemoteException;

	String getUPSInfoString(int platform, int field, int port, int ups, int arrayIndex, int buffer) throws RemoteException;

	long getUPSInfoLong(int platform, int field, int port, int ups, int buffer) throws RemoteException;

	int setUPSInfoData(int platform, int field, int dataInt, String dataString, long dataLong, int port, int ups, int arrayIndex, int buffer) throws RemoteException;

	/**
	 * In jalnoNo this appends one comma-separated line and returns 1 on success and 0 on an I/O
	 * error.
	 */
	int SNMPEventLog(int platform, String areaName, String deviceName, String sIP, String sDate, String sTime, String sEvent, int evId) throws RemoteException;

	int ReadSNMPCFG(int platform) throws RemoteException;

	int InitSNMPCFG(int platform) throws RemoteException;

	int WriteSNMPCFG(int platform) throws RemoteException;

	int WriteCFG(int platform) throws RemoteException;

	SearchUps getSearchUps() throws RemoteException;

	PortInter getPortInter() throws RemoteException;

	void setSnmpOpened(boolean opened) throws RemoteException;

	/**
	 * The reopen flag is set when the trap port changes and stays set until setReopenSnmp(false)
	 * clears it.
	 */
	boolean getReopenSnmp() throws RemoteException;

	void setReopenSnmp(boolean reopen) throws RemoteException;

	// the agent's centers (a copy) and the manager's VM commands
	Map getVCenters() throws RemoteException;

	/**
	 * The command is handed to the manager-side util.addVMCommand.
	 */
	void addVMCommand(Command cmd) throws RemoteException;
}
