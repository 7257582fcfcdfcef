package monitor1;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;

public class UDPSocket
{
	public static final int PORT = 9000;

    private UDPSocket(){}

	/**
	* Wake up PC in local net
	* @param sMACAddress MAC address as 12 hex digits
	*/
	public static boolean wakeLanPC(String sMACAddress)
	{   
		byte[] receivebyte = new byte[102];
		byte[] sb;
		MulticastSocket multiSocket = null;
		try{
			sb=strToByte(sMACAddress);
			InetAddress multiAddr = InetAddress.getByName("226.5.6.7");
			multiSocket = new MulticastSocket(PORT);
			multiSocket.joinGroup(multiAddr);
			multiSocket.setSoTimeout(5000);

			DatagramPacket pac = new DatagramPacket(sb, sb.length, multiAddr,
						PORT);
			
			multiSocket.send(pac);
			// UDP socket to rec reply from device; the group hands our own packet back too, which is no reply
			DatagramPacket RmultiDatagram = new DatagramPacket(receivebyte,
            receivebyte.length);
			do {
				multiSocket.receive(RmultiDatagram);
			} while (Arrays.equals(receivebyte, sb));
			System.out.println(sMACAddress + " the receive str is " + new String(receivebyte));
			multiSocket.leaveGroup(multiAddr);
			multiSocket.close();
			return true;
		}catch(Exception e){
			System.out.println(e.toString());
		}finally{
			if (multiSocket != null)
				multiSocket.close();
		}
		return false;
	}
	
	/**
	* Wake up PC in internet by IP
	* @param IPString target IP address
	* @param MACString MAC address as 12 hex digits
	*/
	public static void wakeInternetPC(String IPString,String MACString){
		// Runs outside the try, so a malformed MAC throws to the caller.
		byte[] sb=strToByte(MACString);
		DatagramSocket cli = null;
		try
		{

			cli = new DatagramSocket(PORT);
			DatagramPacket pac = new DatagramPacket(sb, sb.length, InetAddress
					.getByName(IPString), PORT);
			cli.send(pac);
			cli.close();
		}
		catch(Exception ee)
		{
		}
		finally
		{
			if (cli != null)
				cli.close();
		}
	}

	// builds the magic packet: 6 bytes 0xFF followed by the MAC repeated 16 times
	private static byte[] strToByte(String s)
	{
		byte[] magicA=new byte[6];
		byte[] magicP=new byte[102];
		int i;
		for(i=0;i<6;i++)
			magicP[i]=(byte)0xFF;
		for(i=0;i<6;i++)
			magicA[i]=(byte)Integer.parseInt(s.substring(2*i,2*(i+1)),16);
		// Runs at offsets 6, 12 and so on up to 96, giving 16 copies: 6 + 16 × 6 = 102 bytes. For
		// example, "001122334455" gives FF×6, then 00 11 22 33 44 55 repeated.
		for(i=6;i<magicP.length;i+=magicA.length)
		{
			System.arraycopy(magicA,0,magicP,i,magicA.length);
		}
		return magicP;
	}
}
