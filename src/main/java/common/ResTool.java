package common;

import java.util.ResourceBundle;

/**
 * Captions from one resource bundle; a missing key gives the key itself.
 */
public class ResTool {
	private ResourceBundle res;

	public ResTool(ResourceBundle res) {
		this.res = res;
	}

	public String getCaption(String key) {
		try {
			return res.getString(key);
		} catch (Exception e) {
			return key;
		}
	}
}
