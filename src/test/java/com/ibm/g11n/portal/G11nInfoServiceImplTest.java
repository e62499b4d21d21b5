/*
 * Builds fake requests and member-backed users, runs them through a G11nInfoServiceImpl that is
 * initialised before and destroyed after each test, and checks which info class comes back and
 * what it answers. Users come from name and value pairs, and requests carry the header together
 * with the locales parsed from it. Stored member attributes give a PortalG11nInfo; with no usable
 * attribute the service returns a DefaultPortalG11nInfo, reused for the same header when its
 * locale is available.
 */
package com.ibm.g11n.portal;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.g11n.G11nInfo;
import com.ibm.lcu.util.LocaleUtil;
import com.ibm.websphere.wmm.datatype.Attribute;
import com.ibm.websphere.wmm.datatype.Member;
import com.ibm.wps.puma.User;

import example.PortalHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.jetspeed.portlet.PortletRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests G11nInfoServiceImpl as the portal runs it, and the infos it gives.
 */
public class G11nInfoServiceImplTest
{
	private G11nInfoServiceImpl _service;

	/**
	 * Returns a user whose member holds each name's value; a List value is the attribute's values.
	 */
	static User user(Object... nameValues)
	{
		Map attributes = new HashMap();
		for (int i = 0; i < nameValues.length; i += 2) {
			// Arguments are name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
			// at i + 1.
			Object value = nameValues[i + 1];
			// A List becomes the attribute's values as given, so an empty list gives an attribute
			// with no value; anything else becomes a one-value list.
			List values = value instanceof List ? (List)value : Collections.singletonList(value);
			attributes.put(nameValues[i], new Attribute(values));
		}
		return new User(new Member(attributes));
	}

	static Object request(String acceptLanguage, User user)
	{
		// The parsed locales come highest weight first, as a container would give them to
		// getLocales.
		return PortalHost.createRequest(acceptLanguage,
				Collections.list(LocaleUtil.parseAcceptLanguageValue(acceptLanguage)), user);
	}

	private G11nInfo info(String acceptLanguage, User user)
	{
		return _service.getG11nInfo((PortletRequest)request(acceptLanguage, user));
	}

	@BeforeEach
	void init()
	{
		_service = new G11nInfoServiceImpl();
		// A null config is enough: the tests pass it and the service still answers.
		_service.init(null);
	}

	@AfterEach
	void destroy()
	{
		_service.destroy();
	}

	@Test
	void lifecycle()
	{
		// Its own instance, so the whole init, use, destroy order runs apart from the one set up
		// per test.
		G11nInfoServiceImpl service = new G11nInfoServiceImpl();
		service.init(null);
		assertEquals(Locale.CANADA_FRENCH, service.getG11nInfo((PortletRequest)request("fr-CA", user())).getLocale());
		service.destroy();
	}

	@Test
	void storedPreferencesAreAnswered()
	{
		// The header en-US is overridden by each stored attribute.
		G11nInfo info = info("en-US", user("preferredLanguage", "he", "ibm-regionalLocale", "he_IL",
				"ibm-timeZone", "Asia/Jerusalem", "ibm-preferredCalendar", "islamic",
				"ibm-alternativeCalendar", "hebrew", "ibm-firstDayOfWeek", 2, "ibm-firstWorkDayOfWeek", 3));
		assertTrue(info instanceof PortalG11nInfo);
		assertEquals(new Locale("he", "IL"), info.getLocale());
		// The language comes from preferredLanguage alone, without the regional locale's country.
		assertEquals(new Locale("he"), info.getLanguage());
		assertEquals("Asia/Jerusalem", info.getTimeZone().getID());
		assertEquals("Asia/Jerusalem", info.getCalendar().getTimeZone().getID());
		assertEquals("islamic", info.getCalendar().getType());
		assertEquals("hebrew", info.getSecondaryCalendar().getType());
		// Stored days win over the locale's own, which for he_IL are 1 and 1 as
		// infoAnswersFollowLocale expects.
		assertEquals(2, info.getFirstDayOfWeek());
		assertEquals(3, info.getFirstWorkDayOfWeek());
	}

	@Test
	void requestAloneGivesSharedDefaultInfo()
	{
		G11nInfo info = info("fr,de-DE,fr-CA", user());
		assertEquals(DefaultPortalG11nInfo.class, info.getClass());
		// fr comes first but has no country; the country is taken from the later fr-CA entry, not
		// from de-DE.
		assertEquals(Locale.CANADA_FRENCH, info.getLocale());
		assertEquals(Locale.FRENCH, info.getLanguage());
		// A null user with the same header brings back the very same instance, so these default
		// infos are shared between requests.
		assertSame(info, info("fr,de-DE,fr-CA", null));
	}

	@Test
	void nullRequestGivesPortalDefault()
	{
		Locale saved = Locale.getDefault();
		try {
			// The portal default here is the JVM default locale, so the test sets it and restores
			// it in finally to leave other tests unaffected.
			Locale.setDefault(Locale.JAPAN);
			assertEquals(Locale.JAPAN, _service.getG11nInfo(null).getLocale());
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	void infoAnswersFollowLocale()
	{
		G11nInfo hebrew = new DefaultPortalG11nInfo(new Locale("he", "IL"));
		assertEquals("Cp1255", hebrew.getNativeCharset());
		assertTrue(hebrew.isBiDi());
		assertEquals("gregorian", hebrew.getSecondaryCalendar().getType());
		// Week data for he_IL: the week starts Sunday (1) and the weekend ends Saturday (7), so
		// the work week starts at 7 % 7 + 1 = 1.
		assertEquals(1, hebrew.getFirstDayOfWeek());
		assertEquals(1, hebrew.getFirstWorkDayOfWeek());
		assertFalse(new DefaultPortalG11nInfo(Locale.US).isBiDi());
		// BiDi follows the first argument's language: ar is written right to left while US English
		// is not.
		assertTrue(new DefaultPortalG11nInfo(new Locale("ar"), Locale.US).isBiDi());
		assertEquals("buddhist", new DefaultPortalG11nInfo(new Locale("th", "TH")).getCalendar().getType());
		assertEquals("MS950", new DefaultPortalG11nInfo(Locale.TAIWAN).getNativeCharset());
		assertEquals("MS936", new DefaultPortalG11nInfo(Locale.CHINA).getNativeCharset());
		// xx is in no CharsetMap row, yet the answer is the JVM's file.encoding rather than null.
		assertEquals(System.getProperty("file.encoding"), new DefaultPortalG11nInfo(new Locale("xx")).getNativeCharset());
	}

	@Test
	void serializedInfoGivesSameAnswers() throws Exception
	{
		// No language is stored, so th_TH keeps its own buddhist calendar while the stored
		// alternative sets the secondary one.
		G11nInfo info = info("en-US", user("ibm-regionalLocale", "th_TH", "ibm-timeZone", "Asia/Bangkok",
				"ibm-alternativeCalendar", "japanese"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Writing and reading back checks that everything the answers need survives serialization.
		new ObjectOutputStream(bytes).writeObject(info);
		G11nInfo copy = (G11nInfo)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(info.getLocale(), copy.getLocale());
		assertEquals(info.getLanguage(), copy.getLanguage());
		assertEquals("Asia/Bangkok", copy.getTimeZone().getID());
		assertEquals("buddhist", copy.getCalendar().getType());
		assertEquals("japanese", copy.getSecondaryCalendar().getType());
		assertEquals(info.getFirstWorkDayOfWeek(), copy.getFirstWorkDayOfWeek());
	}

	@Test
	void countryComesFromAcceptLanguage()
	{
		String header = "fr,de-DE,fr-CA";
		assertEquals(Locale.CANADA_FRENCH, info(header, user("ibm-timeZone", "UTC")).getLocale());
		// With language de stored, the country comes from the header's de-DE entry.
		assertEquals(Locale.GERMANY, info(header, user("preferredLanguage", "de")).getLocale());
		// A member language that the header lacks takes its own default country.
		assertEquals(Locale.JAPAN, info(header, user("preferredLanguage", "ja")).getLocale());
	}

	@Test
	void regionalLocaleWithoutCountryGetsDefault()
	{
		// No header entry is French, so fr is filled with its likely country, FR.
		assertEquals(Locale.FRANCE, info("en-US", user("ibm-regionalLocale", "fr")).getLocale());
	}

	@Test
	void invalidAttributesCountAsAbsent()
	{
		// An empty value list, an empty string, a non-string zone, and days 8 and 0 outside 1 to 7
		// are each ignored, leaving no stored preference.
		G11nInfo info = info("en-US", user("preferredLanguage", new ArrayList(), "ibm-regionalLocale", "",
				"ibm-timeZone", 5, "ibm-firstDayOfWeek", 8, "ibm-firstWorkDayOfWeek", 0));
		assertEquals(DefaultPortalG11nInfo.class, info.getClass());
	}

	@Test
	void unavailableLocalesAreNotCached()
	{
		// xx-YY is not an available locale, so each call builds a new info instead of handing back
		// a shared one.
		assertNotSame(info("xx-YY", user()), info("xx-YY", user()));
	}
}
