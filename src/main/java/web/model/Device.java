/*
 * Bean for one entry of the device list, filled by DeviceDao.list with id, key, ip, protocol,
 * status icon and warning flag. portIndex and upsIndex have getters but no setters, so they always
 * keep -1 and 0. statusIcon holds one of the image constants that DeviceDao chooses.
 */
package web.model;

/**
 * One device of the device list; SNMP cards have protocol 99 and the key "area/name".
 */
public class Device {
	private int id;
	private String key;
	private String ip;
	private int protocol;
	private int portIndex = -1;
	private int upsIndex;
	private String statusIcon;
	private boolean hasWarn;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getProtocol() {
		return protocol;
	}
	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}
	public int getPortIndex() {
		return portIndex;
	}
	public int getUpsIndex() {
		return upsIndex;
	}
	public String getStatusIcon() {
		return statusIcon;
	}
	public void setStatusIcon(String statusIcon) {
		this.statusIcon = statusIcon;
	}
	public boolean isHasWarn() {
		return hasWarn;
	}
	public void setHasWarn(boolean hasWarn) {
		this.hasWarn = hasWarn;
	}
}
