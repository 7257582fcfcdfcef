package monitor1;

import com.fazecast.jSerialComm.SerialPort;

import santak.tool.Tool;

/**
 * Writes event 5 once for each opened port that stops answering, while the monitor runs.
 */
public class CheckConquerLostThread extends Thread {

	public void run() {
		boolean[] lost = new boolean[util.comPorts.length];
		while (util.cclgetDataInt(Monitor1.osName, 101, -1, 0) == 1) {
			for (int i = 0; i < lost.length; i++) {
				SerialPort p = util.comPorts[i];
				boolean nowLost = p != null && p.bytesAvailable() < 0;
				if (nowLost && !lost[i])
					util.cclwriteLastEvent(5, i, 0);
				lost[i] = nowLost;
			}
			Tool.sleep(5000);
		}
	}
}
