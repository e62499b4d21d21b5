package com.ibm.workplace.wpadapter;

/**
 * Stand-in for the host's holder of its WpApiAdapter.
 */
public class WpApiAdapterSelector
{
	private static WpApiAdapter s_adapter;

	public static WpApiAdapter get()
	{
		return s_adapter;
	}

	public static void set(WpApiAdapter adapter)
	{
		s_adapter = adapter;
	}
}
