/*
 * Exercises the agent's data store through util: queue fields, array fields, the settings-file
 * round trip and event logging. Each test installs a fresh jalnoNo as the implementation, so no
 * store state carries over from earlier tests, and 8 is passed as the first argument throughout.
 */
package jalnono;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import monitor1.Monitor1;
import monitor1.util;

import org.junit.Test;

import pelrenex.UB;

public class StoreTest {

	@Test
	public void queuesAndFields() throws Exception {
		jalnoNo.implementation = new jalnoNo();
		// Field 116 behaves as a queue: an empty read gives -1, and values come back in the order
		// written.
		assertEquals(-1, util.cclgetDataInt(8, 116, -1, 0));
		util.cclsetData(8, 116, 3, "", -1, 0);
		util.cclsetData(8, 116, 5, "", -1, 0);
		assertEquals(3, util.cclgetDataInt(8, 116, -1, 0));
		assertEquals(5, util.cclgetDataInt(8, 116, -1, 0));
		// Before any write, 154 reads as an empty string.
		assertEquals("", util.cclgetDataString(8, 154, -1, 0));
		util.cclsetData(8, 154, -1, "a", -1, 0);
		assertEquals("a", util.cclgetDataString(8, 154, -1, 0));
		// The array-index argument selects the element, visible directly in UB.Local.Customer.
		util.cclsetData(8, 2110, -1, "001122334455", 7, 0);
		assertEquals("001122334455", UB.Local.Customer.sWakeUpMAC[7]);
		util.cclsetData(8, 2202, -1, "ttyS1", 1, 0);
		// A write with final argument 1 does not replace the value stored with 0, so element 1
		// keeps ttyS1.
		util.cclsetData(8, 2202, -1, "other", 1, 1);
		assertEquals("ttyS1", util.cclgetDataString(8, 2202, 1, 0));
		// Without an implementation, reads return -1 and an empty string instead of throwing.
		jalnoNo.implementation = null;
		assertEquals(-1, util.cclgetDataInt(8, 101, -1, 0));
		assertEquals("", util.cclgetDataString(8, 102, -1, 0));
	}

	@Test
	public void settingsFile() throws Exception {
		jalnoNo.implementation = new jalnoNo();
		File cfg = new File(Files.createTempDirectory("cfg").toFile(), "UPSPILOT.CFG");
		util.cclsetData(8, 104, -1, cfg.getPath(), -1, 0);
		// mReadCFG returns 0 while the file is absent and 1 once it exists.
		assertEquals(0, util.mReadCFG(8));
		FileWriter w = new FileWriter(cfg);
		// Lines take the forms field=value, field.element=value and named Customer entries, which
		// surface as 2111 and 2110.
		w.write("1965=9090\n2202.0=ttyUSB0\nCustomer.iWakeUpNumber=2\nCustomer.sWakeUpMAC.1=AABBCCDDEEFF\n");
		w.close();
		assertEquals(1, util.mReadCFG(8));
		util.mInitMemoryWithCFG(8);
		assertEquals(9090, util.cclgetDataInt(8, 1965, -1, 0));
		assertEquals("ttyUSB0", util.cclgetDataString(8, 2202, 0, 0));
		assertEquals(2, util.cclgetDataInt(8, 2111, -1, 0));
		assertEquals("AABBCCDDEEFF", util.cclgetDataString(8, 2110, 1, 0));
		// These writes must reach the file: the reread store sees 2201 as 1, 1966 as empty and the
		// SMS phone intact.
		util.cclsetData(8, 1101, 0, "", -1, 0);
		util.cclsetData(8, 2201, 1, "", -1, 0);
		util.cclsetData(8, 1966, -1, "", -1, 0);
		util.cclsetData(8, util.SMS_PHONE, -1, "13800138000", -1, 0);
		assertEquals(1, util.mWriteCFG(8));
		// A new store rereads the file, which shows the values persisted rather than lingering in
		// memory.
		jalnoNo.implementation = new jalnoNo();
		util.cclsetData(8, 104, -1, cfg.getPath(), -1, 0);
		util.mReadCFG(8);
		util.mInitMemoryWithCFG(8);
		assertEquals(9090, util.cclgetDataInt(8, 1965, -1, 0));
		assertEquals(1, util.cclgetDataInt(8, 2201, -1, 0));
		assertEquals("ttyUSB0", util.cclgetDataString(8, 2202, 0, 0));
		assertEquals("", util.cclgetDataString(8, 1966, -1, 0));
		assertEquals("13800138000", util.cclgetDataString(8, util.SMS_PHONE, -1, 0));
	}

	@Test
	public void events() throws Exception {
		jalnoNo.implementation = new jalnoNo();
		Monitor1.osName = 8;
		File events = File.createTempFile("UPSEVENT", ".CSV");
		util.cclsetData(8, 103, -1, events.getPath(), -1, 0);
		// An event appends a CSV line of empty leading columns, date, time, text and id, and
		// queues a popup string on 154 carrying the id, flags and timestamp.
		util.cclwriteLastEvent(18, -1, -1);
		String line = new String(Files.readAllBytes(events.toPath())).trim();
		assertEquals(true, line.matches(",,[0-9/]+,[0-9:]+,Monitor agent started,18"));
		assertEquals(18, util.cclgetUPSInfoInt(8, 138, -1, -1, -1, 0));
		assertEquals(true, util.cclgetDataString(8, 154, -1, 0).matches("Monitor agent started\\{18\\}\\[0,0,0,0\\][0-9/]+ [0-9:]+"));
		// Once port name and device are set, the communication-lost text names the port and adds a
		// second bracket.
		util.cclsetData(8, 2201, 1, "", -1, 0);
		util.cclsetData(8, 2202, -1, "ttyS0", 0, 0);
		util.cclsetData(8, 2209, 2, "", 0, 0);
		util.cclwriteLastEvent(5, 2, 0);
		assertEquals(true, util.cclgetDataString(8, 154, -1, 0).matches("Communication lost: 0 on port ttyS0\\[0,0,0,1\\]\\[2,0\\].*"));
		// WriteMessageQueue appends its two extra numbers after the timestamp, separated by
		// semicolons.
		util.WriteMessageQueue(47, 0, 0);
		assertEquals(true, util.cclgetDataString(8, 154, -1, 0).matches("SNMP trap port cannot be opened\\[0,0,0\\][0-9/]+ [0-9:]+;0;0"));
	}
}
