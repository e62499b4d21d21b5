/*
 * Read-only view of one user's globalization settings, whose implementations decide how each
 * answer is derived.
 */
package com.ibm.g11n;

import com.ibm.icu.util.Calendar;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The globalization answers for one user: locale, display language, native charset, text
 * direction, time zone, primary and secondary calendars and the first (work) day of week.
 */
public interface G11nInfo
{
	public Locale getLocale();

	/**
	 * May differ from getLocale: the tests expect a he_IL locale with a he language.
	 */
	public Locale getLanguage();

	public String getNativeCharset();

	public boolean isBiDi();

	public TimeZone getTimeZone();

	public Calendar getCalendar();

	public Calendar getSecondaryCalendar();

	/**
	 * Returns Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
	 */
	public int getFirstDayOfWeek();

	/**
	 * Returns Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
	 */
	public int getFirstWorkDayOfWeek();
}
