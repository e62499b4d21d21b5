package org.apache.jetspeed.portlet;

import java.util.Locale;

/**
 * Stand-in for the portal's portlet request, which the portal hands to its services; only the
 * members this library calls.
 */
public interface PortletRequest
{
	public Locale getLocale();

	public String getHeader(String name);

	/**
	 * Returns the signed-in user, a com.ibm.wps.puma.User, or null.
	 */
	public Object getUser();
}
