// Stand-in for com.jeans.trayicon.TrayIconException (Windows tray library).
package com.jeans.trayicon;

@SuppressWarnings("serial")
public class TrayIconException extends Exception {
}
