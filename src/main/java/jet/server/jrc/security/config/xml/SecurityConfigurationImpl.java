/*
 * Works out which security provider classes the server should use, trying several sources in turn.
 * It first reads customizedAPI.xml from the configuration directory. If that yields nothing, it
 * tries authentication and authorization classes from system properties or server environment
 * settings. If the table is still empty, it tries a UserAuthenticator named by a system property
 * or by classes.properties. The result is a table of ProviderDescriptor entries keyed by provider
 * name that getClassName and isActive read. Names with no entry fall back to the default class
 * arrays, and getDefaultClasses switches to the LDAP set when non-imported LDAP support is enabled
 * and the exists flag is false.
 */
package jet.server.jrc.security.config.xml;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;

import jet.Classes;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.config.ProviderDescriptorImpl;
import jet.server.jrc.security.config.intf.ProviderDescriptor;
import jet.server.jrc.security.config.intf.SecurityConfiguration;
import jet.server.jrc.security.custom.comp.AuthenticationProviderCompImpl;
import jet.server.log.ServiceLogger;
import jet.server.userman.JReportImplementation;
import jet.server.userman.SecurityDataLoader;
import jet.server.userman.UserAuthenticator;

import org.xml.sax.SAXException;

public class SecurityConfigurationImpl implements SecurityConfiguration {

	/**
	 * Order must match defaultClasses and ldapDefaultClasses index for index; for example, index 4
	 * is USER_PROVIDER, paired with defaultUserProvider or defaultLDAPUserProvider.
	 */
	private static String[] allNames = {AUTHENTICATION_PROVIDER, AUTHORIZATION_PROVIDER, USER_PERMISSION_PROVIDER, USER_PRIVILEGE_PROVIDER, USER_PROVIDER,
			ROLE_PERMISSION_PROVIDER, ROLE_PRIVILEGE_PROVIDER, ROLE_PROVIDER, GROUP_PERMISSION_PROVIDER, GROUP_PRIVILEGE_PROVIDER, GROUP_PROVIDER,
			GROUP_USER_RELATION_PROVIDER, ROLE_GROUP_RELATION_PROVIDER, ROLE_USER_RELATION_PROVIDER };

	private static String[] defaultClasses = {defaultAuthenticationProvider, defaultAuthorizationProvider, defaultUserPermissionProvider,
			defaultUserPrivilegeProvider, defaultUserProvider, defaultRolePermissionProvider, defaultRolePrivilegeProvider, defaultRoleProvider,
			defaultGroupPermissionProvider, defaultGroupPrivilegeProvider, defaultGroupProvider, defaultGroupUserRelationProvider, defaultRoleGroupRelationProvider,
			defaultRoleUserRelationProvider };
	
	/**
	 * Differs from defaultClasses only at indices 0, 4, 10, 11 and 13: authentication, user,
	 * group, group-user relation and role-user relation.
	 */
	private static String[] ldapDefaultClasses = {defaultLDAPAuthenticationProvider, defaultAuthorizationProvider, defaultUserPermissionProvider,
			defaultUserPrivilegeProvider, defaultLDAPUserProvider, defaultRolePermissionProvider, defaultRolePrivilegeProvider, defaultRoleProvider,
			defaultGroupPermissionProvider, defaultGroupPrivilegeProvider, defaultLDAPGroupProvider, defaultLDAPGroupUserRelationProvider, defaultRoleGroupRelationProvider,
			defaultLDAPRoleUserRelationProvider };

	
	/**
	 * Provider name to ProviderDescriptor; replaced by the reader's table when the XML is read
	 * without an exception.
	 */
	private Hashtable providers;
	private String configFileName = "customizedAPI.xml";
	/**
	 * Assigned only after init has run, so it affects only getDefaultClasses and not which entries
	 * the table holds.
	 */
	private boolean exists = false;

	public SecurityConfigurationImpl(String configLocation){
		super();
		init(configLocation);
	}
	
	public SecurityConfigurationImpl(String configLocation, boolean exists) {
		super();
		init(configLocation);
		this.exists = exists;
	}
	
	private void init(String configLocation) {
		// Appends the separator so that "conf" and "conf/" both resolve to the same
		// customizedAPI.xml and classes.properties paths.
		if (!configLocation.endsWith(File.separator))
			configLocation += File.separator;
		String configFilePath = configLocation + configFileName;
		providers = new Hashtable();
		// A missing file is not an error; the table stays empty and the fallbacks below decide.
		if (new File(configFilePath).exists()) {
			SecurityXMLReader reader = new SecurityXMLReader(configFilePath);
			try {
				reader.read();
				// On a parse or I/O error the empty table made above is kept, so a broken file is
				// handled like a missing one.
				providers = reader.getProperties();
			} catch (ParserConfigurationException e) {
				ServiceLogger.logError(e, 6);
			} catch (IOException e) {
				ServiceLogger.logError(e);
			} catch (SAXException e) {
				ServiceLogger.logError(e);
			}
		}
		// System properties are consulted only when the XML yielded no entries; a non-empty XML
		// table is pruned instead and never merged with them.
		if(providers.size() == 0)
			loadSystemProviders();
		else
			removeInconsistentProviders();
		
		// Checked again because either branch can leave the table empty, for example an XML file
		// with no authentication provider that removeInconsistentProviders clears.
		if(providers.size() == 0)
			loadCompProviders(configLocation);
	}

	/**
	 * Discards the whole table when no authentication class is configured. Otherwise it drops
	 * entries whose base provider is missing; for example, without user_provider the user
	 * permission, user privilege, group-user and role-user relation entries are removed, so those
	 * names fall back to default classes.
	 */
	private void removeInconsistentProviders() {
		if(getClassName(AUTHENTICATION_PROVIDER) == null) {
			providers.clear();
			return;
		}
		String userType = getClassName(USER_PROVIDER);
		String groupType = getClassName(GROUP_PROVIDER);
		String roleType = getClassName(ROLE_PROVIDER);
		if(userType == null) {
			providers.remove(USER_PERMISSION_PROVIDER);
			providers.remove(USER_PRIVILEGE_PROVIDER);
			providers.remove(GROUP_USER_RELATION_PROVIDER);
			providers.remove(ROLE_USER_RELATION_PROVIDER);
		}
			
		if(groupType == null) {
			providers.remove(GROUP_PERMISSION_PROVIDER);
			providers.remove(GROUP_PRIVILEGE_PROVIDER);
			providers.remove(GROUP_USER_RELATION_PROVIDER);
			providers.remove(ROLE_GROUP_RELATION_PROVIDER);
		}
		if(roleType == null) {
			providers.remove(ROLE_PERMISSION_PROVIDER);	
			providers.remove(ROLE_PRIVILEGE_PROVIDER);
			providers.remove(ROLE_GROUP_RELATION_PROVIDER);	
			providers.remove(ROLE_USER_RELATION_PROVIDER);	
		}
	}

	/**
	 * A system property takes precedence over the ServerEnv value. If either class is found, both
	 * keys get an inactive entry, with the missing one filled by the built-in Default class; if
	 * neither is found, the table is left empty.
	 */
	private void loadSystemProviders() {
		String p1 = System.getProperty("com.jinfonet.AuthenticationProvider");
		if(p1 == null) {
			p1 = ServerEnv.getCustomAuthenticationProvider();
		}
		String p2 = System.getProperty("com.jinfonet.AuthorizationProvider");
		if(p2 == null) {
			p2 = ServerEnv.getCustomAuthorizationProvider();
		}
		if(p1 != null || p2 != null) {
			if(p1 == null)
				p1 = "jet.server.jrc.security.custom.DefaultAuthenticationProvider";
			if(p2 == null)
				p2 = "jet.server.jrc.security.custom.DefaultAuthorizationProvider";
			providers.put(AUTHENTICATION_PROVIDER, new ProviderDescriptorImpl(AUTHENTICATION_PROVIDER, p1, false));
			providers.put(AUTHORIZATION_PROVIDER, new ProviderDescriptorImpl(AUTHORIZATION_PROVIDER, p2, false));
		}
	}

	/**
	 * An authenticator named by system property takes precedence over classes.properties; any
	 * failure is logged and leaves ua null, so no entries are added.
	 */
	private void loadCompProviders(String configLocation) {
		
		UserAuthenticator ua=null;
		SecurityDataLoader sdl=null;
		if(System.getProperty("com.jinfonet.authenticator")!=null){
			try{
				ua=(UserAuthenticator)Class.forName(System.getProperty("com.jinfonet.authenticator")).newInstance();
				
			} catch (Throwable e) {
				ServiceLogger.logError(e);
			} 
		}else{
			String configPath = configLocation+"classes.properties";
			try{				
				Classes.loadData(configPath,new ExProperties());
				
				ua=(UserAuthenticator)Classes.newInstance("UserAuthenticator");
				
				
				// Logs the resolved authenticator class, loader class and loader path, one per
				// tab-indented line.
				String crlf = System.getProperty("line.separator") + "\t";		
				String info = "";
				info += "class." + "UserAuthenticator = " + Classes.getClass("UserAuthenticator");
				info += crlf + "class." + "UserAuthenticator.loader = " + Classes.getClass("UserAuthenticator.loader");
				info += crlf + "UserAuthenticator.loader.path = " + Classes.getProperty("UserAuthenticator.loader.path");
			    ServiceLogger.logDebug(6630045,info, 6);

				// The loader is created only when classes.properties names one.
				if(Classes.getClass("UserAuthenticator.loader")!=null)
					sdl=(SecurityDataLoader)Classes.newInstance("UserAuthenticator.loader");
			} catch (Exception e) {
				ServiceLogger.logError(e);	
				
			}			
		}
		// A JReportImplementation authenticator adds no entries, so the table stays empty. Any
		// other authenticator registers comp classes for authentication, authorization and user
		// only, and every other name uses its default class.
		if(ua!=null && !(ua instanceof JReportImplementation)) {
			// Passed through a static setter because the manager creates providers with their
			// no-argument constructor and cannot hand over the authenticator.
			AuthenticationProviderCompImpl.setUserAuthenticator(ua);
			if(ua.getMailList()!=null)
				UserDataToolkit.setMailList(ua.getMailList());
			providers.put(AUTHENTICATION_PROVIDER, new ProviderDescriptorImpl(AUTHENTICATION_PROVIDER, "jet.server.jrc.security.custom.comp.AuthenticationProviderCompImpl", false));
			providers.put(AUTHORIZATION_PROVIDER, new ProviderDescriptorImpl(AUTHORIZATION_PROVIDER, "jet.server.jrc.security.custom.comp.AuthorizationProviderCompImpl", false));
			providers.put(USER_PROVIDER, new ProviderDescriptorImpl(USER_PROVIDER, "jet.server.jrc.security.custom.comp.UserProviderCompImpl", false));
		}
		// Runs only on the classes.properties path, since sdl stays null when the authenticator
		// comes from a system property.
		if(sdl!=null && !(sdl instanceof JReportImplementation))
			sdl.loadData(Classes.getProperty("UserAuthenticator.loader.path"));
	}

	/**
	 * @see SecurityConfiguration#getAllNames()
	 */
	public String[] getAllNames() {
		return allNames;
	}
	/**
	 * @see SecurityConfiguration#getDefaultClasses()
	 */
	public String[] getDefaultClasses() {
		// When exists is true, the LDAP check is skipped and the database defaults are always
		// returned.
		if(exists){
			return defaultClasses;
		}
		if(UserDataToolkit.getLdapManager().isEnableNoneImportedLDAPSupport()){
			return ldapDefaultClasses;
		}
		return defaultClasses;
	}
	/**
	 * @see SecurityConfiguration#isActive(String)
	 */
	public boolean isActive(String type) {
		ProviderDescriptor pd = (ProviderDescriptor) providers.get(type);
		if(pd == null)
			return false;
		else
			return pd.isActive();
	}
	
	/**
	 * @see SecurityConfiguration#getClassName(String)
	 */
	public String getClassName(String type) {
		ProviderDescriptor pd = (ProviderDescriptor) providers.get(type);
		String className = null;
		if(pd != null)
			className = pd.getProviderClassName();
		return className;
	}
	
	public boolean useBuiltinAPI(){
		// The size check short-circuits, and every non-empty table left by init has a non-null
		// authentication class: removeInconsistentProviders clears a table without one, and both
		// fallbacks add one. So getClassName does not return null here.
		return providers.size()==0 || getClassName(AUTHENTICATION_PROVIDER).equals(SecurityConfiguration.defaultAuthenticationProvider);
	}

}
