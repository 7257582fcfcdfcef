/*
 * Checks that LayoutBase getters follow the static Variables and Manager2.Protocol, so the
 * expected results change as the protocol moves from 99 to 4 to 6. Values set in an earlier step
 * stay in effect for the later ones.
 */
package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** An example sets Variables and reads LayoutBase's getters. */
public class LayoutBaseTest {

	@Test
	public void gettersFollowVariables() {
		LayoutBase layout = new LayoutBase();
		Manager2.Protocol = 99;
		Variables.CurrentDataR = 123;
		Variables.SysTempData = 35;
		Variables.SysTempString = "35.0";
		Variables.BatteryTempData = -1;
		Variables.BatteryNegVoltData = 0;
		Variables.OutputPhase = 3;
		Variables.OutputLoadData = 20;
		Variables.OutputLoadDataS = 45;
		Variables.OutputLoadDataT = 30;
		// CurrentDataR 123 displays as 12.3, and the battery values -1 and 0 both display as
		// empty.
		assertEquals("12.3", layout.getCurrentR());
		assertEquals("35.0", layout.getUpsTemp());
		assertEquals("", layout.getBatTemp());
		assertEquals("", layout.getNBatV());
		assertEquals(3, layout.getOutputPhase());
		// With three output phases the highest load, 45, is shown; under protocol 4 it is the
		// first phase's 20.
		assertEquals("45", layout.getLoad());
		assertFalse(layout.showBatteryNumber());

		Manager2.Protocol = 4;
		Variables.InputLineType = 1;
		assertEquals("", layout.getUpsTemp());
		assertEquals(1, layout.getOutputPhase());
		assertEquals("20", layout.getLoad());
		assertEquals(1, layout.getInputPhaseType());

		Manager2.Protocol = 6;
		Variables.OutputVoltFlag = -1;
		assertTrue(layout.showBatteryNumber());
		assertEquals(3, layout.getInputPhaseType());
		assertEquals(1, layout.getOutputPhaseType(0));
		Variables.OutputVoltFlag = 1;
		assertEquals(3, layout.getOutputPhaseType(0));
	}
}
