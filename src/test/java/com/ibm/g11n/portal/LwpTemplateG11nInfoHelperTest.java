/*
 * Checks the template helper, which is given a plain ServletRequest, reusing the user and request
 * builders of G11nInfoServiceImplTest and the host's adapter for finding the user.
 */
package com.ibm.g11n.portal;

import static com.ibm.g11n.portal.G11nInfoServiceImplTest.request;
import static com.ibm.g11n.portal.G11nInfoServiceImplTest.user;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.g11n.G11nInfo;
import com.ibm.workplace.wpadapter.WpApiAdapterSelector;

import example.PortalHost;

import java.util.Collections;
import java.util.Locale;

import javax.servlet.ServletRequest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests LwpTemplateG11nInfoHelper with the host's WpApiAdapter set.
 */
public class LwpTemplateG11nInfoHelperTest
{
	@BeforeEach
	void setAdapter()
	{
		// The selector keeps the adapter in a static field shared by all tests, so it is set
		// before each one whatever order the tests run in.
		WpApiAdapterSelector.set(PortalHost.s_requestUserAdapter);
	}

	@Test
	void storedPreferencesGivePortalInfo()
	{
		G11nInfo info = LwpTemplateG11nInfoHelper.getG11nInfo((ServletRequest)request("de-AT,fr-CA;q=0.5",
				user("ibm-regionalLocale", "fr", "ibm-timeZone", "Europe/Paris")));
		assertTrue(info instanceof PortalG11nInfo);
		// The regional locale fr takes its country from the header's fr-CA entry, not its likely
		// FR as when the header holds no French entry.
		assertEquals(Locale.CANADA_FRENCH, info.getLocale());
		// With no preferredLanguage stored, the language is the header's first entry, de-AT.
		assertEquals(new Locale("de", "AT"), info.getLanguage());
		assertEquals("Europe/Paris", info.getTimeZone().getID());
	}

	@Test
	void withoutPreferencesFirstAcceptLanguageWins()
	{
		// en has q=0.5, so the parser puts fr-CA (weight 1.0) first; first means highest weight,
		// not first written.
		G11nInfo info = LwpTemplateG11nInfoHelper.getG11nInfo((ServletRequest)request("en;q=0.5,fr-CA", user()));
		assertEquals(DefaultPortalG11nInfo.class, info.getClass());
		assertEquals(Locale.CANADA_FRENCH, info.getLocale());
	}

	@Test
	void withoutHeaderRequestLocaleWins()
	{
		// No header and no preferences: the locale is the request's own getLocale, the one locale
		// given.
		Object request = PortalHost.createRequest(null, Collections.singletonList(Locale.KOREA), user());
		assertEquals(Locale.KOREA, LwpTemplateG11nInfoHelper.getG11nInfo((ServletRequest)request).getLocale());
	}
}
