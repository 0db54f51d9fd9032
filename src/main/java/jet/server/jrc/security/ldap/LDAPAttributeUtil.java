/*
 * Reads user and group values from one directory entry's attribute set, taking the attribute names
 * from an LDAPEnvironments configuration. A caller builds it with the configuration and calls
 * setAttributes with an entry's attributes, then calls the getters, which all read that shared
 * entry. Calling setAttributes again reuses the object for the next entry. When LDAPData gives an
 * encoding, string values are trimmed and passed through it, and most lookup failures are logged
 * and turned into empty results rather than thrown.
 */
package jet.server.jrc.security.ldap;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import jet.server.log.ServiceLogger;

/**
 * <b>LDAPAttributeUtil</b> reads user and group values from the attributes
 * of an LDAP entry.
 * 
 * 
 */
public class LDAPAttributeUtil
{
	private Attributes attributes;
	private LDAPEnvironments environments;
	/**
	 * Read once when the object is created, so an existing instance does not see later encoding
	 * changes.
	 */
	private String encoding = LDAPData.getEncode();
	
	public LDAPAttributeUtil( LDAPEnvironments environments)
	{
		this.environments = environments;
	}
	
	public void setLDAPPropertyManager(LDAPEnvironments environments)
	{
		this.environments = environments;
	}
	
	/**
	 * Strips a trailing root entry from the configured user DN: userDN "ou=people,dc=x,dc=com"
	 * with rootEntry "dc=x,dc=com" gives "ou=people". Subtracting one from the index also drops
	 * the comma before the root.
	 */
	public String getUserDN()
	{
		String rootEntry = environments.getProperty("rootEntry");
		String userDN = environments.getProperty("userDN");
	
		if (userDN != null && userDN.trim().length() > 0)
		{
			int index = userDN.indexOf(rootEntry);
			if (index != -1)
			{
				String string = userDN.substring(index);
				if (string.equalsIgnoreCase(rootEntry))
					userDN = userDN.substring(0, Math.max(index - 1, 0));
			}
		}
	
		return userDN;
	}
	
	public void setAttributes(Attributes attributes)
	{
		this.attributes = attributes;
	}
	
	/**
	 * Linear scan that matches IDs with equals, so case must agree; an enumeration error is logged
	 * and treated as not found.
	 */
	private Attribute findAttribute(String name)
	{
		try
		{	
		  for (NamingEnumeration ae = attributes.getAll(); ae.hasMore();)  
		  {
			  Attribute attr = (Attribute) ae.next();
			  if (attr.getID().equals(name))
			  {
				  return attr;
			  }  
		  }
		}catch (Exception e)
		{
			ServiceLogger.logError(e);
		}
		
		return null;
	}
	
	public String getUserName() throws NamingException
	{
		String name = "";
		// Returns the first value that is not empty, trimmed; if there are none, it returns an
		// empty string.
		Attribute attribute = findAttribute(environments.getProperty("userAN"));
		 
		if (attribute == null)
		{
			return name;
		}

		NamingEnumeration en = attribute.getAll();

		if (en == null)
		{
			return name;
		}
 
		while (en.hasMoreElements())
		{
			name = ((String) en.next());
			if (encoding != null && encoding.length() > 0)
			{
				try
				{
					name = new String(name.trim().getBytes(encoding));
				}
				catch (UnsupportedEncodingException e)
				{
					ServiceLogger.logError(e);
				}
			}
			if (name != null && name.length() > 0 )
				return name.trim();
		}
		return "";
	}
	
	public String getUserEmail() throws NamingException
	{
		String email = "";
		Attribute a = findAttribute("mail");
		if (a == null)
		{
			return email;
		}
		NamingEnumeration names = a.getAll();
		if (!names.hasMore())
		{
			return email;
		}
		email +=names.next()+";";
		if (encoding != null && encoding.length() > 0)
		{
			try
			{
				email = new String(email.trim().getBytes(encoding));
			}
			catch (UnsupportedEncodingException e)
			{
				ServiceLogger.logError(e);
			}
		}
		return email;
	}
	
	public String getUserFullname() throws NamingException
	{
		String name = "";
		String fullName = environments.getProperty("userCN");
		// An empty full-name attribute name skips the lookup and returns "".
		if (fullName.equals(""))
		{
			return name;
		}
		Attribute a = findAttribute(fullName);
		if (a == null)
		{
			return name;
		}
		NamingEnumeration names = a.getAll();
		if (!names.hasMore())
		{
			return name;
		}
		name += names.next();
		if (encoding != null && encoding.length() > 0)
		{
			try
			{
				name = new String(name.trim().getBytes(encoding));
			}
			catch (UnsupportedEncodingException e)
			{
				ServiceLogger.logError(e);
			}
		}
		return name;
	}
	
	public String getUserPassword() throws NamingException
	{
		String password = "";
		Attribute a = findAttribute(environments.getProperty("userPassword"));
		if (a == null)
		{
			// Returns null rather than "" when the entry has no password attribute, unlike the
			// other user getters.
			return null;
		}
		// Expects the first value to be a byte array; each byte becomes one char, with no charset
		// decoding.
		byte[] NMTOKEN = (byte[]) a.get();
		for (int i = 0; i < NMTOKEN.length; i++)
		{
			password += (char) NMTOKEN[i];
		}
		
		return password;
	}
	
	public String getGroupDN()
	{
		String rootEntry = environments.getProperty("rootEntry");
		String groupDN = environments.getProperty("groupDN");
		if (groupDN != null && groupDN.trim().length() > 0)
		{
			// Unlike getUserDN, the cut point is the first "dc" in the DN. The tail is removed
			// only when it equals the root entry, ignoring case.
			int index = groupDN.indexOf("dc");
			if (index != -1)
			{
				String string = groupDN.substring(index);
				if (string.equalsIgnoreCase(rootEntry))
				{
					groupDN = groupDN.substring(0, Math.max(index - 1, 0));
				}
					
			}
		}
		
		return groupDN;
	}
	
	public String getGroupName()
	{
		String groupName = "";
		String cn = environments.getProperty("groupCN");
		try
		{
			// Takes only the first value. A missing attribute ends in the catch below, leaving "".
			groupName = (String) attributes.get(cn).get();
			if (encoding != null && encoding.length() > 0)
			{
				groupName = new String(groupName.trim().getBytes(encoding));
			}
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e);
		}
		return groupName.trim();
	}
	
	public String getGroupDescription()
	{
		String description = "";
		try
		{
			// Uses the fixed attribute ID "Description"; an entry without it gives "".
			if ((attributes.get("Description")) != null)
			{
				description = (String) attributes.get("Description").get();
				if (encoding != null && encoding.length() > 0)
				{
					description = new String(description.trim().getBytes(encoding));
				}
			}
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e);
		}
	
		return description;
	}
	
	public boolean hasMembers()
	{
		String member = environments.getProperty("groupMemeberType");
		try
		{
			// A missing or empty member attribute returns false, as does an exception.
			Attribute memberAttr = attributes.get(member);
			return memberAttr != null && memberAttr.getAll().hasMore();
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	/**
	 * Maps each attribute ID to all its values joined, each prefixed by " , ", so values x and y
	 * give " , x , y". An error partway through keeps the pairs already collected.
	 */
	public Properties getAllAttributes(){
		
		Properties props = new Properties();
		if(attributes == null)
			return props;
		String key,value;
		try{
		for (NamingEnumeration ne = attributes.getAll();ne.hasMoreElements();)
		{
			Attribute attr =(Attribute) ne.nextElement();
			key = attr.getID();
			value = "";
			for (NamingEnumeration names = attr.getAll();names.hasMoreElements(); )
			{
				value += " , "+ names.nextElement();
			}
			props.put(key,value);
		}
		}catch(Exception e){
			ServiceLogger.logError(e);
		}
		return props;
	}
}
