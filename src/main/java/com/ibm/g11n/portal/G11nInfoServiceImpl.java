package com.ibm.g11n.portal;

import com.ibm.g11n.G11nInfo;
import com.ibm.g11n.WmmG11nUserPreferences;
import com.ibm.lcu.util.LocaleUtil;
import com.ibm.websphere.wmm.datatype.Attribute;
import com.ibm.websphere.wmm.datatype.Member;
import com.ibm.wps.puma.User;
import com.ibm.wps.services.localizer.Localizer;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.service.spi.PortletServiceConfig;
import org.apache.jetspeed.portlet.service.spi.PortletServiceProvider;

/**
 * 
 * G11nInfoServiceImpl implements G11nInfoService. It provides a G11nInfo
 * object for given Portlet Request.
 * 
 */
public class G11nInfoServiceImpl
		implements G11nInfoService, PortletServiceProvider {
	/**
	 * This member variable stores a set of previously accessed G11nInfos keyed
	 * by language and locale.
	 */
	private HashMap _g11nInfoMap;
	/**
	 * Only pairs whose language and locale are both in this JVM locale set are cached, which
	 * bounds the cache to combinations of available locales.
	 */
	private HashSet _availableLocales;

	public void init(PortletServiceConfig config) {
		// getG11nInfo relies on these fields, so init must run before any request.
		_g11nInfoMap = new HashMap();
		Locale[] locales = Locale.getAvailableLocales();
		_availableLocales = new HashSet(locales.length);
		for (int i=0; i<locales.length; i++) {
			_availableLocales.add(locales[i]);
		}
	}

	public void destroy() {
		// Do nothing
	}

	/**
	 * WMM preferences win and are never cached; each call builds a new PortalG11nInfo. Otherwise a
	 * DefaultPortalG11nInfo is shared per (language, locale) pair. A null request falls back to
	 * Localizer.getDefault().
	 */
	public G11nInfo getG11nInfo(PortletRequest portletRequest) {
		G11nInfo info = null;
		
		// Find G11nUserPreferences from Portal.
		WmmG11nUserPreferences wmmPref = null;
		if (portletRequest != null) {
			wmmPref = readPreferencesFromWmm(portletRequest);
			if (wmmPref != null) {
				info = new PortalG11nInfo(wmmPref);
			}			
		}
		
		// If a user doesn't set purposefully his/her G11nUserPreferences on
		// portal, the above method will return null. Try getting G11nInfo
		// from previous invocation result.
		if (info == null) {
			Locale preferredLanguage = null;
			if (portletRequest != null) {
				preferredLanguage = portletRequest.getLocale();
			}
			if (preferredLanguage == null) {
				preferredLanguage = Localizer.getDefault();
			}
			
			// With false, the country comes from the header's first language, e.g. "fr,fr-CA"
			// gives fr_CA.
			Locale locale = getLocaleWithCountry(preferredLanguage, portletRequest, false);
			
			// Find G11nInfo object from cache.
			LocaleSet lset = new LocaleSet(preferredLanguage, locale);
			synchronized(_g11nInfoMap) {
				info = (G11nInfo)_g11nInfoMap.get(lset);
			}
			if (info == null) {
				// Previous invocation result is not found.
				// Create an G11nInfo from locale.
				info = new DefaultPortalG11nInfo(preferredLanguage, locale);
				// Save created G11nInfo into cache.
				if (_availableLocales.contains(locale) 
						&& _availableLocales.contains(preferredLanguage)) {
					// Invalid locales are not kept in cache.
					synchronized(_g11nInfoMap) {
						// Re-checked under the lock so the first stored instance stays. A
						// concurrent caller may still return its own uncached instance.
						if (_g11nInfoMap.get(lset) == null) {
							_g11nInfoMap.put(lset, info);
						}
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * Reads the G11n user preferences stored in the user's WMM member.
	 * 
	 * @param request
	 * @return the preferences, or null if the user has set none
	 */
	private static WmmG11nUserPreferences readPreferencesFromWmm(PortletRequest request) {
		// Set only by values the member stored. Language and locale derived from the request or
		// defaults are filled in but do not count.
		boolean customConfig = false;
		WmmG11nUserPreferences wmmPref = new WmmG11nUserPreferences();
		
		// Get member instance
		User user = (User)request.getUser();
		if (user == null) {
			return null;
		}
		Member member = user.getMember();
		if (member == null) {
			return null;
		}
		
		// Get member's language
		Locale prefLang = Localizer.getDefault();
		boolean customLanguage = false;
		String strVal = getStringMemberAttribute(member, "preferredLanguage");
		if (strVal != null && strVal.length() > 0) {
			Locale lang = getLocaleFromString(strVal);
			if (lang != null) {
				prefLang = lang;
				customConfig = true;
				customLanguage = true;
			}
		} else {
			// Request language fills the preference without counting as custom.
			Locale requestLanguage = request.getLocale();
			if (requestLanguage != null) {
				prefLang = requestLanguage;
			}
		}
		wmmPref.setLanguage(LocaleUtil.getLanguageTag(prefLang));
		
		// Get member's region locale if set
		Locale prefLocale = null;
		strVal = getStringMemberAttribute(member, "ibm-regionalLocale");
		if (strVal != null && strVal.length() > 0) {
			Locale loc = getLocaleFromString(strVal);
			if (loc != null) {
				// A regional locale without a country, e.g. "fr", gets a default country filled
				// in.
				if (loc.getCountry().length() == 0) {
					// Country is not specified. Suppose default country.
					loc = LocaleUtil.supplyDefaultCountry(loc);					
				}
				prefLocale = loc;
				customConfig = true;
			}
		} 
		
		// Locale is null if locale was not found, which means the member didn't set the regionalLocale attribute.
		// Use HTTP header to set locale instead 
		if (prefLocale == null) {
			// customLanguage makes the header match the member's language instead of the header's
			// first language.
			prefLocale = getLocaleWithCountry(prefLang, request, customLanguage);
		}
		wmmPref.setLocale(prefLocale.toString());
		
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
		Integer intVal = getIntegerMemberAttribute(member, "ibm-firstDayOfWeek");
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
		
		// null tells the caller to use the cached default path.
		if (!customConfig) {
			// No custom user preferences set
			return null;
		}
		
		return wmmPref;
	}
	
	/**
	 * Only the first value of a multi-valued attribute is used. A missing or empty attribute gives
	 * null.
	 */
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
		// A value of another type is treated as absent.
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
	 * Never returns null for a non-null language. Order: a header entry with a country, then the
	 * first header entry with a default country (only when langInWmm is false), then language
	 * itself if it has a country, then language with a default country. Example: header
	 * "fr,de-DE,fr-CA" gives fr_CA with langInWmm false, and de_DE with langInWmm true and
	 * language de.
	 */
	private static Locale getLocaleWithCountry(Locale language, 
			PortletRequest request, boolean langInWmm) {
		Locale localeWithCountry = null;
		
		String acceptLanguageStr = null;
		if (request != null) {
			acceptLanguageStr = request.getHeader("accept-language");
		}
		if (acceptLanguageStr != null && acceptLanguageStr.length() > 0) {
			Enumeration locales = LocaleUtil.parseAcceptLanguageValue(acceptLanguageStr);
			Locale firstAcceptLanguage = null;
			while (locales.hasMoreElements()) {
				Locale acceptLanguage = (Locale)locales.nextElement();
				if (acceptLanguage == null) {
					continue; // just in case incorrect data
				}
				String lang = acceptLanguage.getLanguage();
				String country = acceptLanguage.getCountry();
				
				if (langInWmm) {
					// Take the first entry with the given language and a country.
					if (lang.equalsIgnoreCase(language.getLanguage()) 
							&& country.length() > 0) {
						localeWithCountry = acceptLanguage;
						break;
					}
				} else {
					if (firstAcceptLanguage == null) {
						firstAcceptLanguage = acceptLanguage;
					}
					if (lang.equalsIgnoreCase(firstAcceptLanguage.getLanguage())
							&& country.length() > 0) {
						// Take the first entry with a country whose language
						// matches the first entry of the Http Header.
						localeWithCountry = acceptLanguage;
						break;
					}
				}
			}
			
			// When the language came from WMM, the header's first entry is not used for the
			// country.
			if (localeWithCountry == null 
					&& langInWmm == false 
					&& firstAcceptLanguage != null) {
				// Try to use first entry for country if available
				localeWithCountry = LocaleUtil.supplyDefaultCountry(firstAcceptLanguage);
			}
		}
		
		if (localeWithCountry == null) {
			// Use language as Locale if it has a country. 
			if (language.getCountry().length() > 0) {
				localeWithCountry = language;
			} else {
				// Finally, just supply some default country for the language
				localeWithCountry = LocaleUtil.supplyDefaultCountry(language);
			}
		}
		
		return localeWithCountry;
	}
	
	private static Locale getLocaleFromString(String localeStr) {
		if (localeStr == null || localeStr.length() == 0) {
			return null;
		}
		
		// Accepts both "en_US" and "en-US"; a string with any '-' is split on '-'.
		if (localeStr.indexOf('-') < 0) {
			return LocaleUtil.getLocale(localeStr, "_");
		} else {
			return LocaleUtil.getLocale(localeStr, "-");
		}		
	}
}
