/*
 * Feeds popup strings to TrayIcon2.mPopupWarn, then finds the resulting dialog among the open
 * windows to check its text, countdown and buttons. The strings are either read from store index
 * 154 after writing events or built by hand. Every test needs a display. Teardown disposes all
 * windows and stops the static timers of both dialog classes, because those timers are shared
 * across tests.
 */
package monitor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import jalnono.SimpleRMIInterface;
import jalnono.jalnoNo;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import trayicon2.TrayIcon2;

/** The agent's popup messages (154) shown through TrayIcon2.mPopupWarn, as LinuxWarnMonitor does. */
public class WarnPopupTest {
	/**
	 * Matches a stamp such as 2024/01/02 10:00:00.
	 */
	private static final String DATE = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d";

	@Before
	public void store() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		jalnoNo.implementation = new jalnoNo();
		// Popups read settings through TrayIcon2.myServerObject, here the in-process store.
		TrayIcon2.myServerObject = jalnoNo.implementation;
	}

	@After
	public void close() {
		for (Window w : Window.getWindows()) w.dispose();
		if (WarnDialog.timer != null) WarnDialog.timer.stop();
		if (WarnDialogSnmp.timer != null) WarnDialogSnmp.timer.stop();
	}

	@Test
	public void messagesOpenTheirDialogs() {
		util.cclwriteLastEvent(18, -1, -1);
		TrayIcon2.mPopupWarn(util.cclgetDataString(8, 154, -1, 0), false);
		assertNotNull(shown(AgentStartDialog.class));
		WarnDialogSnmp snmp = shown(WarnDialogSnmp.class);
		// The first pane may hold no { or [, so the bracketed fields were stripped, and the date
		// is shown in the second pane.
		assertTrue(snmp.jTextPane1.getText().matches("[^{\\[]+"));
		assertTrue(snmp.jTextPane2.getText().matches(DATE));

		util.cclwriteLastEvent(5, 0, 0);
		TrayIcon2.mPopupWarn(util.cclgetDataString(8, 154, -1, 0), false);
		assertTrue(shown(WarnDialogSnmp.class).jTextPane2.getText().matches(DATE));

		// The same code 5 sent through the message queue opens a WarnDialog rather than a
		// WarnDialogSnmp.
		util.WriteMessageQueue(5, 0, 0);
		TrayIcon2.mPopupWarn(util.cclgetDataString(8, 154, -1, 0), false);
		WarnDialog warn = shown(WarnDialog.class);
		assertTrue(warn.jTextPane1.getText().matches("[^\\[;]+"));
		assertTrue(warn.jTextPane2.getText().matches(DATE));
	}

	@Test
	public void timeCountsDown() throws Exception {
		// #TIME# is replaced by the seconds left: this message shows 5 and then 4 about a second
		// later. The poll allows up to 60 × 50 ms for the change.
		TrayIcon2.mPopupWarn("Shutdown in #TIME# s[1,0,5]2024/01/02 10:00:00;0;0", false);
		WarnDialog warn = shown(WarnDialog.class);
		assertEquals("Shutdown in 5 s", warn.jTextPane1.getText());
		for (int i = 0; i < 60 && warn.jTextPane1.getText().endsWith("5 s"); i++) Thread.sleep(50);
		assertEquals("Shutdown in 4 s", warn.jTextPane1.getText());
	}

	/** Two open: OK on the older leaves the newer counting, then OK closes the newer. */
	@Test
	public void okOnOneOfTwoLeavesTheOther() throws Exception {
		WarnDialog older = new WarnDialog("A #TIME# s[1,0,5]2024/01/02 10:00:00", false);
		WarnDialog newer = new WarnDialog("B #TIME# s[1,0,5]2024/01/02 10:00:00", false);
		// OK on one dialog must not stop the countdown of the other, even though the timer field
		// is static.
		older.okButton.doClick();
		for (int i = 0; i < 60 && newer.jTextPane1.getText().endsWith("5 s"); i++) Thread.sleep(50);
		assertEquals("B 4 s", newer.jTextPane1.getText());
		newer.okButton.doClick();
		assertFalse(newer.isDisplayable());
	}

	/** The agent is slow to give a countdown, and a new popup stops the old timer while it waits. */
	@Test
	public void countdownGoesOnAfterTimerStoppedInRedraw() throws Exception {
		final SimpleRMIInterface store = jalnoNo.implementation;
		// The proxy forwards every call to the real store but holds getUPSInfoInt for 10 s.
		TrayIcon2.myServerObject = (SimpleRMIInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SimpleRMIInterface.class }, (proxy, m, args) -> {
					if (m.getName().equals("getUPSInfoInt"))
						Thread.sleep(10000);
					return m.invoke(store, args);
				});
		TrayIcon2.mPopupWarn("Down in #TIME# s[1,2,5]2024/01/02 10:00:00;0;0", false);
		// The second popup arrives while the first is still blocked in that call, and it must
		// still count down.
		Thread.sleep(1500);
		timeCountsDown();
	}

	/** As LinuxWarnMonitor: no store in this process, the agent's over RMI. */
	@Test
	public void popupReadsTheAgentSettings() throws Exception {
		File dir = Files.createTempDirectory("popup").toFile();
		Files.write(new File(dir, "RMIPORT.CFG").toPath(), (AgentRunTest.freePort() + "\n").getBytes());
		System.setProperty("user.dir", dir.getPath());
		util.tool.startRMIServer();
		TrayIcon2.myServerObject = util.startRMIClient1();
		// With no local store, the dialog can read settings only through the RMI client.
		jalnoNo.implementation = null;
		TrayIcon2.mPopupWarn("UPS on battery[0,0,0,1]2024/01/02 10:00:00", false);
		assertEquals("OK", shown(WarnDialogSnmp.class).okButton.getText());
	}

	/**
	 * Returns the first visible window of type c, or null if none is shown.
	 */
	private static <T> T shown(Class<T> c) {
		for (Window w : Window.getWindows()) {
			if (c.isInstance(w) && w.isVisible()) return c.cast(w);
		}
		return null;
	}
}
