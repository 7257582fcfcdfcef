/*
 * Feature switches for SNMP devices and the web server; both return true unconditionally.
 */
package sclass;

public class Products {

	public static boolean supportSnmpDevice() {
		return true;
	}

	public static boolean supportWeb() {
		return true;
	}
}
