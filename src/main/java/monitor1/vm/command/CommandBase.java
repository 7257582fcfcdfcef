/*
 * Base for serializable commands; refresh builds the center's action through ActionFactory and
 * runs it, and does nothing for a null center.
 */
package monitor1.vm.command;

import java.io.Serializable;

import monitor1.vm.ActionFactory;
import monitor1.vm.VCenter;

public abstract class CommandBase implements Command, Serializable {

	private static final long serialVersionUID = -7604766932017737000L;
	
	public void refresh(VCenter center) {
		if(center == null) return;
		ActionFactory.createCenterAction(center).refresh();
	}
}
