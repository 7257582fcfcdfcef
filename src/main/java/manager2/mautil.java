package manager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;

import monitor1.SnmpUtil;
import monitor1.util;
import monitor1.vm.VCenter;
import monitor1.vm.command.Command;

/**
 * The manager side of the data service: calls go to Manager2.myServerObject, or, when the buffer
 * argument is not 0, to the manager's cache of a remote agent. Any failure reads -1, "" or 0.
 */
public class mautil {

	public static mautil tool = new mautil();

	public static int masetData(int platform, int index, int dataInt, String dataString, long dataLong, int buffer) {
		try {
			if (buffer != 0) {
				return masnmputil.set(index, dataInt, dataString, dataLong);
			}
			return Manager2.myServerObject.setData(platform, index, dataInt, dataString, dataLong, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	public static int magetDataInt(int platform, int index, int arrayIndex, int buffer) {
		try {
			if (buffer != 0) {
				return masnmputil.getInt(index, arrayIndex);
			}
			return Manager2.myServerObject.getDataInt(platform, index, arrayIndex, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	public static String magetDataString(int platform, int index, int arrayIndex, int buffer) {
		try {
			if (buffer != 0) {
				return masnmputil.getString(index, arrayIndex);
			}
			return Manager2.myServerObject.getDataString(platform, index, arrayIndex, buffer);
		} catch (Exception e) {
			return "";
		}
	}

	public static long magetDataLong(int platform, int index, int arrayIndex) {
		try {
			return Manager2.myServerObject.getDataLong(platform, index, arrayIndex);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int magetDataIntExt(int platform, int index, int arrayIndex, int buffer, int ext) {
		try {
			return Manager2.myServerObject.getDataIntExt(platform, index, arrayIndex, buffer, ext);
		} catch (Exception e) {
			return -1;
		}
	}

	public static int magetUPSInfoInt(int platform, int field, int port, int ups, int arrayIndex, int buffer) {
		try {
			return Manager2.myServerObject.getUPSInfoInt(platform, field, port, ups, arrayIndex, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	public static String magetUPSInfoString(int platform, int field, int port, int ups, int arrayIndex, int buffer) {
		try {
			return Manager2.myServerObject.getUPSInfoString(platform, field, port, ups, arrayIndex, buffer);
		} catch (Exception e) {
			return "";
		}
	}

	public static long magetUPSInfoLong(int platform, int field, int port, int ups, int buffer) {
		try {
			return Manager2.myServerObject.getUPSInfoLong(platform, field, port, ups, buffer);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int masetUPSInfoData(int platform, int field, int dataInt, String dataString, long dataLong, int port, int ups, int arrayIndex, int buffer) {
		try {
			return Manager2.myServerObject.setUPSInfoData(platform, field, dataInt, dataString, dataLong, port, ups, arrayIndex, buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	/** Asks the agent to write its UPSPILOT.CFG. */
	public int maWriteCFG(int platform) {
		try {
			return Manager2.myServerObject.WriteCFG(platform);
		} catch (Exception e) {
			return -1;
		}
	}

	public static int writeSNMPCFG(int platform) {
		try {
			return Manager2.myServerObject.WriteSNMPCFG(platform);
		} catch (Exception e) {
			return -1;
		}
	}

	public static String magetResourceMsg(String key) {
		try {
			return Manager2.resManager.getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static int getDlgViewBuffer() {
		return Manager2.ViewBuffer;
	}

	public static boolean isWin() {
		return Manager2.osName == 11;
	}

	public static boolean isLinux() {
		return Manager2.osName == 8 || Manager2.osName == 24;
	}

	/** The IP addresses of the agent's SNMP devices (4004 count, 4006[i]). */
	public static List getAllSnmpDevices() {
		List ips = new ArrayList();
		int n = magetDataInt(Manager2.osName, 4004, -1, 0);
		for (int i = 0; i < n; i++) {
			ips.add(magetDataString(Manager2.osName, 4006, i, 0));
		}
		return ips;
	}

	public static boolean isLocalAgentRunning() {
		return magetDataInt(Manager2.osName, 101, -1, 0) == 1;
	}

	public static int getShutdownCountdown(int port, int ups) {
		return magetUPSInfoInt(Manager2.osName, util.SHUTDOWN_COUNTDOWN, port, ups, -1, 0);
	}

	/** An image beside Manager2, e.g. "images/abb.gif". */
	public static ImageIcon loadIcon(String path) {
		return new ImageIcon(Manager2.class.getResource(path));
	}

	public static String filterMenuMnemonic(String text) {
		return SnmpUtil.filterMenuMnemonic(text);
	}

	/** The text without its "(X)" mnemonic, with "(c)" after it in languages other than English. */
	public static String setMenuMnemonic(String text, char c) {
		text = filterMenuMnemonic(text);
		if (magetDataInt(Manager2.osName, 1101, -1, 0) > 0)
			return text + "(" + c + ")";
		return text;
	}

	public static void formatButton(JButton b, char c, ActionListener l) {
		b.setText(setMenuMnemonic(b.getText(), c));
		b.setMnemonic(c);
		b.addActionListener(l);
	}

	/** The width in pixels of text in the component's font. */
	public static int getDisplayWidth(JComponent c, String text) {
		return c.getFontMetrics(c.getFont()).stringWidth(text);
	}

	/** -1 means no reading; the small single-phase families (as in getInF) have no sensor. */
	public static boolean hasUpsTemp(int protocol, int data) {
		if (protocol == 4 || protocol == 104 || protocol == 31 || protocol == 12 || protocol == 16) {
			return false;
		}
		return data != -1;
	}

	public static boolean hasBatTemp(int protocol, int data) {
		return hasUpsTemp(protocol, data);
	}

	/** As getCurrent: connectType 3 and the large-UPS families show the battery packs. */
	public static boolean showBatteryNumber(int protocol, int connectType) {
		return connectType == 3 || protocol == 5 || protocol == 15 || protocol == 6 || protocol == 8 || protocol == 11 || protocol == 17;
	}

	/** 3 for a three-phase input, else 1, by LayoutBase.getInputPhase's rule. */
	public static int getInputPhaseType(int protocol, int lineType) {
		return LayoutBase.getInputPhase(protocol, lineType) == 3 ? 3 : 1;
	}

	/** 3 when the UPS flags three output voltages or the layout's line type is three-phase, else 1. */
	public static int getOutputPhaseType(int protocol, int outputVoltFlag, int lineType) {
		if (outputVoltFlag == 1) {
			return 3;
		}
		return getInputPhaseType(protocol, lineType);
	}

	/** The output phase count, by the rule of LayoutBase.getInputPhase. */
	public static int getOutputPhase(int protocol, int phase) {
		return LayoutBase.getInputPhase(protocol, phase);
	}

	/** the centers the VM panel last took (addVCenters) */
	private static Map vCenters = null;

	/** A copy of the agent's centers, null when it does not answer. */
	public static Map getVCenters() {
		try {
			return Manager2.myServerObject.getVCenters();
		} catch (Exception e) {
			return null;
		}
	}

	public static void addVCenters(Map centers) {
		vCenters = centers;
	}

	public static VCenter getVCenter(String ip) {
		return vCenters == null ? null : (VCenter) vCenters.get(ip);
	}

	public static void addVMCommand(Command cmd) {
		try {
			Manager2.myServerObject.addVMCommand(cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
