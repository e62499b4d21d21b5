package example;

import com.ibm.g11n.G11nInfo;
import com.ibm.g11n.portal.G11nInfoServiceImpl;
import com.ibm.g11n.portal.LwpTemplateG11nInfoHelper;
import com.ibm.lcu.util.LocaleUtil;
import com.ibm.websphere.wmm.datatype.Attribute;
import com.ibm.websphere.wmm.datatype.Member;
import com.ibm.workplace.wpadapter.WpApiAdapter;
import com.ibm.workplace.wpadapter.WpApiAdapterSelector;
import com.ibm.wps.puma.User;
import com.ibm.wps.services.localizer.Localizer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.jetspeed.portlet.PortletRequest;

/**
 * Example that does the portal's part, which can't be had here: it builds a signed-in user and
 * one request, starts the service and prints what the service and the template helper answer.
 * Arguments: an Accept-Language value, then member attributes as name=value.
 */
public class PortalHost
{
	/**
	 * The adapter the host sets: it finds the user that the request carries.
	 */
	public static final WpApiAdapter s_requestUserAdapter = new WpApiAdapter() {
		public User getUser(ServletRequest request) {
			return (User)((PortletRequest)request).getUser();
		}
	};

	public static void main(String[] args)
	{
		if (args.length == 0) {
			System.err.println("usage: PortalHost ACCEPT_LANGUAGE [ATTRIBUTE=VALUE ...]");
			System.exit(1);
		}
		Map attributes = new HashMap();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			Object value = pair[1];
			if (pair[1].matches("-?\\d+")) {
				value = Integer.valueOf(pair[1]);
			}
			attributes.put(pair[0], value);
		}
		Object request = createRequest(args[0],
				Collections.list(LocaleUtil.parseAcceptLanguageValue(args[0])), createUser(attributes));
		WpApiAdapterSelector.set(s_requestUserAdapter);

		G11nInfoServiceImpl service = new G11nInfoServiceImpl();
		service.init(null);
		print(service.getG11nInfo((PortletRequest)request));
		print(service.getG11nInfo(null));
		print(LwpTemplateG11nInfoHelper.getG11nInfo((ServletRequest)request));
		service.destroy();
	}

	/**
	 * Returns a user whose member holds each value (a String or an Integer) under its name.
	 */
	public static User createUser(Map values)
	{
		Map attributes = new HashMap();
		for (Object name : values.keySet()) {
			attributes.put(name, new Attribute(Collections.singletonList(values.get(name))));
		}
		return new User(new Member(attributes));
	}

	/**
	 * Returns a request that is both a PortletRequest and an HttpServletRequest, carrying the
	 * Accept-Language value, the locales the container parsed from it and the user.
	 */
	public static Object createRequest(final String acceptLanguage, final List locales, final User user)
	{
		return Proxy.newProxyInstance(PortalHost.class.getClassLoader(),
				new Class[] {PortletRequest.class, HttpServletRequest.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("getHeader")) {
					return "accept-language".equalsIgnoreCase((String)args[0]) ? acceptLanguage : null;
				} else if (name.equals("getLocale")) {
					return locales.isEmpty() ? Localizer.getDefault() : locales.get(0);
				} else if (name.equals("getLocales")) {
					// With no locales given this is an empty enumeration, unlike a servlet
					// container, whose getLocales then holds one element, the server's default
					// locale.
					return Collections.enumeration(locales);
				} else if (name.equals("getUser")) {
					return user;
				}
				// Any other request method throws here, unlike a container's request, which
				// implements all of HttpServletRequest.
				throw new UnsupportedOperationException(name);
			}
		});
	}

	private static void print(G11nInfo info)
	{
		System.out.println(info.getClass().getSimpleName()
				+ " locale=" + info.getLocale()
				+ " language=" + info.getLanguage()
				+ " charset=" + info.getNativeCharset()
				+ " bidi=" + info.isBiDi()
				+ " timeZone=" + info.getTimeZone().getID()
				+ " calendar=" + info.getCalendar().getType()
				+ " secondaryCalendar=" + info.getSecondaryCalendar().getType()
				+ " firstDayOfWeek=" + info.getFirstDayOfWeek()
				+ " firstWorkDayOfWeek=" + info.getFirstWorkDayOfWeek());
	}
}
