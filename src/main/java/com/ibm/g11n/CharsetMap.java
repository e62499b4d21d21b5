/*
 * Builds, once when the class loads, a lookup from language code to Windows code page name out of
 * the table rows, and answers a locale by its language alone, except that Chinese with country TW,
 * HK or MO gets MS950.
 */
package com.ibm.g11n;

import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Maps a locale to its native Windows code page, as a Java charset name.
 */
public class CharsetMap
{
	// Charset, then the languages that use it.
	private static final String[][] s_languages = {
		{"Cp1250", "cs hr hu pl ro sk sl sq"},
		{"Cp1251", "be bg kk mk ru sr uk"},
		{"Cp1252", "af ca da de en es eu fi fo fr ga gl id is it ms nb nl nn no pt sv sw"},
		{"Cp1253", "el"},
		{"Cp1254", "az tr"},
		{"Cp1255", "he iw yi"},
		{"Cp1256", "ar fa ur"},
		{"Cp1257", "et lt lv"},
		{"Cp1258", "vi"},
		{"MS874", "th"},
		{"MS932", "ja"},
		{"MS936", "zh"},
		{"MS949", "ko"},
	};

	private static final HashMap s_charsets = new HashMap();

	static {
		for (int i = 0; i < s_languages.length; i++) {
			StringTokenizer st = new StringTokenizer(s_languages[i][1]);
			while (st.hasMoreTokens()) {
				// A language listed in two rows would keep the later row's charset, since put
				// replaces the earlier value.
				s_charsets.put(st.nextToken(), s_languages[i][0]);
			}
		}
	}

	/**
	 * Returns the locale's charset, or null for a locale that has none mapped.
	 */
	public static String getCharset(Locale locale)
	{
		String country = locale.getCountry();
		// Traditional Chinese is written in Big5.
		if (locale.getLanguage().equals("zh")
				&& (country.equals("TW") || country.equals("HK") || country.equals("MO"))) {
			return "MS950";
		}
		// Any other country is ignored, e.g. zh_CN maps through zh to MS936; a language in no row,
		// such as xx, gives null.
		return (String)s_charsets.get(locale.getLanguage());
	}
}
