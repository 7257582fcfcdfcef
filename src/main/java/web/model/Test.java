/*
 * Bean used both ways: a request fills action and time, and a reply fills the support flags. Both
 * flags default to false, and DeviceDao.getTest sets only the deep-test flag.
 */
package web.model;

/**
 * A self-test request (action, time in minutes) and what the device supports.
 */
public class Test {
	private String action;
	private int time;
	private boolean supportDeepTest;
	private boolean supportTimeTest;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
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
