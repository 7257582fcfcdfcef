package monitor1.snmpm;

import monitor1.snmpm.event.StatusIO;

import santak.event.ConstTrap;
import santak.snmpm.io.AgentIO;

/**
 * A card's status goes to StatusIO; a lost card's values are cleared.
 */
public class WinpAgentIO implements AgentIO {
    public void writeStatus(int bufIndex, int trapId) {
        if(trapId == ConstTrap.ID_ushaCommunicationLost) {
            RmiData.reset(bufIndex);
        }
        StatusIO.writeUpsStatus(bufIndex, trapId, 0);
    }
}
