package com.ibm.wps.services.localizer;

import com.ibm.icu.util.ULocale;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the portal's localizer: the portal's default locale is the JVM's here.
 */
public class Localizer
{
	public static Locale getDefault()
	{
		return Locale.getDefault();
	}

	/**
	 * Returns the language codes, among the JVM's locales, that are written right to left.
	 */
	public static Set getBidi()
	{
		Set bidi = new HashSet();
		Locale[] locales = Locale.getAvailableLocales();
		for (int i = 0; i < locales.length; i++) {
			String language = locales[i].getLanguage();
			if (new ULocale(language).isRightToLeft()) {
				bidi.add(language);
			}
		}
		return bidi;
	}
}
