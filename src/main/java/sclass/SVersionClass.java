/*
 * Holds build-wide constants that fix one product identity and derive from it a display name, a
 * version string and a set of data file names. PRODUCT_IDENTIFY is a compile-time constant set to
 * PRODUCT_IDENTIFY_CTL, which is 0. getProductName and getVersionNumber switch on it, and the
 * file-name constants test it once during class initialization. Nothing is chosen at run time, so
 * changing the identity means editing PRODUCT_IDENTIFY and rebuilding.
 */
package sclass;

public class SVersionClass
{
    public SVersionClass() {
    }

	/**
	 * These are the display names returned by getProductName. PRODUCT_NAME_BORRI holds the same
	 * text as PRODUCT_NAME1, and UPS_SAVE_PLUS_NAME the same text as PRODUCT_NAME_UPS_SAVE_PLUS,
	 * so callers cannot tell those pairs apart by their text.
	 */
	public static final String PRODUCT_NAME_SMARTPOWER = "Smart Power";
	public static final String PRODUCT_NAME1 = "Winpower";
	public static final String UPS_SAVE_PLUS_NAME = "UPS SAVE PLUS";
	public static final String PRODUCT_NAME_GXTMT = "GXTMT-monitoring";
    public static final String PRODUCT_NAME_INFOSEC = "UPSurf-Control";
    public static final String PRODUCT_NAME_PK = "POWERSOFT PRO";
    public static final String PRODUCT_NAME_UPS_SAVE_PLUS = "UPS SAVE PLUS";
	public static final String PRODUCT_NAME_POWERTRACK = "PowerTrack";
	public static final String PRODUCT_NAME_BESTIT = "iBall Nirantar Power Manager";
	public static final String PRODUCT_NAME_RIELLO = "PowerShield\u00b3 GMT";
	public static final String PRODUCT_NAME_BORRI = "Winpower";
	public static final String PRODUCT_NAME_POWERWALKER = "PowerWalker-WinPower";
	public static final String PRODUCT_NAME_BELKIN = "Belkin Automatic Power Management Software";
	public static final String PRODUCT_NAME_TAROX = "controlUNIT";
	public static final String PRODUCT_NAME_SPS = "SmartWin-Power";

	/**
	 * The product identities must stay compile-time int constants because both switches below use
	 * them as case labels. Two labels with the same value in one switch would not compile. The
	 * sequence skips 16.
	 */
	public static final int PRODUCT_IDENTIFY_CTL = 0;
	public static final int PRODUCT_IDENTIFY_INFOSEC = 1;
	public static final int PRODUCT_IDENTIFY_PK = 2;
	public static final int PRODUCT_IDENTIFY_SPAIN = 3;
	public static final int PRODUCT_IDENTIFY_ITALIAN = 4;
	public static final int PRODUCT_IDENTIFY_FORZA = 5;
	public static final int PRODUCT_IDENTIFY_UPS_SAVE_PLUS = 6;
	public static final int PRODUCT_IDENTIFY_GXTMT = 7;
	public static final int PRODUCT_IDENTIFY_POWERTRACK = 8;
    public static final int PRODUCT_IDENTIFY_RUSSIAN = 9; 
    public static final int PRODUCT_IDENTIFY_TRUST = 10;
    public static final int PRODUCT_IDENTIFY_SMART = 11;
    public static final int PRODUCT_IDENTIFY_BESTIT = 12;
    public static final int PRODUCT_IDENTIFY_RIELLO = 13;
    public static final int PRODUCT_IDENTIFY_EVERCONQUER = 14;
    public static final int PRODUCT_IDENTIFY_BORRI = 15;
    public static final int PRODUCT_IDENTIFY_POWERWALKER = 17;
    public static final int PRODUCT_IDENTIFY_BELKIN = 18;
    public static final int PRODUCT_IDENTIFY_SANTAK = 19;
    public static final int PRODUCT_IDENTIFY_ABB = 20;   
	public static final int PRODUCT_IDENTIFY_EATON = 21;
	public static final int PRODUCT_IDENTIFY_TAROX = 22;
	public static final int PRODUCT_IDENTIFY_SPS = 23;

	/**
	 * This selects the active identity. It is a constant expression, so Java inlines its value
	 * into every class that reads it. Those classes must be recompiled after it changes, not only
	 * this one.
	 */
	public static final int PRODUCT_IDENTIFY = PRODUCT_IDENTIFY_CTL;

	public static final int TRANSFORMER = 0;
	

    /**
     * Each name keeps its base form when the identity is 0; otherwise a literal 0 is inserted
     * before the extension, so UPSPILOT.CFG becomes UPSPILOT0.CFG. The inserted digit is fixed, so
     * every nonzero identity yields the same name. With the current identity of 0, the base names
     * are used.
     */
    public static final String CFG_FILE_NAME = (0 == PRODUCT_IDENTIFY ? "UPSPILOT.CFG" : "UPSPILOT" + "0" + ".CFG");
	public static final String EVENT_FILE_NAME = (0 == PRODUCT_IDENTIFY ? "UPSEVENT.CSV" : "UPSEVENT" + "0" + ".CSV");
	public static final String DATA_FILE_NAME = (0 == PRODUCT_IDENTIFY ? "PELRENEX.CSV" : "PELRENEX" + "0" + ".CSV");
	public static final String TRAP_FILE_NAME = (0 == PRODUCT_IDENTIFY ? "UPSPILOT.TRA" : "UPSPILOT" + "0" + ".TRA");
	public static final String ERROR_FILE_NAME = (0 == PRODUCT_IDENTIFY ? "UPSPILOT.ERR" : "UPSPILOT" + "0" + ".ERR");
	public static final String TMP_FILE_NAME = (0 == PRODUCT_IDENTIFY ? "UPSPILOT.TMP" : "UPSPILOT" + "0" + ".TMP");
    public static final String TSF_FILE_NAME = (0 == PRODUCT_IDENTIFY ? "UPSPILOT.TSF" : "UPSPILOT" + "0" + ".TSF");

	/**
	 * These are two pieces of one text. The second begins with a space, so appending it directly
	 * to the first leaves a gap between them.
	 */
	public static final String BESTIT_OFFLINE_UPSNAME_FORMER = "iBall Nirantar Autosave UPS 630";
	public static final String BESTIT_OFFLINE_UPSNAME_LATTER = " - No Loss Boss!";

	//FOR LINUX VERSION
	public static final int LINUX_VERSION_LIMIT = 4;
	
	//FOR SNMP card
	
	public static final String SNMPCFG_FILE_NAME = "SNMPCFG.CSV";
	/**
	 * The SNMP file names are fixed and do not vary with PRODUCT_IDENTIFY, unlike the names above.
	 */
	public static final String SNMPEvent_FILE_NAME = "SNMPEVENT.CSV";

    /**
     * Maps the active identity to its display name. Identities with no case here fall to
     * PRODUCT_NAME1: CTL, SPAIN, ITALIAN, FORZA, RUSSIAN, TRUST, EVERCONQUER, SANTAK, ABB and
     * EATON. With the current identity of 0, that default is the result.
     */
    public static String getProductName()
    {
        switch (SVersionClass.PRODUCT_IDENTIFY)
        {
            case SVersionClass.PRODUCT_IDENTIFY_SMART:
                return SVersionClass.PRODUCT_NAME_SMARTPOWER;
            case SVersionClass.PRODUCT_IDENTIFY_RIELLO:
                return SVersionClass.PRODUCT_NAME_RIELLO;
            case SVersionClass.PRODUCT_IDENTIFY_PK:
                    return SVersionClass.PRODUCT_NAME_PK;
			case SVersionClass.PRODUCT_IDENTIFY_GXTMT:
				return SVersionClass.PRODUCT_NAME_GXTMT;
			case SVersionClass.PRODUCT_IDENTIFY_INFOSEC:
				return SVersionClass.PRODUCT_NAME_INFOSEC;
			case SVersionClass.PRODUCT_IDENTIFY_UPS_SAVE_PLUS:
				return SVersionClass.PRODUCT_NAME_UPS_SAVE_PLUS;
			case SVersionClass.PRODUCT_IDENTIFY_BESTIT:
			    return SVersionClass.PRODUCT_NAME_BESTIT;
			case SVersionClass.PRODUCT_IDENTIFY_BORRI:
				return SVersionClass.PRODUCT_NAME_BORRI;
			case SVersionClass.PRODUCT_IDENTIFY_POWERTRACK:
				return SVersionClass.PRODUCT_NAME_POWERTRACK;
			case SVersionClass.PRODUCT_IDENTIFY_POWERWALKER:
				return SVersionClass.PRODUCT_NAME_POWERWALKER;
			case SVersionClass.PRODUCT_IDENTIFY_BELKIN:
				return SVersionClass.PRODUCT_NAME_BELKIN;
			case SVersionClass.PRODUCT_IDENTIFY_TAROX:
				return SVersionClass.PRODUCT_NAME_TAROX;
			case SVersionClass.PRODUCT_IDENTIFY_SPS:
				return SVersionClass.PRODUCT_NAME_SPS;
            default:
            {
                return SVersionClass.PRODUCT_NAME1;
            }
        }
    }

	/**
	 * Returns a dotted four-part version string for the active identity. versionNo starts empty,
	 * but exactly one branch, the default included, always overwrites it, so the result is never
	 * empty. CTL, PK, ITALIAN and TRUST have no case and share the default, which the current
	 * identity of 0 takes.
	 */
	public static String getVersionNumber()
    {
        String versionNo = "";

        switch (SVersionClass.PRODUCT_IDENTIFY)
        {
        	case SVersionClass.PRODUCT_IDENTIFY_POWERWALKER:
				versionNo = "5.1.0.0";
				break;
        	case SVersionClass.PRODUCT_IDENTIFY_UPS_SAVE_PLUS :
        		versionNo = "1.1.0.2";
				break;
			case SVersionClass.PRODUCT_IDENTIFY_GXTMT :
				versionNo = "1.0.0.2";
				break;
			case SVersionClass.PRODUCT_IDENTIFY_POWERTRACK:
				versionNo = "1.1.0.0";
				break;
            case SVersionClass.PRODUCT_IDENTIFY_INFOSEC:
				versionNo = "2.2.0.2";
				break;				
            case SVersionClass.PRODUCT_IDENTIFY_SPAIN:
                versionNo = "2.3.0.2";
                break;
            case SVersionClass.PRODUCT_IDENTIFY_FORZA:
                versionNo = "2.4.0.1";
                break;
            case SVersionClass.PRODUCT_IDENTIFY_RUSSIAN:
                versionNo = "2.7.0.4";
                break;
            case SVersionClass.PRODUCT_IDENTIFY_SMART:
                versionNo = "1.5.0.1";
                break;
            case SVersionClass.PRODUCT_IDENTIFY_RIELLO:
                versionNo = "1.1.0.3";
                break;
            case SVersionClass.PRODUCT_IDENTIFY_BESTIT:
                versionNo = "1.0.1.3";
                break;
			case SVersionClass.PRODUCT_IDENTIFY_EVERCONQUER:
				versionNo = "4.5.0.0";
                break;
			case SVersionClass.PRODUCT_IDENTIFY_BORRI:
				versionNo = "5.2.0.1";
				break;
			case SVersionClass.PRODUCT_IDENTIFY_BELKIN:
				versionNo = "2.6.0.4";
				break;
			case SVersionClass.PRODUCT_IDENTIFY_EATON:
				versionNo = "4.6.0.3";
				break;
			case SVersionClass.PRODUCT_IDENTIFY_SANTAK:
				versionNo = "5.1.0.1";
				break;
			case SVersionClass.PRODUCT_IDENTIFY_TAROX:
				versionNo = "5.1.0.2";
				break;	
			case SVersionClass.PRODUCT_IDENTIFY_SPS:
				versionNo = "5.0.0.0";
				break;
			case SVersionClass.PRODUCT_IDENTIFY_ABB:
				versionNo = "4.7.0.1";
				break;
            default:
            {
            	versionNo = "5.2.0.2";
            }
        }
        return versionNo;
    }


    /**
     * Returns a fixed eight-digit string that does not depend on the product identity.
     */
    public static String getReleaseDate()
    {
        return "20170313";
    }

}
