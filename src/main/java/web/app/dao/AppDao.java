/*
 * Builds the app's views of each monitored UPS from the device list and data records inherited
 * from DeviceDao. list() turns every device into an AppDevice summary with a status colour and
 * comma-joined input, output and load readings. getData() turns one device's Data into an AppData
 * with unit letters stripped, a localized mode caption, warnings and two alarm flags. getEvents()
 * and getControl() treat the id as an index into getDevices() and return null when it is out of
 * range.
 */
package web.app.dao;

import common.ResTool;
import common.StatusTool;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import monitor1.snmpm.RmiTool;
import monitor1.util;

import org.springframework.stereotype.Repository;

import santak.tool.Strtool;

import privozo.sutil;

import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;
import web.app.model.WarnData;
import web.common.Constants;
import web.dao.DeviceDao;
import web.model.Data;
import web.model.Device;
import web.model.Test;
import web.util.EventTool;

@Repository("appDao")
public class AppDao extends DeviceDao implements IAppDao, Constants {

	@Override
	public List<AppDevice> list() {
		// The inherited list(0) runs first; each device then read from getDevices() is mapped in
		// list order.
		list(0);
		List<AppDevice> appDevices = new ArrayList<AppDevice>();
		for (Device dev : getDevices()) {
			appDevices.add(getAppDevice(dev));
		}
		return appDevices;
	}
	
	private AppDevice getAppDevice(Device dev) {
		AppDevice appDev = new AppDevice();
		appDev.setId(dev.getId());
		appDev.setKey(dev.getKey());
		appDev.setImg(dev.getStatusIcon());
		// 其他参数
		fillAppDevice(appDev, dev);
		return appDev;
	}
	
	private void fillAppDevice(AppDevice appDev, Device dev) {
		// The colour does not depend on the loaded data, so a device with no data still gets id,
		// key, image and colour before the early return.
		Data data  = load(dev.getId(), 0);
		
		int color = 0;// 0-正常 1-故障 2-告警 3-通信中断
		String img = dev.getStatusIcon();
		// Communication lost (3) outranks fault (1), which outranks a warning (2); a device with
		// none of these stays 0.
		if (IMG_COMMLOST.equals(img)) {
			color = 3;
		} else if (IMG_FAULT.equals(img)) {
			color = 1;
		} else if (dev.isHasWarn()) {
			color = 2;
		}
		appDev.setColor(color);
		if (data == null) {
			return;
		}
		
		appDev.setModel(data.getModel());
		
		String inData = data.getInVolt();
		// The frequency joins only when non-empty, e.g. inVolt "220V" and inFreq "50Hz" give
		// "220V" + COMMA + "50Hz", while an empty frequency leaves "220V".
		if (!"".equals(data.getInFreq())) {
			inData = inData + COMMA + data.getInFreq();
		}
		appDev.setIn(inData);
		
		String outData = data.getOutVolt();
		if (!"".equals(data.getOutFreq())) {
			outData = outData + COMMA + data.getOutFreq();
		}
		appDev.setOut(outData);
		
		// Load percent comes first, then apparent power, then active power, each appended only
		// when non-empty.
		String loadData = data.getLoadPercent();
		if (!"".equals(data.getOutVA())) {
			loadData = loadData + COMMA + data.getOutVA();
		}
		if (!"".equals(data.getOutW())) {
			loadData = loadData + COMMA + data.getOutW();
		}
		appDev.setLoad(loadData);
	}

	@Override
	public AppData getData(int id, String lang) {
		AppData appData = new AppData();
		
		Data data = load(id, 0);
		// Missing data yields null rather than an AppData with defaults.
		if (data == null) {
			return null;
		}
		// Every caption below is looked up in the bundle chosen by lang.
		ResourceBundle res = sutil.getResourceBundle(lang);
		ResTool resTool = new ResTool(res);
		
		appData.setKey(data.getKey());
		
		// replaceAll removes every V and L anywhere in the text, not just a trailing unit, e.g.
		// "220V" becomes "220".
		appData.setInVolt(data.getInVolt().replaceAll("V", "").replaceAll("L", ""));
		appData.setInFreq(data.getInFreq().replaceAll("Hz", ""));
		
		appData.setBpsVolt(data.getBypassVolt().replaceAll("V", "").replaceAll("L", ""));
		appData.setBpsFreq(data.getBypassFreq().replaceAll("Hz", ""));
		
		appData.setOutVolt(data.getOutVolt().replaceAll("V", "").replaceAll("L", ""));
		appData.setOutFreq(data.getOutFreq().replaceAll("Hz", ""));
		
		appData.setOutA(data.getOutA().replaceAll("A", ""));
		
		appData.setLs1(data.getLs1());
		appData.setLs2(data.getLs2());
		appData.setLoadPercentMax(data.getLoadPercentMax());
		appData.setLoadPercent(data.getLoadPercent());
		
		appData.setBatCapacity(data.getBatCapacity().replaceAll("%", ""));
		
		// Active power comes first, and a slash is added only between two parts, e.g. "800W" and
		// "1000VA" give "800W/1000VA", while VA alone gives "1000VA". Slashes inside either value
		// become spaces, so the separator stays unique.
		String power = "";
		if (!"".equals(data.getOutW())) {
			power = power + data.getOutW().replaceAll("/", " ");
		}
		if (!"".equals(data.getOutVA())) {
			if (power.length() != 0) {
				power = power + "/";
			}
			power = power + data.getOutVA().replaceAll("/", " ");
		}
		appData.setOutP(power);
		
		appData.setBatV(data.getBatV());
		appData.setBatTimeRemain(data.getBatTimeRemain());
		
		// 模式图标
		String modeIcon = data.getDevice().getStatusIcon();
		// 模式描述
		int status = data.getiStatus();
		int workMode = data.getWorkMode();
		long extendStatus = data.getExtStatus();
		
		appData.setModeIcon(modeIcon);
		appData.setModeString(getModeString(modeIcon, status, workMode, resTool, data));
		appData.setWarnData(getWarning(status, extendStatus, resTool));
		

		// The load alarm is set when sCheckUPSStatus returns 1 for mask 4 or 4096 of status, or 1L
		// for EXT_LOAD_ALARM in the extended word.
		if (sutil.sCheckUPSStatus(status, 4) == 1
				|| sutil.sCheckUPSStatus(status, 4096) == 1
				|| sutil.sCheckUPSStatus(extendStatus, StatusTool.EXT_LOAD_ALARM) == 1L) {
			appData.setLoadAlarm(true);
		} else {
			appData.setLoadAlarm(false);
		}
		
		// Battery masks in status are 2, 33554432 (2^25), 67108864 (2^26) and 2048 (2*1024), plus
		// EXT_BAT_ALARM in the extended word; all products fit in an int.
		if (sutil.sCheckUPSStatus(status, 2) == 1
				|| sutil.sCheckUPSStatus(status, 2 * 1024 * 1024 * 16) == 1
				|| sutil.sCheckUPSStatus(status, 2 * 1024 * 1024 * 32) == 1
				|| sutil.sCheckUPSStatus(extendStatus, StatusTool.EXT_BAT_ALARM) == 1L
				|| sutil.sCheckUPSStatus(status, 2 * 1024) == 1) {
			appData.setBatAlarm(true);
		} else {
			appData.setBatAlarm(false);
		}
		
		return appData;
	}
	
	/**
	 * Checks the icon against the constants in a fixed order. Any other icon, null included, falls
	 * to the last branch, which tests workMode 7, then mask 0x100, before the line caption.
	 */
	private String getModeString(String modeIcon, int status, int workMode, ResTool resTool, Data data) {
		if (IMG_COMMLOST.equals(modeIcon)) {
			return resTool.getCaption("Dialog_Status_CommLost");
		} else if (IMG_FAULT.equals(modeIcon)) {
			String faultMsg = resTool.getCaption("MainLayout6Fault");
			String faultcode = RmiTool.getUPSInfoString(725, data.getDevice().getPortIndex(), data.getDevice().getUpsIndex(), -1);
	        // The fault code is appended in parentheses only when non-empty.
	        if(!Strtool.isEmpty(faultcode)) {
	        	faultMsg += "(" + faultcode + ")"; 
	        }
			return faultMsg;
		} else if (IMG_BATTERY.equals(modeIcon)) {
			if (sutil.sCheckUPSStatus(status, 0x200) == 1) {
				return resTool.getCaption("test.mode");
			}
			return resTool.getCaption("INVERTER_BATTERY_RUNMODE");
		} else if (IMG_BYPASS.equals(modeIcon)) {
			return resTool.getCaption("StatusOutputBypass");
		} else if (IMG_ON.equals(modeIcon)) {
			// Work modes 1 and 9 are checked before the no-module flag, so they win when both
			// hold.
			if (workMode == 1) {	// 待机模式
				return resTool.getCaption("MainLayout5Standby");
			}
			if (workMode == 9) {	// 关机模式
				return resTool.getCaption("MainLayout6Shutdown");
			}
			if (data.isNoModule()) {
				return resTool.getCaption("UPSStatusNoModule");
			}
			return resTool.getCaption("MSG_OUTPUTOFF");
		} else if (IMG_ECO.equals(modeIcon)) {
			return resTool.getCaption("MainLayout6ECO");
		} else {
			if (workMode == 7) {
				return resTool.getCaption("MainLayout6Converter");
			}
			if (sutil.sCheckUPSStatus(status, 0x100) == 1) {
				return resTool.getCaption("MainLayout2AVRMode");
			}
			return resTool.getCaption("MainLayout6Line");
		}
	}
	
	private List<WarnData> getWarning(int status, long extendStatus, ResTool resTool) {
		return StatusTool.getWarning(status, extendStatus, resTool);
	}

	@Override
	public List<Event> getEvents(int id, String lang) {
		String fileName;
		String key;
		
		List<Device> lists = getDevices();
		// id is a position in getDevices(), not a device field; negative or too-large values give
		// null.
		Device dev = id >= 0 && id < lists.size() ? lists.get(id) : null;
		
		if (dev != null) {
			// Protocol 99 devices read a different event file. Their key is the device key with
			// every slash turned into a comma, e.g. "a/b" becomes "a,b,". Other devices join port
			// name and UPS key. Both forms end with a comma.
			if (dev.getProtocol() == 99) {
				fileName = RmiTool.getDataString(147, -1);
				key = dev.getKey().replace("/", ",") + ",";
			} else {
				fileName = RmiTool.getDataString(103, -1);
				String sPort = util.getPortName(dev.getPortIndex());
				String sUPS = util.getUPSKey(dev.getPortIndex(), dev.getUpsIndex());
				key = sPort + "," + sUPS + ",";
			}
			// Returns at most the last 50 matching events, localized by lang.
			return EventTool.readLastLocalEvents(fileName, key, 50, lang);
		}
		return null;
	}

	@Override
	public Control getControl(int id) {
		Control ctl = null;
		
		List<Device> lists = getDevices();
		Device dev = id >= 0 && id < lists.size() ? lists.get(id) : null;
		if (dev != null) {
			ctl = new Control();
			ctl.setProtocol(dev.getProtocol());
			ctl.setIp(dev.getIp());
			
			// load is called with the same index used for the list; without data, oidType keeps
			// the int default 0.
			Data data = load(id, 0);
			if (data != null) {
				ctl.setOidType(data.getOidType());
			}
			Test test = getTest(id);
			ctl.setSupportDeepTest(test.isSupportDeepTest());
			ctl.setSupportTimeTest(test.isSupportTimeTest());
			
			return ctl;
		}
		
		return null;
	}
}
