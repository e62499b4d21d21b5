/*
 * Carries a user's stored globalization preferences as plain fields with getters and setters; no
 * setter checks its value, so null marks an unset preference and any range rule is left to whoever
 * reads them.
 */
package com.ibm.g11n;

import java.io.Serializable;

/**
 * The G11n preferences that a user stored in the member store. A null value is a preference
 * left unset.
 */
public class WmmG11nUserPreferences
implements Serializable
{
	/**
	 * Kept fixed so that instances written before a compatible change to this class can still be
	 * read back.
	 */
	static final long serialVersionUID = -1402367120946519231L;

	private String _language;
	private String _locale;
	private String _timeZone;
	private String _calendar;
	private String _alternativeCalendar;
	/**
	 * Integer rather than int so that null can mark the preference unset; no range is enforced
	 * here, though G11nInfo answers days as 1 to 7.
	 */
	private Integer _firstDayOfWeek;
	private Integer _firstWorkDayOfWeek;

	public String getLanguage() {
		return _language;
	}

	public void setLanguage(String language) {
		_language = language;
	}

	public String getLocale() {
		return _locale;
	}

	public void setLocale(String locale) {
		_locale = locale;
	}

	public String getTimeZone() {
		return _timeZone;
	}

	public void setTimeZone(String timeZone) {
		_timeZone = timeZone;
	}

	public String getCalendar() {
		return _calendar;
	}

	public void setCalendar(String calendar) {
		_calendar = calendar;
	}

	public String getAlternativeCalendar() {
		return _alternativeCalendar;
	}

	public void setAlternativeCalendar(String alternativeCalendar) {
		_alternativeCalendar = alternativeCalendar;
	}

	public Integer getFirstDayOfWeek() {
		return _firstDayOfWeek;
	}

	public void setFirstDayOfWeek(Integer firstDayOfWeek) {
		_firstDayOfWeek = firstDayOfWeek;
	}

	public Integer getFirstWorkDayOfWeek() {
		return _firstWorkDayOfWeek;
	}

	public void setFirstWorkDayOfWeek(Integer firstWorkDayOfWeek) {
		_firstWorkDayOfWeek = firstWorkDayOfWeek;
	}
}
