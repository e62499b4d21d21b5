package com.ibm.websphere.wmm.datatype;

import java.util.Map;

/**
 * Stand-in for a user's entry in the portal's member store: its attributes by name.
 */
public class Member
{
	private Map _attributes;

	/**
	 * @param attributes Attribute values keyed by attribute name
	 */
	public Member(Map attributes)
	{
		_attributes = attributes;
	}

	public Attribute getAttribute(String name)
	{
		return (Attribute)_attributes.get(name);
	}
}
