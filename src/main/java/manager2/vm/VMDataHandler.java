/*
 * Singleton that flattens mautil's center map into a list of VMData rows, each center followed by
 * its hosts. The product label depends on the center type: VCENTER gives the vCenter and ESXi
 * labels, and any other type gives the Xen labels. Host rows take their power source from the
 * host's shutdown condition when one exists.
 */
package manager2.vm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import manager2.mautil;
import manager2.table.model.DataHandler;

import monitor1.vm.CenterType;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.shutdown.ShutdownCondition;

public class VMDataHandler implements DataHandler, VMConst {
	
	private List allRecords = new ArrayList();	
	public static VMDataHandler instance =  new VMDataHandler();
	
	private VMDataHandler() {
		
	}
	
	public List getRecords() {
		// The same list is cleared and refilled on every call, so a list returned earlier is
		// emptied by the next call.
		allRecords.clear();
		Map centers = mautil.getVCenters();
		if(centers == null) return allRecords;
		
		for(Iterator c = centers.values().iterator(); c.hasNext();) {
			VCenter center = (VCenter)c.next();
			VMData data = new VMData();
			data.setIp(center.getIp());
			data.setType(ProductType.Center);
			if(center.getType() == CenterType.VCENTER) {
				data.setProduct(PRODUCT_VCENTER);
			} else {
				data.setProduct(PRODUCT_XENCENTER);
			}
			
			data.setConnected(center.getConnection());
			allRecords.add(data);
			
			for(Iterator h = center.getHosts().values().iterator(); h.hasNext();) {
				VMHost host = (VMHost)h.next();
				data = new VMData();
				data.setIp(host.getIp());
				data.setType(ProductType.Host);
				if(center.getType() == CenterType.VCENTER) {
					data.setProduct(PRODUCT_ESXI);
				} else {
					data.setProduct(PRODUCT_XENSERVER);
				}
				
				data.setConnected(host.getConnection());
				// The parent IP is what lets ControlPanel find the host again through its center.
				data.setParentIp(center.getIp());
				
				ShutdownCondition condition = host.getSdCondition();
				if(condition != null) {
					data.setPowerSource(condition.getPowerSource());
				} 
				allRecords.add(data);
			}
		}
		
		return allRecords;
	}
	
	public Object[] createGuiDataSource() {
		List list = getRecords();
		Object[] objects = null;
		// No records gives null rather than an empty array, and TablePanel passes that null
		// straight to the table model.
		if(null != list && !list.isEmpty()) {
			objects = list.toArray();
		}
		return objects;
	}
}
