/*
 * Lists the locales on offer; the array holds English alone.
 */
package sclass;

import java.util.Locale;

public class SPreferenceClass {

	public static final Locale[] locales = { Locale.ENGLISH };
}
