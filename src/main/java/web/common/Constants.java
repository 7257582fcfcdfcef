/*
 * Shared string constants: a placeholder for missing values, separators for joining text, key
 * names such as id and password, and icon names. Classes implement the interface to use them
 * unqualified, as Data does.
 */
package web.common;

public interface Constants {
	public static final String NODATA = "";
	public static final String CONNECTOR = "/";
	public static final String COMMA = ", ";
	public static final String PASSWORD = "password";
	public static final String ID = "id";
	public static final String LANGID = "langId";
	public static final String ISLOGIN = "isLogin";
	
	
	// 图标名称
	public static final String IMG_FAULT = "fault";
	public static final String IMG_ONLINE = "online";
	public static final String IMG_ECO = "eco";
	public static final String IMG_BYPASS = "bypass";
	public static final String IMG_COMMLOST = "commlost";
	public static final String IMG_BATTERY = "battery";
	public static final String IMG_ON = "on";
}
