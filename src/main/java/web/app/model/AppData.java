/*
 * Carries one UPS's detail readings as the body of /{id}/detail, filled field by field in
 * AppDao.getData(). String readings start as an empty string, and the load level and maximum-load
 * numbers start at -1, so a value never set reaches the client as empty or -1 rather than null.
 * warnData is the exception and stays null until set. Voltage, frequency, current and capacity
 * arrive without their unit text, and the two booleans are alarm flags derived from status bits.
 */
package web.app.model;

import java.util.List;

import web.common.Constants;

public class AppData implements Constants{
	/** 设备简要信息 */
	private String key = "";			// 名称
	/**
	 * Status icon name, compared in AppDao against the IMG_ constants to choose the caption.
	 */
	private String modeIcon = "";		// 状态图标
	/**
	 * Localized caption chosen from the icon, status bits and work mode.
	 */
	private String modeString = "";		// 状态描述
	/**
	 * Filled from StatusTool.getWarning.
	 */
	private List<WarnData> warnData;	// 当前告警信息
	
	/** 输入：电压Vac 频率Hz */
	private String inVolt = "";			// 输入电压
	private String inFreq = "";			// 输入频率
	
	/** 静态旁路：电压Vac 频率Hz */
	private String bpsVolt = "";			// 静态旁路电压
	private String bpsFreq = "";			// 静态旁路频率
	
	/** 输出：电压Vac 频率Hz 电流A 有功功率/视在功率W/VA */
	private String outVolt = "";		// 输出电压
	private String outFreq = "";		// 输出频率
	private String outA = "";			// 输出电流
	/**
	 * Active and apparent power joined by one slash, e.g. "800W/1000VA"; either part may be
	 * absent.
	 */
	private String outP = "";			// 输出功率W VA
	
	/** 输出百分比% */
	private String loadPercent = "";	// 输出负载百分比
	/**
	 * Copied unchanged from Data by getData, so -1 survives only if Data reports it.
	 */
	private int loadPercentMax = -1;	// 最大输出负载百分比
	
	/** 负载电平值 */
	private int ls1 = -1;		// 负载电平值LS1
	private int ls2 = -1;		// 负载电平值LS2
	
	/** 电池电压VDC */
	private String batV = "";
	
	/** 电池工作时间余量 */
	private String batTimeRemain = "";
	
	/** 电池容量% */
	private String batCapacity = "";
	
	/** 负载过载告警 */
	private boolean loadAlarm = false;
	/** 电池非正常告警 */
	private boolean batAlarm = false;

	public AppData() {}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getInVolt() {
		return inVolt;
	}

	public void setInVolt(String inVolt) {
		this.inVolt = inVolt;
	}

	public String getInFreq() {
		return inFreq;
	}

	public void setInFreq(String inFreq) {
		this.inFreq = inFreq;
	}

	public String getOutVolt() {
		return outVolt;
	}

	public void setOutVolt(String outVolt) {
		this.outVolt = outVolt;
	}

	public String getOutFreq() {
		return outFreq;
	}

	public void setOutFreq(String outFreq) {
		this.outFreq = outFreq;
	}

	public String getOutA() {
		return outA;
	}

	public void setOutA(String outA) {
		this.outA = outA;
	}

	public String getLoadPercent() {
		return loadPercent;
	}

	public void setLoadPercent(String loadPercent) {
		this.loadPercent = loadPercent;
	}

	public String getBatV() {
		return batV;
	}

	public void setBatV(String batV) {
		this.batV = batV;
	}

	public String getBatTimeRemain() {
		return batTimeRemain;
	}

	public void setBatTimeRemain(String batTimeRemain) {
		this.batTimeRemain = batTimeRemain;
	}

	public String getModeIcon() {
		return modeIcon;
	}

	public void setModeIcon(String modeIcon) {
		this.modeIcon = modeIcon;
	}

	public String getModeString() {
		return modeString;
	}

	public void setModeString(String modeString) {
		this.modeString = modeString;
	}

	public List<WarnData> getWarnData() {
		return warnData;
	}

	public void setWarnData(List<WarnData> warnData) {
		this.warnData = warnData;
	}

	public boolean isLoadAlarm() {
		return loadAlarm;
	}

	public void setLoadAlarm(boolean loadAlarm) {
		this.loadAlarm = loadAlarm;
	}

	public boolean isBatAlarm() {
		return batAlarm;
	}

	public void setBatAlarm(boolean batAlarm) {
		this.batAlarm = batAlarm;
	}

	public String getBatCapacity() {
		return batCapacity;
	}

	public void setBatCapacity(String batCapacity) {
		this.batCapacity = batCapacity;
	}

	public String getOutP() {
		return outP;
	}

	public void setOutP(String outP) {
		this.outP = outP;
	}

	public String getBpsVolt() {
		return bpsVolt;
	}

	public void setBpsVolt(String bpsVolt) {
		this.bpsVolt = bpsVolt;
	}

	public String getBpsFreq() {
		return bpsFreq;
	}

	public void setBpsFreq(String bpsFreq) {
		this.bpsFreq = bpsFreq;
	}

	public int getLs1() {
		return ls1;
	}

	public void setLs1(int ls1) {
		this.ls1 = ls1;
	}

	public int getLs2() {
		return ls2;
	}

	public void setLs2(int ls2) {
		this.ls2 = ls2;
	}

	public int getLoadPercentMax() {
		return loadPercentMax;
	}

	public void setLoadPercentMax(int loadPercentMax) {
		this.loadPercentMax = loadPercentMax;
	}
	
}
