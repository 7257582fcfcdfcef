/*
 * Starts the manager. It connects to the agent over RMI, picks the locale from agent value 1101,
 * loads the message bundle, and builds a frame with the agent tree on the left and a detail pane
 * on the right. A one-second Swing timer sends a heartbeat through value 131, watches for the exit
 * request in 149, and refreshes the tree and the VM table. Selecting a tree node sets which agent
 * masnmputil targets, or shows the VM panel; the statics hold state shared with other classes.
 */
package manager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jalnono.SimpleRMIInterface;

import manager2.vm.VMPanel;
import manager2.vm.VMTree;

import monitor1.util;

import privozo.sutil;

import sclass.SPreferenceClass;
import sclass.SVersionClass;

/**
 * The manager's start.
 */
public class Manager2 {

	/**
	 * osName is passed as the platform argument in every mautil call.
	 */
	public static int osName = 0;
	public static SimpleRMIInterface myServerObject = null;
	public static ResourceBundle resManager = null;
	/** 0: the local agent; otherwise the remote agent that masnmputil targets */
	public static int ViewBuffer = 0;
	public static int Protocol = 0;
	public static int selPortIndex = 0;
	public static int selUPSIndex = 0;
	public static boolean administrator = true;
	public static JFrame f = null;
	public static Manager2 instance = null;
	public static Style style = new Style();
	public static Font cclFont = new Font("Dialog", Font.PLAIN, 12);
	public static Color color_warn = Color.red;
	public static Color color_general = Color.black;

	/**
	 * The tree is bound to TreeManager's model, so rebuilding that model updates the tree.
	 */
	JTree tree = new JTree(TreeManager.instance.getModel());
	JPanel rightPane = new JPanel(new BorderLayout());
	VMPanel vmPanel;
	Timer timer;

	public static class Style {
		public int getDefaultPanelWidth() {
			return 640;
		}

		public int getDefaultPanelHeight() {
			return 480;
		}
	}

	public static void main(String[] args) {
		osName = sutil.getosName();
		myServerObject = util.startRMIClient1();
		Locale locale = Locale.ENGLISH;
		try {
			// Value 1101 indexes SPreferenceClass.locales, and any failure, such as an index out
			// of range, leaves the locale English.
			locale = SPreferenceClass.locales[mautil.magetDataInt(osName, 1101, -1, 0)];
		} catch (Exception e) {
		}
		resManager = ResourceBundle.getBundle("pelrenex.ExMessage", locale);
		util.setDefaultUI();
		instance = new Manager2();
		instance.init();
		new SNMPMgr();
	}

	void init() {
		f = new JFrame(SVersionClass.getProductName());
		// The tree is filled before the frame is shown.
		TreeManager.instance.buildTree();
		GraphicScrollPane treePane = new GraphicScrollPane();
		treePane.setViewportView(tree);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				treeSelected();
			}
		});
		vmPanel = new VMPanel();

		JMenu menuTools = new JMenu(mautil.setMenuMnemonic(mautil.magetResourceMsg("MenuTools"), 'T'));
		menuTools.setMnemonic('T');
		addMenuItem(menuTools, "Wake_ON_LAN", 'W', new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDialog(new Dialog_LANWakeUp(f));
			}
		});
		addMenuItem(menuTools, "MenuWebURLView", 'U', new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showWebURL();
			}
		});
		JMenu menuHelp = new JMenu(mautil.setMenuMnemonic(mautil.magetResourceMsg("MenuHelp"), 'H'));
		menuHelp.setMnemonic('H');
		addMenuItem(menuHelp, "MenuAbout", 'A', new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDialog(new Dialog_About(f));
			}
		});
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menuTools);
		menuBar.add(menuHelp);
		f.setJMenuBar(menuBar);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, rightPane);
		splitPane.setDividerLocation(200);
		f.getContentPane().add(splitPane, BorderLayout.CENTER);
		// The width adds 200 for the tree, next to a divider at 200, giving an 840 by 480 frame
		// whose right pane gets the default panel width.
		f.setSize(style.getDefaultPanelWidth() + 200, style.getDefaultPanelHeight());
		// Closing does nothing by itself, so the window close goes through exit(), which stops the
		// timer and clears the heartbeat.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		// A Swing Timer fires on the event thread, so tick can change the tree and panels
		// directly.
		timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tick();
			}
		});
		timer.start();
		f.setVisible(true);
	}

	private void addMenuItem(JMenu menu, String key, char c, ActionListener l) {
		JMenuItem item = new JMenuItem(mautil.setMenuMnemonic(mautil.magetResourceMsg(key), c));
		item.setMnemonic(c);
		item.addActionListener(l);
		menu.add(item);
	}

	void exit() {
		timer.stop();
		// Writing 0 to 131 ends the heartbeat that tick keeps setting to 1.
		mautil.masetData(osName, 131, 0, "", -1, 0);
		System.exit(0);
	}

	/**
	 * Once a second: the heartbeat (the manager ends when the tray exits everything, 149 = 2), the
	 * tree (rebuilt on the agent's tree action) and the VM table.
	 */
	void tick() {
		// The exit request is checked before the heartbeat is sent.
		if (mautil.magetDataInt(osName, 149, -1, 0) == 2) {
			exit();
		}
		mautil.masetData(osName, 131, 1, "", -1, 0);
		// The tree-action flag is read and then cleared, so one request leads to one rebuild.
		boolean treeAction = mautil.magetDataInt(osName, util.TREE_ACTION, -1, 0) == 1;
		if (treeAction) {
			mautil.masetData(osName, util.TREE_ACTION, 0, "", -1, 0);
		}
		// The selection is read before update, because a rebuild clears it and reselect needs the
		// old node.
		DefaultMutableTreeNode selected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if (TreeManager.instance.update(treeAction) && selected != null) {
			reselect((treeNode) selected.getUserObject());
		}
		// The VM table is refreshed only while its panel is on screen.
		if (vmPanel.isShowing()) {
			vmPanel.update();
		}
	}

	/** After a rebuild, which clears the selection, selects the node of the same name and address. */
	void reselect(treeNode old) {
		for (Enumeration e = TreeManager.instance.getTopNode().breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			treeNode t = (treeNode) node.getUserObject();
			// The first node in breadth-first order whose name and address both match is selected.
			if (t.toString().equals(old.toString()) && t.getIP().equals(old.getIP())) {
				tree.setSelectionPath(new TreePath(node.getPath()));
				return;
			}
		}
	}

	/**
	 * VMotion shows the VM panel; an agent node selects that agent's data. A cleared selection
	 * keeps the target.
	 */
	void treeSelected() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		rightPane.removeAll();
		// Any new selection first resets the target to the local agent; only a WAN agent node then
		// sets its own address.
		if (node != null) {
			masnmputil.setTarget(null);
		}
		if (node != null && VMTree.instance.isVMNode(node)) {
			rightPane.add(vmPanel, BorderLayout.CENTER);
			vmPanel.update();
		} else if (node != null && ((treeNode) node.getUserObject()).getType() == treeNode.TYPE_AGENT) {
			treeNode agent = (treeNode) node.getUserObject();
			if (agent.getLocation() == treeNode.LOCATION_WAN) {
				masnmputil.setTarget(agent.getIP());
			}
		}
		rightPane.revalidate();
		rightPane.repaint();
	}

	/**
	 * A remote agent opens its own address and web port; one local address opens its web address,
	 * several the list to choose from (1926, 1925[i]).
	 */
	void showWebURL() {
		if (ViewBuffer != 0) {
			masnmputil.magetRemoteGroupData(SNMPMgr.GROUP_WEBSERVER_ARRAY, 0, 0);
			// The target's part before the first '/' is the address, and an address with ':' is
			// put in brackets, so "::1" becomes "[::1]".
			String ip = masnmputil.target.split("/")[0];
			showDialog(new Dialog_WebURLView(ip.indexOf(':') < 0 ? ip : "[" + ip + "]"));
			return;
		}
		// With n = 0 the local host address is used as it is, with n = 1 entry 0 replaces it, and
		// with n = 3 the entries are joined as "a,b,c" for the choice list.
		int n = mautil.magetDataInt(osName, 1926, -1, 0);
		String ips = sutil.getLocalHostAddressUpdated();
		for (int i = 0; i < n; i++) {
			String ip = mautil.magetDataString(osName, 1925, i, 0);
			ips = i == 0 ? ip : ips + "," + ip;
		}
		showDialog(n > 1 ? new Dialog_MultiIP(ips) : new Dialog_WebURLView(ips));
	}

	public void showDialog(JDialog dlg) {
		// Each dialog is centered over the main frame; whether it blocks depends on its own
		// modality.
		dlg.setLocationRelativeTo(f);
		dlg.setVisible(true);
	}
}
