package jet.server.jrc.security.ldap;

import java.util.Hashtable;
import java.util.Vector;

import jet.server.jrc.security.ldap.intf.LDAPGroup;

/**
 * Extracted LDAP manager group information.These informations include the group name, 
 * sub group names, all user's names in the group.
 *  
 *
 */
public class LDAPGroupImpl implements LDAPGroup
{
   private Vector userNames;
   private Vector subGroupNames;
   private Vector userDNs;
   private Vector subGroupDNs;
   private Hashtable properties;
   /**
    * Each flag is the XOR of the hash codes of the names currently in its list, so the same set of
    * names gives the same flag whatever the order of adds. For example, adding "a" (97) and then
    * "b" (98) gives 3, and removing "a" gives back 98. An empty list gives 0, and different sets
    * can share a value.
    */
   private int subGroupsFlag;
   private int usersFlag;
   private int subGroupDNsFlag;
   private int usersDNsFlag;
   private String name;
   
   /**
    * Constructor
    *
    */
   public LDAPGroupImpl()
   {
      userNames = new Vector();
      subGroupNames = new Vector();
      userDNs = new Vector();
      subGroupDNs = new Vector();
      properties = new Hashtable();
      subGroupsFlag = 0;
      usersFlag = 0;
      subGroupDNsFlag = 0;
      usersDNsFlag = 0;
      name = "temp_group";
   }
   
   /**
    * Constructor
    * @param name or DN of the group
    */
   public LDAPGroupImpl(String name)
   {
      userNames = new Vector();
      subGroupNames = new Vector();
      userDNs = new Vector();
      subGroupDNs = new Vector();
      properties = new Hashtable();
      subGroupsFlag = 0;
      usersFlag = 0;
      subGroupDNsFlag = 0;
      usersDNsFlag = 0;
      
      this.name = name; 
   }
   
   /**
    * Get the group name.
    * @return java.lang.String
    */
   public java.lang.String getName() {
      return name;
   }
   /**
    * Get a property of the group, or an empty string if it is not set.
    * @return java.lang.String
    * @param name java.lang.String
    */
   public String getProperty(String name) {
      // A missing property yields "", never null.
      String propertyValue = (String)properties.get(name);
      return propertyValue==null?"":propertyValue;
   }
   /**
    * Method to get a number reflecting the current users of the group.
    * @return 
    */
   public int getUsersFlag()
   {
      return usersFlag;
   }
   /**
    * 
    * Method to get a number reflecting the current sub-groups of the group.
    * @return 
    */
   public int getSubGroupsFlag()
   {
      return subGroupsFlag;
   }
   /**
    * Method to get a number reflecting the current user DNs of the group.
    * @return 
    */
   public int getUsersDNsFlag()
   {
      return usersDNsFlag;
   }
   /**
    * Method to get a number reflecting the current sub-group DNs of the group.
    * @return 
    */
   public int getSubGroupDNsFlag()
   {
      return subGroupDNsFlag;
   }
   
   /**
    * @return Vector
    */
   public Vector getUserNames()
   {
      // This returns the live list. Changing it directly skips the flag update, so the flag no
      // longer matches the list.
      return userNames;
   }
   /**
    * @return Vector
    */
   public Vector getUserDNs()
   {
      return userDNs;
   }
   /**
    * @return Vector
    */
   public Vector getSubGroupNames()
   {
      return subGroupNames;
   }
   /**
    * @return Vector
    */
   public Vector getSubGroupDNs()
   {
      return subGroupDNs;
   }
   
   /**
    * Add the sub group name into sub group list.
    * @param name sub group name
    */
   public void addSubGroup(String name)
   {
        // The guard keeps the XOR from running twice for one name, which would cancel that name
        // out of the flag.
        if(!subGroupNames.contains(name))
        {
            subGroupNames.add(name);
            int hashcode = name.hashCode();
            subGroupsFlag ^= hashcode;
        }
   }
   
   /**
    * Remove the sub group name from sub group list.
    * @param name sub group name
    */
   public void removeSubGroup(String name)
   {
        if(subGroupNames.contains(name))
        {
            // A flag changes only for a name that is actually present, which keeps it equal to the
            // XOR of the remaining names.
            subGroupNames.remove(name);
            int hashcode = name.hashCode();
            subGroupsFlag ^= hashcode;
        }
   }
   
   /**
    * Add the sub group DN into sub group DN list.
    * @param name sub group DN
    */
   public void addSubGroupDN(String name)
   {
        if(!subGroupDNs.contains(name))
        {
            subGroupDNs.add(name);
            int hashcode = name.hashCode();
            subGroupDNsFlag ^= hashcode;
        }
   }
   /**
    * Remove the sub group DN from sub group DN list.
    * @param name sub group DN
    */
   public void removeSubGroupDN(String name)
   {
        if(subGroupDNs.contains(name))
        {
            subGroupDNs.remove(name);
            int hashcode = name.hashCode();
            subGroupDNsFlag ^= hashcode;
        }
   }
   
   /**
    * Compare two group. They're equal if they got the same name.
    * @param obj the group to be compared.
    * @return 
    */
   public boolean equals(Object obj)
   {
       // Any LDAPGroup with the same name is equal to this one, whatever its members. hashCode
       // follows the same name.
       if( obj instanceof LDAPGroup)
       {
          return ((LDAPGroup)obj).getName().equals(name);
       }
       return false;
   }
   
   /**
    * Get a readable group name.
    * @return the formatted name of the group
    */
   public String toString( )
   {
      return "LDAP Group[ " + name + " ]";
   }
   
    /**
    * Get hash for the group by name
    */
   public int hashCode( )
   {
      // The name must not be null, or hashing throws NullPointerException.
      return name.hashCode( );
   }

   /**
    * Set the group name.
    */
   public void setName(String name) {
      // Renaming changes equals and hashCode, so a group held in a hash-based collection must be
      // taken out before it is renamed.
      this.name = name;
   }
   
   /**
    * Set a property for the group with the name and the value
    * @param name property name
    * @param value property value
    */
   public void setProperties(String name, String value)
   {
      properties.put(name,value);
   }

   /**
    * Add the user name into user list.
    * @param name. User name
    * 
    */
   public void addUser(String name)
   {
        if(!userNames.contains(name))
        {
                userNames.add(name);
                int hashcode = name.hashCode();
                usersFlag ^= hashcode;
        }
   }
   
   /**
    * Remove the user name from user list.
    * @param name user name
    */
   public void removeUser(String name)
   {
        if(userNames.contains(name))
        {
            userNames.remove(name);
            int hashcode = name.hashCode();
            usersFlag ^= hashcode;
        }
   }
      
   /**
    * Add the user DN into user DN list.
    * @param name user DN
    */
   public void addUserDN(String name)
   {
        if(!userDNs.contains(name))
        {
            userDNs.add(name);
            int hashcode = name.hashCode();
            usersDNsFlag ^= hashcode;
        }
   }
   
   /**
    * Remove the user DN from user DN list.
    * @param name user DN
    */
   public void removeUserDN(String name)
   {
        if(userDNs.contains(name))
        {
            userDNs.remove(name);
            int hashcode = name.hashCode();
            usersDNsFlag ^= hashcode;
        }
   }    

}
