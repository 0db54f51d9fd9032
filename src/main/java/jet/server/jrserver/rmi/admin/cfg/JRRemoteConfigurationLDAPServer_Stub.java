/*
 * Client-side proxy that forwards every call on the LDAP server configuration interface over Java
 * RMI to a remote object, reached through the ref field inherited from RemoteStub. When the class
 * loads, a static initializer checks whether RemoteRef offers the reflective invoke(Remote,
 * Method, Object[], long). If it does, the initializer resolves one Method object per interface
 * method, and the flag useNewInvoke records whether all of that worked. Each method then takes one
 * of two paths. One is the reflective invoke with a per-method hash. The other is the older
 * newCall protocol, which writes the arguments, invokes, reads a typed result and calls done. Both
 * paths share one exception policy: runtime, remote and declared exceptions pass through, and any
 * other checked exception is wrapped in UnexpectedException.
 */
package jet.server.jrserver.rmi.admin.cfg;

import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * A final stub type that implements both the configuration interface and Remote, so RMI can hand
 * it to callers wherever that interface is expected. It holds no per-instance state of its own
 * beyond the inherited ref, which every method uses to reach the remote object.
 */
public final class JRRemoteConfigurationLDAPServer_Stub
   extends RemoteStub
   implements jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer, Remote
{
   /**
    * Operation table for the older protocol. The position of each entry is the operation number a
    * method passes to newCall, so createRoleMap sends 0 and setUserPassword sends 58, the last of
    * these 59 entries. The receiving side dispatches by that number. Inserting or removing an
    * entry in the middle would shift every later number and route calls to the wrong remote
    * method, so the order here and the indexes in the methods below must change together.
    */
   private static final Operation[] operations = {
      new Operation("java.lang.String createRoleMap(java.lang.String, java.lang.String)"),//$NON-NLS-1$
      new Operation("boolean editRoleMap(java.lang.String, java.lang.String, java.lang.String)"),//$NON-NLS-1$
      new Operation("java.lang.String getAdminGroup()"),//$NON-NLS-1$
      new Operation("java.util.Vector getAllRoleMaps()"),//$NON-NLS-1$
      new Operation("void getDefauleSettingValue(java.lang.String)"),//$NON-NLS-1$
      new Operation("java.lang.String getDirectoryManagerDN()"),//$NON-NLS-1$
      new Operation("java.lang.String getGroupCommonName()"),//$NON-NLS-1$
      new Operation("java.lang.String getGroupDescriptions(java.lang.String)"),//$NON-NLS-1$
      new Operation("java.lang.String getGroupDistinguishName()"),//$NON-NLS-1$
      new Operation("java.lang.String getGroupFilter()"),//$NON-NLS-1$
      new Operation("java.lang.String getGroupMemberType()"),//$NON-NLS-1$
      new Operation("java.util.Vector getGroupNames()"),//$NON-NLS-1$
      new Operation("java.lang.String getImportGroupType()"),//$NON-NLS-1$
      new Operation("int getLADPServerPort()"),//$NON-NLS-1$
      new Operation("java.lang.String getLDAPURL()"),//$NON-NLS-1$
      new Operation("java.lang.String getLDAPVersion()"),//$NON-NLS-1$
      new Operation("java.lang.String getPassword()"),//$NON-NLS-1$
      new Operation("java.util.Hashtable getProperties()"),//$NON-NLS-1$
      new Operation("java.lang.String getRoot()"),//$NON-NLS-1$
      new Operation("java.util.Vector getRootUsers()"),//$NON-NLS-1$
      new Operation("java.lang.String getUseServerList()[]"),//$NON-NLS-1$
      new Operation("java.lang.String getUserAttributeName()"),//$NON-NLS-1$
      new Operation("java.lang.String getUserCommonName()"),//$NON-NLS-1$
      new Operation("java.lang.String getUserDistinguishName()"),//$NON-NLS-1$
      new Operation("java.lang.String getUserFilter()"),//$NON-NLS-1$
      new Operation("java.lang.String getUserFullNames(java.lang.String)"),//$NON-NLS-1$
      new Operation("java.util.Vector getUserNames()"),//$NON-NLS-1$
      new Operation("java.lang.String getUserPassword()"),//$NON-NLS-1$
      new Operation("boolean isConnection()"),//$NON-NLS-1$
      new Operation("boolean isConnection(java.util.Hashtable)"),//$NON-NLS-1$
      new Operation("boolean isEnableNoneImportedLDAPSupport()"),//$NON-NLS-1$
      new Operation("boolean isEncryptionInLayer()"),//$NON-NLS-1$
      new Operation("boolean isImportUserUponAuthentication()"),//$NON-NLS-1$
      new Operation("boolean isLdapEnable()"),//$NON-NLS-1$
      new Operation("java.util.Vector queryGroups(java.util.Hashtable)"),//$NON-NLS-1$
      new Operation("java.util.Vector queryUsers(java.util.Hashtable)"),//$NON-NLS-1$
      new Operation("boolean removeRoleMap(java.lang.String)"),//$NON-NLS-1$
      new Operation("void saveProperties()"),//$NON-NLS-1$
      new Operation("void setAdminGroup(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setDirectoryManagerDN(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setEnableLDAPProviders(boolean)"),//$NON-NLS-1$
      new Operation("void setEncryptionInLayer(boolean)"),//$NON-NLS-1$
      new Operation("void setGroupCommonName(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setGroupDistinguishName(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setGroupFilter(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setGroupMemberType(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setImportGroupType(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setImportUserUponAuthentication(boolean)"),//$NON-NLS-1$
      new Operation("void setLADPServerPort(int)"),//$NON-NLS-1$
      new Operation("void setLDAPURL(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setLDAPVersion(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setLdapEnable(boolean)"),//$NON-NLS-1$
      new Operation("void setPassword(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setRoot(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setUserAttributeName(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setUserCommonName(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setUserDistinguishName(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setUserFilter(java.lang.String)"),//$NON-NLS-1$
      new Operation("void setUserPassword(java.lang.String)")//$NON-NLS-1$
   };

   /**
    * Interface hash sent with every newCall on the older protocol so the receiving side can check
    * that both ends agree on the interface. The reflective path does not send it; it sends a
    * separate per-method hash instead.
    */
   private static final long interfaceHash = 6211090897155078699L;
   /**
    * Serialization version of the stub object itself, since a RemoteStub is serializable and
    * travels between virtual machines. Changing it makes stubs serialized with the old value fail
    * to deserialize.
    */
   private static final long serialVersionUID = 2L;

   /**
    * Written only by the static initializer and read at the top of every method to pick a call
    * path. It ends up true only when the reflective invoke exists and all the Method lookups
    * succeed, because any NoSuchMethodException in the initializer resets it to false.
    */
   private static boolean useNewInvoke;
   /**
    * Method objects resolved once in the static initializer and handed to the reflective invoke.
    * Some may stay null when useNewInvoke ends up false, but they are read only when it is true.
    */
   private static java.lang.reflect.Method createRoleMapMethod;
   private static java.lang.reflect.Method editRoleMapMethod;
   private static java.lang.reflect.Method getAdminGroupMethod;
   private static java.lang.reflect.Method getAllRoleMapsMethod;
   private static java.lang.reflect.Method getDefauleSettingValueMethod;
   private static java.lang.reflect.Method getDirectoryManagerDNMethod;
   private static java.lang.reflect.Method getGroupCommonNameMethod;
   private static java.lang.reflect.Method getGroupDescriptionsMethod;
   private static java.lang.reflect.Method getGroupDistinguishNameMethod;
   private static java.lang.reflect.Method getGroupFilterMethod;
   private static java.lang.reflect.Method getGroupMemberTypeMethod;
   private static java.lang.reflect.Method getGroupNamesMethod;
   private static java.lang.reflect.Method getImportGroupTypeMethod;
   private static java.lang.reflect.Method getLADPServerPortMethod;
   private static java.lang.reflect.Method getLDAPURLMethod;
   private static java.lang.reflect.Method getLDAPVersionMethod;
   private static java.lang.reflect.Method getPasswordMethod;
   private static java.lang.reflect.Method getPropertiesMethod;
   private static java.lang.reflect.Method getRootMethod;
   private static java.lang.reflect.Method getRootUsersMethod;
   private static java.lang.reflect.Method getUseServerListMethod;
   private static java.lang.reflect.Method getUserAttributeNameMethod;
   private static java.lang.reflect.Method getUserCommonNameMethod;
   private static java.lang.reflect.Method getUserDistinguishNameMethod;
   private static java.lang.reflect.Method getUserFilterMethod;
   private static java.lang.reflect.Method getUserFullNamesMethod;
   private static java.lang.reflect.Method getUserNamesMethod;
   private static java.lang.reflect.Method getUserPasswordMethod;
   private static java.lang.reflect.Method isConnectionMethod;
   /**
    * Separate from isConnectionMethod because isConnection is overloaded. This field holds the
    * form taking a Hashtable, so each overload gets its own hash on the reflective path and its
    * own operation number on the older one (29 here, 28 for the no-argument form).
    */
   private static java.lang.reflect.Method isConnectionWithPropertiesMethod;
   private static java.lang.reflect.Method isEnableNoneImportedLDAPSupportMethod;
   private static java.lang.reflect.Method isEncryptionInLayerMethod;
   private static java.lang.reflect.Method isImportUserUponAuthenticationMethod;
   private static java.lang.reflect.Method isLdapEnableMethod;
   private static java.lang.reflect.Method queryGroupsMethod;
   private static java.lang.reflect.Method queryUsersMethod;
   private static java.lang.reflect.Method removeRoleMapMethod;
   private static java.lang.reflect.Method savePropertiesMethod;
   private static java.lang.reflect.Method setAdminGroupMethod;
   private static java.lang.reflect.Method setDirectoryManagerDNMethod;
   private static java.lang.reflect.Method setEnableLDAPProvidersMethod;
   private static java.lang.reflect.Method setEncryptionInLayerMethod;
   private static java.lang.reflect.Method setGroupCommonNameMethod;
   private static java.lang.reflect.Method setGroupDistinguishNameMethod;
   private static java.lang.reflect.Method setGroupFilterMethod;
   private static java.lang.reflect.Method setGroupMemberTypeMethod;
   private static java.lang.reflect.Method setImportGroupTypeMethod;
   private static java.lang.reflect.Method setImportUserUponAuthenticationMethod;
   private static java.lang.reflect.Method setLADPServerPortMethod;
   private static java.lang.reflect.Method setLDAPURLMethod;
   private static java.lang.reflect.Method setLDAPVersionMethod;
   private static java.lang.reflect.Method setLdapEnableMethod;
   private static java.lang.reflect.Method setPasswordMethod;
   private static java.lang.reflect.Method setRootMethod;
   private static java.lang.reflect.Method setUserAttributeNameMethod;
   private static java.lang.reflect.Method setUserCommonNameMethod;
   private static java.lang.reflect.Method setUserDistinguishNameMethod;
   private static java.lang.reflect.Method setUserFilterMethod;
   private static java.lang.reflect.Method setUserPasswordMethod;

   /**
    * Class objects filled lazily inside the static initializer through loadClass. Each expression
    * there reads the field and loads the class only while it is still null. As a result, a type
    * named many times, such as String, is looked up once and reused for every later parameter
    * list.
    */
   static Class remoteRefClass;
   static Class remoteClass;
   static Class methodClass;
   static Class objectArrayClass;
   /**
    * The remote interface class. Every Method lookup is made against it. If a name or parameter
    * list does not exist on it, getMethod throws NoSuchMethodException, and the whole stub falls
    * back to the older protocol.
    */
   static Class remoteConfigurationLDAPServerClass;
   static Class stringClass;
   /**
    * Parameter type shared by the lookups of isConnection(Hashtable), queryGroups and queryUsers.
    */
   static Class hashtableClass ;

   static {
      // Runs once at class load. The first getMethod call is the probe for the four-argument
      // RemoteRef.invoke; if it returns without throwing, the flag is set. Each remote method is
      // then resolved by name and exact parameter types, in the same order as the operations
      // table.
      try
      {
         // Probe for RemoteRef.invoke(Remote, Method, Object[], long); without it the old call protocol is used
         (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")),//$NON-NLS-1$
            methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")),//$NON-NLS-1$
            objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")),//$NON-NLS-1$
            long.class
         });
         // Set right after the probe succeeds and before the lookups. If any later lookup throws,
         // the catch block turns the flag off again, so a partly resolved set of Method fields is
         // never used for a call.
         useNewInvoke = true;
         // Parameter types must match the interface exactly, here two String parameters. A wrong
         // type list throws NoSuchMethodException and disables the reflective path for every
         // method, not only this one.
         createRoleMapMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("createRoleMap", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),//$NON-NLS-1$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         editRoleMapMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("editRoleMap", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),//$NON-NLS-1$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),//$NON-NLS-1$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         // An empty parameter array selects the no-argument overload; no-argument getters below
         // follow the same pattern.
         getAdminGroupMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getAdminGroup", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getAllRoleMapsMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getAllRoleMaps", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         // Resolved with one String parameter even though the method returns nothing; getMethod
         // matches on name and parameter types only, never on return type.
         getDefauleSettingValueMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getDefauleSettingValue", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         getDirectoryManagerDNMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getDirectoryManagerDN", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getGroupCommonNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getGroupCommonName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getGroupDescriptionsMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getGroupDescriptions", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         getGroupDistinguishNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getGroupDistinguishName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getGroupFilterMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getGroupFilter", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getGroupMemberTypeMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getGroupMemberType", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getGroupNamesMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getGroupNames", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getImportGroupTypeMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getImportGroupType", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         // The port getter takes no parameters. Its matching setter further down is looked up with
         // int.class rather than a wrapper class.
         getLADPServerPortMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getLADPServerPort", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getLDAPURLMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getLDAPURL", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getLDAPVersionMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getLDAPVersion", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getPasswordMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getPassword", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getPropertiesMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getProperties", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getRootMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getRoot", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getRootUsersMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getRootUsers", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getUseServerListMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUseServerList", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getUserAttributeNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUserAttributeName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getUserCommonNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUserCommonName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getUserDistinguishNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUserDistinguishName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getUserFilterMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUserFilter", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getUserFullNamesMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUserFullNames", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         getUserNamesMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUserNames", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         getUserPasswordMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("getUserPassword", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         // No-argument isConnection. The Hashtable overload is resolved separately on the next
         // lookup into its own field.
         isConnectionMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("isConnection", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         // Same name as the previous lookup. The Hashtable parameter list is what makes getMethod
         // return the other overload.
         isConnectionWithPropertiesMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("isConnection", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            hashtableClass != null ? hashtableClass : (hashtableClass = loadClass("java.util.Hashtable"))//$NON-NLS-1$
         });
         isEnableNoneImportedLDAPSupportMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("isEnableNoneImportedLDAPSupport", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         isEncryptionInLayerMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("isEncryptionInLayer", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         isImportUserUponAuthenticationMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("isImportUserUponAuthentication", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         isLdapEnableMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("isLdapEnable", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         // queryGroups and queryUsers each take one Hashtable; both reuse the cached
         // hashtableClass.
         queryGroupsMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("queryGroups", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            hashtableClass != null ? hashtableClass : (hashtableClass = loadClass("java.util.Hashtable"))//$NON-NLS-1$
         });
         queryUsersMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("queryUsers", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            hashtableClass != null ? hashtableClass : (hashtableClass = loadClass("java.util.Hashtable"))//$NON-NLS-1$
         });
         removeRoleMapMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("removeRoleMap", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         savePropertiesMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("saveProperties", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
         });
         setAdminGroupMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setAdminGroup", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setDirectoryManagerDNMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setDirectoryManagerDN", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         // boolean.class is used because the interface method takes a primitive. getMethod does
         // not treat Boolean.class as matching a boolean parameter, so using the wrapper here
         // would fail the lookup.
         setEnableLDAPProvidersMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setEnableLDAPProviders", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            boolean.class
         });
         setEncryptionInLayerMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setEncryptionInLayer", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            boolean.class
         });
         setGroupCommonNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setGroupCommonName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setGroupDistinguishNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setGroupDistinguishName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setGroupFilterMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setGroupFilter", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setGroupMemberTypeMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setGroupMemberType", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setImportGroupTypeMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setImportGroupType", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setImportUserUponAuthenticationMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setImportUserUponAuthentication", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            boolean.class
         });
         // int.class for the primitive port parameter. Integer.class would not match and would
         // switch the stub to the older protocol.
         setLADPServerPortMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setLADPServerPort", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            int.class
         });
         setLDAPURLMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setLDAPURL", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setLDAPVersionMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setLDAPVersion", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setLdapEnableMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setLdapEnable", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            boolean.class
         });
         setPasswordMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setPassword", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setRootMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setRoot", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setUserAttributeNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setUserAttributeName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setUserCommonNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setUserCommonName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setUserDistinguishNameMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setUserDistinguishName", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         setUserFilterMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setUserFilter", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
         // Last lookup; reaching the end of the try block leaves useNewInvoke true with every
         // Method field resolved.
         setUserPasswordMethod = (remoteConfigurationLDAPServerClass != null ? remoteConfigurationLDAPServerClass : (remoteConfigurationLDAPServerClass = loadClass("jet.server.api.rmi.admin.cfg.RemoteConfigurationLDAPServer"))).getMethod("setUserPassword", new Class[] {//$NON-NLS-1$//$NON-NLS-2$
            stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))//$NON-NLS-1$
         });
      }
      catch (NoSuchMethodException e)
      {
         // Reached when the probe or any single lookup fails; every method then uses newCall with
         // the operations table. Only NoSuchMethodException is caught, so a NoClassDefFoundError
         // from loadClass escapes the initializer and the class cannot be initialized at all.
         useNewInvoke = false;
      }
   }

   /**
    * Default Constructor
    */
   public JRRemoteConfigurationLDAPServer_Stub()
   {
      // Leaves ref unset. Calls made through a stub built this way work only once ref has been
      // supplied, as RemoteObject deserialization does when it restores the reference.
      super();
   }

   /**
    * Constructor 
    */
   public JRRemoteConfigurationLDAPServer_Stub(
      RemoteRef remoteRef)
   {
      // Stores the given reference in the inherited ref field that every remote method below uses
      // for both call paths.
      super(remoteRef);
   }

   /**
    * Lets the static initializer load classes by name inside expressions. It is package-private
    * and static because it runs before any instance exists.
    */
   static Class loadClass(String className)
   {
      try
      {
         // Uses the defining class loader of this stub's class, so every type named in the
         // initializer must be visible to that loader.
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         // A ClassNotFoundException is turned into NoClassDefFoundError carrying the original
         // message. Being an Error, it is not caught by the initializer's NoSuchMethodException
         // handler.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Sends a role name and a mapped name and returns the String produced remotely. A
    * RoleMapExistException thrown on the remote side reaches the caller unchanged. For example,
    * createRoleMap("r1", "m1") on the older path opens operation 0, writes "r1" then "m1",
    * invokes, and reads one object that is cast to String.
    */
   public String createRoleMap(
      String roleName,
      String mappedName)
      throws java.rmi.RemoteException,
             jet.server.jrc.security.ldap.RoleMapExistException
   {
      try
      {
         if (useNewInvoke)
         {
            // Reflective path: the arguments go as an Object array in parameter order, and the
            // long is this method's hash, which must equal the hash the receiving side computes
            // for the same signature. The returned Object is cast to String.
            return (String)ref.invoke(this, createRoleMapMethod, new Object[] {roleName, mappedName}, -3432331608512657046L);
         }
         // Older path, operation 0, which is the createRoleMap entry at the head of the operations
         // table.
         RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
         try
         {
            // Arguments are written in declaration order and read back in that order on the other
            // side. Swapping the two writes would swap roleName and mappedName in the remote call.
            ObjectOutput out = call.getOutputStream();
            out.writeObject(roleName);
            out.writeObject(mappedName);
         }
         catch (java.io.IOException e)
         {
            // An IOException while writing means the request could not be marshalled. It becomes
            // MarshalException, a RemoteException subclass, so the outer RemoteException clause
            // rethrows it unchanged.
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         // Sends the request and waits for the reply. An exception raised by the remote method,
         // such as RoleMapExistException, is thrown from here and skips the read block.
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // The reply holds one serialized object. If it is not a String, the cast throws
            // ClassCastException, which the first outer catch passes through as a
            // RuntimeException.
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            // The reply named a class that cannot be loaded here. It is reported as
            // UnmarshalException, the same as an I/O failure while reading.
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            // Runs after a successful read and after every read failure, so the call is always
            // handed back to the reference for cleanup.
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         // Caught first so runtime exceptions are rethrown as they are, rather than falling into
         // the final Exception clause and being wrapped.
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (jet.server.jrc.security.ldap.RoleMapExistException e)
      {
         // The one application exception this method declares. Listing it before the Exception
         // clause keeps it from being wrapped.
         throw e;
      }
      catch (Exception e)
      {
         // Catches any remaining checked exception that the method signature cannot declare and
         // wraps it, so the caller receives UnexpectedException with the original as its cause.
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends three strings (role name, current mapped name, new mapped name) and returns the boolean
    * reply. A NoSuchRoleMapException from the remote side passes through unchanged.
    */
   public boolean editRoleMap(
      String roleName,
      String mappedName,
      String newMappedName)
      throws java.rmi.RemoteException,
             jet.server.jrc.security.ldap.NoSuchRoleMapException
   {
      try
      {
         if (useNewInvoke)
         {
            // The reflective invoke returns the boolean boxed as a Boolean; booleanValue unboxes
            // it for the caller.
            return ((Boolean)ref.invoke(this, editRoleMapMethod, new Object[] {roleName, mappedName, newMappedName}, 7123397605899273935L)).booleanValue();
         }
         // Older path, operation 1. The three writes below must stay in parameter order.
         RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(roleName);
            out.writeObject(mappedName);
            out.writeObject(newMappedName);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // readBoolean yields a primitive, which is autoboxed into the Object variable and
            // unboxed on the next line. No ClassNotFoundException clause is needed because no
            // object is deserialized.
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            // Releases the call whether the read succeeded or threw.
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (jet.server.jrc.security.ldap.NoSuchRoleMapException e)
      {
         // Declared application exception, rethrown before the generic clause can wrap it.
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument read of a String setting. Neither path writes any arguments.
    */
   public String getAdminGroup()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // A null argument array stands for a method with no parameters on the reflective
            // invoke.
            return (String)ref.invoke(this, getAdminGroupMethod, null, -6021518583018787577L);
         }
         // Operation 2. No output stream is opened because there is nothing to marshal, and invoke
         // follows at once.
         RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // Reads the single serialized return object; a non-String reply fails the cast as a
            // runtime exception.
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Returns the Vector deserialized from the reply. Only the Vector itself is cast; its elements
    * keep whatever types the remote side put in.
    */
   public java.util.Vector getAllRoleMaps()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The reflective result is cast straight to Vector; a null reply passes through as
            // null.
            return (java.util.Vector)ref.invoke(this, getAllRoleMapsMethod, null, 2016074645823074124L);
         }
         // Operation 3, the getAllRoleMaps entry.
         RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // Deserializing the Vector also loads its element classes, so an element class missing
            // here shows up as UnmarshalException through the ClassNotFoundException clause.
            Object $result = in.readObject();
            return (java.util.Vector)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends one String and returns nothing; neither path reads a result value.
    */
   public void getDefauleSettingValue(
      String settingName)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The Object returned by the reflective invoke is ignored because the method is void.
            ref.invoke(this, getDefauleSettingValueMethod, new Object[] {settingName}, 7298021669193367637L);
            // Returns early so the older-path code below does not also run and send a second
            // request.
            return;
         }
         // Operation 4; the single String argument is written before invoke.
         RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(settingName);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         // done is reached only when invoke returns normally. There is no finally here, so an
         // exception from invoke goes straight to the outer handlers.
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 5 on the older path.
    */
   public String getDirectoryManagerDN()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The result is cast to String; the hash identifies getDirectoryManagerDN to the
            // receiving side.
            return (String)ref.invoke(this, getDirectoryManagerDNMethod, null, -7577677921909079507L);
         }
         RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 6 on the older path.
    */
   public String getGroupCommonName()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getGroupCommonNameMethod, null, 3637951222894222967L);
         }
         // Operation 6 must stay aligned with the getGroupCommonName entry in the operations
         // table.
         RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a group name and returns the String the remote side gives for it, using operation 7 on
    * the older path.
    */
   public String getGroupDescriptions(
      String groupName)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // A one-element argument array carries groupName.
            return (String)ref.invoke(this, getGroupDescriptionsMethod, new Object[] {groupName}, -249422309851048569L);
         }
         RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // The only argument, written before invoke so it travels with the request.
            out.writeObject(groupName);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 8.
    */
   public String getGroupDistinguishName()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getGroupDistinguishNameMethod, null, -4683998548468846437L);
         }
         // Opens the call for operation 8 with the shared interface hash.
         RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 9.
    */
   public String getGroupFilter()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getGroupFilterMethod, null, -6876092269773962620L);
         }
         // Operation 9, the getGroupFilter entry.
         RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 10.
    */
   public String getGroupMemberType()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getGroupMemberTypeMethod, null, 5694218172381764479L);
         }
         // Operation 10, the getGroupMemberType entry.
         RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Returns a Vector from the remote side, operation 11 on the older path.
    */
   public java.util.Vector getGroupNames()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Cast to Vector; the element types are not checked here.
            return (java.util.Vector)ref.invoke(this, getGroupNamesMethod, null, 2415019777866646798L);
         }
         RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (java.util.Vector)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 12.
    */
   public String getImportGroupType()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getImportGroupTypeMethod, null, -4161863565081776545L);
         }
         // Operation 12, the getImportGroupType entry.
         RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Returns an int. On the reflective path it arrives boxed as an Integer; on the older path it
    * is read as a raw int.
    */
   public int getLADPServerPort()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // intValue unboxes the Integer returned by the reflective invoke.
            return ((Integer)ref.invoke(this, getLADPServerPortMethod, null, -8326678135529151301L)).intValue();
         }
         // Operation 13, the getLADPServerPort entry.
         RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // readInt reads a primitive, so the only failure here is IOException and there is no
            // ClassNotFoundException clause. The Integer wrapper exists only to fit the Object
            // variable.
            Object $result = new Integer(in.readInt());
            return ((Integer)$result).intValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 14.
    */
   public String getLDAPURL()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getLDAPURLMethod, null, -3876818940711378965L);
         }
         // Operation 14, the getLDAPURL entry.
         RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 15. The value is a String, not a number.
    */
   public String getLDAPVersion()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getLDAPVersionMethod, null, -4181681173374100486L);
         }
         // Operation 15, the getLDAPVersion entry.
         RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 16.
    */
   public String getPassword()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getPasswordMethod, null, -5861010686874767637L);
         }
         // Operation 16, the getPassword entry, read back as one serialized String.
         RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Returns a Hashtable deserialized from the reply, operation 17 on the older path.
    */
   public java.util.Hashtable getProperties()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Cast to Hashtable; the key and value types are whatever the remote side stored.
            return (java.util.Hashtable)ref.invoke(this, getPropertiesMethod, null, 6893181792993997883L);
         }
         RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // Deserializing the table loads the classes of its keys and values too; a missing one
            // becomes UnmarshalException.
            Object $result = in.readObject();
            return (java.util.Hashtable)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 18.
    */
   public String getRoot()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getRootMethod, null, 4122516464372817493L);
         }
         // Operation 18, the getRoot entry.
         RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Returns a Vector, operation 19 on the older path.
    */
   public java.util.Vector getRootUsers()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (java.util.Vector)ref.invoke(this, getRootUsersMethod, null, 7364297132285061731L);
         }
         // Operation 19, the getRootUsers entry.
         RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (java.util.Vector)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Returns a String array, operation 20. Arrays serialize as single objects, so one readObject
    * reads the whole array.
    */
   public String[] getUseServerList()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Cast to String[]; an array of any other component type would fail the cast as a
            // runtime exception.
            return (String[])ref.invoke(this, getUseServerListMethod, null, -7190479809019917096L);
         }
         // Operation 20, the getUseServerList entry.
         RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String[])$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 21.
    */
   public String getUserAttributeName()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getUserAttributeNameMethod, null, 3431124870616832816L);
         }
         // Operation 21, the getUserAttributeName entry.
         RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 22.
    */
   public String getUserCommonName()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getUserCommonNameMethod, null, -1220369669038770253L);
         }
         // Operation 22, the getUserCommonName entry.
         RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 23.
    */
   public String getUserDistinguishName()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getUserDistinguishNameMethod, null, 2698784591375968937L);
         }
         // Operation 23, the getUserDistinguishName entry.
         RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 24.
    */
   public String getUserFilter()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getUserFilterMethod, null, -6922214129699997077L);
         }
         // Operation 24, the getUserFilter entry.
         RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a user name and returns the String the remote side gives for it, operation 25 on the
    * older path.
    */
   public String getUserFullNames(
      String userName)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // A one-element argument array carries userName.
            return (String)ref.invoke(this, getUserFullNamesMethod, new Object[] {userName}, -2589505894565020169L);
         }
         RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // Written before invoke. A write failure becomes MarshalException and the call is
            // never sent.
            out.writeObject(userName);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Returns a Vector, operation 26 on the older path.
    */
   public java.util.Vector getUserNames()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (java.util.Vector)ref.invoke(this, getUserNamesMethod, null, 270107427042263454L);
         }
         // Operation 26, the getUserNames entry.
         RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (java.util.Vector)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument String getter, operation 27.
    */
   public String getUserPassword()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return (String)ref.invoke(this, getUserPasswordMethod, null, -1750990224004817285L);
         }
         // Operation 27, the getUserPassword entry.
         RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (String)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument overload of isConnection, returning a boolean; it uses operation 28 and the
    * isConnectionMethod field.
    */
   public boolean isConnection()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Uses isConnectionMethod, not the Hashtable variant, so the hash matches the
            // no-argument signature.
            return ((Boolean)ref.invoke(this, isConnectionMethod, null, 8523957714689607335L)).booleanValue();
         }
         RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // A primitive boolean read, so there is no ClassNotFoundException clause; the value is
            // boxed and unboxed around the Object variable.
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Hashtable overload of isConnection. It sends the table and returns the boolean reply, using
    * operation 29.
    */
   public boolean isConnection(
      java.util.Hashtable properties)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The overload's own Method field and hash keep this call apart from the no-argument
            // isConnection.
            return ((Boolean)ref.invoke(this, isConnectionWithPropertiesMethod, new Object[] {properties}, -5368402172962896167L)).booleanValue();
         }
         RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // The whole Hashtable is serialized as one object, so its keys and values must be
            // serializable or the write fails with MarshalException.
            out.writeObject(properties);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument boolean getter, operation 30.
    */
   public boolean isEnableNoneImportedLDAPSupport()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return ((Boolean)ref.invoke(this, isEnableNoneImportedLDAPSupportMethod, null, 546616124482855286L)).booleanValue();
         }
         // Operation 30, the isEnableNoneImportedLDAPSupport entry.
         RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument boolean getter, operation 31.
    */
   public boolean isEncryptionInLayer()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return ((Boolean)ref.invoke(this, isEncryptionInLayerMethod, null, 8614316286904549440L)).booleanValue();
         }
         // Operation 31, the isEncryptionInLayer entry.
         RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument boolean getter, operation 32.
    */
   public boolean isImportUserUponAuthentication()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return ((Boolean)ref.invoke(this, isImportUserUponAuthenticationMethod, null, 4961833522901938736L)).booleanValue();
         }
         // Operation 32, the isImportUserUponAuthentication entry.
         RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No-argument boolean getter, operation 33.
    */
   public boolean isLdapEnable()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            return ((Boolean)ref.invoke(this, isLdapEnableMethod, null, 2802451299481150461L)).booleanValue();
         }
         // Operation 33, the isLdapEnable entry.
         RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a Hashtable of conditions and returns the Vector reply, operation 34 on the older path.
    */
   public java.util.Vector queryGroups(
      java.util.Hashtable conditions)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The conditions table travels as the single element of the argument array.
            return (java.util.Vector)ref.invoke(this, queryGroupsMethod, new Object[] {conditions}, 6004429410085633240L);
         }
         RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // Serializes the conditions; a non-serializable entry fails here as MarshalException
            // before anything is sent.
            out.writeObject(conditions);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (java.util.Vector)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Same shape as queryGroups but with its own Method, hash and operation 35.
    */
   public java.util.Vector queryUsers(
      java.util.Hashtable conditions)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The hash here belongs to queryUsers; copying queryGroups' value would make the
            // receiver run the wrong method or reject the call.
            return (java.util.Vector)ref.invoke(this, queryUsersMethod, new Object[] {conditions}, 6653364688797100303L);
         }
         // Operation 35, the queryUsers entry.
         RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(conditions);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            Object $result = in.readObject();
            return (java.util.Vector)$result;
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         catch (ClassNotFoundException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a role name and returns the boolean reply. A NoSuchRoleMapException from the remote
    * side passes through unchanged; operation 36 on the older path.
    */
   public boolean removeRoleMap(
      String roleName)
      throws java.rmi.RemoteException,
             jet.server.jrc.security.ldap.NoSuchRoleMapException
   {
      try
      {
         if (useNewInvoke)
         {
            // The boxed Boolean result is unboxed for the caller.
            return ((Boolean)ref.invoke(this, removeRoleMapMethod, new Object[] {roleName}, 588100348220295942L)).booleanValue();
         }
         RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(roleName);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         try
         {
            java.io.ObjectInput in = call.getInputStream();
            // A primitive boolean read; only IOException can arise, hence the single catch clause.
            Object $result = in.readBoolean();
            return ((Boolean)$result).booleanValue();
         }
         catch (java.io.IOException e)
         {
            throw new UnmarshalException("error unmarshalling return", e);//$NON-NLS-1$
         }
         finally
         {
            ref.done(call);
         }
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (jet.server.jrc.security.ldap.NoSuchRoleMapException e)
      {
         // Declared application exception, rethrown as it is rather than wrapped.
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * No arguments and no result. On the older path the call is only opened, invoked and released
    * (operation 37).
    */
   public void saveProperties()
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The reflective result is discarded because the method is void.
            ref.invoke(this, savePropertiesMethod, null, 7433782752724836452L);
            return;
         }
         // Operation 37; with nothing to write, invoke follows immediately.
         RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends one String and returns nothing, operation 38 on the older path.
    */
   public void setAdminGroup(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Single String argument; the ignored return and the early return follow the pattern
            // of the other void methods.
            ref.invoke(this, setAdminGroupMethod, new Object[] {value}, 2058987757900270024L);
            return;
         }
         RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // Written before invoke, so it travels with the request.
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 39.
    */
   public void setDirectoryManagerDN(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Reflective call with a one-element argument array.
            ref.invoke(this, setDirectoryManagerDNMethod, new Object[] {value}, 7623186918106691078L);
            return;
         }
         // Operation 39, the setDirectoryManagerDN entry.
         RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a boolean and returns nothing, operation 40.
    */
   public void setEnableLDAPProviders(
      boolean value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // The primitive is wrapped in a Boolean because the argument array holds objects; the
            // older path below writes the raw value with writeBoolean instead.
            ref.invoke(this, setEnableLDAPProvidersMethod, new Object[] {new Boolean(value)}, -1184069998205462057L);
            return;
         }
         RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // writeBoolean puts one primitive on the stream with no object header, matching the
            // primitive parameter type.
            out.writeBoolean(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a boolean and returns nothing, operation 41.
    */
   public void setEncryptionInLayer(
      boolean value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Boxed into a Boolean for the reflective argument array.
            ref.invoke(this, setEncryptionInLayerMethod, new Object[] {new Boolean(value)}, -7883200517708648563L);
            return;
         }
         RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // Raw primitive write on the older path.
            out.writeBoolean(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 42.
    */
   public void setGroupCommonName(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Reflective call with a one-element argument array.
            ref.invoke(this, setGroupCommonNameMethod, new Object[] {value}, -4180915780817038285L);
            return;
         }
         // Operation 42, the setGroupCommonName entry.
         RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 43.
    */
   public void setGroupDistinguishName(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setGroupDistinguishNameMethod, new Object[] {value}, -3835615552651660792L);
            return;
         }
         // Operation 43, the setGroupDistinguishName entry.
         RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 44.
    */
   public void setGroupFilter(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setGroupFilterMethod, new Object[] {value}, 279212844871314039L);
            return;
         }
         // Operation 44, the setGroupFilter entry.
         RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 45.
    */
   public void setGroupMemberType(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setGroupMemberTypeMethod, new Object[] {value}, 1504034999179715315L);
            return;
         }
         // Operation 45, the setGroupMemberType entry.
         RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 46.
    */
   public void setImportGroupType(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setImportGroupTypeMethod, new Object[] {value}, 3980979780400700659L);
            return;
         }
         // Operation 46, the setImportGroupType entry.
         RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a boolean and returns nothing, operation 47.
    */
   public void setImportUserUponAuthentication(
      boolean value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Boxed into a Boolean for the reflective argument array.
            ref.invoke(this, setImportUserUponAuthenticationMethod, new Object[] {new Boolean(value)}, -6222026778476124880L);
            return;
         }
         RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // The primitive is written directly on the older path.
            out.writeBoolean(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends an int port and returns nothing, operation 48. The value is passed along without any
    * range check here.
    */
   public void setLADPServerPort(
      int port)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // new Integer(port) boxes the value for the argument array; the Method was resolved
            // with int.class to match.
            ref.invoke(this, setLADPServerPortMethod, new Object[] {new Integer(port)}, 2764804098039217759L);
            return;
         }
         RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // writeInt writes the primitive; a port of 0 or a negative number goes out as it is.
            out.writeInt(port);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 49.
    */
   public void setLDAPURL(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setLDAPURLMethod, new Object[] {value}, 8499172542239682185L);
            return;
         }
         // Operation 49, the setLDAPURL entry.
         RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 50.
    */
   public void setLDAPVersion(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setLDAPVersionMethod, new Object[] {value}, 7726904937707999280L);
            return;
         }
         // Operation 50, the setLDAPVersion entry.
         RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * Sends a boolean and returns nothing, operation 51.
    */
   public void setLdapEnable(
      boolean value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            // Boxed into a Boolean for the reflective argument array.
            ref.invoke(this, setLdapEnableMethod, new Object[] {new Boolean(value)}, -6257968958847259410L);
            return;
         }
         RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            // Primitive write on the older path.
            out.writeBoolean(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 52.
    */
   public void setPassword(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setPasswordMethod, new Object[] {value}, -2859963922075875313L);
            return;
         }
         // Operation 52, the setPassword entry; the value is written with the normal object
         // serialization of the call stream.
         RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 53.
    */
   public void setRoot(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setRootMethod, new Object[] {value}, -4860021993153187056L);
            return;
         }
         // Operation 53, the setRoot entry.
         RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 54.
    */
   public void setUserAttributeName(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setUserAttributeNameMethod, new Object[] {value}, 7653782092556109073L);
            return;
         }
         // Operation 54, the setUserAttributeName entry.
         RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 55.
    */
   public void setUserCommonName(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setUserCommonNameMethod, new Object[] {value}, 7442616652817057010L);
            return;
         }
         // Operation 55, the setUserCommonName entry.
         RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 56.
    */
   public void setUserDistinguishName(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setUserDistinguishNameMethod, new Object[] {value}, -779733735004200688L);
            return;
         }
         // Operation 56, the setUserDistinguishName entry.
         RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result, operation 57.
    */
   public void setUserFilter(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setUserFilterMethod, new Object[] {value}, 1217086918679518653L);
            return;
         }
         // Operation 57, the setUserFilter entry.
         RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }

   /**
    * One String argument, no result. This is the last operation, 58, so a new interface method
    * added at the end of the table would take 59.
    */
   public void setUserPassword(
      String value)
      throws java.rmi.RemoteException
   {
      try
      {
         if (useNewInvoke)
         {
            ref.invoke(this, setUserPasswordMethod, new Object[] {value}, 279518045551234823L);
            return;
         }
         // Operation 58, the final entry of the operations table.
         RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
         try
         {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(value);
         }
         catch (java.io.IOException e)
         {
            throw new MarshalException("error marshalling arguments", e);//$NON-NLS-1$
         }
         ref.invoke(call);
         // As in the other void methods, done runs only after invoke returns normally; an
         // exception skips it and goes to the outer handlers.
         ref.done(call);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      catch (java.rmi.RemoteException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         // Wraps any remaining checked exception so the caller sees only RemoteException
         // subclasses or runtime exceptions.
         throw new UnexpectedException("undeclared checked exception", e);//$NON-NLS-1$
      }
   }


}
