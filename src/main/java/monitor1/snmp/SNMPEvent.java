package monitor1.snmp;

/**
 * An event (its id) of the SNMP card at ip.
 */
public class SNMPEvent {
    public String ip;
    public int id;
    public SNMPEvent(String ip, int id) {
        this.ip = ip;
        this.id = id;
    }
}
