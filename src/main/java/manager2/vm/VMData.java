/*
 * One table row for a virtualization center or host. The generic table reads it through
 * CompositeData, looking up fields by the TableFields IDs. Host rows also carry their parent
 * center's IP, which ControlPanel uses to find the host object.
 */
package manager2.vm;

import gui.common.types.CompositeData;

import manager2.mautil;

public class VMData implements CompositeData, Cloneable, VMConst {
	
	private String ip;
	private String product;
	private boolean connected;
	/**
	 * The empty default shows a blank power column for centers and for hosts without a shutdown
	 * condition.
	 */
	private String powerSource = "";	
	/**
	 * This stays null on center rows.
	 */
	private String parentIp;// For Host only
	private ProductType type;
	
	public VMData() {}
	
	public String[] getFieldNames() {
		return TableFields.getFields();
	}

	public int getFieldCount() {
		return getFieldNames().length;
	}
	
	/**
	 * The state text is localized each time it is read, from the connected flag. A name that
	 * matches no field returns null.
	 */
	public Object getFieldValue(String name) {
		if(TableFields.FIELD_IP.equals(name)) {
			return ip;
		} else if(TableFields.FIELD_STATE.equals(name)) {
			if(connected) {
				return mautil.magetResourceMsg("Dialog_Status_Normal");
			} else {
				return mautil.magetResourceMsg("StatusCommLost");
			}
		} else if(TableFields.FIELD_PRODUCT.equals(name)) {
			return product;
		} else if(TableFields.FIELD_POWERED.equals(name)) {
			return powerSource;
		} else {
			return null;	
		}		
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getIp() {
		return ip;
	}
	
	public String getProduct() {
		return product;
	}
	
	public boolean isConnected() {
		return connected;
	}

	public String getPowerSource() {
		return powerSource;
	}

	public void setPowerSource(String powerSource) {
		this.powerSource = powerSource;
	}

	public String getParentIp() {
		return parentIp;
	}

	public void setParentIp(String parentIp) {
		this.parentIp = parentIp;
	}

	public ProductType getType() {
		return type;
	}

	public void setType(ProductType type) {
		this.type = type;
	}
}
