package com.ibm.workplace.wpadapter;

import com.ibm.wps.puma.User;

import javax.servlet.ServletRequest;

/**
 * Stand-in for the host's adapter to the portal API, which the host implements and sets in
 * WpApiAdapterSelector.
 */
public interface WpApiAdapter
{
	/**
	 * Returns the request's signed-in user, or null.
	 */
	public User getUser(ServletRequest request);
}
