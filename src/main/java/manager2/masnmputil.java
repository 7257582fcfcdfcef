package manager2;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import monitor1.replySNMPAgent;

import org.snmp4j.PDU;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * The remote agents: those that announced themselves ({hostName, ip}), the target one and the
 * cache of its values that mautil reads and writes for a non-zero buffer.
 */
public class masnmputil {

	static List<String[]> agents = new CopyOnWriteArrayList<String[]>();
	static Hashtable<OID, Variable> cache = new Hashtable<OID, Variable>();
	/** the target's address, "address/port" when its port is not SNMPMgr.SNMPUsePort */
	static String target = null;

	public static List<String[]> getRemoteAgents() {
		return agents;
	}

	/** null: the local agent */
	public static void setTarget(String ip) {
		target = ip;
		cache.clear();
		Manager2.ViewBuffer = ip == null ? 0 : 1;
	}

	/** Reads the groups (up to the end mark 82) of the target into the cache. */
	public static void magetRemoteGroupData(int[] group, int a, int b) {
		PDU pdu = new PDU();
		for (int i = 0; group[i] != 82; i++) {
			pdu.add(new VariableBinding(new OID(replySNMPAgent.ROOT).append(group[i]).append(a).append(b)));
		}
		SNMPMgr.replysnmp.send(pdu);
	}

	public static void magetRemoteGroupDataNext(int id, int n) {
		magetRemoteGroupData(new int[] { id, 82 }, n, 0);
	}

	/** Writes the cached Wake-on-LAN list into the target. */
	public static void setremoteGroupDataLANWakeUp() {
		PDU pdu = new PDU();
		pdu.setType(PDU.SET);
		add(pdu, 2111, -1);
		add(pdu, 2112, -1);
		for (int i = 0; i < getInt(2111, -1); i++) {
			add(pdu, 2110, i);
			add(pdu, 2109, i);
		}
		SNMPMgr.replysnmp.send(pdu);
	}

	/** Asks the target to write its UPSPILOT.CFG. */
	public static void masetsusWriteCFG() {
		PDU pdu = new PDU();
		pdu.setType(PDU.SET);
		pdu.add(new VariableBinding(oid(replySNMPAgent.WRITE_CFG, -1), new Integer32(1)));
		SNMPMgr.replysnmp.send(pdu);
	}

	static OID oid(int index, int arrayIndex) {
		return new OID(replySNMPAgent.ROOT).append(index).append(arrayIndex);
	}

	static void add(PDU pdu, int index, int arrayIndex) {
		pdu.add(new VariableBinding(oid(index, arrayIndex), cache.get(oid(index, arrayIndex))));
	}

	static int getInt(int index, int arrayIndex) {
		Variable v = cache.get(oid(index, arrayIndex));
		return v instanceof Integer32 ? v.toInt() : -1;
	}

	static String getString(int index, int arrayIndex) {
		Variable v = cache.get(oid(index, arrayIndex));
		return v instanceof OctetString ? v.toString() : "";
	}

	/** as the store's setData: the value in dataInt or dataString, the array index in dataLong */
	static int set(int index, int dataInt, String dataString, long dataLong) {
		cache.put(oid(index, (int) dataLong), dataString.length() > 0 ? new OctetString(dataString) : new Integer32(dataInt));
		return 1;
	}
}
