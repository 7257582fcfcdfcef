/*
 * Runs the agent as a child process in a temporary directory and the Swing manager in this JVM,
 * then drives dialogs on the event thread and checks the agent's store and settings file. start
 * writes free ports into RMIPORT.CFG and UPSPILOT.CFG before launching the agent, points user.dir
 * at the directory and retries the RMI client; only then does it start the manager. All tests
 * share that one agent and manager, so values a test writes remain visible to later ones. stop
 * disposes the frame and kills the agent.
 */
package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jalnono.SimpleRMIInterface;
import jalnono.jalnoNo;

import manager2.vm.dlg.Dialog_VMShutdownSetting;

import monitor1.AgentRunTest;
import monitor1.SNMPAgent;
import monitor1.util;
import monitor1.vm.CenterType;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.shutdown.ShutdownCondition;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sclass.SVersionClass;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** The agent runs as its own process; the manager starts as the README says (Swing: run under xvfb-run). */
public class ManagerTest {
	static File dir;
	static Process agent;
	static SimpleRMIInterface store;
	/**
	 * Saved so stop can restore user.dir after start redirects it.
	 */
	static String userDir = System.getProperty("user.dir");

	static void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	/**
	 * Polls up to 300 times at 100 ms, about 30 seconds, then asserts once more so a timeout fails
	 * on the final state.
	 */
	static void waitUntil(BooleanSupplier test) throws Exception {
		for (int i = 0; i < 300 && !test.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(test.getAsBoolean());
	}

	static int getInt(int index, int arrayIndex) {
		return mautil.magetDataInt(8, index, arrayIndex, 0);
	}

	/**
	 * getDeclaredField sees only fields declared on the object's own class, not inherited ones.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Returns the first showing window of the type, or null.
	 */
	static Window showing(Class<?> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && type.isInstance(w))
				return w;
		return null;
	}

	/** Runs r on the EDT and returns the message of the JOptionPane it opens, closing it. */
	static String message(Runnable r) throws Exception {
		// invokeLater rather than invokeAndWait, because a modal JOptionPane would block the
		// caller until it closed; the loop below then polls about ten seconds for it.
		SwingUtilities.invokeLater(r);
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// The option pane is recognized as the first component of the dialog's content
				// pane.
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					String text = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
					SwingUtilities.invokeAndWait(w::dispose);
					return text;
				}
			}
			Thread.sleep(100);
		}
		// fail throws, so the return after it is never reached.
		fail("no message");
		return null;
	}

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("manager").toFile();
		// Each freePort call picks its own port: RMI here, the 1965 and 4000 settings next and the
		// SNMP port on the command line.
		write(new File(dir, "RMIPORT.CFG"), AgentRunTest.freePort() + "\n");
		write(new File(dir, "UPSPILOT.CFG"), "1965=" + AgentRunTest.freePort() + "\n4000=" + AgentRunTest.freePort() + "\n");
		agent = new ProcessBuilder("java", "-DSNMPAgent.SNMPPort=" + AgentRunTest.freePort(), "-cp", System.getProperty("java.class.path"), "monitor1.Monitor1")
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
		// Redirected only after the agent has been launched, so code that builds paths from
		// user.dir, such as sutil.readRMIPort, reads this directory's RMIPORT.CFG.
		System.setProperty("user.dir", dir.getPath());
		// Retries for about 20 seconds while the agent process boots.
		for (int i = 0; i < 100 && store == null; i++) {
			Thread.sleep(200);
			store = util.startRMIClient1();
		}
		System.setProperty("trapSNMPMgr.discoveryAddress", "::1");
		Manager2.main(new String[0]);
		// The manager is treated as ready only once the agent's store shows 145 as 1.
		waitUntil(() -> getInt(145, -1) == 1);
	}

	@AfterClass
	public static void stop() throws Exception {
		// Timer and frame are shut on the event thread; destroyForcibly then ends the agent
		// without a graceful exit.
		SwingUtilities.invokeAndWait(() -> {
			Manager2.instance.timer.stop();
			Manager2.f.dispose();
		});
		agent.destroyForcibly();
		System.setProperty("user.dir", userDir);
	}

	@Test
	public void treeWithVMotionNode() throws Exception {
		final DefaultMutableTreeNode top = TreeManager.instance.getTopNode();
		// The VMotion node comes last once the tree is built; child 0 must be the local agent and
		// child 1 the remote-agents group.
		waitUntil(() -> top.getLastChild().toString().equals("VMotion"));
		assertEquals(treeNode.TYPE_AGENT, ((treeNode) ((DefaultMutableTreeNode) top.getChildAt(0)).getUserObject()).getType());
		assertEquals(mautil.magetResourceMsg("TreeRemoteAgents"), top.getChildAt(1).toString());
		// Setting TREE_ACTION to 1 is answered by the manager resetting it to 0, which is awaited
		// before selecting the VMotion node.
		mautil.masetData(8, util.TREE_ACTION, 1, "", -1, 0);
		waitUntil(() -> getInt(util.TREE_ACTION, -1) == 0);
		SwingUtilities.invokeAndWait(() -> Manager2.instance.tree.setSelectionPath(
				new TreePath(((DefaultMutableTreeNode) top.getLastChild()).getPath())));
		assertTrue(Manager2.instance.vmPanel.isShowing());

		// Writing 1 to 115 removes the VMotion node, and the VM panel stops showing with it.
		mautil.masetData(8, 115, 1, "", -1, 0);
		waitUntil(() -> !top.getLastChild().toString().equals("VMotion"));
		assertFalse(Manager2.instance.vmPanel.isShowing());
	}

	@Test
	public void wakeOnLanList() throws Exception {
		// Seeds one MAC so the dialog opens with a single row.
		mautil.masetData(8, 2111, 1, "", -1, 0);
		mautil.masetData(8, 2110, -1, "001122334455", 0, 0);
		final Dialog_LANWakeUp[] dlg = new Dialog_LANWakeUp[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new Dialog_LANWakeUp(Manager2.f));
		final Dialog_LANWakeUp d = dlg[0];
		assertEquals(1, d.data2.length);
		final JTextField field = (JTextField) field(d, "textFieldMACAddress");

		// An empty MAC field adds no row.
		SwingUtilities.invokeAndWait(() -> {
			field.setText("");
			d.buttonAdd_actionPerformed(null);
		});
		assertEquals(1, d.data2.length);
		// A four-digit MAC and a duplicate each produce their error message and leave one row.
		field.setText("0011");
		assertEquals(mautil.magetResourceMsg("Dialog_MAC_Length_Error"), message(() -> d.buttonAdd_actionPerformed(null)));
		field.setText("001122334455");
		assertEquals(mautil.magetResourceMsg("Dialog_MAC_Exist"), message(() -> d.buttonAdd_actionPerformed(null)));
		assertEquals(1, d.data2.length);

		// A valid new MAC goes straight to the store: count 2111 rises to 2 and element 1 holds
		// it.
		SwingUtilities.invokeAndWait(() -> {
			field.setText("AABBCCDDEEFF");
			d.buttonAdd_actionPerformed(null);
		});
		assertEquals(2, getInt(2111, -1));
		assertEquals("AABBCCDDEEFF", mautil.magetDataString(8, 2110, 1, 0));
		final JCheckBox all = (JCheckBox) field(d, "checkBoxSelectAll");
		// Select all, delete the first row and confirm; the remaining MAC moves to element 0.
		SwingUtilities.invokeAndWait(() -> {
			all.doClick();
			d.tableView.setRowSelectionInterval(0, 0);
			d.buttonDelete_actionPerformed(null);
			d.buttonOk_actionPerformed(null);
		});
		assertEquals(1, getInt(2111, -1));
		assertEquals("AABBCCDDEEFF", mautil.magetDataString(8, 2110, 0, 0));
		// OK also sets 2109[0] and 2112 to 1 and saves the settings file, whose lines are checked
		// below.
		assertEquals(1, getInt(2109, 0));
		assertEquals(1, getInt(2112, -1));
		String cfg = new String(Files.readAllBytes(new File(dir, SVersionClass.CFG_FILE_NAME).toPath()));
		assertTrue(cfg.contains("Customer.sWakeUpMAC.0=AABBCCDDEEFF"));
		assertTrue(cfg.contains("Customer.iWakeUpNumber=1"));
	}

	@Test
	public void webAddressWithQRCode() throws Exception {
		final Dialog_WebURLView[] dlg = new Dialog_WebURLView[1];
		// The expected URL comes from the agent's 1965 port; label and decoded QR image must both
		// match it, and the image panel must not overlap the buttons.
		SwingUtilities.invokeAndWait(() -> dlg[0] = new Dialog_WebURLView("127.0.0.1"));
		String url = "http://127.0.0.1:" + getInt(1965, -1);
		assertEquals(url, dlg[0].jLabelWeb.getText());
		assertEquals(url, qrCode(dlg[0]));
		assertFalse(dlg[0].jPanelImage.getBounds().intersects(dlg[0].jPanelButton.getBounds()));

		// With two addresses in 1925, showWebURL first shows Dialog_MultiIP; choosing the second
		// one opens the URL view.
		mautil.masetData(8, 1926, 2, "", -1, 0);
		mautil.masetData(8, 1925, -1, "10.0.0.1", 0, 0);
		mautil.masetData(8, 1925, -1, "127.0.0.1", 1, 0);
		SwingUtilities.invokeAndWait(() -> Manager2.instance.showWebURL());
		final Dialog_MultiIP list = (Dialog_MultiIP) showing(Dialog_MultiIP.class);
		SwingUtilities.invokeLater(() -> list.jListIP.setSelectedIndex(1));
		waitUntil(() -> showing(Dialog_WebURLView.class) != null);
		Dialog_WebURLView view = (Dialog_WebURLView) showing(Dialog_WebURLView.class);
		assertEquals(url, view.jLabelWeb.getText());
		SwingUtilities.invokeAndWait(() -> {
			view.dispose();
			list.dispose();
		});
	}

	/**
	 * Paints the icon into an RGB image and decodes it with ZXing, which throws if no QR code is
	 * found.
	 */
	static String qrCode(Dialog_WebURLView dlg) throws Exception {
		ImageIcon icon = (ImageIcon) dlg.jLabelImage.getIcon();
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		image.getGraphics().drawImage(icon.getImage(), 0, 0, null);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))).getText();
	}

	/**
	 * Breadth-first search by display text; returns the first match or null.
	 */
	static DefaultMutableTreeNode node(String name) {
		for (Enumeration<?> e = TreeManager.instance.getTopNode().breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.toString().equals(name))
				return n;
		}
		return null;
	}

	/** Agent B in this process on its own SNMP port, listed as discovery lists it. */
	@Test
	public void remoteAgentStaysSelectedAcrossRebuildsAndShowsItsWebAddress() throws Exception {
		String b = "127.0.0.1/" + AgentRunTest.freePort();
		System.setProperty("SNMPAgent.SNMPPort", b.substring(10));
		// This JVM gets its own store with 1965 set to 18282, and runs an SNMP agent on b's port
		// as agent B.
		jalnoNo.implementation = new jalnoNo();
		jalnoNo.implementation.getPortInter().setSnmpTrapPort(AgentRunTest.freePort());
		util.cclsetData(8, 1965, 18282, "", -1, 0);
		SNMPAgent.startSNMPAgent();
		// Adding to masnmputil.agents makes B appear in the tree the way discovery lists it.
		masnmputil.agents.add(new String[] { "agent B", b });
		waitUntil(() -> node("agent B") != null);
		SwingUtilities.invokeAndWait(() -> Manager2.instance.tree.setSelectionPath(new TreePath(node("agent B").getPath())));
		final Dialog_LANWakeUp[] dlg = new Dialog_LANWakeUp[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new Dialog_LANWakeUp(Manager2.f));
		int localCount = getInt(2111, -1);
		// After a rebuild, the selection must still be agent B.
		mautil.masetData(8, util.TREE_ACTION, 1, "", -1, 0);
		waitUntil(() -> getInt(util.TREE_ACTION, -1) == 0);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("agent B", String.valueOf(Manager2.instance.tree.getLastSelectedPathComponent()));
			// With B selected, the dialog writes to this JVM's store: util reads the MAC at
			// element 0, while the count read through mautil keeps its earlier value and the
			// settings file in the temporary directory lacks the MAC.
			dlg[0].addTable2(false, "66778899AABB");
			dlg[0].buttonOk_actionPerformed(null);
		});
		assertEquals("66778899AABB", util.cclgetDataString(8, 2110, 0, 0));
		assertEquals(localCount, getInt(2111, -1));
		assertFalse(new String(Files.readAllBytes(new File(dir, SVersionClass.CFG_FILE_NAME).toPath())).contains("66778899AABB"));

		// B's web URL uses B's own 1965 value, 18282.
		SwingUtilities.invokeLater(() -> Manager2.instance.showWebURL());
		waitUntil(() -> showing(Dialog_WebURLView.class) != null);
		Dialog_WebURLView view = (Dialog_WebURLView) showing(Dialog_WebURLView.class);
		assertEquals("http://127.0.0.1:18282", view.jLabelWeb.getText());
		assertEquals("http://127.0.0.1:18282", qrCode(view));
		SwingUtilities.invokeAndWait(() -> {
			view.dispose();
			// Moves the selection off agent B before the next test.
			Manager2.instance.tree.setSelectionRow(1);
		});
	}

	@Test
	public void vmShutdownTimerKeptWithEmptyMaintenanceTimer() throws Exception {
		// The OK click runs with Manager2.myServerObject swapped to a local jalnoNo, restored
		// within the same event-thread task.
		final VMHost host = new VMHost(new VCenter(CenterType.VCENTER, "127.0.0.1", "", ""), "127.0.0.2", true);
		final Dialog_VMShutdownSetting[] dlg = new Dialog_VMShutdownSetting[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new Dialog_VMShutdownSetting(Manager2.f, host));
		final JButton ok = (JButton) field(dlg[0], "btnOK");
		((JTextField) field(dlg[0], "fieldShutdownTimer")).setText("30");
		final SimpleRMIInterface agentStore = Manager2.myServerObject, local = new jalnoNo();
		SwingUtilities.invokeAndWait(() -> {
			Manager2.myServerObject = local;
			ok.doClick();
			Manager2.myServerObject = agentStore;
		});
		// A shutdown timer of 30 must be kept even though the maintenance timer field stays empty;
		// it is read back from the condition field of cclGetVMCommand.
		assertEquals(30, ((ShutdownCondition) field(util.cclGetVMCommand(), "condition")).getShutdownTimer());
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		// Labels must show the product name and end with the version and release date from
		// SVersionClass.
		final Dialog_About[] dlg = new Dialog_About[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new Dialog_About(Manager2.f));
		assertEquals(SVersionClass.getProductName(), dlg[0].labelName.getText());
		assertTrue(dlg[0].labelVersion.getText().endsWith(SVersionClass.getVersionNumber()));
		assertTrue(dlg[0].labelDate.getText().endsWith(SVersionClass.getReleaseDate()));
	}
}
