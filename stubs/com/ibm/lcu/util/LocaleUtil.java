package com.ibm.lcu.util;

import com.ibm.icu.util.ULocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Stand-in for a locale utility library that isn't served: parsing and naming locales, with
 * likely countries from ICU.
 */
public class LocaleUtil
{
	/**
	 * Parses "en_US" with separator "_", or "en-US" with "-", into language, country and variant.
	 */
	public static Locale getLocale(String localeStr, String separator)
	{
		String[] parts = localeStr.split(Pattern.quote(separator), 3);
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}

	/**
	 * Returns the locale as a language tag, such as "en-US".
	 */
	public static String getLanguageTag(Locale locale)
	{
		return locale.toLanguageTag();
	}

	/**
	 * Returns the locale with its likely country, e.g. fr_FR for fr.
	 */
	public static Locale supplyDefaultCountry(Locale locale)
	{
		String country = ULocale.addLikelySubtags(ULocale.forLocale(locale)).getCountry();
		return new Locale(locale.getLanguage(), country, locale.getVariant());
	}

	/**
	 * Returns the Locales of an Accept-Language header value, highest q-weight first and in header
	 * order among equal weights. Entries of weight 0 and the wildcard are left out.
	 */
	public static Enumeration parseAcceptLanguageValue(String value)
	{
		List locales = new ArrayList();
		List weights = new ArrayList();
		StringTokenizer entries = new StringTokenizer(value, ",");
		while (entries.hasMoreTokens()) {
			String[] params = entries.nextToken().split(";");
			String range = params[0].trim();
			double q = 1.0;
			for (int i = 1; i < params.length; i++) {
				String param = params[i].trim();
				if (param.startsWith("q=")) {
					try {
						q = Double.parseDouble(param.substring(2));
					} catch (NumberFormatException e) {
						q = 0;
					}
				}
			}
			if (range.length() == 0 || range.equals("*") || q <= 0) {
				continue;
			}
			int i = weights.size();
			while (i > 0 && ((Double)weights.get(i - 1)).doubleValue() < q) {
				i--;
			}
			weights.add(i, new Double(q));
			locales.add(i, getLocale(range, "-"));
		}
		return Collections.enumeration(locales);
	}
}
