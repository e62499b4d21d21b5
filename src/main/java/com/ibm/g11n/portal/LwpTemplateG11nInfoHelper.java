package com.ibm.g11n.portal;

import com.ibm.g11n.G11nInfo;
import com.ibm.g11n.WmmG11nUserPreferences;
import com.ibm.lcu.util.LocaleUtil;
import com.ibm.websphere.wmm.datatype.Attribute;
import com.ibm.websphere.wmm.datatype.Member;
import com.ibm.workplace.wpadapter.WpApiAdapter;
import com.ibm.workplace.wpadapter.WpApiAdapterSelector;
import com.ibm.wps.puma.User;
import com.ibm.wps.services.localizer.Localizer;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * 
 * LwpTemplateG11nInfoHelper is a helper class. It provides
 * G11nInfo for given ServletRequest object.
 *
 */
public class LwpTemplateG11nInfoHelper {

	/**
	 * This method returns a G11nInfo object for given servlet request.
	 * 
	 * @param request
	 * @return G11nInfo
	 */
	public static G11nInfo getG11nInfo(ServletRequest request) {
		// Get G11nInfo from WMM
		WmmG11nUserPreferences wmmPref = readPreferencesFromWmm(request);
		// No cache here, unlike G11nInfoServiceImpl. Each call builds a new info object.
		G11nInfo g11nInfo = null;
		if (wmmPref != null) {
			g11nInfo = new PortalG11nInfo(wmmPref);
		} else {
			// If user's preferences are not set in WMM, just use the default
			g11nInfo = new DefaultPortalG11nInfo(getPreferredLocale(request));
		}
		
		return g11nInfo;
	}
	
	// Looks up the user through the WpApiAdapter API.
	private static WmmG11nUserPreferences readPreferencesFromWmm(ServletRequest request) {
		// The user comes from WpApiAdapter, not from a portlet request. The regional locale
		// defaults to the language, and a country is always filled in.
		boolean customConfig = false;
		WmmG11nUserPreferences wmmPref = new WmmG11nUserPreferences();
		Locale prefLang = Localizer.getDefault();
		
		String strVal;
		Integer intVal;
		
		if (request == null) {
			return null;
		}
		
		WpApiAdapter adapter = WpApiAdapterSelector.get();
		User user = adapter.getUser(request);
		if (user == null) {
			return null;
		}
		
		Member member = user.getMember();
		
		if (member == null) {
			return null;
		}
		
		// Get member's language
		strVal = getStringMemberAttribute(member, "preferredLanguage");
		if (strVal != null && strVal.length() > 0) {
			Locale lang = getLocaleFromString(strVal);
			if (lang != null) {
				prefLang = lang;
				customConfig = true;
			}
		} else {
			// The first accept-language entry fills the language without counting as custom.
			Locale requestLanguage = getPreferredLocale(request);
			if (requestLanguage != null) {
				prefLang = requestLanguage;
			}
		}
		wmmPref.setLanguage(LocaleUtil.getLanguageTag(prefLang));
		
		// Get member's region locale if set
		Locale prefLocale = prefLang;
		strVal = getStringMemberAttribute(member, "ibm-regionalLocale");
		if (strVal != null && strVal.length() > 0) {
			Locale loc = getLocaleFromString(strVal);
			if (loc != null) {
				prefLocale = loc;
				customConfig = true;
			}
		} 
		
		// Runs even for a stored regional locale, so "fr" becomes fr plus a country.
		Locale prefLocaleWithCountry = getLocaleWithCountry(prefLocale, request);
		wmmPref.setLocale(prefLocaleWithCountry.toString());
		
		// Get member's time zone
		strVal = getStringMemberAttribute(member, "ibm-timeZone");
		if (strVal != null && strVal.length() > 0) {
			wmmPref.setTimeZone(strVal);
			customConfig = true;
		} 

		// Get calendar attributes
		// Member's preferred calendar
		strVal = getStringMemberAttribute(member, "ibm-preferredCalendar");
		if (strVal != null && strVal.length() > 0) {
			wmmPref.setCalendar(strVal);
			customConfig = true;				
		}

		// Member's alternative calendar
		strVal = getStringMemberAttribute(member, "ibm-alternativeCalendar");
		if (strVal != null && strVal.length() > 0) {
			wmmPref.setAlternativeCalendar(strVal);
			customConfig = true;				
		}	
		
		// Get calendar days of week attributes
		// Member's first day of week (FDOW)
		intVal = getIntegerMemberAttribute(member, "ibm-firstDayOfWeek");
		// Only Calendar.SUNDAY (1) to Calendar.SATURDAY (7) are accepted; other values are
		// ignored.
		if (intVal != null && Calendar.SUNDAY <= intVal.intValue() && intVal.intValue() <= Calendar.SATURDAY) {
			wmmPref.setFirstDayOfWeek(intVal);
			customConfig = true;				
		}
		
		// Member's first work day of week (FWDOW)
		intVal = getIntegerMemberAttribute(member, "ibm-firstWorkDayOfWeek");
		if (intVal != null && Calendar.SUNDAY <= intVal.intValue() && intVal.intValue() <= Calendar.SATURDAY) {
			wmmPref.setFirstWorkDayOfWeek(intVal);
			customConfig = true;				
		}	
		
		if (!customConfig) {
			// No custom user preferences set
			return null;
		}
		
		return wmmPref;
	}
	
	private static Object getMemberAttribute(Member member, String key){
		Attribute attr = member.getAttribute(key);
		if (attr == null) {
			return null;
		}
		List values = attr.getValues();
		if (values.isEmpty()) {
			return null;
		}
		return values.get(0);
	}
	
	private static String getStringMemberAttribute(Member member, String key){
		Object o = getMemberAttribute(member, key);
		if (o instanceof String) {
			return (String)o;
		}
		return null;		
	}
	
	private static Integer getIntegerMemberAttribute(Member member, String key){
		Object o = getMemberAttribute(member, key);
		if (o instanceof Integer) {
			return (Integer)o;
		}
		return null;		
	}	
	
	/**
	 * Uses request.getLocales(), not the parsed header. Example: locale "de" with entries de-AT,
	 * en-US gives de_AT.
	 */
	private static Locale getLocaleWithCountry(Locale locale, ServletRequest request) {
		Locale localeWithCountry = null;
		
		// Use the locale as the result if it contains a country code. Otherwise,
		// use HTTP header for setting the country code.
		if (locale.getCountry().length() > 0) {
			localeWithCountry = locale;
		} else {
			boolean found = false;
			Enumeration locales = request.getLocales();
			while (locales.hasMoreElements()) {
				Locale acceptLang = (Locale)locales.nextElement();
				String lang = acceptLang.getLanguage();
				String country = acceptLang.getCountry();
				
				if (country.length() > 0 && lang.equalsIgnoreCase(locale.getLanguage())) {
					// Found an acceptable entry
					found = true;
					// Keeps only language and country and drops any variant.
					localeWithCountry = new Locale(lang, country);
					break;
				}
			}
			
			if (!found) {
				// Finally, just supply some default country for the language
				localeWithCountry = LocaleUtil.supplyDefaultCountry(locale);
			}
			
		}
		
		return localeWithCountry;
	}
	
	private static Locale getLocaleFromString(String localeStr) {
		if (localeStr == null || localeStr.length() == 0) {
			return null;
		}
		
		if (localeStr.indexOf('-') < 0) {
			return LocaleUtil.getLocale(localeStr, "_");
		} else {
			return LocaleUtil.getLocale(localeStr, "-");
		}		
	}
	
	// First entry of the accept-language header, or the request's locale if that fails.
	private static Locale getPreferredLocale(ServletRequest request) {
		// Any exception falls back to request.getLocale(). This covers a non-HTTP request
		// (ClassCastException) and an empty enumeration (NoSuchElementException).
		try {
			String acceptLanguageStr = ((HttpServletRequest)request).getHeader("accept-language");
			Enumeration locales = LocaleUtil.parseAcceptLanguageValue(acceptLanguageStr);
			return (Locale)locales.nextElement();
		} catch (Exception e) {
			return request.getLocale();
		}
	}
}
