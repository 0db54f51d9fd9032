/* Stand-in for the maker's business view security user (not in this tree): a named principal with a description and the roles and groups it inherits from. */
package com.jinfonet.security.control;

import java.security.Principal;
import java.util.Vector;

public class JRUser implements Principal
{
	private String name;
	private String description;
	private Vector parents = new Vector();

	public JRUser(String name, String description)
	{
		this.name = name;
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	/** Adds a role or group this principal inherits from; one already there is not added again. */
	public void addParent(Principal parent)
	{
		if (!parents.contains(parent))
			parents.add(parent);
	}
}
