package jet.server.userman;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The group "everyone": every user of the realm is a member of it, without being listed.
 */
public class WorldGroupImpl extends GroupImpl
{
    public WorldGroupImpl()
    {
        super();
    }

    public WorldGroupImpl(String name)
    {
        super(name);
    }

    public synchronized boolean isMember(Principal principal)
    {
        // Every User is a member without being listed; any other principal, such as a group, must
        // be listed.
        return principal instanceof User || super.isMember(principal);
    }

    /**
     * The users of the realm, then the groups listed as members.
     */
    public synchronized Enumeration members()
    {
        Vector vector = new Vector();
        try
        {
            // realmName comes from GroupImpl. A realm that is not a SharedPasswordRealm fails the
            // cast, which is caught below, so only listed members are returned.
            for (Enumeration users = ((SharedPasswordRealm) Realm.get(realmName)).getUsers(); users.hasMoreElements();)
                vector.addElement(users.nextElement());
        }
        catch (Exception e)
        {
            // a realm that cannot be read has no users to list
        }
        for (Enumeration e = super.members(); e.hasMoreElements();)
        {
            Object member = e.nextElement();
            // A user who is also listed as a member is not returned twice.
            if (!vector.contains(member))
                vector.addElement(member);
        }
        return vector.elements();
    }
}
