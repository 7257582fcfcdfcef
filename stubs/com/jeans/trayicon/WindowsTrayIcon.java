// Stand-in for com.jeans.trayicon.WindowsTrayIcon (Windows only): the icon goes to java.awt.SystemTray
// once a tray host is there; the single-instance messages go over a loopback socket whose port
// initTrayIcon keeps in a file named after the application in the temp folder.
package com.jeans.trayicon;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class WindowsTrayIcon {
	private static TrayIconCallback callback;
	private static ServerSocket server;

	private Image image;
	private String tip;
	private TrayIconPopup popup;
	private final List<ActionListener> listeners = new ArrayList<ActionListener>();
	private TrayIcon icon;

	/**
	 * This stub ignores w and h and lets TrayIcon scale the image through setImageAutoSize, where
	 * the library takes them as the icon's width and height; setImage does the same.
	 */
	public WindowsTrayIcon(Image image, int w, int h) throws TrayIconException, InterruptedException {
		this.image = image;
	}

	public void setImage(Image image, int w, int h) throws TrayIconException, InterruptedException {
		this.image = image;
		if (icon != null) icon.setImage(image);
	}

	public void setToolTipText(String tip) {
		this.tip = tip;
		if (icon != null) icon.setToolTip(tip);
	}

	public void setPopup(TrayIconPopup popup) {
		this.popup = popup;
		if (icon != null) icon.setPopupMenu(popup);
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);
		if (icon != null) icon.addActionListener(l);
	}

	public boolean isVisible() {
		return icon != null;
	}

	/** Without a tray host the icon stays invisible; the caller retries. */
	public void setVisible(boolean visible) {
		try {
			if (visible && icon == null && SystemTray.isSupported()) {
				TrayIcon t = new TrayIcon(image, tip, popup);
				t.setImageAutoSize(true);
				for (ActionListener l : listeners) t.addActionListener(l);
				SystemTray.getSystemTray().add(t);
				icon = t;
			} else if (!visible && icon != null) {
				SystemTray.getSystemTray().remove(icon);
				icon.setPopupMenu(null);
				icon = null;
			}
		} catch (AWTException e) {}
	}

	public static void setWindowsMessageCallback(TrayIconCallback c) {
		callback = c;
	}

	/** Answers sendWindowsMessage(app, ..) with the callback's reply. */
	public static void initTrayIcon(String app) {
		try {
			server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
			Files.write(portFile(app).toPath(), String.valueOf(server.getLocalPort()).getBytes());
		} catch (IOException e) {
			return;
		}
		Thread t = new Thread() {
			public void run() {
				while (!server.isClosed()) {
					try (Socket s = server.accept()) {
						int msg = new DataInputStream(s.getInputStream()).readInt();
						new DataOutputStream(s.getOutputStream()).writeInt(callback == null ? -1 : callback.callback(msg));
					} catch (IOException e) {}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** The reply of the instance that called initTrayIcon(app), -1 when none answers. */
	public static int sendWindowsMessage(String app, int msg) {
		try (Socket s = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(new String(Files.readAllBytes(portFile(app).toPath())).trim()))) {
			s.setSoTimeout(5000);
			new DataOutputStream(s.getOutputStream()).writeInt(msg);
			return new DataInputStream(s.getInputStream()).readInt();
		} catch (Exception e) {
			return -1;
		}
	}

	private static File portFile(String app) {
		return new File(System.getProperty("java.io.tmpdir"), app.replaceAll("\\W", "_") + ".tray");
	}

	public static void cleanUp() {
		if (SystemTray.isSupported()) {
			for (TrayIcon t : SystemTray.getSystemTray().getTrayIcons()) SystemTray.getSystemTray().remove(t);
		}
		try {
			server.close();
		} catch (Exception e) {}
	}
}
