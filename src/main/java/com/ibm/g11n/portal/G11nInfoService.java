/*
 * Portlet service contract that yields the globalization info for a given portlet request.
 */
package com.ibm.g11n.portal;

import com.ibm.g11n.G11nInfo;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.service.PortletService;

public interface G11nInfoService
extends PortletService
{

	public G11nInfo getG11nInfo(PortletRequest request);
	
}
