package jet.server.jrc.security.ldap;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;

/**
 * This Class will prepeare LDAP Environments for LDAP 
 * directory server. It builds and caches the environments,
 * so it can be accessed more efficiently by LDAP controller.
 * The first load priorities is LDAP defaults setting(.xml file),
 * JRC internal codes set the basic LDAP connection standards.
 *
 */
public class LDAPEnvironments
{
   
   /**
    * key-value pairs 
    */
   private Hashtable properties = new Hashtable();
   
   /**
    * Hashtable which is used by LDAP directory server controller
    */
   private Hashtable env = new Hashtable();
   
   /**
    * When this is true, the instance mirrors LDAPData and writes edits through to the file. When
    * false, it works only on the table passed to the constructor.
    */
   boolean buildEnvironments = true;
   
   
   /**
    * Default constructor
    *
    */
   public LDAPEnvironments()
   {
      properties.clear();
      // It works on a clone, so local property changes do not touch LDAPData's table.
      properties = (Hashtable)LDAPData.getLDAPProperties().clone();
      
      setDefaults();
      buildEnvironments();
   }
   
   /**
    * Constructor with parameters
    * @param properties the key-value pairs
    */
   public LDAPEnvironments(Hashtable properties)
   {
      buildEnvironments = false;
      this.properties.clear();
      // The caller's table is used directly, not copied, so changes made on either side are
      // visible to the other.
      this.properties = properties;
      setDefaults();
      buildEnvironments();      
   }
   
   /**
    * When the LDAP properties are updated, we can call this method
    * to refresh environment that used by controller.
    * 
     */
   public void refresh()
   {      
      // Only instances that mirror LDAPData reload. Standalone ones just rebuild env from their
      // current properties.
      if(buildEnvironments)
      {
        env.clear();
        properties.clear();
        properties = (Hashtable)LDAPData.getLDAPProperties().clone();
      }
      setDefaults();
      buildEnvironments();
   }
   
   /**
    * Replace the properties with the given ones and rebuild the environment.
    * @param edits
    */
   public void refresh(Hashtable edits)
   {
      Enumeration enu = edits.keys();
            
      // edits must not be this instance's own properties table, because it is emptied before the
      // copy. In standalone mode this also empties the caller's table.
      properties.clear();
      
      while(enu.hasMoreElements())
      {
         String key = (String)enu.nextElement();
         properties.put(key,edits.get(key));
      }
      
      setDefaults();

      buildEnvironments();
   }
   
   /**
    * @return java.util.Hashtable
    * get LDAP environment information Hashtable
    */
   public Hashtable getLDAPEnv()
   {
      return env;
   }
   
   /**
    * add some defaults to prepare standard LDAP connection
    * 
    *
    */
   private void setDefaults()
   {  
      // Each build starts from an empty env, so keys removed from properties also vanish from the
      // environment.
      env.clear();
      
      env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
      
      String ldapVersion = (String)properties.get(LDAPData.ENV_LDAP_VERSION);
      
      if(ldapVersion != null)
      {
         env.put("java.naming.ldap.version",ldapVersion);
      }
      
      env.put(Context.REFERRAL,"follow");
      env.put(Context.SECURITY_AUTHENTICATION,"simple");
   }
   
   /**
    * Set environments. 
    *
    */
   public void buildEnvironments()
   {
      setDefaults();
      
      Enumeration enu = properties.keys();
            
      while(enu.hasMoreElements())
      {
         String key = (String)enu.nextElement();
         
         String envKey = toEnvName(key);
         
         String value = (String)properties.get(key);
         
         if(key.equals(LDAPData.ENV_URL))
         {
            String rootEntry = (String)properties.get(LDAPData.ENV_ROOT);
            
            if(rootEntry == null)
               rootEntry = "";
            
            value = value + ":" + properties.get(LDAPData.ENV_PORT) +
                                    "/"+ rootEntry;
         }
         
         if(key.equals(LDAPData.ENV_SSL))
         {
            // Only the exact trimmed text "true" enables SSL. Any other value leaves the security
            // protocol unset.
            if( value!= null  && value.trim().equals("true"))
            {
               value = "ssl";
               env.put("java.naming.ldap.factory.socket","jet.server.jrc.security.ldap.JSocketFactory");
            }
            else
               envKey = null;
         }
         // Keys with no mapping, such as the port, the root entry and the scheme settings, never
         // go into env.
         if ( envKey != null )
            env.put( envKey, value );
      }
   }
   
   /**
    * Change JRC LDAP property keys to Java LDAP environment keys
    * so it can be used by the controller.
    * @param name the JRC LDAP key
    * @return the Java LDAP environment key
    */
   private String toEnvName(String name)
   {
      if(name.equals(LDAPData.ENV_URL))
         return Context.PROVIDER_URL;
      else if(name.equals(LDAPData.ENV_DIRECTORY_MANAGER_DN))
         return Context.SECURITY_PRINCIPAL;
      else if(name.equals(LDAPData.ENV_PASSWORD))
         return Context.SECURITY_CREDENTIALS;
      else if(name.equals(LDAPData.ENV_SSL))
         return Context.SECURITY_PROTOCOL;
      else 
         return null;
   }
   
   /**
    * Return the LDAP properties of this instance.
    * @return
    */
   public Hashtable getLDAPProperties()
   {
       return properties;
   }
   
   /**
    * Change the key-value pairs which are the LDAP properties. It will
    * be automatically stored to the configuration file by call the underlying 
    * configuration writer if buildEnvironments is true.
    * 
    * @param key the key of the pair such as username.
    * @param value the value of the pair.
    * @return true or false
    */
   public boolean editLDAPProperties(String key, String value)
   {   
      // check the value
      if(key == null || key.length( ) == 0)
         return false;
      
      if(value == null)
         return false;
      
      // Properties change here, but env is not rebuilt until refresh() or buildEnvironments()
      // runs.
      if(buildEnvironments)
      {         
         if(LDAPData.editLDAPProperties(key,value))
         {
            properties.put(key,value);
            return true;
         }
         else
         {
            return false;
         }
      }
      else
      {
         properties.put(key,value);
         return true;
      }
   }
   
   /**
    * Replace LDAP properties. This operation will 
    * overwrite and refresh the current properties.
    *  It will be stored to configuration file if buildEnvironment is true.
    *  It only change the this instance of the properties and corresponding
    *  environments if buildEnvironments is false.
    * @param properties LDAP new LDAP properties
    * @return true or false
    */
   public boolean replaceProperties(  Hashtable properties )
   {
      if(buildEnvironments)
      {         
         if(LDAPData.replaceProperties(properties))
         {
            refresh();
            return true;
         }
         else
         {
            return false;
         }
      }
      else
      {
         // Standalone instances apply the new properties but always return false.
         refresh(properties);
         return false;
      }
   }   
   
   public String getProperty(String name)
   {
       return (String)properties.get(name);
   }
}
