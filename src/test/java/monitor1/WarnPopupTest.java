package monitor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import jalnono.jalnoNo;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import trayicon2.TrayIcon2;

/** The agent's popup messages (154) shown through TrayIcon2.mPopupWarn, as LinuxWarnMonitor does. */
public class WarnPopupTest {
	private static final String DATE = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d";

	@Before
	public void store() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		jalnoNo.implementation = new jalnoNo();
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
		assertTrue(snmp.jTextPane1.getText().matches("[^{\\[]+"));
		assertTrue(snmp.jTextPane2.getText().matches(DATE));

		util.cclwriteLastEvent(5, 0, 0);
		TrayIcon2.mPopupWarn(util.cclgetDataString(8, 154, -1, 0), false);
		assertTrue(shown(WarnDialogSnmp.class).jTextPane2.getText().matches(DATE));

		util.WriteMessageQueue(5, 0, 0);
		TrayIcon2.mPopupWarn(util.cclgetDataString(8, 154, -1, 0), false);
		WarnDialog warn = shown(WarnDialog.class);
		assertTrue(warn.jTextPane1.getText().matches("[^\\[;]+"));
		assertTrue(warn.jTextPane2.getText().matches(DATE));
	}

	@Test
	public void timeCountsDown() throws Exception {
		TrayIcon2.mPopupWarn("Shutdown in #TIME# s[1,0,5]2024/01/02 10:00:00;0;0", false);
		WarnDialog warn = shown(WarnDialog.class);
		assertEquals("Shutdown in 5 s", warn.jTextPane1.getText());
		for (int i = 0; i < 60 && warn.jTextPane1.getText().endsWith("5 s"); i++) Thread.sleep(50);
		assertEquals("Shutdown in 4 s", warn.jTextPane1.getText());
	}

	/** As LinuxWarnMonitor: no store in this process, the agent's over RMI. */
	@Test
	public void popupReadsTheAgentSettings() throws Exception {
		File dir = Files.createTempDirectory("popup").toFile();
		Files.write(new File(dir, "RMIPORT.CFG").toPath(), (AgentRunTest.freePort() + "\n").getBytes());
		System.setProperty("user.dir", dir.getPath());
		util.tool.startRMIServer();
		TrayIcon2.myServerObject = util.startRMIClient1();
		jalnoNo.implementation = null;
		TrayIcon2.mPopupWarn("UPS on battery[0,0,0,1]2024/01/02 10:00:00", false);
		assertEquals("OK", shown(WarnDialogSnmp.class).okButton.getText());
	}

	private static <T> T shown(Class<T> c) {
		for (Window w : Window.getWindows()) {
			if (c.isInstance(w) && w.isVisible()) return c.cast(w);
		}
		return null;
	}
}
