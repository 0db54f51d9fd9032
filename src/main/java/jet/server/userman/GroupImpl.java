/*
 * Models a security group whose members are stored only by name and are looked up as users or
 * groups, when needed, through the realm named by realmName. addMember and removeMember keep both
 * sides of a membership in step: the child's name goes in children and this group's name goes in
 * the child's parentGroups. isDescendant walks child groups depth-first so addMember can refuse
 * cycles. getProperties, save and load convert a group to and from numbered properties.
 */
package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.IOException;
import java.security.Principal;
import java.security.acl.Group;
import java.util.Enumeration;
import java.util.Vector;

import jet.cs.EncodeExProperties;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchUserException;

public class GroupImpl implements Group
{
    /**
     * Compared case-sensitively when addMember refuses self-membership, but ignoring case in
     * isMember and isDescendant.
     */
    protected String name;
    protected String description = "";
    protected long timeCreation;
    protected boolean bAdministrator = false;
    /**
     * Every method that turns a stored child name back into a principal calls Realm.get with this
     * value, so members, getMemberCount, listDisappearedPrincipal and isDescendant depend on it
     * being set first.
     */
    protected String realmName;
    protected Vector parentGroups = new Vector(); //contains group names of parent groups.
    protected Vector children = new Vector(); //contains child names.
    protected boolean ldapFlag = false; //indicate if this group belongs to ldap...

    public GroupImpl()
    {
        timeCreation = System.currentTimeMillis();
    }

    public GroupImpl(String s)
    {
        name = s;
        timeCreation = System.currentTimeMillis();
    }

    public boolean getLdapFlag()
    {
        return ldapFlag;
    }

    public void setLdapFlag(boolean bLdap)
    {
        ldapFlag = bLdap;
    }

    /**
     * Returns false without changes for self-membership, a would-be cycle or an existing member.
     * Otherwise it records the name here and the back-link in the child. Because of the casts,
     * group principals must be GroupImpl and user principals UserImpl.
     */
    public synchronized boolean addMember(Principal principal)
    {
        if(principal instanceof Group)
        {
            if(name.equals(principal.getName()))
                return false;
            // Refuses a group that already contains this one at any depth. If A holds B, then
            // B.addMember(A) finds A.isDescendant("B") true and returns false.
            if(((GroupImpl)principal).isDescendant(name))
                return false;
        }
        if(isMember(principal))
            return false;
        children.addElement(principal.getName());
        if(principal instanceof User)
            ((UserImpl)principal).insertIntoGroup(this);
        else
        if(principal instanceof Group)
            ((GroupImpl)principal).insertIntoGroup(this);
        return true;
    }

    /**
     * Compares names only, ignoring case, so any principal with a matching name counts, whatever
     * its type.
     */
    public synchronized boolean isMember(Principal principal)
    {
        for(int i = 0; i < children.size(); i++)
            if(((String)children.elementAt(i)).equalsIgnoreCase(principal.getName()))
                return true;

        return false;
    }

    /**
     * Lists stored names that the realm knows neither as a user nor as a group. The realm must be
     * a SharedPasswordRealm for the user check, and a name whose check throws is left out.
     */
    public synchronized Enumeration listDisappearedPrincipal()
    {
        boolean user = false;
        boolean group = false;
        Vector vector = new Vector();
        for(int i = 0; i < children.size(); i++)
        {
            String s = (String)children.elementAt(i);
            try
            {
                Realm realm = Realm.get(realmName);
                Object obj = null;
                if(!((SharedPasswordRealm)realm).isUserExist(s))
                    user = true;
                if(!realm.isGroupExist(s))
                    group = true;
                if(user && group)
                    vector.addElement(s);
                user = false;
                group = false;
            }
            catch(Exception _ex) { }
        }

        return vector.elements();
    }

    /**
     * Looks up each stored name, trying users before groups, so a name that is both becomes the
     * user. Names that match neither, or whose lookup fails, are skipped.
     */
    public synchronized Enumeration members()
    {
        Vector vector = new Vector();
        for(int i = 0; i < children.size(); i++)
        {
            String s = (String)children.elementAt(i);
            try
            {
                Realm realm = Realm.get(realmName);
                Object obj = null;
                try
                {
                    obj = realm.getUser(s);
                }
                catch(NoSuchUserException _ex)
                {
                    obj = realm.getGroup(s);
                }
                vector.addElement(obj);
            }
            catch(Exception _ex) { continue; }
        }

        return vector.elements();
    }

    /**
     * Removes the first entry matching the principal's name ignoring case, then drops this group's
     * name from the child's parentGroups. Returns false if nothing matched.
     */
    public synchronized boolean removeMember(Principal principal)
    {
        if(!isMember(principal))
            return false;
        for(int i = 0; i < children.size(); i++)
        {
            String s = (String)children.elementAt(i);
            if(!s.equalsIgnoreCase(principal.getName()))
                continue;
            children.removeElement(s);
            break;
        }

        if(principal instanceof User)
            ((UserImpl)principal).removeFromGroup(this);
        else
        if(principal instanceof Group)
            ((GroupImpl)principal).removeFromGroup(this);
        return true;
    }

    public synchronized void setName(String s)
    {
        name = s;
    }

    public synchronized String getName()
    {
        return name;
    }

    public synchronized String getDescription()
    {
        return description == null ? "" : description;
    }

    public synchronized void setDescription(String s)
    {
        description = s;
    }

    public synchronized void setRealmName(Realm realm)
    {
        realmName = realm.getName();
    }

    public synchronized void setRealmName(String s)
    {
        realmName = s;
    }

    public synchronized String getRealmName()
    {
        return realmName;
    }

    public synchronized void setAdministrator(boolean flag)
    {
        bAdministrator = flag;
    }

    public synchronized boolean isAdministrator()
    {
        return bAdministrator;
    }

    /**
     * Counts only the names that members would return, so the result can be lower than
     * children.size().
     */
    public synchronized int getMemberCount()
    {
        int i = children.size();
        int j = 0;
        for(int k = 0; k < i; k++)
        {
            String s = (String)children.elementAt(k);
            try
            {
                Realm realm = Realm.get(realmName);
                Object obj = null;
                try
                {
                    obj = realm.getUser(s);
                }
                catch(NoSuchUserException _ex)
                {
                    obj = realm.getGroup(s);
                }
                j++;
            }
            catch(Exception _ex) { }
        }

        return j;
    }

    public synchronized void insertIntoGroup(Group group)
    {
        parentGroups.addElement(group.getName());
    }

    public synchronized void removeFromGroup(Group group)
    {
        parentGroups.removeElement(group.getName());
    }

    public synchronized Vector getParentGroups()
    {
        return parentGroups;
    }

    /**
     * True when s names a direct child ignoring case, or recursively a child of any child group.
     * User children raise NoSuchGroupException and are passed over. Any other failure, such as an
     * unknown realm, answers false.
     */
    public synchronized boolean isDescendant(String s)
    {
        try
        {
            Realm realm = Realm.get(realmName);
            for(int i = 0; i < children.size(); i++)
            {
                String s1 = (String)children.elementAt(i);
                if(s.equalsIgnoreCase(s1))
                    return true;
                try
                {
                    if(((GroupImpl)realm.getGroup(s1)).isDescendant(s))
                        return true;
                }
                catch(NoSuchGroupException _ex) { }
            }

        }
        catch(Exception _ex)
        {
            return false;
        }
        return false;
    }

    public String toString()
    {
        return "Group@" + hashCode() + " " + name;
    }

    public void dump()
    {
        JDebug.INFO(this + "\n    children:" + children);
    }

    /**
     * Flattens the group into keys. With parents P and Q it writes group.count=2, group.0=P and
     * group.1=Q, and children follow the same pattern under child.count and child.N. The class key
     * lets load recreate a subclass.
     */
    public synchronized EncodeExProperties getProperties()
        throws IOException
    {
        EncodeExProperties encodeexproperties = new EncodeExProperties();
        encodeexproperties.setProperty("class", getClass().getName());
        encodeexproperties.setProperty("name", name);
        encodeexproperties.setProperty("description", getDescription());
        // Written under "Administrator", and load() reads the same key; the property keys are
        // case-sensitive as far as load shows.
        encodeexproperties.setProperty("Administrator", bAdministrator);
        encodeexproperties.setProperty("Creation", timeCreation);
        encodeexproperties.setProperty("group.count", parentGroups.size());
        for(int i = 0; i < parentGroups.size(); i++)
            encodeexproperties.setProperty("group." + i,(String)parentGroups.elementAt(i));

        encodeexproperties.setProperty("child.count", children.size());
        for(int j = 0; j < children.size(); j++)
            encodeexproperties.setProperty("child." + j,(String)children.elementAt(j));

        return encodeexproperties;
    }

    /**
     * A failed write throws IOException to the caller.
     */
    public synchronized void save(String s)
        throws IOException
    {
        EncodeExProperties encodeexproperties = getProperties();
        encodeexproperties.save(s, "");
    }

    /**
     * Returns null when the file does not exist or when any step of reading or building the group
     * throws.
     */
    static Group load(String s)
    {
        // Locks on the GroupImpl class object, resolved once and cached in groupImplClass, so
        // loads run one at a time.
        synchronized(groupImplClass != null ? groupImplClass : (groupImplClass = classForName("jet.server.userman.GroupImpl")))
        {
            File file = new File(s);
            if(!file.exists())
                return null;
            GroupImpl groupimpl = null;
            try
            {
                EncodeExProperties encodeexproperties = new EncodeExProperties();
                encodeexproperties.load(file);
                // The stored class must extend GroupImpl and have a public no-arg constructor, or
                // the call throws and load returns null.
                GroupImpl groupimpl1 = (GroupImpl)Class.forName(encodeexproperties.getProperty("class", "jet.server.userman.GroupImpl")).newInstance();
                groupimpl1.name = encodeexproperties.getProperty("name", "");
                groupimpl1.description = encodeexproperties.getProperty("description", "");
                groupimpl1.bAdministrator = encodeexproperties.getProperty("Administrator", false);
                int i = encodeexproperties.getProperty("group.count", 0);
                for(int j = 0; j < i; j++)
                {
                    String s1 = encodeexproperties.getProperty("group." + j, "");
                    // Empty or absent entries are skipped, so child.count=3 with no child.1 yields
                    // two children.
                    if(s1.length() > 0)
                        groupimpl1.parentGroups.addElement(s1);
                }

                i = encodeexproperties.getProperty("child.count", 0);
                for(int k = 0; k < i; k++)
                {
                    String s2 = encodeexproperties.getProperty("child." + k, "");
                    if(s2.length() > 0)
                        groupimpl1.children.addElement(s2);
                }

                // Assigned only after every field is read, so a failure partway returns null
                // rather than a half-filled group.
                groupimpl = groupimpl1;
            }
            catch(Exception _ex) { }
            return groupimpl;
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so the synchronized
     * expression in load needs no checked handling.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException _ex)
        {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }

    static Class groupImplClass;
}
