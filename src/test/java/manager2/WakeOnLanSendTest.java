/*
 * Clicks the wake-on-LAN dialog's Test button and checks the exact magic packet that arrives on
 * multicast group 226.5.6.7. Without IN_NETNS set, it relaunches JUnit for this class in a child
 * process inside a new user and network namespace. That namespace has loopback up and multicast
 * routed to it, and the outer run passes only if the child exits with 0.
 */
package manager2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import jalnono.jalnoNo;

import monitor1.UDPSocket;

import org.junit.Assume;
import org.junit.Test;

/** Test sends the wake-up packets: run only inside a network namespace of its own (unshare -rn). */
public class WakeOnLanSendTest {

	@Test
	public void testButtonSendsPackets() throws Exception {
		if (System.getenv("IN_NETNS") == null) {
			Assume.assumeTrue(new ProcessBuilder("unshare", "-rn", "true").start().waitFor() == 0);
			// In sh -c, the first argument after the script becomes "$0", here the class path of
			// this JVM.
			ProcessBuilder pb = new ProcessBuilder("unshare", "-rn", "sh", "-c", "ip link set lo up && ip route add 224.0.0.0/4 dev lo"
					+ " && exec java -cp \"$0\" org.junit.runner.JUnitCore manager2.WakeOnLanSendTest", System.getProperty("java.class.path"));
			pb.environment().put("IN_NETNS", "1");
			Process p = pb.inheritIO().start();
			assertEquals(0, p.waitFor());
			return;
		}
		jalnoNo.implementation = new jalnoNo();
		Manager2.myServerObject = jalnoNo.implementation;
		Manager2.resManager = ResourceBundle.getBundle("pelrenex.ExMessage");
		mautil.masetData(8, 104, -1, java.io.File.createTempFile("UPSPILOT", ".CFG").getPath(), -1, 0);
		mautil.masetData(8, 2111, 1, "", -1, 0);
		mautil.masetData(8, 2110, -1, "001122334455", 0, 0);
		mautil.masetData(8, 2112, 1, "", -1, 0);
		// The group is joined before the click so the packet cannot be missed; the 5 s timeout
		// makes receive throw instead of hanging.
		MulticastSocket s = new MulticastSocket(UDPSocket.PORT);
		s.joinGroup(InetAddress.getByName("226.5.6.7"));
		s.setSoTimeout(5000);
		SwingUtilities.invokeAndWait(() -> new Dialog_LANWakeUp(null).buttonTest_actionPerformed(null));
		DatagramPacket p = new DatagramPacket(new byte[200], 200);
		s.receive(p);
		// The expected packet is 102 bytes: six 0xFF, then the MAC 001122334455 repeated 16 times
		// at offsets 6, 12 … 96.
		byte[] magic = new byte[102];
		Arrays.fill(magic, 0, 6, (byte) 0xFF);
		for (int i = 6; i < 102; i += 6)
			System.arraycopy(new byte[] { 0, 0x11, 0x22, 0x33, 0x44, 0x55 }, 0, magic, i, 6);
		assertArrayEquals(magic, Arrays.copyOf(p.getData(), p.getLength()));
		s.close();
	}
}
