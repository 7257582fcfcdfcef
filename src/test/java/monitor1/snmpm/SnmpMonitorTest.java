package monitor1.snmpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.nio.file.Files;

import jalnono.jalnoNo;

import monitor1.Monitor1;

import monitor1.AgentRunTest;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import santak.event.ConstTrap;
import standin.UpsCard;

import web.app.ws.PushData;

/** The agent's SNMP monitor against a stand-in card on 127.0.0.2:161, in one store, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SnmpMonitorTest {
	static File dir;
	static File values;
	static UpsCard card;

	static void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	static void waitFor(int index, int value) throws Exception {
		// Polls up to 200 × 100 ms, then asserts so a timeout shows the last value.
		for (int i = 0; i < 200 && RmiTool.getDataInt(index, 0) != value; i++)
			Thread.sleep(100);
		assertEquals(value, RmiTool.getDataInt(index, 0));
	}

	static void readSNMPCFG() throws Exception {
		// getDeclaredMethod plus setAccessible reach the non-public method; invoke(null) calls it
		// as a static method.
		Method m = Monitor1.class.getDeclaredMethod("readSNMPCFG");
		m.setAccessible(true);
		m.invoke(null);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		dir = Files.createTempDirectory("snmp").toFile();
		jalnoNo.implementation = new jalnoNo();
		Monitor1.osName = 8;
		// Indexes 109 and 147 receive the config and event log paths in the temporary folder.
		RmiTool.setDataString(109, -1, new File(dir, "SNMPCFG.CSV").getPath());
		RmiTool.setDataString(147, -1, new File(dir, "SNMPEVENT.CSV").getPath());
		values = new File(dir, "card.properties");
		// Test b reads these values back: the first OID's text at 4102, 230 at 4103, 3 at 4108, 40
		// at 4107 and 100 at 4113.
		write(values, "1.3.6.1.2.1.33.1.1.2.0=Card 3K\n1.3.6.1.2.1.33.1.3.3.1.3.1=230\n1.3.6.1.2.1.33.1.4.1.0=3\n"
				+ "1.3.6.1.2.1.33.1.4.4.1.5.1=40\n1.3.6.1.2.1.33.1.2.4.0=100\n");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		SnmpMonitor.instance().stopThread();
		if (card != null)
			card.close();
	}

	@Test
	public void a_missingConfigIsWritten() throws Exception {
		readSNMPCFG();
		// Without SNMPCFG.CSV, the read writes one and leaves no devices.
		assertTrue(new File(dir, "SNMPCFG.CSV").exists());
		assertEquals(0, RmiDevice.getDeviceNo());
	}

	@Test
	public void b_cardValuesFillAndChange() throws Exception {
		try {
			card = new UpsCard("127.0.0.2", 161, values);
		} catch (Exception e) {
			// If the card can't be created, this test and the ones after it are skipped, not
			// failed.
			Assume.assumeNoException(e);
		}
		write(new File(dir, "SNMPCFG.CSV"), "Room 1,ups1,127.0.0.2,public\n");
		readSNMPCFG();
		// A fresh free port is set as the trap port so the monitor's start does not fail on bind.
		RmiTool.setSnmpTrapPort(AgentRunTest.freePort());
		SnmpMonitor.instance().startSnmp();
		waitFor(4103, 230);
		assertEquals("Card 3K", RmiTool.getDataString(4102, 0));
		assertEquals(3, RmiTool.getDataInt(4108, 0));
		assertEquals(40, RmiTool.getDataInt(4107, 0));
		assertEquals(100, RmiTool.getDataInt(4113, 0));
		assertEquals(ConstTrap.ID_ushaCommunicationEstablished, RmiTool.getDataInt(4116, 0));
		// The rewrite changes 4108 on the card from 3 to 5, and the wait shows the monitor's
		// polling picks that up.
		write(values, "1.3.6.1.2.1.33.1.1.2.0=Card 3K\n1.3.6.1.2.1.33.1.3.3.1.3.1=0\n1.3.6.1.2.1.33.1.4.1.0=5\n");
		waitFor(4108, 5);
	}

	@Test
	public void c_commLostAndBack() throws Exception {
		Assume.assumeTrue(card != null);
		// PushData is cleared first so that getEvent below refers to this loss.
		PushData.instance.clearEvents();
		card.close();
		waitFor(4116, ConstTrap.ID_ushaCommunicationLost);
		// On loss, 4108 drops to 0 while 4102 keeps the last name read.
		assertEquals(0, RmiTool.getDataInt(4108, 0));
		assertEquals("Card 3K", RmiTool.getDataString(4102, 0));
		String log = new String(Files.readAllBytes(new File(dir, "SNMPEVENT.CSV").toPath()));
		// The log line starts with the config's fields and ends with the event numbers.
		assertTrue(log, log.contains("Room 1,ups1,127.0.0.2,") && log.trim().endsWith("," + ConstTrap.ID_ushaCommunicationLost));
		assertTrue(log.trim().endsWith("," + PushData.instance.getEvent() + "," + ConstTrap.ID_ushaCommunicationLost));
		card = new UpsCard("127.0.0.2", 161, values);
		waitFor(4116, ConstTrap.ID_ushaCommunicationEstablished);
		waitFor(4108, 5);
	}

	@Test
	public void d_usedTrapPortFailsAndReopens() throws Exception {
		Assume.assumeTrue(card != null);
		// Holding this socket makes the monitor's bind on the same port fail.
		DatagramSocket used = new DatagramSocket(0);
		int port = used.getLocalPort();
		RmiTool.setSnmpTrapPort(port);
		// 4301 gets the bind-fail event for that port, and the device stays lost until a free port
		// is set.
		waitFor(4301, SnmpMonitor.getBigSnmpBindFailEvent(port));
		assertTrue(SnmpMonitor.instance().getSnmpOpenFailed());
		assertEquals(ConstTrap.ID_ushaCommunicationLost, RmiTool.getDataInt(4116, 0));
		RmiTool.setSnmpTrapPort(AgentRunTest.freePort());
		waitFor(4116, ConstTrap.ID_ushaCommunicationEstablished);
		assertTrue(!SnmpMonitor.instance().getSnmpOpenFailed());
		used.close();
	}

	static int loops() {
		int n = 0;
		// Counts threads, not frames: each thread whose stack holds startSnmpLoop adds one, then
		// the inner loop breaks.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getMethodName().equals("startSnmpLoop")) {
					n++;
					break;
				}
		return n;
	}

	@Test
	public void e_quickRestartLeavesOneLoop() throws Exception {
		Assume.assumeTrue(card != null);
		// Stopping and starting at once must not leave the old loop running beside the new one.
		SnmpMonitor.instance().stopThread();
		SnmpMonitor.instance().startSnmp();
		Thread.sleep(6000); // past the old loop's sleeps: 2 s after an open, 2.5 s between polls
		assertEquals(1, loops());
		waitFor(4116, ConstTrap.ID_ushaCommunicationEstablished);
	}
}
