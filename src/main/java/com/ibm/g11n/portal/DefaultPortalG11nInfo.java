/*
 * Supplies portal defaults for globalization info: the locale falls back to the Localizer default,
 * the charset is resolved lazily and cached, and BiDi is judged from the language code.
 */
package com.ibm.g11n.portal;

import com.ibm.g11n.CharsetMap;
import com.ibm.g11n.DefaultG11nInfo;
import com.ibm.wps.services.localizer.Localizer;

import java.io.Serializable;
import java.util.Locale;
import java.util.Set;

public class DefaultPortalG11nInfo
extends DefaultG11nInfo
implements Serializable
{
	static final long serialVersionUID = -4568329223047934598L;

	// BIDI languages in Locale
	private static final Set s_bidis = Localizer.getBidi();


	public DefaultPortalG11nInfo()
	{
		super();
	}
	
	public DefaultPortalG11nInfo(Locale locale)
	{
		super(locale);
	}
	
	public DefaultPortalG11nInfo(Locale language, Locale locale)
	{
		super(locale);
		_language = language;
	}

	public Locale getLocale()
	{
		if (_locale == null)
		{
			_locale = Localizer.getDefault();
		}
		return _locale;
	}

	public String getNativeCharset()
	{
		// Tries the charset mapped from the locale, then the file.encoding system property, then
		// Cp1252.
		if (_charset == null)
		{
			_charset = CharsetMap.getCharset(getLocale());
			if (_charset == null)
			{
				_charset = System.getProperty("file.encoding");
				
				if (_charset == null)
				{
					_charset = "Cp1252";
				}
			}
		}
		return _charset;
	}

	public boolean isBiDi() {
		// Only the language code is compared, e.g. "ar" from ar_EG, against the Localizer's BiDi
		// set.
		return s_bidis.contains(getLanguage().getLanguage());
	}

}
