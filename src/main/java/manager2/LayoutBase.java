/*
 * Serves as the base panel for device status layouts, turning raw integer readings into display
 * text and booleans. Readings come from static fields in Variables, and the protocol and
 * connection type come from Manager2. Formatting helpers return an empty string when a reading is
 * -1 or the protocol does not report it, and toDisplayString turns empty text into "--". The flow
 * predicates (AC, bypass, inverter, charge, discharge) call one another: discharge feeds
 * inverter-in, line type feeds offline mode, and offline mode feeds bypass and inverter-out. The
 * scale factors and font size are static, so calculatePosition must run before xRateValue and
 * yRateValue, and its result applies to every subclass instance.
 */
package manager2;

import common.StatusTool;

import java.awt.Color;

import javax.swing.JPanel;

import monitor1.util;

import sclass.SortEpID;

public class LayoutBase extends JPanel{ 
	/**
	 * Static and shared by every instance, so each calculatePosition call rescales all layouts.
	 */
	protected static double xRate = 1;
	protected static double yRate = 1;
	protected static int fontSize  = 12;
	
	protected int xRateValue(int value){
		// Math.rint rounds halves to the even neighbour; with xRate 1.25, value 2 gives 2.5, which
		// becomes 2, and value 6 gives 7.5, which becomes 8.
		return (int)Math.rint(value * xRate);
	}
	
	protected int yRateValue(int value){
		return (int)Math.rint(value * yRate);
	}
	
	/**
	 * With the default width of 640 and xValue 800, xRate is 1.25 and xRateValue(100) returns 125.
	 * The font scales by xRate only.
	 */
	protected void calculatePosition(int xValue, int yValue){
		// The double cast keeps the fraction; plain int division would give 1 for 800/640 instead
		// of 1.25.
		xRate = xValue/((double)Manager2.style.getDefaultPanelWidth());
		yRate = yValue/((double)Manager2.style.getDefaultPanelHeight());
		fontSize = (int)Math.rint(Manager2.cclFont.getSize() * xRate );
	}
	
	protected Color getLastEventColor(int epId){
		int level = SortEpID.getLastEventLevelFromID(epId);
		// Any positive event level counts as a warning; zero and negative levels use the general
		// colour.
		if ( level > 0 ){
			return Manager2.color_warn;
		}
		return Manager2.color_general;
	}

	/**
	 * Get input R phase Voltage
	 */
	public String getInVR()
	{
		return Variables.InputVoltStringR ;
	}
	
	/**
	 * Get input S phase Voltage
	 */
	public String getInVS()
	{
		return Variables.InputVoltStringS ;
	}	
	
	/**
	 * Get input T phase Voltage
	 */
	public String getInVT()
	{
		return Variables.InputVoltStringT ;
	}
	
	/**
	 *  Get input total R phase current
	 */
	public String getCurrentR(){
		return getCurrent(Manager2.Protocol, Variables.connectType, Variables.CurrentDataR);
	}
	public String getCurrentS(){
		return getCurrent(Manager2.Protocol, Variables.connectType, Variables.CurrentDataS);
	}
	
	public String getCurrentT(){
		return getCurrent(Manager2.Protocol, Variables.connectType, Variables.CurrentDataT);
	}
	
	/**
	 * The value is in tenths, so 125 gives "12.5"; it is shown only for connection type 3 or the
	 * protocols listed, and -1 means no reading.
	 */
	public static String getCurrent(int protocol, int connectType, int data){
		if(data == -1){
			return "";
		}
		if(connectType != 3 && protocol != 5 && protocol != 15 && protocol != 6 && protocol != 11 && protocol != 8 && protocol != 17 && protocol != 99){
			return "";
		}
		return String.valueOf(data/10.0);
	}
	
	
	public String getWattR(){
		return getWatt(Manager2.Protocol, Variables.connectType, Variables.LoadWR);
	}
	
	public String getWattS(){
		return  getWatt(Manager2.Protocol, Variables.connectType, Variables.LoadWS);
	}
	
	public String getWattT(){
		return getWatt(Manager2.Protocol, Variables.connectType, Variables.LoadWT);
	}
	
	public String getVAR(){
		return getVA(Manager2.Protocol, Variables.connectType, Variables.LoadVAR);
	}
	
	public String getVAS(){
		return getVA(Manager2.Protocol, Variables.connectType, Variables.LoadVAS);
	}
	
	public String getVAT(){
		return getVA(Manager2.Protocol, Variables.connectType, Variables.LoadVAT);
	}
	
	public String getVAUnit(){
		return getVAUnit(Manager2.Protocol);
	}
	
	public static String getVAUnit(int protocol){
		if(protocol == 13){
			return "VA";
		}
		return "KVA";
	}
	
	/**
	 * Connection type 3 goes through divBy1000 unless the data is -1, which gives ""; the listed
	 * protocols map negative values to "0.0" and show tenths; protocol 13 shows the raw number,
	 * matching the "VA" unit; anything else gives "".
	 */
	public static String getVA(int protocol, int connectType, int data){
		if(connectType == 3){
				if(data != -1){
				return divBy1000(data);
			}
		} else {
			if(protocol == 5|| protocol == 15 || protocol == 8 || protocol == 6|| protocol == 11 || protocol ==18 || protocol ==17){
				  if(data<0)
				  {
					  return "0.0"; 
				  }
				 return String.valueOf(data/10.0);
			}
			if(protocol == 13){
				 return String.valueOf(data);
			}
		}
		return "";	
	}
	
	/**
	 * Same scheme as getVA, except protocol 99 also takes the divBy1000 path.
	 */
	public static String getWatt(int protocol, int connectType, int data){
		if( protocol == 99 || connectType == 3){
			if(data != -1){
				return divBy1000(data);
			}
		} else if(protocol == 5 || protocol == 15 ||  protocol == 8 || protocol == 18|| protocol == 6|| protocol == 11 || protocol ==17){
			  if(data<0)
			  {
				  return "0.0"; 
			  }
			 return String.valueOf(data/10.0);
		} else if(protocol == 13){
			return String.valueOf(data);
		}
		return "";	
	}
	
	public static String getWattUnit(int protocol){
		if(protocol == 13){
			return "W";
		}
		return "KW";
	}
	
	public String getWattUnit(){
		return getWattUnit(Manager2.Protocol);
	}
	
	public String getPBatV(){
		// Only protocol 99 treats -1 as missing; for other protocols the stored string is returned
		// as is.
		if( Manager2.Protocol == 99 && Variables.BatteryVData == -1)
		{		
			    return "";
		}	
		return Variables.BatteryVString;
	}
	
	public String getNBatV(){
		if(Variables.showNotZeroData(Variables.BatteryNegVoltData)) {
			return Variables.BatteryNegVoltDataString;
		}else {
			return "";
		}
	}

	public String getOutVR(){
		if(Manager2.Protocol == 99){
			return Variables.OutputVoltStringR;
		}
		// The listed protocols and connection type 3 report per-phase output, so they show the R
		// phase; the rest show the single output string.
		if(Manager2.Protocol == 5 || Manager2.Protocol == 15 || Variables.connectType==3 || Manager2.Protocol == 6 || Manager2.Protocol == 8 || Manager2.Protocol == 17){
			return Variables.OutputVoltStringR;	
		}
		return Variables.OutputVoltString;
	}
	
	public String getOutVS(){
		if(Manager2.Protocol == 99){
			return Variables.OutputVoltStringS;
		}
			return Variables.OutputVoltStringS;
	}
	
	public String getOutVT(){
		if(Manager2.Protocol == 99){
			return Variables.OutputVoltStringT;
		}
		return Variables.OutputVoltStringT;
	}
	
	public String getBatTime(){
		if(util.isSupportRemainingTime(Variables.batteryRemainTimeData)){
			return Variables.batteryRemainTimeDataString;
		} else {
			return "";
		}
	}
	
	public String getBatCapacity(){
		// Accepted only in the range 0 to 998; a negative value or 999 and above gives "".
		if(Variables.BatteryCapacityPData >= 0 && Variables.BatteryCapacityPData < 999){
			return Variables.BatteryCapacityPString2;
		}else{
			return "";
		}
	}
	
	public String getUpsTemp(){
		if(mautil.hasUpsTemp(Manager2.Protocol, Variables.SysTempData)){
			return Variables.SysTempString;
		}else{
			return "";
		}
	}
	
	public String getBatTemp(){
		if(mautil.hasBatTemp(Manager2.Protocol, Variables.BatteryTempData)){
			return Variables.BatteryTempString; 
		} else {
			return "";
		}
	}
	public int  getUpsTempData()
	{
		return Variables.SysTempData;
	}
	public boolean showBatteryNumber(){
		return mautil.showBatteryNumber(Manager2.Protocol, Variables.connectType);
	}

	/**
	 * Flow is suppressed when the input status is 2, when there is no module, or when the UPS
	 * status is 15 and no bypass path is active.
	 */
	public boolean hasFlow(){
		if(Variables.InputStatusData == 2){
			return false;
		}
		if(Variables.bNoModule){
			return false;
		}
		if(!hasBypassFlow() && Variables.UPSStatusData == 15){
			return false;
		}
		return true;
	}
	
	public boolean hasBypassFlow(){
		// In offline mode, power is drawn through the bypass path.
		if(isOffLineOnLineMode()){
			return true;
		}
		if((Variables.OutputStatusData == 13 || Variables.iWorkingMode==8 ) && !Variables.bNoModule){// by-pass
			// Bypass has input either from a second source or when the input status is not 4,
			// which isACFail treats as AC failure.
			if(Variables.InputSourceNum == 2 || Variables.InputStatusData != 4){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The checks run in order: offline mode, bypass (output 13 or mode 8), output 14 or 16 or mode
	 * 1, mode 9, and no module all give false.
	 */
	public boolean hasInverterOutFlow(){
		if(isOffLineOnLineMode()){
			return false;
		}
		if(Variables.OutputStatusData == 13 || Variables.iWorkingMode==8 ){ // bypass 13
			return false;
		}
		if(Variables.iWorkingMode==1 ||  Variables.OutputStatusData == 14 || Variables.OutputStatusData == 16)  {  // econimic
			return false;
		}
		if( Variables.iWorkingMode ==9  )
		{
			return false;
		}
		if(Variables.bNoModule)	// No module
		{
			return false;
		}
		return true;
	}

	public boolean hasInverterInFlow(){
		// The inverter is fed from AC only while it drives the output and the battery is not
		// discharging.
		if(hasInverterOutFlow() && !hasDischargeFlow()){
			return true;
		}
		if(Variables.iWorkingMode == 8 ){ //ECO模式逆变给负载供电
			return true;
		}
		return false;
	}
	
	public boolean hasChargeFlow(){
		if(isAcNormal() && Variables.isCharging){
			return true;
		}
		return false;
	}
	
	public boolean hasACFlow(){
		// && binds tighter than ||, so bypass counts here only when InputSourceNum is not 2;
		// inverter-in or charge flow counts regardless.
		if(isAcNormal() && (hasInverterInFlow() || hasChargeFlow() || hasBypassFlow() && Variables.InputSourceNum != 2)){
			return true;
		}
		return false;
	}
	
	public boolean hasDischargeFlow(){
		// Discharge needs a module and any one of: AC failure (input 4) while output is not 13,
		// test status 5, abm state 2, or zero R-phase input voltage.
		if((Variables.InputStatusData == 4 && Variables.OutputStatusData != 13 ||Variables.iTestStatus == 5 || Variables.abmStateData == 2 || noInputVolt()) && !Variables.bNoModule){
			return true;
		}
		return false;
	}
	
	public int getInputPhaseType(){
		return mautil.getInputPhaseType(Manager2.Protocol, Variables.InputLineType);
	}
	
	public int getOutputPhaseType(int lineType){
		return mautil.getOutputPhaseType(Manager2.Protocol, Variables.OutputVoltFlag, lineType);
	}
	
	public int getInputPhase(){
		return getInputPhase(Manager2.Protocol, Variables.InputPhase);
	}
	
	/**
	 * Protocols 6, 8 and 17 send a flag, where 1 means three phases and anything else means one;
	 * the second list always gives one phase; other protocols pass the value through.
	 */
	public static int getInputPhase(int protocol, int phase){
		if( protocol== 6 || protocol == 8 || protocol == 17){
			if(phase == 1){
				return 3;
			} 
			return 1;
		}
		if( protocol==1 ||protocol ==2|| protocol == 12  ||protocol == 31 || protocol ==16 || protocol == 104|| protocol ==19|| protocol ==26||protocol ==4 ){
			return 1;
		}
		return phase;
	}
	
	public int getOutputPhase(){
		return mautil.getOutputPhase(Manager2.Protocol, Variables.OutputPhase);
	}
	
	public String getInF(){
		return getInF(Manager2.Protocol, Variables.connectType, Variables.InputFreqData);
	}
	
	public static String getInF(int protocol, int connectType, int data){

		// Connection type 3 bypasses the protocol exclusion; otherwise 500 gives "50.0".
		if(connectType != 3 && (protocol==4 || protocol==104 || protocol==31 || protocol==12 || protocol ==16 ) ){
			return "";
		}
		if(data==-1 ){
			return "";
		}
		return String.valueOf(data/10.0);
	}
	
	/**
	 * 使用后需要判断是否需要对比， 之前显示为  -1, 1 如果与 0 对比程序会有问题
	 */
	public String getOutF(){
		 // Both flags are read for the currently selected port and UPS; keys 508 and 1022 are
		 // passed to mautil as they stand.
		 int  outputTypeEconomic=mautil.magetUPSInfoInt(Manager2.osName , 508,
				 Manager2.selPortIndex,Manager2.selUPSIndex,-1,Manager2.ViewBuffer);
		 int  isSupportOutputFreq=mautil.magetUPSInfoInt(Manager2.osName , 1022,
				 Manager2.selPortIndex,Manager2.selUPSIndex,-1,Manager2.ViewBuffer);
		return getOutF(Manager2.Protocol, outputTypeEconomic, isSupportOutputFreq, Variables.OutputFreqData);
	}
	
	public static String getOutF(int protocol, int outputTypeEconomic, int isSupportOutputFreq, int data){
		if(protocol == 5|| protocol == 6 || protocol == 9){
			return "";
		}
		if(protocol == 2 ){
			return "";
		}
		if(protocol == 1){
			// Protocol 1 shows the frequency when either flag equals 1.
			if(outputTypeEconomic != 1 &&  1 != isSupportOutputFreq){
				return  "" ;
			}
			return  String.valueOf(data/10.0);	
		}
		if((protocol == 99)&&(data==-1)){
			return "";
		}
		return String.valueOf(data/10.0);
	}
	
	
	/**
	 *  需要注意是否 0xFFFFFFFF
	 */
	public int getLoadValue(){
		if(isThreeLoadPercent()){
			// For three-phase readings the worst phase is reported; 40, 55 and 30 give 55.
			return Math.max(Math.max(Variables.OutputLoadData, Variables.OutputLoadDataS), Variables.OutputLoadDataT);
		} else {
			return Variables.OutputLoadData;
		}
	}
	
	public String getLoad(){
		return String.valueOf(getLoadValue());
	}
	
	public String getLoadR(){
		return String.valueOf(Variables.OutputLoadData);
	}
	
	public String getLoadS(){
		return String.valueOf(Variables.OutputLoadDataS);
	}
	
	public String getLoadT(){
		return String.valueOf(Variables.OutputLoadDataT);
	}
	
	public boolean isThreeLoadPercent(){
		if(Manager2.Protocol != 99){
			return false;
		}
		// An S-phase load of -1 means no per-phase data, so only the R value is used.
		if(getOutputPhase() > 1 && Variables.OutputLoadDataS!=-1){
			return true;
		}
		return false;
	}
	public boolean isACFail(){
		return Variables.InputStatusData == 4;
	}
	
	public boolean isBatteryLow(){
		return Variables.batteryStatusData == 6;
	}
	
	public boolean isOverLoad(){
		return Variables.loadStatusData == 9;
	}
	
	
	
	protected int getLineType(){
		// Protocol 2 and connection type 3 read the line type from the device; the listed
		// protocols and line-interactive SNMP models give 1; others give 0, which
		// isOffLineOnLineMode treats as online.
		if(Manager2.Protocol == 2||Variables.connectType == 3){
			return mautil.magetUPSInfoInt(Manager2.osName , 712,  Manager2.selPortIndex,Manager2.selUPSIndex, -1, Manager2.ViewBuffer);
		} else if (Manager2.Protocol == 3 || Manager2.Protocol == 4 || Manager2.Protocol == 12 || Manager2.Protocol == 31 || Manager2.Protocol == 104 || isSnmpOffLine()){
			return 1;
		}
		return 0;
	}

	protected boolean isSnmpOffLine(){
		if(Manager2.Protocol != 99){
			return false;
		}
		
    	// Calling equals on the literal keeps a null model string from throwing.
    	if("LINE-INT".equals(Variables.IdentModelData)){
    		return true;
    	}else {
    		return false;
    	}
    	
	}
	
	protected boolean isOffLineOnLineMode(){
		if(getLineType() == 0){
			return false;
		}
		// Output status 0 counts as offline mode only while nothing is discharging.
		if((Variables.OutputStatusData == 0 && !hasDischargeFlow())){
			return true;
		}
		return false;
	}
	
	protected static String divBy1000(int value){
		// This adds 50, divides by 100 in ints, then divides by 10.0; 1234 becomes 1284/100 = 12,
		// giving "1.2", and 1250 gives "1.3", so it rounds half up to one decimal.
		return String.valueOf((value + 50)/100/10.0);
	}
	
	protected String toDisplayString(String str){
		if( str == null || str.length() == 0){
			return "--";
		}
		return str;
	}
	
	protected boolean isRelay(){
		if(Manager2.Protocol == 3){
			return true;
		}
		return false;
	}
	
	private boolean noInputVolt(){
		// Protocol 3 (relay) never counts as missing input voltage, even at 0.
		if(!isRelay()&&Variables.InputVoltDataR == 0 ){
			return  true;
		}
		return false;
	}
	
	/**
	 * 是否OK 网
	 */
	private boolean isAcNormal(){
		// AC counts as normal only with input status 3, no test of status 5, a module present and
		// nonzero R-phase voltage.
		if (Variables.InputStatusData == 3 && Variables.iTestStatus != 5 && !Variables.bNoModule && !noInputVolt()){
			return true;
		}
		return false;
	}
	
	protected static String getLSStatus(int status){
		// Looks up the text for the status through the shared resource manager.
		return StatusTool.getLSStatus(status, Manager2.resManager);
	}
	
	protected boolean isLSOn(int status){
		// Statuses 1 and 2 count as on; all other values count as off.
		switch(status){
			case 1:
			case 2:
				return true;
			default :
				return false;
		}
	}
	
	

}
