/*
 * The kinds of center; ActionFactory treats all but XENCENTER as VMware.
 */
package monitor1.vm;

public enum CenterType {
	VCENTER, XENCENTER
}
