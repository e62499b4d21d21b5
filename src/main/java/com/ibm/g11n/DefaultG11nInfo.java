/*
 * Answers G11nInfo from a locale held in a protected field that subclasses set, with an optional
 * display language and time zone that fall back to the locale and to the JVM default zone while
 * null. Calendars and week days are all asked of ICU for that locale, the primary calendar of the
 * locale's own type and the secondary one always Gregorian.
 */
package com.ibm.g11n;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * G11nInfo whose answers are derived from its locale: the subclasses decide the locale, the
 * charset and the text direction, and may keep a display language and a time zone apart.
 */
public abstract class DefaultG11nInfo
implements G11nInfo, Serializable
{
	static final long serialVersionUID = 2318642563472954183L;

	protected Locale _locale;

	protected Locale _language;

	protected String _charset;

	protected TimeZone _tz;

	public DefaultG11nInfo()
	{
	}

	public DefaultG11nInfo(Locale locale)
	{
		_locale = locale;
	}

	public Locale getLanguage()
	{
		if (_language == null)
		{
			return getLocale();
		}
		return _language;
	}

	public TimeZone getTimeZone()
	{
		if (_tz == null)
		{
			return TimeZone.getDefault();
		}
		// A copy, so a caller that changes the returned zone leaves this info's zone untouched.
		return (TimeZone)_tz.clone();
	}

	protected com.ibm.icu.util.TimeZone getIcuTimeZone()
	{
		// ICU zone of the same ID, so the ICU calendars below run in the preferred zone.
		return com.ibm.icu.util.TimeZone.getTimeZone(getTimeZone().getID());
	}

	public Calendar getCalendar()
	{
		// ICU picks the calendar type from the locale, e.g. th_TH gives buddhist.
		return Calendar.getInstance(getIcuTimeZone(), getLocale());
	}

	public Calendar getSecondaryCalendar()
	{
		return new GregorianCalendar(getIcuTimeZone(), getLocale());
	}

	public int getFirstDayOfWeek()
	{
		return Calendar.getInstance(getLocale()).getFirstDayOfWeek();
	}

	/**
	 * weekendCease runs 1 (Sunday) to 7 (Saturday): a Saturday end gives 7 % 7 + 1 = 1, Sunday,
	 * and a Sunday end gives 1 % 7 + 1 = 2, Monday.
	 */
	public int getFirstWorkDayOfWeek()
	{
		// The work week starts on the day after the weekend ends, e.g. Sunday in Israel.
		return Calendar.getInstance(getLocale()).getWeekData().weekendCease % 7 + 1;
	}
}
