package com.ibm.wps.puma;

import com.ibm.websphere.wmm.datatype.Member;

/**
 * Stand-in for the portal's signed-in user, which leads to the user's entry in the member store.
 */
public class User
{
	private Member _member;

	public User(Member member)
	{
		_member = member;
	}

	public Member getMember()
	{
		return _member;
	}
}
