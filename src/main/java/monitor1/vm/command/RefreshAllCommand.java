/*
 * Refreshes every stored center in turn without saving; if the registry can't be read, nothing is
 * refreshed.
 */
package monitor1.vm.command;

import java.util.Iterator;
import java.util.Map;

import monitor1.util;
import monitor1.vm.VCenter;

public class RefreshAllCommand extends CommandBase{
	public void execute(){
		Map centers = null;
		try {
			centers = util.getVCenters();
		}catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Iterator it = centers.values().iterator();
		while(it.hasNext()){
			this.refresh((VCenter)it.next());
		}
	}
}
