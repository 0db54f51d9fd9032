/*
 * Records a protected resource's name, type and ACL name within one realm. save and load write
 * these fields to a single colon-separated property value and read them back.
 */
package jet.server.userman;

import java.io.IOException;
import java.security.acl.Acl;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import jet.cs.EncodeExProperties;
import jet.server.log.ServiceLogger;

public class Resource
{
	public Resource(Realm realm)
	{
		realmName = realm.getName();
	}
	
	public Resource(String name)
	{
		realmName = name;
	}

	public synchronized String getRealmName()
	{
		return realmName;
	}

	/**
	 * Only the ACL's name is kept, and Realm.checkPermission looks it up again by name.
	 */
	public synchronized void setAcl(Acl acl)
	{
		aclName = acl.getName();
	}
	
	public synchronized void setAcl(String aclName)
	{
		this.aclName = aclName;
	}

	public synchronized String getAclName()
	{
		return aclName;
	}

	public synchronized void setName(String name)
	{
		this.name = name;
	}
  
	public synchronized String getName()
	{
		return name;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public String toString()
	{
		return "Resource@" + hashCode() + " " + name;
	}

	public static final int TYPE_FILE = 0;
	public static final int TYPE_FOLDER = 1;
	public static final int TYPE_SERVLET = 2;
  

	String realmName;
	String aclName;
	int type;
	String name;
  
  /**
   * Example: name "/a", aclName "acl1" and type 2 are stored as "/a:acl1:2".
   */
  public synchronized void save(EncodeExProperties props, String firstKey) throws IOException
  {
    //name:aclName:type

    String value = name+":"+aclName+":"+type;
    props.setProperty(firstKey, value);
  }
  
  public synchronized void load(EncodeExProperties props, String firstKey) throws IOException
  {
    try {
      String valueStr =props.getProperty(firstKey, "");
      StringTokenizer st = new StringTokenizer(valueStr, ":");
      name = st.nextToken();
      aclName = st.nextToken();
      String typeStr = st.nextToken();

      // Only "2" gives TYPE_SERVLET; every other value, including "1", gives TYPE_FILE.
      if( typeStr.equals("2"))
        type = TYPE_SERVLET;
      else
        type = TYPE_FILE;
    }
    catch(NoSuchElementException e)
    {
      // If tokens are missing, the fields read before the failure keep their new values; an empty
      // value changes nothing.
      ServiceLogger.logError(e, 3);
    }
    
  }
}
