/*
 * Runs an SNMP agent and a manager in one JVM on loopback, each on its own free ports. It checks
 * that the manager discovers the agent, and that the wake-on-LAN dialog reads and writes the
 * agent's settings through the remote target. Class setup must start the agent before the manager.
 * The tests share that running pair, the temporary config file and the static target in
 * masnmputil.
 */
package manager2;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import jalnono.jalnoNo;

import monitor1.IPv6MulticastThread;
import monitor1.SNMPAgent;
import monitor1.util;

import monitor1.AgentRunTest;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import privozo.sutil;

/** An agent (own ports) and a manager in this process, on loopback. */
public class RemoteAgentTest {

	static File cfg;
	static String agent;

	@BeforeClass
	public static void start() throws Exception {
		File dir = Files.createTempDirectory("remote").toFile();
		System.setProperty("user.dir", dir.getPath());
		cfg = new File(dir, "UPSPILOT.CFG");
		agent = "127.0.0.1/" + AgentRunTest.freePort();
		System.setProperty("SNMPAgent.SNMPPort", agent.substring(10));
		SNMPMgr.SNMPPort = AgentRunTest.freePort();
		jalnoNo.implementation = new jalnoNo();
		jalnoNo.implementation.getPortInter().setSnmpTrapPort(AgentRunTest.freePort());
		// Index 104 in buffer 0 gets the temporary config path before the agent starts, so the OK
		// test can read back what is saved there.
		util.cclsetData(0, 104, -1, cfg.getPath(), -1, 0);
		SNMPAgent.startSNMPAgent();
		new IPv6MulticastThread();
		Manager2.myServerObject = jalnoNo.implementation;
		util.cclsetData(0, 1926, 1, "", -1, 0);
		// Discovery is sent to IPv6 loopback, which is why the found address is the expanded ::1
		// form.
		System.setProperty("trapSNMPMgr.discoveryAddress", "::1");
		new SNMPMgr();
	}

	@AfterClass
	public static void stop() {
		SNMPAgent.stopSnmp();
		masnmputil.setTarget(null);
	}

	@Test
	public void managerStartFindsTheAgent() throws Exception {
		// Polls up to 50 × 100 ms; if nothing was found by then, get(0) fails the test.
		for (int i = 0; i < 50 && masnmputil.getRemoteAgents().isEmpty(); i++) {
			Thread.sleep(100);
		}
		String[] found = masnmputil.getRemoteAgents().get(0);
		assertEquals(sutil.getLocalHostNameUpdated(0), found[0]);
		assertEquals("0:0:0:0:0:0:0:1" + agent.substring(9), found[1]);
	}

	@Test
	public void wakeOnLanShowsTheRemoteList() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		util.cclsetData(0, 2111, 1, "", -1, 0);
		util.cclsetData(0, 2110, -1, "001122334455", 0, 0);
		util.cclsetData(0, 2109, 1, "", 0, 0);
		masnmputil.setTarget(agent);
		Dialog_LANWakeUp dlg = new Dialog_LANWakeUp(new Frame());
		// Each row of data2 holds the check flag in column 0 and the MAC in column 1.
		assertEquals(1, dlg.data2.length);
		assertEquals("001122334455", dlg.data2[0][1].toString());
		assertEquals(Boolean.TRUE, dlg.data2[0][0]);
		dlg.dispose();
	}

	@Test
	public void wakeOnLanOkWritesTheRemoteStoreAndSettings() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Starting 2111 at 0 means the later read of 1 can only come from OK storing it.
		util.cclsetData(0, 2111, 0, "", -1, 0);
		masnmputil.setTarget(agent);
		Dialog_LANWakeUp dlg = new Dialog_LANWakeUp(new Frame());
		dlg.addTable2(false, "66778899AABB");
		dlg.buttonOk_actionPerformed(null);
		assertEquals(1, util.cclgetDataInt(0, 2111, -1, 0));
		assertEquals("66778899AABB", util.cclgetDataString(0, 2110, 0, 0));
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(cfg);
		p.load(in);
		in.close();
		assertEquals("66778899AABB", p.getProperty("Customer.sWakeUpMAC.0"));
	}
}
