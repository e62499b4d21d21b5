package com.ibm.websphere.wmm.datatype;

import java.util.List;

/**
 * Stand-in for a member store attribute, which may hold several values.
 */
public class Attribute
{
	private List _values;

	public Attribute(List values)
	{
		_values = values;
	}

	public List getValues()
	{
		return _values;
	}
}
