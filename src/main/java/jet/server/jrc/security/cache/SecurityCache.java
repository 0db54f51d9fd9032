/*
 * Keeps users, roles, groups and ACLs in four separate named caches taken from one
 * CacheManagement, each keyed by the object's name. For each kind it offers get and getQuiet
 * lookups that unwrap the CacheElement value, an update that wraps the object in a
 * CacheElementImpl with shared lifetime attributes, a remove and a listing of the keys. The ACL
 * cache also holds one entry under a fixed key, reached through the ExtendAcl methods. clear
 * empties all four caches, while dispose hands each to its own dispose and nothing here creates
 * them again.
 */
package jet.server.jrc.security.cache;

import jet.cs.jacl.JAcl;
import jet.server.cache.CacheManagement;
import jet.server.cache.core.CacheAttributesImpl;
import jet.server.cache.core.CacheElementImpl;
import jet.server.cache.core.ElementAttributesImpl;
import jet.server.cache.core.intf.Cache;
import jet.server.cache.core.intf.CacheElement;
import jet.server.intf.security.Group;
import jet.server.intf.security.Role;
import jet.server.intf.security.User;

public class SecurityCache
{
    private CacheManagement cacheManager;
    /**
     * These names identify the four caches to CacheManagement and are also passed to the
     * CacheElementImpl instances built by the update methods.
     */
    private final String USER_CACHE_NAME = "security_user_cache";
    private final String ROLE_CACHE_NAME = "security_role_cache";
    private final String GROUP_CACHE_NAME = "security_group_cache";
    private final String ACL_CACHE_NAME = "security_acl_cache";

    /**
     * Default capacities, used only by the no-argument constructor; the other constructor takes
     * its own sizes.
     */
    private final int USER_CACHE_SIZE = 1000;
    private final int ROLE_CACHE_SIZE = 50;
    private final int GROUP_CACHE_SIZE = 50;
    private final int ACL_CACHE_SIZE = 100;

    /**
     * Passed unchanged to every CacheAttributesImpl in both constructors, so all four caches share
     * them.
     */
    private final int ATTRIBUTE_REFRESH = 300;
    private final int ATTRIBUTE_TIMEOUT = 180;

    /**
     * Used for every element the update methods create, including the extend ACL entry.
     */
    private final int ELEMENT_MAX_LIFE = 600;
    private final int ELEMENT_IDLE_TIME = 300;

    /**
     * Package-private and assigned only in the constructors; the methods below assume all four are
     * non-null.
     */
    Cache userCache;
    Cache roleCache;
    Cache groupCache;
    Cache aclCache;

    public SecurityCache()
    {
        // Each instance gets a fresh CacheManagement. Each cache is requested with its attributes
        // and the flag true, and the returned Cache is kept in its field.
        cacheManager = new CacheManagement();

        CacheAttributesImpl cacheAttr = new CacheAttributesImpl(USER_CACHE_NAME, USER_CACHE_SIZE, false, 
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        userCache = cacheManager.getCache(cacheAttr, true);

        cacheAttr = new CacheAttributesImpl(ROLE_CACHE_NAME, ROLE_CACHE_SIZE, false,
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        roleCache = cacheManager.getCache(cacheAttr, true);

        cacheAttr = new CacheAttributesImpl(GROUP_CACHE_NAME, GROUP_CACHE_SIZE, false,
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        groupCache = cacheManager.getCache(cacheAttr, true);

        cacheAttr = new CacheAttributesImpl(ACL_CACHE_NAME, ACL_CACHE_SIZE, false,
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        aclCache = cacheManager.getCache(cacheAttr, true);
    }

    /**
     * Same setup as the no-argument constructor, except that the four sizes come from the caller.
     * They are passed through with no range check.
     */
    public SecurityCache(int userCacheSize, int roleCacheSize, int groupCacheSize, int aclCacheSize)
    {
        cacheManager = new CacheManagement();

        CacheAttributesImpl cacheAttr = new CacheAttributesImpl(USER_CACHE_NAME, userCacheSize, false, 
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        userCache = cacheManager.getCache(cacheAttr, true);

        cacheAttr = new CacheAttributesImpl(ROLE_CACHE_NAME, roleCacheSize, false,
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        roleCache = cacheManager.getCache(cacheAttr, true);

        cacheAttr = new CacheAttributesImpl(GROUP_CACHE_NAME, groupCacheSize, false,
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        groupCache = cacheManager.getCache(cacheAttr, true);

        cacheAttr = new CacheAttributesImpl(ACL_CACHE_NAME, aclCacheSize, false,
                                            ATTRIBUTE_REFRESH, ATTRIBUTE_TIMEOUT);
        aclCache = cacheManager.getCache(cacheAttr, true);
    }

    /**
     * Returns null when the cache has no element for the name; otherwise the stored value is cast
     * to User.
     */
    public User getUser(String _userName)
    {
        User user = null;

        CacheElement element = userCache.get(_userName);

        if(element != null)
        {
            user = (User)element.getVal();
        }

        return user;
    }

    /**
     * Same as getUser, but looks the name up through getQuiet instead of get.
     */
    public User getQuietUser(String _userName)
    {
        User user = null;

        CacheElement element = userCache.getQuiet(_userName);

        if(element != null)
        {
            user = (User)element.getVal();
        }

        return user;
    }

    /**
     * Copies the cache keys into a String array in the order getKeys gives them. Each cast holds
     * because updateUser keys entries by user.getName(). An empty cache gives a zero-length array.
     */
    public String[] getAllUserNames()
    {
        Object[] userNames = userCache.getKeys();
        String[] names = new String[userNames.length];

        for(int i = 0; i < userNames.length; i++)
        {
            names[i] = (String)userNames[i];
        }

        return names;
    }

    /**
     * A null user is ignored. Otherwise the user is wrapped with the shared max-life and idle
     * values and the flag true, and stored under user.getName().
     */
    public void updateUser(User user)
    {
        if(user == null)
        {
            return;
        }

        ElementAttributesImpl elementAttr = new ElementAttributesImpl(ELEMENT_MAX_LIFE, 
                                                                        ELEMENT_IDLE_TIME, true);
        CacheElementImpl element = new CacheElementImpl(USER_CACHE_NAME, elementAttr, 
                                                            user.getName(), user);

        userCache.update(element);
    }

    public void removeUser(String _userName)
    {
        userCache.remove(_userName);
    }

    /**
     * Same pattern as getUser on the role cache: null when absent, else the value cast to Role.
     */
    public Role getRole(String _roleName)
    {
        Role role = null;

        CacheElement element = roleCache.get(_roleName);

        if(element != null)
        {
            role = (Role)element.getVal();
        }

        return role;
    }

    public Role getQuietRole(String _roleName)
    {
        Role role = null;

        CacheElement element = roleCache.getQuiet(_roleName);

        if(element != null)
        {
            role = (Role)element.getVal();
        }

        return role;
    }

    public String[] getAllRoleNames()
    {
        Object[] roleNames = roleCache.getKeys();
        String[] names = new String[roleNames.length];

        for(int i = 0; i < roleNames.length; i++)
        {
            names[i] = (String)roleNames[i];
        }

        return names;
    }

    public void updateRole(Role role)
    {
        if(role == null)
        {
            return;
        }

        ElementAttributesImpl elementAttr = new ElementAttributesImpl(ELEMENT_MAX_LIFE, 
                                                                        ELEMENT_IDLE_TIME, true);
        CacheElementImpl element = new CacheElementImpl(USER_CACHE_NAME, elementAttr, 
                                                            role.getName(), role);

        roleCache.update(element);
    }

    public void removeRole(String _roleName)
    {
        roleCache.remove(_roleName);
    }

    public Group getGroup(String _groupName)
    {
        Group group = null;

        CacheElement element = groupCache.get(_groupName);

        if(element != null)
        {
            group = (Group)element.getVal();
        }

        return group;
    }

    public Group getQuietGroup(String _groupName)
    {
        Group group = null;

        CacheElement element = groupCache.getQuiet(_groupName);

        if(element != null)
        {
            group = (Group)element.getVal();
        }

        return group;
    }

    public String[] getAllGroupNames()
    {
        Object[] groupNames = groupCache.getKeys();
        String[] names = new String[groupNames.length];

        for(int i = 0; i < groupNames.length; i++)
        {
            names[i] = (String)groupNames[i];
        }

        return names;
    }

    public void updateGroup(Group group)
    {
        if(group == null)
        {
            return;
        }

        ElementAttributesImpl elementAttr = new ElementAttributesImpl(ELEMENT_MAX_LIFE, 
                                                                        ELEMENT_IDLE_TIME, true);
        CacheElementImpl element = new CacheElementImpl(GROUP_CACHE_NAME, elementAttr, 
                                                            group.getName(), group);

        groupCache.update(element);
    }

    public void removeGroup(String _groupName)
    {
        groupCache.remove(_groupName);
    }

    /**
     * Unlike the user, role and group lookups, this one rejects a null name and returns null
     * without touching the cache.
     */
    public JAcl getAcl(String _aclName)
    {
        if(_aclName == null)
        {
            return null;
        }

        JAcl acl = null;

        CacheElement element = aclCache.get(_aclName);

        if(element != null)
        {
            acl = (JAcl)element.getVal();
        }

        return acl;
    }

    public JAcl getQuietAcl(String _aclName)
    {
        if(_aclName == null)
        {
            return null;
        }

        JAcl acl = null;

        CacheElement element = aclCache.getQuiet(_aclName);

        if(element != null)
        {
            acl = (JAcl)element.getVal();
        }

        return acl;
    }

    /**
     * Does nothing for a null ACL or one with a null name, so every ACL entry stored here has a
     * non-null key.
     */
    public void updateAcl(JAcl acl)
    {
        if((acl == null) || (acl.getName() == null))
        {
            return;
        }

        String name = acl.getName();

        ElementAttributesImpl elementAttr = new ElementAttributesImpl(ELEMENT_MAX_LIFE, 
                                                                        ELEMENT_IDLE_TIME, true);
        CacheElementImpl element = new CacheElementImpl(ACL_CACHE_NAME, elementAttr, name, acl);

        aclCache.update(element);
    }

    /**
     * A null name is ignored instead of being passed to the cache.
     */
    public void removeAcl(String _aclName)
    {
        if(_aclName == null)
        {
            return;
        }

        aclCache.remove(_aclName);
    }

    /**
     * The extend ACL lives in the same aclCache as named ACLs, under the fixed key
     * JAcl{extendAcl}. An ACL whose getName returns that exact text therefore shares this entry,
     * and getAllAclNames lists the key when it is present.
     */
    public JAcl getExtendAcl()
    {
        JAcl acl = null;

        String aclExtendName = "JAcl{extendAcl}";
        CacheElement element = aclCache.get(aclExtendName);

        if(element != null)
        {
            acl = (JAcl)element.getVal();
        }

        return acl;
    }

    public JAcl getQuietExtendAcl()
    {
        JAcl acl = null;

        String aclExtendName = "JAcl{extendAcl}";
        CacheElement element = aclCache.getQuiet(aclExtendName);

        if(element != null)
        {
            acl = (JAcl)element.getVal();
        }

        return acl;
    }
    
    /**
     * Stores the given object under the fixed key regardless of acl.getName(), with no null test
     * on acl.
     */
    public void updateExtendAcl(JAcl acl)
    {
    	String name = "JAcl{extendAcl}";

        ElementAttributesImpl elementAttr = new ElementAttributesImpl(ELEMENT_MAX_LIFE, 
                                                                        ELEMENT_IDLE_TIME, true);
        CacheElementImpl element = new CacheElementImpl(ACL_CACHE_NAME, elementAttr, name, acl);

        aclCache.update(element);
    }
    
    /**
     * Removes only the fixed-key entry; named ACLs stay.
     */
    public void removeExtendAcl()
    {
    	String name = "JAcl{extendAcl}";

        aclCache.remove(name);
    }
    
    /**
     * Lists every key in the ACL cache, including JAcl{extendAcl} when that entry exists.
     */
    public String[] getAllAclNames()
    {
        Object[] aclNames = aclCache.getKeys();
        String[] names = new String[aclNames.length];

        for(int i = 0; i < aclNames.length; i++)
        {
            names[i] = (String)aclNames[i];
        }

        return names;
    }

    /**
     * Removes all entries from the four caches but keeps the same Cache objects in the fields.
     */
    public void clear()
    {
        userCache.removeAll();
        roleCache.removeAll();
        groupCache.removeAll();
        aclCache.removeAll();
    }

    /**
     * Calls dispose on each cache in turn. The fields still refer to the disposed caches, and no
     * method here replaces them.
     */
    public void dispose()
    {
        userCache.dispose();
        roleCache.dispose();
        groupCache.dispose();
        aclCache.dispose();
    }
}
