/*
 * Abstract base for a user realm. It keeps a static registry of realms and, for each realm, tables
 * of groups, ACLs and resources keyed by name, plus a users table that subclasses manage through
 * the abstract user methods. The registry methods lock on the Class object cached in realmClass,
 * and instance methods lock on the realm. Name lookups compare keys ignoring case. checkPermission
 * links the tables: a URL selects a Resource, the Resource names an ACL, and that ACL decides
 * whether a principal holds a permission.
 */
package jet.server.userman;

import guitools.toolkit.JDebug;

import java.io.File;
import java.security.Principal;
import java.security.acl.Acl;
import java.security.acl.Group;
import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.exception.BadRealmException;
import jet.server.api.exception.InUseException;
import jet.server.api.exception.NoSuchAclException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRealmException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.log.ServiceLogger;

public abstract class Realm
{
  /**
   * setScheme accepts only these two values and stores SCHEME_BASIC for any other.
   */
  public static final int SCHEME_BASIC = 0;
  public static final int SCHEME_DIGEST = 1;

	/**
	 * Registry shared by all subclasses; list, get, add, remove and getRealmNames lock on
	 * realmClass before they touch it.
	 */
	protected static Vector realms = new Vector();
	
	/**
	 * Keys are the names exactly as given on creation. makeAcl, makeResource and makeGroup refuse
	 * a name that matches an existing key when case is ignored, which keeps the case-insensitive
	 * lookups unambiguous for entries made through them.
	 */
	protected Hashtable users;
	protected Hashtable groups;
	protected Hashtable acls;
  protected Hashtable resources;

	protected String name;
	protected File realmDir;
  
  protected int scheme = SCHEME_BASIC;

	public Realm()
	{
		// A realm built this way has the empty string as its name until setName is called.
		this("");
	}

	public Realm(String name)
	{
		users = new Hashtable();
		groups = new Hashtable();
		acls = new Hashtable();
		resources = new Hashtable();
		this.name = name;
	}
	
	public static Vector list()
	{
		// The first caller stores the Class object for Realm in realmClass; loadClass turns
		// ClassNotFoundException into NoClassDefFoundError. Later calls reuse that object as the
		// lock.
		synchronized (realmClass == null ? realmClass = loadClass("jet.server.userman.Realm")
				: realmClass)
		{
			// A new Vector of names is built on each call, so later registry changes do not reach
			// a list already returned.
			Vector ret = new Vector();
			for (int i = 0; i < realms.size(); i++)
			{
				ret.addElement(((Realm) realms.elementAt(i)).getName());
			}
			return ret;
		}
	}
  
  /**
   * Example: setScheme(1) keeps SCHEME_DIGEST, while setScheme(7) stores 7 and then falls back to
   * SCHEME_BASIC.
   */
  public synchronized void setScheme(int scheme)
  {
    this.scheme = scheme;
    if(this.scheme != SCHEME_BASIC && this.scheme != SCHEME_DIGEST)
      this.scheme = SCHEME_BASIC;
  }
  
  public int getScheme()
  {
    return scheme;
  }
	
	public static void clearAll()
	{
		realms.removeAllElements();
	}

	/**
	 * Looks up "rootAcl" ignoring case; when it is missing, the error is logged and null is
	 * returned instead of an exception.
	 */
	public synchronized Acl getAcl() throws BadRealmException
	{
        try{
    	    return getAcl("rootAcl");
        }
        catch(NoSuchAclException e)
        {
          logError( e, "rootAcl not found");
        }
        return null;
	}

	public synchronized Enumeration getAclNames() throws BadRealmException 
	{
		return acls.keys();
	}

	/**
	 * Matches each Acl's own getName() rather than the table key. When no ACL matches, it throws
	 * NoSuchAclException with code 630006 and the key as its argument.
	 */
	public synchronized Acl getAcl(String key) throws NoSuchAclException,BadRealmException
	{
		
		Object object = null;
		Acl acl = null;
		Enumeration e;
		for(e = acls.elements(); e.hasMoreElements();)
		{
			object = e.nextElement();
      acl = (Acl)object;
      if(acl.getName().equalsIgnoreCase(key)) return acl;
		}
		throw new NoSuchAclException(630006,
                                    new String[]{ key }, null);
	}
    
	/**
	 * A null key gives false, because equalsIgnoreCase(null) is false for every stored key.
	 */
	public synchronized boolean isAclExist(String key)
	{
		Enumeration e;
		for(e = acls.keys(); e.hasMoreElements();)
		{
      String s = (String)e.nextElement();
			if(s.equalsIgnoreCase(key)) return true;
		}
		return false;
	}

	public synchronized Enumeration getAcls() throws BadRealmException
	{
		return acls.elements();	
	}

	/**
	 * Rejects a name that matches an existing key ignoring case with IllegalArgumentException.
	 * Otherwise it tags the new AclImpl with this realm's name and stores it under aclName as
	 * given.
	 */
	public synchronized Acl makeAcl(String aclName, Principal principal) throws BadRealmException
	{
		if(isAclExist(aclName))
			throw new IllegalArgumentException(aclName + " already exists.");
		AclImpl acl = new AclImpl(aclName);
		acl.setRealmName(this.getName());
		acls.put(aclName, acl);
		return acl;     
	}
    
	/**
	 * Removes the first key that matches ignoring case and returns at once, so at most one entry
	 * goes. When no key matches, it logs the failure and throws NoSuchAclException 630006.
	 */
	public synchronized void deleteAcl(String key) throws NoSuchAclException,BadRealmException
	{    
		Enumeration e = acls.keys();
		
		//check if exist
		while(e.hasMoreElements())
		{
			String aclName = (String)e.nextElement();
			if(aclName.equalsIgnoreCase(key))
			{
				//delete acl
				acls.remove(aclName);
				return;
			}
		}
    logError("deleteAcl " + key + " fail.");
		throw new NoSuchAclException(630006,
                                    new String[]{ key } ,null);        
	}

  /**
   * Subclasses supply user storage; deleteUser is declared to throw InUseException, which
   * verifyNotInPolicies raises.
   */
  public abstract Enumeration getUserNames( ) throws BadRealmException;
  public abstract User getUser( String name ) throws NoSuchUserException, BadRealmException;
  public abstract void deleteUser( String name ) throws NoSuchUserException, BadRealmException, InUseException;


  /**
   * Two passes. The first throws InUseException 630040, naming the group, for membership in any
   * group other than a WorldGroupImpl. The second throws 630041, naming the principal and the ACL,
   * when the principal owns an ACL or is the principal of one of its entries. It returns normally
   * only if neither pass finds a use.
   */
  protected synchronized void verifyNotInPolicies(Principal principal)
    throws BadRealmException, InUseException
  {
    
    Enumeration e = groups.elements();  
    
    while( e.hasMoreElements() )
    {
      Group group = (Group) e.nextElement( );
      if( ! group.isMember( principal ) ) continue;
			if(group instanceof WorldGroupImpl)
			{
				continue;
			}
			else
			{
        throw new InUseException(630040,
                                  new String[]{ group.getName() }, null );
			}
    }
    
    // the principal must neither own an acl nor appear in its entries
    e = acls.elements( );
    while( e.hasMoreElements( ) )
    {
      Acl acl = (Acl) e.nextElement( );
      if( acl.isOwner(principal))
      {
        throw new InUseException(630041,
                                  new String[]{ principal.getName(), acl.getName() }, null );
			}
      Enumeration aes = acl.entries( );
      while( aes.hasMoreElements( ) )
			{
				// Entries are cast to AclEntryImpl, and those with no principal are skipped so
				// equals is never called on null.
				AclEntryImpl aclEntryImpl = (AclEntryImpl) aes.nextElement( );
				if (aclEntryImpl.getPrincipal()==null)
				{
					continue;
				}
				if( aclEntryImpl.getPrincipal( ).equals( principal ) )
				{
					throw new InUseException(630041,
										new String[]{ principal.getName( ),
								  acl.getName( ) }, null );
				}
			}
    }
	}

	public synchronized Enumeration getResourceNames() throws BadRealmException
	{
		return resources.keys();
	}

	public synchronized Enumeration getResources() throws BadRealmException
	{
		return resources.elements();
	}

	/**
	 * A null name gives null without logging; a name with no match is logged and also gives null.
	 * checkPermission reads that null as an unprotected URL.
	 */
	public synchronized Resource getResource(String resourceName) throws BadRealmException
	{
    if(resourceName == null) return null;
    
	  Object object = null;
		Resource resource = null;
		
		for(Enumeration e = resources.elements(); e.hasMoreElements();)
		{
			object = e.nextElement();
      resource = (Resource)object;
			if(resource.getName().equalsIgnoreCase(resourceName))
			{
				return resource;
			}
		}
    logError("getResource " + resourceName + " fails.");
		return null;
	}

	/**
	 * A name already present ignoring case gives IllegalArgumentException. The new Resource takes
	 * this realm's name and is stored under resourceName as given.
	 */
	public synchronized Resource makeResource(String resourceName, int type) throws BadRealmException
	{
	  if (isResourceExist(resourceName))
		  throw new IllegalArgumentException(resourceName + " already exists.");
	  
		Resource resource = new Resource(this);
		resource.setName(resourceName);
		resource.setType(type);
		resources.put(resourceName,resource);
		return resource;
	}

	public synchronized boolean isResourceExist(String key)
	{
		for(Enumeration e = resources.keys(); e.hasMoreElements();)
		{
	      String s = (String)e.nextElement();
			if(s.equalsIgnoreCase(key)) return true;
		}
		return false;
	}

	/**
	 * Does nothing when no resource matches. The entry is removed by the resource's own name,
	 * which equals its key when it was made through makeResource.
	 */
	public synchronized void deleteResource(String resourceName)
	{
	  Resource resource = null;
	  
		for(Enumeration e = resources.elements(); e.hasMoreElements();)
		{
		   resource =(Resource) e.nextElement();
		   if(resource.getName().equalsIgnoreCase(resourceName))
		   {
			  resources.remove(resource.getName());
			  return;
		   }
		}    
		
		
	}

	public synchronized Enumeration getGroupNames() throws BadRealmException
	{
		return groups.keys();
	}

	public synchronized Enumeration getGroups() throws BadRealmException
	{
		return groups.elements();
	}

	/**
	 * A null key gives null. A key with no match ignoring case throws NoSuchGroupException 630001,
	 * and makeGroup relies on that exception.
	 */
	public synchronized Group getGroup( String key ) throws BadRealmException, NoSuchGroupException
	{
    if(key == null) return null;
    
	  for(Enumeration e = groups.keys(); e.hasMoreElements( ); )
		{
	    String s = (String)e.nextElement();
      if(s.equalsIgnoreCase(key)) return (Group)groups.get(s);
		}
    throw new NoSuchGroupException(630001,
                                    new String[]{ key }, null );
	}

	public synchronized boolean isGroupExist(String key)
	{
    if(key == null) return false;
    
		for(Enumeration e = groups.keys(); e.hasMoreElements( ); )
		{
	    String s = (String)e.nextElement();
			if(s.equalsIgnoreCase(key)) return true;
		}
		return false;
	}
    
	/**
	 * Returns null when the group already exists or when a user has the same name. Otherwise it
	 * creates and stores a group, and only the exact name "everyone" (a case-sensitive equals)
	 * becomes a WorldGroupImpl.
	 */
	public synchronized Group makeGroup(String groupName) throws BadRealmException, InUseException
  {    
    try
    {
      // If getGroup returns here, the name is taken, and control falls through to return null.
      GroupImpl group = (GroupImpl)getGroup(groupName);
    }
      catch(NoSuchGroupException e)
    {
      if(((SharedPasswordRealm)this).isUserExist(groupName)) return null;
      
      GroupImpl group = null;
 
      if(groupName.equals("everyone"))
				group = new WorldGroupImpl(groupName);
      else
        group = new GroupImpl(groupName);
      group.setRealmName(this);
      groups.put(groupName, group);
      return group;
    }  
		return null;
	}

	/**
	 * Checks run in order: getGroup throws if the group is missing, and verifyNotInPolicies throws
	 * if the group is in use. A group that still has members returns false. Only an empty group
	 * that passes both checks is removed.
	 */
	public synchronized boolean deleteGroup(String groupName) throws BadRealmException, NoSuchGroupException, InUseException
	{
	  
		GroupImpl group = (GroupImpl) getGroup(groupName);
    verifyNotInPolicies(group);
    if(group.getMemberCount() > 0)
		{
			return false;
		}		
  	for(Enumeration e = groups.keys( ); e.hasMoreElements( ); )
	  {
      String s = (String)e.nextElement();
			if(s.equalsIgnoreCase(groupName))
			{
        groups.remove(s);
        return true;
			}	
	  }
    return false;
	}

  /**
   * Removes the group with none of the use or member checks that deleteGroup makes; a missing
   * group still throws from getGroup.
   */
  public synchronized boolean removeGroup(String groupName) throws BadRealmException, NoSuchGroupException, InUseException
  {
    
    GroupImpl group = (GroupImpl) getGroup(groupName);
    
    for( Enumeration e = groups.keys( ); e.hasMoreElements( );)
    {
    	String s = (String)e.nextElement();
			if(s.equalsIgnoreCase(groupName))
			{
        groups.remove(s);
        return true;
			}	
    }
    return false;
  }	

  
	/**
	 * Returns the first registered realm whose name matches ignoring case, or throws
	 * NoSuchRealmException 620003.
	 */
	public static Realm get(String key) throws NoSuchRealmException, BadRealmException
	{
		synchronized (realmClass == null ? realmClass = loadClass("jet.server.userman.Realm")
				: realmClass)
		{
			for (int i = 0; i < realms.size(); i++)
			{
				Realm realm = (Realm) realms.elementAt(i);
				if ((realm).getName().equalsIgnoreCase(key))
				{
					return realm;
				}
			}
			throw new NoSuchRealmException(620003,
                                    new Object[]{ key }, null);
		}
	}
	
	/**
	 * Adds no check for duplicates; if two realms share a name, get returns the one added first.
	 */
	public static void add(Realm realm)
	{
		synchronized (realmClass == null ? realmClass = loadClass("jet.server.userman.Realm")
				: realmClass)
		{
			realms.addElement(realm);
		}
	}
	
	/**
	 * A name that is not registered is logged, not thrown. The nested Realm.get takes the same
	 * monitor again, which Java allows because monitors are reentrant.
	 */
	public static void remove(String key)
	{
		synchronized (realmClass == null ? realmClass = loadClass("jet.server.userman.Realm")
				: realmClass)
		{
			try
			{
				Realm realm = Realm.get(key);
				realms.removeElement(realm);
			}
			catch (NoSuchRealmException e)
			{
				ServiceLogger.logError(e, 3);
			}
			catch (BadRealmException e)
			{
				ServiceLogger.logError(e, 3);
			}
		}
	}

	/**
	 * Enumerates a fresh Vector of names, so later registry changes do not affect it.
	 */
	public static Enumeration getRealmNames()
	{
		synchronized (realmClass == null ? realmClass = loadClass("jet.server.userman.Realm")
				: realmClass)
		{
			Vector v = new Vector();
			for (int i = 0; i < realms.size(); i++)
			{
				v.addElement(((Realm) realms.elementAt(i)).getName());
			}
			return v.elements();
		}
	}
	
	public final String getName()
	{
		return this.name;
	}
	
	protected final synchronized void setName(String n)
	{
		this.name = n;
	}
	
	/**
	 * Empty hook; subclasses override it to load their state from the properties.
	 */
	protected synchronized void init(Properties props) throws BadRealmException, NoSuchRealmException
	{
	}
	
	protected synchronized void setRealmDir(File dir)
	{
		realmDir = dir;
	}
	
	public synchronized File getRealmDir()
	{
		return realmDir;
	}
	
	protected void setDefaultPolicies() throws BadRealmException
	{
	}

	/**
	 * Resolves url to a Resource and then to its ACL by name, and lets AclImpl.checkPermission
	 * decide. A URL with no Resource returns true. Any exception, including NoSuchAclException for
	 * a Resource that names a missing ACL, is logged and gives false.
	 */
	public synchronized boolean checkPermission(String url, Principal p, Permission permission)
	{
    try{
      Resource resource = getResource(url);
      // resources without an entry are not protected
      if(resource == null)
	    	return true;
        
      AclImpl acl = (AclImpl) getAcl(resource.getAclName());
      if(acl == null)
      {
        return false;
      }
      
      return acl.checkPermission(p,permission);
    }
    catch(Exception e)
    {
      ServiceLogger.logError(e, 3);
    }
    return false;
	}

	/**
	 * Logs the message first, then the exception.
	 */
	public static void logError(Exception e, String msg)
	{
		ServiceLogger.logError(msg);
		ServiceLogger.logError(e);
	}
	
	public static void logError(String msg)
	{
		ServiceLogger.logError(msg);
	}
	
	public String toString()
	{
		return "Realm:" + hashCode() + " " + name;
	}
	
	public void dump()
	{
		JDebug.INFO(this + "\n" + "  groups:" + groups + "\n" + "   acls:" + acls);
	}
	
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Set lazily by the static registry methods to serve as their lock.
	 */
	static Class realmClass = null;
}
