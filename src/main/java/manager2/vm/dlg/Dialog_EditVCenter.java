/*
 * Reuses the add dialog to change an existing center. It pre-fills the fields, lets the center
 * keep its own IP in the duplicate check, and sends old and new values as a ModifyCommand.
 */
package manager2.vm.dlg;

import java.awt.Frame;

import manager2.mautil;

import monitor1.vm.VCenter;
import monitor1.vm.command.ModifyCommand;

public class Dialog_EditVCenter extends Dialog_AddVCenter{
	private VCenter centerOld;

	public Dialog_EditVCenter(Frame parent, VCenter center) {
    	super(parent);
		this.centerOld = center;
		initData(center);
    }
    
    protected void setDlgTitle() {
    	this.setTitle(mautil.magetResourceMsg("edit.connector"));
    }
    
    protected boolean checkIpAlreadyExists() {
    	return super.checkIpAlreadyExists(centerOld.getIp());
    }
    
    protected void sendCommand(VCenter centerNew) {
    	ModifyCommand cmd = new ModifyCommand(centerOld, centerNew);
		mautil.addVMCommand(cmd);
	}

}
