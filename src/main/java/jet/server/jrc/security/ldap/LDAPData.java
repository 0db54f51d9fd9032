package jet.server.jrc.security.ldap;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import jet.server.jrc.security.ldap.intf.RoleMap;
import jet.server.log.ServiceLogger;

import org.xml.sax.SAXException;

/**
 * It provides methods that can query and set LDAP properties/configuration from/to
 * an XML configuration file.
 */
public class LDAPData
{
   /**
    * enable LDAP support for users that are not imported
    */
   public static final String ENV_ENABLE_NONE_IMPORTED_LDAP_SUPPORT = "enableNoneImportedLDAPSupport";

   /**
    * enable LDAP advance support
    */
   public static final String ENV_ENABLE_SUPPORT = "enableLDAPSupport";

   /**
    * LDAP version
    */
   public static final String ENV_LDAP_VERSION = "ldapVersion";

   /**
    * LDAP: enable auto imported LDAP user
    */
   public static final String ENV_ENABLE_AUTO_IMPORT_LDAP_USER = "enableAutoImportLDAPUser";

   /**
    * LDAP URL
    */
   public static final String ENV_URL = "url";

   /**
    * LDAP password
    */
   public static final String ENV_PASSWORD = "password";

   /**
    * LDAP: server port
    */
   public static final String ENV_PORT = "serverPort";

   /**
    * LDAP manager DN
    */
   public static final String ENV_DIRECTORY_MANAGER_DN = "directoryManagerDN";
   
   /**
    * LDAP root entry
    */
   public static final String ENV_ROOT = "rootEntry";

   /**
    * LDAP: is using SSL
    */
   public static final String ENV_SSL = "isUsingSSL";

   /**
    * LDAP: socket time
    */
   public static final String ENV_SOCKETTIME = "socketTime";

   /**
    * LDAP: if the group will be imported.
    */
   public static final String ENV_IMPORT_GROUP_TYPE = "importGroupType";

   /**
    * LDAP: user attribute
    */
   public static final String ENV_USER_SCHEME_USERID = "userAN";

   /**
    * LDAP: user CN
    */
   public static final String ENV_USER_SCHEME_COMMONNAME = "userCN";

   /**
    * LDAP: user password
    */
   public static final String ENV_USER_SCHEME_PASSWROD = "userPassword";

   /**
    * LDAP: user DN
    */
   public static final String ENV_USER_SCHEME_DN = "userDN";

   /**
    * LDAP: user filter
    */
   public static final String ENV_USER_SCHEME_FILTER = "userFilter";
   
   /**
    * LDAP: group CN
    */
   public static final String ENV_GROUP_SCHEME_COMMONNAME = "groupCN";
   
   /**
    * LDAP: group member type
    */
   public static final String ENV_GROUP_SCHEME_MEMBERTYPE = "groupMemeberType";
   
   /**
    * LDAP: group DN
    */
   public static final String ENV_GROUP_SCHEME_DN = "groupDN";
   
   /**
    * LDAP: group filter
    */
   public static final String ENV_GROUP_SCHEME_FILTER = "groupFilter";
   
   /**
    * LDAP: group admin group
    */
   public static final String ENV_GROUP_SCHEME_ADMINGROUP="groupAdminGroup";
   
   /**
    * the built-in configuration: "Current Settings"
    */
   public static final String OPT_USER_SETTING = "Current Settings";
   
   /**
    * the built-in configuration: "Novell Directory Server"  
    */
   public static final String OPT_NDS_SETTING = "Novell Directory Server";
   
   /**
    * the built-in configuration: "iPlanet Directory Server"  
    */
   public static final String OPT_IPLANET_SETTING = "iPlanet Directory Server";
   
   /**
    * the built-in configuration: "Microsoft Site Server"
    */
   public static final String OPT_MS_SITE_SETTING = "Microsoft Site Server";
   
   /**
    * the built-in configuration: "OpenLDAP Directory Server"   
    */
   public static final String OPT_OPENLDAP_SETTING = "OpenLDAP Directory Server";
   
   /**
    * the built-in configuration: "Win2000 Active Directory"
    */
   public static final String OPT_WIN2000AD_SETTING = "Win2000 Active Directory";
   
   /**
    * the built-in configuration: "Lotus Domino on NT"
    */
   public static final String OPT_LOTUSDOMINO_SETTING = "Lotus Domino on NT"; 
   
   //Attributes
   
   /**
    * LDAP properties
    */
   private static Hashtable properties = new Hashtable( );
   /**
    * data mapping
    */
   private static Hashtable roleMaps = new Hashtable( );
   
   /**
    * task Id
    */
   private static String taskId = "";
   
   /**
    * encoding
    */
   private static String encoding = "";
   
   // Methods 
   
   /**
    * set LDAP information save path, then we will get the properties from
    * the configuration file and put them into the hashtable.
    * @param pathAndFileName the path of LDAP configuration file
    */
   public static void setPath(String pathAndFileName)
   {
      // Both the writer and the reader must point at the new file before load(), which reads
      // through the reader.
      LDAPXMLWriter.setPath(pathAndFileName);
      LDAPXMLReader.setPath(pathAndFileName);
      load();
   }
   
   /**
    * load LDAP properties 
    */
   private static void load()
   {
      // Read failures are only logged. The four fields below are still replaced with whatever the
      // reader reports after the failed read.
      try
      {
         LDAPXMLReader.read();                    
      } catch (ParserConfigurationException e)
      {
         ServiceLogger.logError(e);
      } catch (IOException e)
      {
         ServiceLogger.logError(e);
      } catch (SAXException e)
      {
         ServiceLogger.logError(e);
      }          
      // The whole tables are replaced, not merged, so any entry that is no longer in the file
      // disappears from memory.
      properties = LDAPXMLReader.getLDAPConfig( ); 
      taskId = LDAPXMLReader.getTaskID( );
      encoding = LDAPXMLReader.getEncode( );
      roleMaps = LDAPXMLReader.getRoleMaps( );
   }
   
   /**
    * @return the LDAP properties hashtable 
    */
   public static Hashtable getLDAPProperties()
   {
      // This returns the shared table itself, so a caller that changes it changes the in-memory
      // configuration without touching the file. LDAPEnvironments clones it for that reason.
      return properties;
   }
   
   /**
    * get LDAP property by name, return null if the property doesn't exist.
    * @param name property name
    * @return property value
    */
   public static String getProperty(String name)
   {
      // Hashtable.get throws NullPointerException on a null name.
      return (String) properties.get(name);      
   }
   
   /**
    * 
    * Set LDAP property and value, it will replace the old value if it exists.
    * it will return false if the key is empty or the value is null.
    * 
    * @param key
    * @param value
    * @return
    */
   public static boolean editLDAPProperties(String key, String value)
   {
       // check the value
       if(key == null || key.length( ) == 0)
       {
           return false;
        }
       
       if(value == null)
       {
           return false;
       }
       
       // The file is written first, and memory is only updated when the write succeeds, so the two
       // stay in step.
       if(LDAPXMLWriter.setLDAPProperties(key,value))
       {
           properties.put(key,value);
           return true;
       }
       else
       {
           return false;
       }  
   }
   
   /**
    * remove old LDAP properties and put the new LDAP properties
    * @param config new LDAP properties
    * @return true if the new properties were written
    */
   public static boolean replaceProperties(Hashtable config)
   {
       // On success the properties are reloaded from the file rather than taken from config, so
       // memory holds what was actually written.
       if(LDAPXMLWriter.writeLDAPConfigInfo(config))
       {
           // reload the new properties to the server
           refresh();
           return true;
       }
       else
       {
           return false;
       }
   }
   
   /**
    * get task ID
    * @return
    */
   public static String getTaskID( )
   {
       return taskId;
   }
   
   /**
    * set task ID
    * @param id
    * @return
    */
   public static boolean editTaskID(String id)
   {
       // Only null is rejected here. An empty id is accepted, unlike the empty key in
       // editLDAPProperties.
       if(id == null)
       {
           return false;
        }
       
       if(LDAPXMLWriter.editTaskID(id))
       {
           taskId = id;
           return true;
        }
       return false;
   }
   
   /**
    * get encoding
    * @return
    */
   public static String getEncode( )
   {
       return encoding;
   }
   
   /**
    * set encoding
    * @param code
    * @return
    */
   public static boolean editEncode(String code)
   {
       if(code == null)
           return false;
       
       if(LDAPXMLWriter.editEncode(code))
       {
           encoding = code;
           return true;
       }
       else
       {
           return false;           
       }
   }
   
   /**
    * get data mappings
    * @return
    */
   public static Vector getRoleMaps( )
   {
       // The same RoleMap may be stored under more than one key. Duplicates, judged by equals, are
       // listed once. The order follows Hashtable enumeration, not insertion.
       Vector v = new Vector( );
       Enumeration enu =  roleMaps.elements( );
       while(enu.hasMoreElements( ))
       {
           RoleMap roleMap = (RoleMap)enu.nextElement( );
           if(!v.contains(roleMap))
              v.add(roleMap);
       }
       return v;
   }
   
   /**
    * get data mapping
    * @param name
    * @return
    * @throws NoSuchRoleMapException
    */
   public static RoleMap getRoleMap(String name) throws NoSuchRoleMapException
   {
       // Hashtable.containsKey throws NullPointerException for a null name before this exception
       // can be raised.
       if(!roleMaps.containsKey(name))
       {
           NoSuchRoleMapException e = new NoSuchRoleMapException(630081, new String[]{name}, null);
           throw e;
       }
       return (RoleMap)roleMaps.get(name);
   }
   
   /**
    * Add a new data mapping
    * @param name
    * @param filterStr
    * @param groupName
    * @return
    */
   public static boolean addRoleMap(String name, String filterStr, String groupName) 
   {   
       // There is no check for an existing name. A mapping with the same getName() replaces the
       // old one in memory.
       RoleMap roleMap = new RoleMapImpl(name, filterStr, groupName);
       if(LDAPXMLWriter.addNewRoleMap(roleMap))
       {
           roleMaps.put(roleMap.getName( ), roleMap);
           return true;
       }
       else
       {
           return false;
       }
   }
   
   /**
    * edit a data mapping
    * @param name
    * @param filterStr
    * @param userGroup
    * @return
    * @throws NoSuchRoleMapException
    */
   public static boolean eidtRoleMap(String name, String filterStr,  String userGroup) throws NoSuchRoleMapException
   {
       // The existence check comes before the file write, so an unknown name never reaches the
       // writer.
       if(!roleMaps.containsKey(name))
       {
           throw new NoSuchRoleMapException(630081, new String[]{name}, null);
        }
       RoleMap roleMap = (RoleMap)roleMaps.get(name);
       if(LDAPXMLWriter.editRoleMap( name, filterStr,  userGroup))
       {
           // The stored object is changed in place, so RoleMap references already handed out by
           // getRoleMap or getRoleMaps see the new values.
           roleMap.setRoleName(userGroup);
           roleMap.setSearchFilter(filterStr);
           return true;
       }
       return false;
   }
   
   /**
    * remove a data mapping
    * @param name
    * @return
    * @throws NoSuchRoleMapException
    */
   public static boolean removeRoleMap(String name) throws NoSuchRoleMapException
   {   
       if(!roleMaps.containsKey(name))
       {
           throw new NoSuchRoleMapException(630081, new String[]{name}, null);
       }
       if(LDAPXMLWriter.removeRoleMap(name))
       {
           // The mapping is dropped from memory only after the file no longer holds it.
           roleMaps.remove(name);
           return true;
       }
       return false;
   }
   
   /**
    * reload from the file
    *
    */
   public static void refresh()
   {
       // This re-reads every field from the file and replaces the properties, task id, encoding
       // and mappings together.
       load();
   }
}
