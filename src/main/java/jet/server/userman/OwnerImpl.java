/*
 * Keeps a list of owner names. Only a current owner may add or remove owners, and the last owner
 * cannot be removed.
 */
package jet.server.userman;

import java.security.Principal;
import java.security.acl.LastOwnerException;
import java.security.acl.NotOwnerException;
import java.security.acl.Owner;
import java.util.Vector;

public class OwnerImpl
    implements Owner
{
    /**
     * Names are compared with String.equals, so ownership is case-sensitive and any principal
     * carrying an owner's name counts as that owner.
     */
    Vector owners;

    public OwnerImpl()
    {
        owners = new Vector();
    }

    /**
     * The principal argument, when not null, is recorded as the initial owner.
     */
    public OwnerImpl(Principal principal)
    {
        owners = new Vector();
        if(principal != null)
            owners.addElement(principal.getName());
    }

    /**
     * After the no-arg constructor the list is empty, so every call throws NotOwnerException.
     * Returns false if the new owner is already listed.
     */
    public synchronized boolean addOwner(Principal principal, Principal principal1)
        throws NotOwnerException
    {
        if(!owners.contains(principal.getName()))
            throw new NotOwnerException();
        if(owners.contains(principal1.getName()))
        {
            return false;
        } else
        {
            owners.addElement(principal1.getName());
            return true;
        }
    }

    public synchronized boolean deleteOwner(Principal principal, Principal principal1)
        throws NotOwnerException, LastOwnerException
    {
        if(!owners.contains(principal.getName()))
            throw new NotOwnerException();
        // Checked before the target is looked up, so with a single owner the call throws even when
        // principal1 is not an owner.
        if(owners.size() == 1)
            throw new LastOwnerException();
        if(!owners.contains(principal1.getName()))
        {
            return false;
        } else
        {
            owners.removeElement(principal1.getName());
            return true;
        }
    }

    public synchronized boolean isOwner(Principal principal)
    {
        return owners.contains(principal.getName());
    }

    public int getCount()
    {
        return owners.size();
    }
}
