/*
 * Drives the agent's threads in this JVM: serial ports on socat pty pairs, an event SMS sent to a
 * pty that plays the modem, action codes queued through index 116 for ThreadMonitorAction, and the
 * UDP wake sockets. Tests that send multicast run main in a child JVM inside a new network
 * namespace and assert on the single line it prints. Each test starts from a fresh jalnoNo store.
 */
package monitor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.file.Files;

import jalnono.jalnoNo;

import org.junit.Before;
import org.junit.Test;

import pelrenex.UB;

import privozo.EventUtil;

import com.fazecast.jSerialComm.SerialPort;

public class AgentThreadsTest {

	@Before
	public void store() throws Exception {
		jalnoNo.implementation = new jalnoNo();
	}

	/** Two joined ptys from socat (skipped without socat). */
	static Process socat(String[] pty) throws Exception {
		// Reads socat's stderr until two lines carrying "PTY is " have appeared; 7 is the length
		// of that marker, so the rest of the line is the device path.
		assumeTrue(new File("/usr/bin/socat").exists());
		Process p = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0", "pty,raw,echo=0").start();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getErrorStream()));
		for (int i = 0; i < 2;) {
			String line = r.readLine();
			if (line.contains("PTY is "))
				pty[i++] = line.substring(line.indexOf("PTY is ") + 7);
		}
		return p;
	}

	@Test
	public void portThatOpensIsKeptOtherIsNot() throws Exception {
		String[] pty = new String[2];
		Process socat = socat(pty);
		try {
			// Only the pty opens, so slot 0 keeps a thread and slot 1 stays null.
			assertTrue(util.openBBPort(2400, pty[0], 0));
			assertFalse(util.openBBPort(2400, "/dev/no-such-ups-port", 1));
			assertFalse(util.isComThreadNull(0));
			assertTrue(util.isComThreadNull(1));
			// Entry 0 of 2203 reads 1 while the port is open and 0 after closeAllPorts.
			assertEquals(1, util.cclgetDataInt(8, 2203, 0, 0));
			util.closeAllPorts();
			assertTrue(util.isComThreadNull(0));
			assertEquals(0, util.cclgetDataInt(8, 2203, 0, 0));
		} finally {
			socat.destroy();
		}
	}

	@Test
	public void eventSmsGoesToModemAsATCommands() throws Exception {
		String[] pty = new String[2];
		Process socat = socat(pty);
		SerialPort modem = SerialPort.getCommPort(pty[1]);
		try {
			assertTrue(modem.openPort());
			// The agent writes to pty[0] while the test reads the other end as the modem.
			util.cclsetData(8, util.SMS_PORT, -1, pty[0], -1, 0);
			util.cclsetData(8, util.SMS_PHONE, -1, "5550100", -1, 0);
			util.cclsetData(8, 319, 1, "", 18, 0);
			// Events 19 and 18 are both written, but the expected output holds only the text of
			// 18.
			util.cclwriteLastEvent(19, -1, -1);
			util.cclwriteLastEvent(18, -1, -1);
			String sent = "";
			byte[] b = new byte[200];
			// Ctrl-Z ends the SMS body, so reading stops there or after 50 × 100 ms.
			for (int i = 0; i < 50 && !sent.endsWith("\u001a"); i++) {
				Thread.sleep(100);
				sent += new String(b, 0, modem.readBytes(b, modem.bytesAvailable()));
			}
			assertEquals("AT+CMGF=1\rAT+CMGS=\"5550100\"\r" + EventUtil.getEventLogText(18, "", "", null, 0) + "\u001a", sent);
		} finally {
			modem.closePort();
			socat.destroy();
		}
	}

	@Test
	public void actionOneLoadsResources() throws Exception {
		// Clearing resMonitor first means a non-null value afterwards can only come from action 1.
		Monitor1.resMonitor = null;
		util.cclsetData(8, 1101, 0, "", -1, 0);
		util.cclsetData(8, 116, 1, "", -1, 0);
		ThreadMonitorAction t = new ThreadMonitorAction(50);
		t.start();
		for (int i = 0; i < 100 && Monitor1.resMonitor == null; i++)
			Thread.sleep(50);
		t.stop();
		assertNotNull(Monitor1.resMonitor);
		// After handling the action, the thread leaves -1 in 116.
		assertEquals(-1, util.cclgetDataInt(8, 116, -1, 0));
	}

	/** Action 3 in a child JVM inside a new network namespace (see main). */
	@Test
	public void wakeUpSendsOnceClearsFlagWritesCFG() throws Exception {
		File dir = Files.createTempDirectory("wake").toFile();
		String out = inNetns(dir.getPath());
		assertTrue(out, out.contains("packets AABBCCDDEEFF 001122334455 flag 0"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "UPSPILOT.CFG").toPath())).contains("Customer.iAcfailShutDown=0"));
	}

	/**
	 * In a namespace (see sockets): a wake nobody answers fails and frees port 9000, as does a wake
	 * whose send fails; the IPv6 listener does not run without its socket.
	 */
	@Test
	public void wakeSocketsAreFreedOwnPacketIsNoReply() throws Exception {
		String out = inNetns("sockets");
		// "lan false" means no reply came; "free true" twice means the port was released after
		// each wake; "listener false" means the thread died without its socket.
		assertTrue(out, out.contains("lan false free true internet free true listener false"));
	}

	/** Output of main(arg) in a child JVM inside a new network namespace with multicast on lo. */
	static String inNetns(String arg) throws Exception {
		boolean ns;
		try {
			// If unshare is missing or fails, the test is skipped rather than failed.
			ns = new ProcessBuilder("unshare", "-rn", "true").start().waitFor() == 0;
		} catch (Exception e) {
			ns = false;
		}
		assumeTrue(ns);
		Process p = new ProcessBuilder("unshare", "-rn", "sh", "-c",
				"ip link set lo up multicast on && ip route add 224.0.0.0/4 dev lo && exec \"$0\" -cp \"$1\" monitor1.AgentThreadsTest \"$2\"",
				System.getProperty("java.home") + "/bin/java", System.getProperty("java.class.path"), arg)
				.redirectErrorStream(true).start();
		String out = new String(readAll(p), "UTF-8");
		// The child's output is passed as the failure message, so its stack trace shows on a
		// nonzero exit.
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	/** The address of the internet wake names no interface, so its lookup fails. */
	static void sockets() throws Exception {
		// Each wake is followed by a bind on UDPSocket.PORT to show the wake released the port.
		String out = "lan " + UDPSocket.wakeLanPC("001122334455") + " free " + bindable(UDPSocket.PORT);
		UDPSocket.wakeInternetPC("::1%nosuchif", "001122334455");
		out += " internet free " + bindable(UDPSocket.PORT);
		// Holds UDP port 4567 while the listener starts, which the expected "listener false"
		// relies on.
		DatagramSocket taken = new DatagramSocket(4567);
		out += " listener " + new IPv6MulticastThread().isAlive();
		taken.close();
		System.out.println(out);
		// Ending the JVM here keeps main from going on to the wake-up run.
		System.exit(0);
	}

	static boolean bindable(int port) {
		try {
			new DatagramSocket(port).close();
			return true;
		} catch (SocketException e) {
			return false;
		}
	}

	static byte[] readAll(Process p) throws Exception {
		java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Reads until end of stream, which comes once the child closes its output.
		for (int n; (n = p.getInputStream().read(b)) > 0;)
			o.write(b, 0, n);
		return o.toByteArray();
	}

	/**
	 * In the namespace: queues action 3 with two MACs and prints the MACs of the magic packets seen
	 * on 226.5.6.7, answering each to the group as the woken PC would.
	 */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("sockets"))
			sockets();
		jalnoNo.implementation = new jalnoNo();
		// The config goes into the folder given as args[0], which the parent test reads
		// afterwards.
		util.cclsetData(8, 104, -1, args[0] + File.separator + "UPSPILOT.CFG", -1, 0);
		UB.Local.Customer.iAcfailShutDown = 1;
		UB.Local.Customer.iWakeUpNumber = 2;
		UB.Local.Customer.iWakeAllEnable = 1;
		UB.Local.Customer.sWakeUpMAC[0] = "AABBCCDDEEFF";
		UB.Local.Customer.sWakeUpMAC[1] = "001122334455";
		MulticastSocket s = new MulticastSocket(UDPSocket.PORT);
		// The group is joined before action 3 is queued so no packet is missed; 3 s of silence
		// ends the loop below.
		s.joinGroup(InetAddress.getByName("226.5.6.7"));
		s.setSoTimeout(3000);
		util.cclsetData(8, 116, 3, "", -1, 0);
		new ThreadMonitorAction(50).start();
		String seen = "packets";
		try {
			for (;;) {
				DatagramPacket d = new DatagramPacket(new byte[200], 200);
				s.receive(d);
				// Magic packets begin with 0xFF; the test's own "up" reply also arrives on the
				// group and is skipped by this check.
				if (d.getData()[0] != (byte) 0xFF)
					continue;
				s.send(new DatagramPacket(new byte[] { 'u', 'p' }, 2, InetAddress.getByName("226.5.6.7"), UDPSocket.PORT));
				seen += " ";
				// Bytes 6 to 11 are the first copy of the MAC, printed as hex, for example
				// AABBCCDDEEFF.
				for (int i = 6; i < 12; i++)
					seen += String.format("%02X", d.getData()[i]);
			}
		} catch (SocketTimeoutException e) {
		}
		// The parent expects "packets AABBCCDDEEFF 001122334455 flag 0": each MAC once, and
		// iAcfailShutDown cleared from 1.
		System.out.println(seen + " flag " + UB.Local.Customer.iAcfailShutDown);
		System.exit(0);
	}
}
