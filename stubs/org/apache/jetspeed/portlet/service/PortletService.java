package org.apache.jetspeed.portlet.service;

/**
 * Stand-in for the portal's marker type of a portlet service.
 */
public interface PortletService
{
}
