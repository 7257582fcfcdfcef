/*
 * A serializable host entry that sits in a VCenter's host map under its name; VMwareCenterAction
 * creates it and updates its connection flag on each refresh.
 */
package monitor1.vm;

import java.io.Serializable;

import monitor1.vm.shutdown.ShutdownCondition;
import monitor1.vm.shutdown.Status;

/**
 * A host of a center. The shutdown condition is null until set; the status is never null.
 */
public class VMHost implements Serializable {

	private static final long serialVersionUID = -7604766932017737003L;
	private VCenter center;
	/**
	 * The host name as read from the center, also its map key, which refreshHosts compares with
	 * the names it read.
	 */
	private String ip;
	private boolean connection;
	/**
	 * Set by the caller; a refresh keeps it because existing entries are updated in place.
	 */
	private ShutdownCondition sdCondition;
	private Status status = new Status();

	public VMHost(VCenter center, String ip, boolean connection) {
		this.center = center;
		this.ip = ip;
		this.connection = connection;
	}

	public VCenter getVCenter() {
		return center;
	}

	public String getIp() {
		return ip;
	}

	public boolean getConnection() {
		return connection;
	}

	public void setConnection(boolean connection) {
		this.connection = connection;
	}

	public ShutdownCondition getSdCondition() {
		return sdCondition;
	}

	public void setSdCondition(ShutdownCondition sdCondition) {
		this.sdCondition = sdCondition;
	}

	public Status getStatus() {
		return status;
	}
}
