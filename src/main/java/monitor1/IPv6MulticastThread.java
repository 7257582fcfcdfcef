package monitor1;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import santak.tool.Tool;

/**
 * Starts itself in the constructor once its socket is open, listening on port 4567 in
 * the IPv6 all-nodes group ff02::1.
 */
public class IPv6MulticastThread extends Thread {
	MulticastSocket multicastSocket = null;
	private volatile boolean running = true;
	public IPv6MulticastThread() {
		try {
			multicastSocket = new MulticastSocket(4567);
			multicastSocket.joinGroup(InetAddress.getByName("ff02::1"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (multicastSocket != null)
			start();
	}

	public void run() {
		running = true;
		while (running) {
			try {
				// Datagrams longer than 1024 bytes are truncated, so the message would no longer
				// match.
				byte[] RecvBuf = new byte[1024];
				DatagramPacket dataRecvPacket = new DatagramPacket(RecvBuf, 1024);
				multicastSocket.receive(dataRecvPacket);
				String Message = new String(dataRecvPacket.getData(), 0,
						dataRecvPacket.getLength());
				//reply with the agent info to the requesting host
				if(Message.equals("Looking for IPv6 agent")){
					SnmpPDU pdu = new SnmpPDU();
					pdu.setAddress(InetAddress.getByName(dataRecvPacket
							.getAddress().getHostAddress()));
					// The reply goes to the sender's address on port 2200, not its source port.
					pdu.setRemotePort(SNMPAgent.TRAPPort);
					SNMPAgent.replysnmp.replyAgentInfo(pdu);
				}
				Tool.sleep(100);
			} catch (Exception ex) {
			}

		} // while
	}
	/**
	 * Clears the flag and closes the socket, which ends the blocking receive and so the loop.
	 */
	public void stopThread(){
		running = false;
		if (multicastSocket != null)
			multicastSocket.close();
		Tool.sleep(500);
	}
}
