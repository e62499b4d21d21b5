/*
 * Turns a calendar type string into an ICU Calendar by setting it as the calendar keyword of the
 * locale.
 */
package com.ibm.g11n;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.Locale;

/**
 * The calendar types stored in the member store (gregorian, buddhist, japanese, hebrew,
 * islamic, ...), which are ICU's calendar keyword values.
 */
public class WmmCalendarType
{
	/**
	 * Returns the ICU calendar of the given type for the zone and locale.
	 */
	public static Calendar getCalendarInstance(String type, TimeZone zone, Locale locale)
	{
		// The keyword replaces the locale's own default type, e.g. hebrew with an en_US locale
		// gives a Hebrew calendar.
		return Calendar.getInstance(zone, ULocale.forLocale(locale).setKeywordValue("calendar", type));
	}
}
