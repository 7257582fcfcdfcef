package manager2;

/** 
 *  Tree Node Class 
 */
public class treeNode
{
	/** Name */
	protected String 	m_sName;
	/** Icon Status */
	protected int 		m_iIconStatus;
	/** IP Address */
	protected String 	m_sIPAddress;
	/** UPS Address */
	protected int 		m_iUPSAddress;
	
	/** tree enum Root */
	public static final int TYPE_ROOT			= 0;
	/** tree enum Lan */
	public static final int TYPE_LAN			= 1;
	/** tree enum Wan */
	public static final int TYPE_WAN			= 2;
	/** tree enum Snmp */
	public static final int TYPE_SNMP			= 3;
	/** tree enum Agent */
	public static final int TYPE_AGENT			= 4;
	/** tree enum Port */
	public static final int TYPE_PORT			= 5;	
	/** tree enum UPS */
	public static final int TYPE_UPS			= 6;
	/** tree enum Module */
	public static final int TYPE_MODULE         = 7;
	/** tree enum Cabinet */
	public static final int TYPE_CABINET		= 8;
	/** tree enum Area */
	public static final int TYPE_AREA			= 9;
	/** tree enum Snmp Device */
	public static final int TYPE_SNMPDEVICE	    = 10;
	/** tree enum Inverter */
	public static final int TYPE_INVERTER	    = 11;
	/** tree enum Sts */
	public static final int TYPE_STS	        = 12;
	/** tree enum Rectifier */
	public static final int TYPE_RECTIFIER	    = 13;
	
	/** tree enum location LAN */
	public static final int LOCATION_LAN	= 0;
	/** tree enum location WAN */
	public static final int LOCATION_WAN	= 1;
	/** tree enum location WM */
	public static final int LOCATION_WM	= 2;
	
	/**
	 * This holds one of the TYPE_ constants above. No setter or constructor checks the range.
	 */
	private int type;
	/**
	 * The default 0 is LOCATION_LAN.
	 */
	private int location = 0;
	
	/** Constructor 
	
	 *  @param name Name
	 *  @param sIP IP Address
	 */
	public treeNode(String name, String sIP, String model, int type)
	{
		// Icon status and location both default to 0, which is LOCATION_LAN.
		this(name, sIP, model, type, 0, 0);
	}

	/** Constructor 
	 *  @param name Name
	 *  @param sIP IP Address	
	 * 	@param iIconStatus Icon Status
	 */	 
	public treeNode(String name, String sIP, String model, int type, int iIconStatus, int location)
	{
		m_sName = name;
		m_sIPAddress = sIP;
		this.type = type;
		m_iIconStatus 	= iIconStatus;
		this.location = location;
	} 
	
	/**
	 * The type and icon status are left at 0, so such a node reports TYPE_ROOT until setType is
	 * called.
	 */
	public treeNode(String name, String sIP, int location)
	{
		m_sName = name;
		m_sIPAddress = sIP;
		this.location = location;
	}


	/** get Icon Status
	 *
	 *  @return Icon Status 
	 */	 
	public int getIconStatus()
	{
		return m_iIconStatus;
	}

	/** Get Name
	 *
	 *  @return Name
	 */
	public String getName()
	{
		return m_sName;
	}
 	
 	/** Get IP
	 *
	 *  @return IP Address
	 */
 	public String getIP()
	{
		return m_sIPAddress;
	}

	/** toString
	 *
	 *  @return converted string
	 */	
	public String toString()
	{
		// Components that display nodes through toString show the name here, or null if no name
		// was given.
		return m_sName;
	}
 	
 	/** Get UPS Address
	 *
	 *  @return UPS Address
	 */	 	
 	public int getUPSAddress()
 	{
 		// No constructor sets this, so it stays 0 until setUPSAddress is called.
 		return m_iUPSAddress;
	}

	/** set Name
	 *
	 *  @param sName Name
	 */
	public void setName(String sName)
	{
		m_sName = sName;
	}
 	
 	/** set IP
	 *
	 *  @param sIP IP Address
	 */
 	public void setIP(String sIP)
	{
		m_sIPAddress = sIP;
	}

	/** set Icon Status
 	 *
	 *  @param iStatus Icon Status
	 */
	public void setIconStatus(int iStatus)
	{
		m_iIconStatus = iStatus;
	}

	/** set UPS Address
	 *
	 *  @param iAddress UPS Address
	 */	 
	public void setUPSAddress(int iAddress)
	{
		m_iUPSAddress = iAddress;		
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}	
}
