package monitor1.snmpm;

import java.util.Observable;
import java.util.Observer;

/**
 * Writes a changed card value ({bufIndex, SNMP id, Integer or String value}) through its RmiItem.
 * Ids without an item are dropped.
 */
public class SnmpUpdaterObserver implements Observer {
    public void update(Observable o, Object arg) {
        Object[] change = (Object[])arg;
        RmiItem item = RmiData.getItem((Integer)change[1]);
        if(item == null) {
            return;
        }
        int bufIndex = ((Integer)change[0]).intValue();
        if(change[2] instanceof String) {
            item.writeString(bufIndex, (String)change[2]);
        } else {
            item.writeInt(bufIndex, ((Integer)change[2]).intValue());
        }
    }
}
