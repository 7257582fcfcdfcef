/*
 * Holds one snapshot of a device's readings and state as bean properties: identity and
 * configuration, status, input, bypass, output and load, battery, recent events and environment
 * sensor values. Text fields start as NODATA and keep it until a setter replaces them. The ints
 * ls1, ls2 and loadPercentMax start at -1, and the other numeric fields start at Java's default 0.
 * Nothing here computes or validates a value; each getter returns what its setter last stored.
 */
package web.model;

import web.common.Constants;

/**
 * Implementing Constants lets the field initialisers below use NODATA without qualification.
 */
public class Data implements Constants {
	
	/**
	 * Device this snapshot belongs to; it stays null until setDevice is called.
	 */
	private Device device;
	/**
	 * No range is checked here; it stays 0 until setOidType is called.
	 */
	private int oidType;
	/**
	 * Every String property starts as the shared NODATA constant rather than null, so a getter
	 * returns null only if a caller explicitly stored null.
	 */
	private String key = NODATA;
	private String model = NODATA;
	private String version = NODATA;
	private String cfgKVA = NODATA;
	private String cfgBatNumber = NODATA;
	private String redundantNumber = NODATA;
	private String upsTemp = NODATA;
	
	// Status
	private String status = NODATA;
	/**
	 * Starts at 0 and is stored as given; no colour mapping happens in this class.
	 */
	private int statusColor = 0;
	private String warning = NODATA;
	
	// Input
	private String inVolt = NODATA;
	private String inFreq = NODATA;
	
	// Bypass
	private String bypassVolt = NODATA;
	private String bypassFreq = NODATA;
	
	
	// Output
	private String outVolt = NODATA;
	private String outFreq = NODATA;
	private String outA = NODATA;
	private String outW = NODATA;
	private String outVA = NODATA;
	private String loadPercent = NODATA;
	/**
	 * Integer counterpart kept beside the text loadPercent. It starts at -1, which no non-negative
	 * percentage equals, so an unset value can be told apart from 0.
	 */
	private int loadPercentMax = -1;
	
	private String loadSegment1State = NODATA;
	private String loadSegment2State = NODATA;
	/**
	 * Integer fields kept beside the text load segment states; both start at -1 rather than 0,
	 * like loadPercentMax.
	 */
	private int ls1 = -1;
	private int ls2 = -1;
	
	// Battery
	private String batV = NODATA;
	private String batTimeRemain = NODATA;
	private String batCapacity = NODATA;
	private String batTemp = NODATA;
	private String abmState = NODATA;
	
	// 最后事件
	private String lastEvent1 = NODATA;
	private String lastEvent2 = NODATA;
	
	// EMD
	private String emdTemp = NODATA;
	private String emdHumidity = NODATA;
	private String emdAlarm1 = NODATA;
	private String emdAlarm2 = NODATA;
	
	// 是否支持自我测试
	private boolean supportTest = false;
	
	// 工作模式
	private int workMode;
	
	// 状态
	private int iStatus;
	/**
	 * A long rather than an int, so values up to 2^63 - 1 fit.
	 */
	private long extStatus;
	
	// 无模块
	private boolean noModule;
	
	/**
	 * @return 机器名称key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * Setters store any value given, including null, and nothing restores NODATA afterwards.
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * @return 机器名称
	 */
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	
	
	/**
	 * @return 电源容量，单位为KVA
	 */
	public String getCfgKVA() {
		return cfgKVA;
	}
	public void setCfgKVA(String cfgKVA) {
		this.cfgKVA = cfgKVA;
	}
	/**
	 * @return 电池组数
	 */
	public String getCfgBatNumber() {
		return cfgBatNumber;
	}
	public void setCfgBatNumber(String cfgBatNumber) {
		this.cfgBatNumber = cfgBatNumber;
	}
	/**
	 * @return 温度
	 */
	public String getUpsTemp() {
		return upsTemp;
	}
	public void setUpsTemp(String upsTemp) {
		this.upsTemp = upsTemp;
	}

	/**
	 * 获取状态显示
	 * @return
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * 状态颜色
	 * @return
	 */
	public int getStatusColor() {
		// Returns 0 when no colour was ever set.
		return statusColor;
	}
	public void setStatusColor(int statusColor) {
		this.statusColor = statusColor;
	}
	
	
	/**
	 * @return 输入电压
	 */
	public String getInVolt() {
		return inVolt;
	}
	public void setInVolt(String inVolt) {
		this.inVolt = inVolt;
	}
	/**
	 * @return 输入频率
	 */
	public String getInFreq() {
		return inFreq;
	}
	public void setInFreq(String inFreq) {
		this.inFreq = inFreq;
	}
	
	
	
	/**
	 * @return 旁路电压
	 */
	public String getBypassVolt() {
		return bypassVolt;
	}
	public void setBypassVolt(String bypassVolt) {
		this.bypassVolt = bypassVolt;
	}
	/**
	 * @return Bypass Freq
	 */
	public String getBypassFreq() {
		return bypassFreq;
	}
	public void setBypassFreq(String bypassFreq) {
		this.bypassFreq = bypassFreq;
	}
	
	/**
	 * @return Output Voltage
	 */
	public String getOutVolt() {
		return outVolt;
	}
	public void setOutVolt(String outVolt) {
		this.outVolt = outVolt;
	}
	/**
	 * @return Output Frequency
	 */
	public String getOutFreq() {
		return outFreq;
	}
	public void setOutFreq(String outFreq) {
		this.outFreq = outFreq;
	}
	
	/**
	 * @return Output Current
	 */
	public String getOutA() {
		return outA;
	}
	public void setOutA(String outA) {
		this.outA = outA;
	}
	/**
	 * @return Output Watt
	 */
	public String getOutW() {
		return outW;
	}
	public void setOutW(String outW) {
		this.outW = outW;
	}
	/**
	 * @return Complete Load Power VA
	 */
	public String getOutVA() {
		return outVA;
	}
	public void setOutVA(String outVA) {
		this.outVA = outVA;
	}
	/**
	 * @return Maximum Percent Load Capacity
	 */
	public String getLoadPercent() {
		return loadPercent;
	}
	public void setLoadPercent(String loadPercent) {
		this.loadPercent = loadPercent;
	}
	/**
	 * @return 第1段负载状态
	 */
	public String getLoadSegment1State() {
		return loadSegment1State;
	}
	public void setLoadSegment1State(String loadSegment1State) {
		this.loadSegment1State = loadSegment1State;
	}
	
	/**
	 * @return 第2段负载状态
	 */
	public String getLoadSegment2State() {
		return loadSegment2State;
	}
	public void setLoadSegment2State(String loadSegment2State) {
		this.loadSegment2State = loadSegment2State;
	}
	
	
	/**
	 * @return 电池电压
	 */
	public String getBatV() {
		return batV;
	}
	public void setBatV(String batV) {
		this.batV = batV;
	}
	/**
	 * @return 剩余运行时间
	 */
	public String getBatTimeRemain() {
		return batTimeRemain;
	}
	public void setBatTimeRemain(String batTimeRemain) {
		this.batTimeRemain = batTimeRemain;
	}
	/**
	 * @return 剩余容量
	 */
	public String getBatCapacity() {
		return batCapacity;
	}
	public void setBatCapacity(String batCapacity) {
		this.batCapacity = batCapacity;
	}
	/**
	 * @return 电池温度
	 */
	public String getBatTemp() {
		return batTemp;
	}
	public void setBatTemp(String batTemp) {
		this.batTemp = batTemp;
	}
	/**
	 * @return 电池工作模式
	 */
	public String getAbmState() {
		return abmState;
	}
	public void setAbmState(String abmState) {
		this.abmState = abmState;
	}
	
	/**
	 * @return 最后事件1
	 */
	public String getLastEvent1() {
		return lastEvent1;
	}
	public void setLastEvent1(String lastEvent1) {
		this.lastEvent1 = lastEvent1;
	}
	/**
	 * @return 最后事件2
	 */
	public String getLastEvent2() {
		return lastEvent2;
	}
	public void setLastEvent2(String lastEvent2) {
		this.lastEvent2 = lastEvent2;
	}
	
	
	
	/**
	 * @return 环境温度
	 */
	public String getEmdTemp() {
		return emdTemp;
	}
	public void setEmdTemp(String emdTemp) {
		this.emdTemp = emdTemp;
	}
	/**
	 * @return 湿度
	 */
	public String getEmdHumidity() {
		return emdHumidity;
	}
	public void setEmdHumidity(String emdHumidity) {
		this.emdHumidity = emdHumidity;
	}
	/**
	 * @return 警报1
	 */
	public String getEmdAlarm1() {
		return emdAlarm1;
	}
	public void setEmdAlarm1(String emdAlarm1) {
		this.emdAlarm1 = emdAlarm1;
	}
	/**
	 * @return 警报2
	 */
	public String getEmdAlarm2() {
		return emdAlarm2;
	}
	public void setEmdAlarm2(String emdAlarm2) {
		this.emdAlarm2 = emdAlarm2;
	}
	
	public int getOidType() {
		return oidType;
	}
	public void setOidType(int oidType) {
		this.oidType = oidType;
	}
	/**
	 * Returns null when no device was ever set.
	 */
	public Device getDevice() {
		return device;
	}
	public void setDevice(Device device) {
		this.device = device;
	}
	/**
	 * The is-prefix makes this the getter of the boolean bean property supportTest, which is false
	 * until set.
	 */
	public boolean isSupportTest() {
		return supportTest;
	}
	public void setSupportTest(boolean supportTest) {
		this.supportTest = supportTest;
	}
	public String getRedundantNumber() {
		return redundantNumber;
	}
	public void setRedundantNumber(String redundantNumber) {
		this.redundantNumber = redundantNumber;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * getiStatus and setiStatus must keep the same spelling to stay one bean property named after
	 * the field iStatus.
	 */
	public int getiStatus() {
		return iStatus;
	}
	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}
	/**
	 * Returns 0 until setExtStatus is called.
	 */
	public long getExtStatus() {
		return extStatus;
	}
	public void setExtStatus(long extStatus) {
		this.extStatus = extStatus;
	}
	/**
	 * Returns 0 until setWorkMode is called; no mode values are defined in this class.
	 */
	public int getWorkMode() {
		return workMode;
	}
	public void setWorkMode(int workMode) {
		this.workMode = workMode;
	}
	/**
	 * False until setNoModule(true) is called.
	 */
	public boolean isNoModule() {
		return noModule;
	}
	public void setNoModule(boolean noModule) {
		this.noModule = noModule;
	}
	/**
	 * Returns -1 until setLs1 is called.
	 */
	public int getLs1() {
		return ls1;
	}
	public void setLs1(int ls1) {
		this.ls1 = ls1;
	}
	/**
	 * Returns -1 until setLs2 is called.
	 */
	public int getLs2() {
		return ls2;
	}
	public void setLs2(int ls2) {
		this.ls2 = ls2;
	}
	/**
	 * Returns -1 until setLoadPercentMax is called; no bound against loadPercent is enforced.
	 */
	public int getLoadPercentMax() {
		return loadPercentMax;
	}
	public void setLoadPercentMax(int loadPercentMax) {
		this.loadPercentMax = loadPercentMax;
	}
}
