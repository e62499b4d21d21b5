package org.apache.jetspeed.portlet.service.spi;

/**
 * Stand-in for the portal's service life cycle: the portal calls init once before the service
 * is used, and destroy when it is taken down.
 */
public interface PortletServiceProvider
{
	public void init(PortletServiceConfig config);

	public void destroy();
}
