/*
 * Shared constants for the VM view: row kinds (center or host), a node name and product labels.
 */
package manager2.vm;

public interface VMConst {

	public static enum ProductType {Center, Host};
	public static final String VMNODENAME = "VMotion";
	public static final String PRODUCT_VCENTER = "VMware vCenter";
	public static final String PRODUCT_ESXI = "VMware ESX/ESXi";
	public static final String PRODUCT_XENCENTER = "Citrix XenCenter";
	public static final String PRODUCT_XENSERVER = "Citrix XenServer";	
}
