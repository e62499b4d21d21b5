/*
 * Pairs a language and a locale into one map key, with equality and hashing over both fields.
 */
package com.ibm.g11n.portal;

import java.util.Locale;

/**
 * Pair of language and locale, used as a cache key.
 * 
 */
class LocaleSet {
	Locale _language;
	Locale _locale;
	
	LocaleSet(Locale language, Locale locale) {
		_language = language;
		_locale = locale;
	}

	public Locale getLanguage() {
		return _language;
	}

	public Locale getLocale() {
		return _locale;
	}
	
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof LocaleSet)) return false;
		
		if (_language.equals(((LocaleSet)obj).getLanguage()) 
				&& _locale.equals(((LocaleSet)obj).getLocale())) {
			return true;			
		}
		return false;
	}

	public int hashCode() {
		// Combining as language hash times 31 plus locale hash means swapping the same two locales
		// usually gives a different hash.
		int h = (_language == null) ? 0 : _language.hashCode();
		return h * 31 + ((_locale == null) ? 0 : _locale.hashCode());
	}
}
