package org.apache.jetspeed.portlet.service.spi;

/**
 * Stand-in for the configuration that the portal hands to a service's init.
 */
public interface PortletServiceConfig
{
}
