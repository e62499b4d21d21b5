package com.ibm.g11n.portal;

import com.ibm.g11n.WmmCalendarType;
import com.ibm.g11n.WmmG11nUserPreferences;
import com.ibm.icu.impl.JavaTimeZone;
import com.ibm.icu.util.Calendar;
import com.ibm.lcu.util.LocaleUtil;
import com.ibm.wps.services.localizer.Localizer;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class PortalG11nInfo
extends DefaultPortalG11nInfo
implements Serializable
{
	/**
	 * Calendars and day-of-week values are transient. After deserialization they are rebuilt from
	 * _g11nPref on first use.
	 */
	static final long serialVersionUID = 7529873303352312521L;

	/**
	 * This member variable stores a reference of the user's
	 * G11n preferences.
	 */
	private WmmG11nUserPreferences _g11nPref = null;
	
	/**
	 * This member variable stores a primary ICU calendar instance.
	 */
	private transient Calendar _calendar;

	/**
	 * This member variable stores a secondary ICU calendar instance.
	 */
	private transient Calendar _secondaryCalendar;

	/**
	 * This member variable stores a first day of week (FDOW) value
	 * as an Integer.
	 */
	private transient Integer _firstDayOfWeek;

	/**
	 * This member variable stores a first day of work week (FWDOW) value
	 * as an Integer.
	 */
	private transient Integer _firstWorkDayOfWeek;

	/**
	 * Non-argument constructor
	 */
	public PortalG11nInfo()
	{
		super();
	}

	/**
	 * 
	 * Constructor to create PortalG11nInfo object. 
	 * 
	 * @param g11nPref G11nUserPreferences object
	 */
	public PortalG11nInfo(WmmG11nUserPreferences g11nPref) {
		_g11nPref = g11nPref;
	}

	public Locale getLocale() {
		if (_locale == null) {
			String localeStr = getG11nPref().getLocale();
			if (localeStr != null && localeStr.length() > 0) {
				// The locale is stored with '_' (Locale.toString form), the language with '-'
				// (language tag), matching how the readers store them.
				_locale = LocaleUtil.getLocale(localeStr, "_");
			} else {
				_locale = Localizer.getDefault();
			}
		}
		return _locale;
	}

	public Locale getLanguage() {
		if (_language == null) {
			String langStr = getG11nPref().getLanguage();
			if (langStr != null && langStr.length() > 0) {
				_language = LocaleUtil.getLocale(langStr, "-");
			} else {
				_language = Localizer.getDefault();
			}
		}
		return _language;
		
	}
	
	public TimeZone getTimeZone() {
		if (_tz == null) {
			String tzStr = getG11nPref().getTimeZone();
			if (tzStr != null && tzStr.length() > 0) {
				// We only need the JRE TimeZone instance backing
				// the ICU TimeZone, so use unwrap() here.
				com.ibm.icu.util.TimeZone itz = com.ibm.icu.util.TimeZone.getTimeZone(tzStr, com.ibm.icu.util.TimeZone.TIMEZONE_JDK);
				_tz = ((JavaTimeZone)itz).unwrap();
			} else {
				_tz = TimeZone.getDefault();
			}
		}
		// A clone, so callers cannot change the cached zone.
		return (TimeZone)_tz.clone();
	}
	
	public Calendar getCalendar() {
		if (_calendar == null) {
			String calType = getG11nPref().getCalendar();
			if (calType != null && calType.length() > 0) {
				// get specified calendar instance
				_calendar = WmmCalendarType.getCalendarInstance(calType, getIcuTimeZone(), getLocale()); 
			} else {
				_calendar = super.getCalendar();
			}
		}
		// Clone calendar object as Calendar instance is mutable
		Calendar cal = (Calendar)_calendar.clone();
		// Each copy gets the current zone and time, so changes a caller makes to a returned copy
		// never reach the cached instance.
		cal.setTimeZone(getIcuTimeZone());
		cal.setTime(new Date());
		return cal;
	}
	
	public Calendar getSecondaryCalendar() {
		if (_secondaryCalendar == null) {
			String calType = getG11nPref().getAlternativeCalendar();
			if (calType != null && calType.length() > 0) {
				_secondaryCalendar = WmmCalendarType.getCalendarInstance(calType, getIcuTimeZone(), getLocale());
			} else {
				_secondaryCalendar = super.getSecondaryCalendar();
			}
		}
		// Clone calendar object as Calendar instance is mutable
		Calendar cal = (Calendar)_secondaryCalendar.clone();
		cal.setTime(new Date());
		return cal;
	}	
	
	public int getFirstDayOfWeek() {
		if (_firstDayOfWeek == null) {
			_firstDayOfWeek = getG11nPref().getFirstDayOfWeek();
			// A preference left unset falls back to the superclass value.
			if (_firstDayOfWeek == null) {
				_firstDayOfWeek = new Integer(super.getFirstDayOfWeek());
			}
		}
		return _firstDayOfWeek;
	}
	
	public int getFirstWorkDayOfWeek() {
		if (_firstWorkDayOfWeek == null) {
			_firstWorkDayOfWeek = getG11nPref().getFirstWorkDayOfWeek();
			if (_firstWorkDayOfWeek == null) {
				_firstWorkDayOfWeek = new Integer(super.getFirstWorkDayOfWeek());
			} 
		}
		return _firstWorkDayOfWeek;		
	}
	
	private WmmG11nUserPreferences getG11nPref() {
		// With no preferences (no-arg constructor), empty ones make every getter use its default.
		if (_g11nPref == null) {
			_g11nPref = new WmmG11nUserPreferences();
		}
		return _g11nPref;
	}	
}
