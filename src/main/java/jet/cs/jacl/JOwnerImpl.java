package jet.cs.jacl;

import java.security.Principal;
import java.security.acl.LastOwnerException;
import java.security.acl.NotOwnerException;
import java.security.acl.Owner;
import java.util.Vector;

/**
 * The owners of an access control list. Only an owner may add or delete owners, and the last
 * owner cannot be deleted.
 */
public class JOwnerImpl implements Owner {
	private Vector owners = new Vector();

	/**
	 * The list starts with one owner, and deleteOwner keeps at least one.
	 */
	public JOwnerImpl(Principal owner) {
		owners.addElement(owner);
	}

	public synchronized boolean addOwner(Principal caller, Principal owner) throws NotOwnerException {
		if (!isOwner(caller)) {
			throw new NotOwnerException();
		}
		// Adding an owner who is already there returns false and changes nothing.
		if (owners.contains(owner)) {
			return false;
		}
		owners.addElement(owner);
		return true;
	}

	public synchronized boolean deleteOwner(Principal caller, Principal owner) throws NotOwnerException, LastOwnerException {
		if (!isOwner(caller)) {
			throw new NotOwnerException();
		}
		// A principal who is not an owner returns false before the last-owner check. Deleting a
		// stranger from a one-owner list therefore does not throw.
		if (!owners.contains(owner)) {
			return false;
		}
		if (owners.size() == 1) {
			throw new LastOwnerException();
		}
		owners.removeElement(owner);
		return true;
	}

	public synchronized boolean isOwner(Principal owner) {
		// A null principal is never an owner.
		return owner != null && owners.contains(owner);
	}
}
