/*
 * Bean holding one warning's text, set by the constructor or the setter.
 */
package web.app.model;

/** 一条当前告警 */
public class WarnData {
	private String warnS;

	public WarnData(String warnS) {
		this.warnS = warnS;
	}
	public String getWarnS() {
		return warnS;
	}
	public void setWarnS(String warnS) {
		this.warnS = warnS;
	}
}
