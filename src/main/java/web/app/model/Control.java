package web.app.model;

/**
 * Holds what a client needs to choose control actions for one UPS: its protocol, IP, oidType and
 * two test-support flags. AppDao.getControl() fills it, and /{id}/appControl returns it.
 */
public class Control {
	/** UPS类型 */
	private int protocol;
	/**
	 * Stays 0 when no data record could be loaded.
	 */
	private int oidType;
	/** IP地址 */
	private String ip;
	
	/** 是否支持高级测试 */
	private boolean supportDeepTest;
	/** 是否支持时间测试 */
	private boolean supportTimeTest;
	
	
	public int getProtocol() {
		return protocol;
	}
	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}
	public int getOidType() {
		return oidType;
	}
	public void setOidType(int oidType) {
		this.oidType = oidType;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public boolean isSupportDeepTest() {
		return supportDeepTest;
	}
	public void setSupportDeepTest(boolean supportDeepTest) {
		this.supportDeepTest = supportDeepTest;
	}
	public boolean isSupportTimeTest() {
		return supportTimeTest;
	}
	public void setSupportTimeTest(boolean supportTimeTest) {
		this.supportTimeTest = supportTimeTest;
	}
	
	
}
