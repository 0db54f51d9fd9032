package jet.cs.jacl;

import java.security.acl.Permission;

/**
 * A permission (a privilege by name) of a type (basic, row level, column level) with an optional
 * policy that narrows it.
 */
public interface JPermission extends Permission {

	/**
	 * The privilege name. Together with getType it is what typeEquals compares.
	 */
	public String getName();

	public int getType();

	/** @return a copy of the policy, null if it has none */
	public JPolicy getPolicy();

	public void setPolicy(JPolicy policy);

	/** @return true if obj is a JPermission of the same name and type */
	public boolean typeEquals(Object obj);
}
