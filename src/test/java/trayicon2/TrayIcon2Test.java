/*
 * Runs the tray application's menu and its single-instance message on a real AWT display, through
 * the tray stubs. Each test gets a new jalnoNo as the shared server object and a new TrayIcon2,
 * and the menu tests read back through that object the setting a simulated click wrote.
 */
package trayicon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.File;

import com.jeans.trayicon.TrayIconPopupCheckItem;
import com.jeans.trayicon.WindowsTrayIcon;

import jalnono.jalnoNo;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class TrayIcon2Test {
	private TrayIcon2 tray;

	@Before
	public void tray() throws Exception {
		// On a headless JVM each test here is skipped rather than failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		TrayIcon2.myServerObject = new jalnoNo();
		tray = new TrayIcon2();
	}

	@Test
	public void secondLaunchFindsTheFirst() {
		// The nanoTime suffix gives a fresh name, so no port file left from another run can answer
		// the first send, which must get -1; the name has only word characters, so the file
		// deleted at the end is the one portFile made.
		String app = "TrayIcon2Test" + System.nanoTime();
		assertEquals(-1, WindowsTrayIcon.sendWindowsMessage(app, 1234));
		WindowsTrayIcon.initTrayIcon(app);
		assertEquals(4321, WindowsTrayIcon.sendWindowsMessage(app, 1234));
		WindowsTrayIcon.cleanUp();
		new File(System.getProperty("java.io.tmpdir"), app + ".tray").delete();
	}

	@Test
	public void startAndStopSwap() throws Exception {
		// Setting 115 starts at 1 so that reading 0 after the click shows the start item wrote it.
		TrayIcon2.myServerObject.setData(0, 115, 1, "", -1, 0);
		click(tray.itemStartAgent);
		assertEquals(0, TrayIcon2.myServerObject.getDataInt(0, 115, -1, 0));
		assertTrue(tray.itemStartAgent.getCheck() && !tray.itemStartAgent.isEnabled());
		assertTrue(!tray.itemStopAgent.getCheck() && tray.itemStopAgent.isEnabled());

		// Stop writes 115 only while the agent is shown running.
		TrayIcon2.myServerObject.setData(0, 115, 2, "", -1, 0);
		click(tray.itemStopAgent);
		assertEquals(2, TrayIcon2.myServerObject.getDataInt(0, 115, -1, 0));
		assertTrue(!tray.itemStartAgent.getCheck() && tray.itemStartAgent.isEnabled());
		assertFalse(tray.itemStopAgent.isEnabled());
	}

	/** The agent's language can't be read: the popup is shown in the first language. */
	@Test
	public void popupWithoutTheAgent() {
		TrayIcon2.myServerObject = null;
		assertEquals(1, TrayIcon2.mPopupWarn("UPS on battery[0,0]", false));
		assertEquals("OK", TrayIcon2.mgetResourceMsg("DialogOK"));
		for (Window w : Window.getWindows()) w.dispose();
	}

	private static void click(TrayIconPopupCheckItem item) {
		// The ItemEvent reaches the stub's item listener, which calls the action listeners; the
		// event does not change the check state itself, so the checks asserted above come from
		// those listeners.
		item.dispatchEvent(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}
}
