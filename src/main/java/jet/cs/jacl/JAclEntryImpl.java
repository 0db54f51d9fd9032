package jet.cs.jacl;

import java.security.Principal;
import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An entry stores its principal as a name plus type and looks it up again in SecurityData on
 * demand.
 */
public class JAclEntryImpl implements JAclEntry
{
	protected boolean   bNegative = false;
	protected String    name = null;
	protected Vector    vPermission = new Vector();
	protected String    realmName;

	private String      principalName = "";
	private byte        principalType = -1;
  private SecurityData securityData;

	private transient static final byte USER      = 1;
	private transient static final byte ROLE      = 2;
	private transient static final byte GROUP     = 3;

	/**
	 * Constructs JAclEntry with the specified
	 * name and security data.
	 */
	public JAclEntryImpl (String name, SecurityData securityData )
	{
		this.name = name;
    this.securityData = securityData;
	}


	/**
	 * Set this entry to be for the given principal.
	 *
	 * @param principal the principal for which this entry is to be set
	 *
	 * @return true if the principal is set, false
	 * if the principal is null
	 */
	public synchronized boolean setPrincipal(Principal principal)
	{
		// A principal that is neither BaseUser nor BaseRole is recorded as a group.
		if (principal == null)
		{
			return false;
		}

		final String pn = principal.getName();

		if (principal instanceof BaseUser)
		{
			this.principalName = pn;
			this.principalType = USER;
			return true;
		}

		if (principal instanceof BaseRole)
		{
			this.principalName = pn;
			this.principalType = ROLE;
			return true;
		}

		this.principalName = pn;
		this.principalType = GROUP;
		return true;
	}


	/**
	 * Returns the principal for which permissions are granted
	 * or denied by this AclEntry.
	 *
	 * @return the principal for which permissions are granted
	 * or denied by this AclEntry.
	 */
	public Principal getPrincipal()
	{
		// An entry whose principal was never set has type -1 and falls through to a group lookup
		// by the empty name.
		if (principalType == ROLE)
		{
			return securityData.getRole(principalName);
		}

		if (principalType == USER)
		{
			return securityData.getUser(principalName);
		}

		return securityData.getGroup(principalName);
	}


	/**
	 * Sets this AclEntry to contain negative permissions.
	 */
	public synchronized void setNegativePermissions()
	{
		bNegative = true;
	}


	/**
	 * Returns true if this AclEntry contains negative permissions.
	 *
	 * @return true if this AclEntry contains negative permissions.
	 */
	public boolean isNegative()
	{
		return this.bNegative;
	}


	/**
	 * Add the specified permission to this AclEntry.
	 * The permission will be either granted or denied
	 * based on the value returned by {@link #isNegative}.
	 *
	 *
	 * @param perm permission to be granted or denied.
	 *
	 * @return true if permission was added, false if the permission was already
	 * part of this Acl entry's permission set.
	 */
	public synchronized boolean addPermission(final Permission perm)
	{
		if (perm == null)
		{
			return false;
		}

		if (vPermission.contains(perm))
		{
			return false;
		}

		// Permissions with a real type replace an existing one of the same type, so an entry holds
		// at most one per type; type -1 is appended as is.
		if (perm instanceof JPermission)
		{
			JPermission newPerm = (JPermission) perm;

			if (newPerm.getType() != -1)
			{
				final Enumeration existingPerms = vPermission.elements();
				JPermission perm2           = null;

				// 按类型合并
				while (existingPerms.hasMoreElements())
				{
					perm2 = (JPermission) existingPerms.nextElement();

					if (perm2.typeEquals(perm))
					{
						vPermission.remove(perm2);
						vPermission.add(perm);
						return true;
					}
				} // while

				vPermission.add(perm);
				return true;
			}
		}
		vPermission.add(perm);
		return true;
	}


	/**
	 * Removes the specified permission.
	 *
	 * @param perm permission to be removed.
	 *
	 * @return true if permission was removed, false if the permission was not
	 * part of this Acl entry's permission set.
	 */
	public synchronized boolean removePermission(Permission perm)
	{
		if (perm == null)
		{
			return false;
		}
		if (vPermission.contains(perm))
		{
			vPermission.remove(perm);
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Checks if the specified permission is part of the
	 * permission set in this entry.
	 *
	 * @param perm permission to be checked for.
	 *
	 * @return true if the permission is part of the
	 * permission set in this entry, false otherwise.
	 */
	public synchronized boolean checkPermission(Permission perm)
	{
		if (perm == null)
		{
			return false;
		}

		JPermission perm2 = null;

		for (int i = 0; i < vPermission.size(); i++)
		{
			// Assumes every stored permission is a JPermission; any other Permission added here
			// makes this cast throw.
			perm2 = (JPermission) vPermission.elementAt(i);

			if (perm2.equals(perm))
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns an enumeration of the permissions in this AclEntry.
	 *
	 * @return an enumeration of the permissions in this AclEntry.
	 * The Enumerator is a read-only copy - the original
	 * permission set is not effected by any modifications
	 * to the Enumerator.
	 */
	public synchronized Enumeration permissions()
	{
		// Clones the vector so callers can enumerate while the entry changes; the permission
		// objects themselves are shared.
		final Vector vPermission2 = (Vector) ( this.vPermission.clone( ) );

		return vPermission2.elements();
	}


	/**
	 * Rebuilds through addPermission and setPrincipal, so the type-merge rule and the principal
	 * lookup apply again to the copy.
	 */
	public Object clone()
	{
		JAclEntryImpl clonedEntry = new JAclEntryImpl(this.name, this.securityData);

		if (this.bNegative == true)
		{
			clonedEntry.setNegativePermissions();
		}

		for (int i = 0; i < this.vPermission.size(); i++)
		{
			clonedEntry.addPermission((JPermission) this.vPermission.elementAt(i));

		}

		if (this.principalType == ROLE)
		{
			clonedEntry.setPrincipal(securityData.getRole(this.principalName));
		}
		else
		{
			if (this.principalType == USER)
			{
				clonedEntry.setPrincipal(securityData.getUser(this.principalName));
			}
			else
			{
				clonedEntry.setPrincipal(securityData.getGroup(this.principalName));
			}
		}
		return clonedEntry;
	}


	public void removeAllPermissions()
	{
		vPermission.clear();
	}


	/**
	 * Built from the principal name, negativity and kind only, so entries that differ just in
	 * permissions hash the same.
	 */
	public int hashCode()
	{
		if (principalType == USER)
		{
			return (this.principalName + String.valueOf(this.bNegative) + "User").hashCode();
		}

		if (principalType == ROLE)
		{
			return (this.principalName + String.valueOf(this.bNegative) + "Role").hashCode();
		}

		return (this.principalName + String.valueOf(this.bNegative) + "Group").hashCode();
	}

}
