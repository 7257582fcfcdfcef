/*
 * Sets the static fields that LayoutBase reads, the protocol on Manager2 and the measurements on
 * Variables, to one fixed three-phase sample, then creates a single LayoutBase and prints what its
 * getters return, one group of readings per line. Every field is assigned before the LayoutBase is
 * created, so its getters see the sample whether they read the fields at construction or on each
 * call.
 */
import manager2.LayoutBase;
import manager2.Manager2;
import manager2.Variables;

/**
 * Example: fills Variables as a status layout's reader does for a three-phase UPS (protocol 8)
 * and prints the display strings LayoutBase gives. Run it as README says.
 */
public class LayoutBaseExample {

	public static void main(String[] args) {
		Manager2.Protocol = 8;
		// Both phase fields are set to the same value so input and output report the same phase
		// count.
		Variables.InputPhase = 1;
		Variables.OutputPhase = 1;
		Variables.InputStatusData = 3;
		Variables.OutputStatusData = 0;
		Variables.isCharging = true;
		// The numeric values are set to match their strings in tenths, so 2301 pairs with "230.1"
		// and 2720 with "272.0". Only phase R's input voltage gets a numeric value here.
		Variables.InputVoltDataR = 2301;
		Variables.InputVoltStringR = "230.1";
		Variables.InputVoltStringS = "229.8";
		Variables.InputVoltStringT = "231.0";
		Variables.OutputVoltStringR = "220.0";
		Variables.OutputVoltStringS = "220.1";
		Variables.OutputVoltStringT = "219.9";
		Variables.CurrentDataR = 123;
		Variables.CurrentDataS = 118;
		Variables.CurrentDataT = 125;
		Variables.LoadVAR = 27;
		Variables.LoadVAS = 26;
		Variables.LoadVAT = 28;
		Variables.LoadWR = 24;
		Variables.LoadWS = 23;
		Variables.LoadWT = 25;
		Variables.OutputLoadData = 42;
		Variables.BatteryVData = 2720;
		Variables.BatteryVString = "272.0";
		// The negative battery voltage is given as a positive 2700, while its string carries the
		// sign as "-270.0".
		Variables.BatteryNegVoltData = 2700;
		Variables.BatteryNegVoltDataString = "-270.0";
		Variables.BatteryCapacityPData = 95;
		Variables.BatteryCapacityPString2 = "95";
		Variables.batteryRemainTimeData = 40;
		Variables.batteryRemainTimeDataString = "40";
		Variables.SysTempData = 31;
		Variables.SysTempString = "31.0";
		Variables.BatteryTempData = 25;
		Variables.BatteryTempString = "25.0";
		Variables.InputFreqData = 500;
		Variables.OutputFreqData = 499;

		// The LayoutBase is created only after every field above is set.
		LayoutBase layout = new LayoutBase();
		System.out.println("Input phases " + layout.getInputPhase() + ", output phases " + layout.getOutputPhase());
		System.out.println("Input voltage R/S/T: " + layout.getInVR() + " / " + layout.getInVS() + " / " + layout.getInVT() + " V");
		System.out.println("Output voltage R/S/T: " + layout.getOutVR() + " / " + layout.getOutVS() + " / " + layout.getOutVT() + " V");
		System.out.println("Current R/S/T: " + layout.getCurrentR() + " / " + layout.getCurrentS() + " / " + layout.getCurrentT() + " A");
		System.out.println("Apparent power R/S/T: " + layout.getVAR() + " / " + layout.getVAS() + " / " + layout.getVAT() + " " + layout.getVAUnit());
		System.out.println("Active power R/S/T: " + layout.getWattR() + " / " + layout.getWattS() + " / " + layout.getWattT() + " " + layout.getWattUnit());
		System.out.println("Load: " + layout.getLoad() + " %");
		// The "+" before the positive battery voltage and the units after each value come from
		// these print statements, not from LayoutBase.
		System.out.println("Battery: +" + layout.getPBatV() + " V, " + layout.getNBatV() + " V, " + layout.getBatCapacity() + " %, "
				+ layout.getBatTime() + " min, battery packs shown: " + layout.showBatteryNumber());
		System.out.println("Temperatures UPS/battery: " + layout.getUpsTemp() + " / " + layout.getBatTemp() + " C");
		System.out.println("Frequencies in/out: " + layout.getInF() + " / " + layout.getOutF() + " Hz");
		// Each has...Flow result prints as true or false, so this line lists which power paths
		// LayoutBase reports for the sample states.
		System.out.println("Flow: AC " + layout.hasACFlow() + ", charge " + layout.hasChargeFlow() + ", inverter in "
				+ layout.hasInverterInFlow() + ", inverter out " + layout.hasInverterOutFlow() + ", bypass "
				+ layout.hasBypassFlow() + ", discharge " + layout.hasDischargeFlow() + ", to load " + layout.hasFlow());
		System.out.println("AC fail " + layout.isACFail() + ", battery low " + layout.isBatteryLow() + ", overload " + layout.isOverLoad());
	}
}
