/*
 * Builds the server's per-realm services and keeps them in public static tables keyed by realm
 * name, alongside single shared objects such as the security adapter, NLS manager, mail list and
 * ad hoc resource manager. buildResourceAndSecurity is the entry point: in local mode it sets up
 * the mail list and then the realms, and exports the security adapter and NLS manager over RMI
 * when RMI has started; in remote mode it fetches those objects from another server's RMI
 * registry. For each realm, initRealm creates a data service, security cache, security service,
 * web adaptor, version service and resource tree in dependency order and registers each one;
 * resetAll, removeManager and clearMem take them down again. The class also reads and writes
 * realm.properties and per-user folder.properties files under ServerEnv.realmsPath and deletes
 * realm directories recursively.
 */
package jet.server.jrc.security;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.Classes;
import jet.JSRuntimeException;
import jet.ReportEnv;
import jet.bean.JREngine;
import jet.cs.CSUtil;
import jet.cs.EncodeExProperties;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.RptServer;
import jet.server.api.SecurityWebAdaptor;
import jet.server.api.UserMailList;
import jet.server.api.UserMailListFactory;
import jet.server.api.exception.NodeExistsException;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.intf.jrs.RemoteNLSManager;
import jet.server.intf.resource.AdhocResourceManager;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.NLSManager;
import jet.server.intf.resource.Node;
import jet.server.intf.security.ExSecurityData;
import jet.server.intf.security.SecurityAdapter;
import jet.server.intf.security.SecurityProvider;
import jet.server.intf.security.SecurityService;
import jet.server.jrc.JRDataService;
import jet.server.jrc.JRRemoteMailList;
import jet.server.jrc.JRRemoteMailListBase;
import jet.server.jrc.JRVersionService;
import jet.server.jrc.resource.AdhocResourceManagerImpl;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.resource.nls.NLSManagerImpl;
import jet.server.jrc.security.config.SecurityProvidersManagerImpl;
import jet.server.jrc.security.config.intf.SecurityConfiguration;
import jet.server.jrc.security.config.xml.SecurityConfigurationImpl;
import jet.server.jrc.security.custom.comp.AuthenticationProviderCompImpl;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.jrc.security.ldap.LDAPData;
import jet.server.jrc.security.ldap.LDAPManagerImpl;
import jet.server.jrc.security.ldap.intf.LDAPManager;
import jet.server.jrrmisvr.JRNLSManager;
import jet.server.jrserver.rmi.JRRemoteNLSManager;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.userman.UserMailListImpl;
import jet.universe.ConvertCat;

public class UserDataToolkit {
    /**
     * Name of the realm that initUserData creates when no realm exists yet.
     */
    public static final String defaultRealm = "defaultRealm";
    public static final String USER_FOLDER_PROP_FILENAME = "folder.properties";
    public static final String PROP_MY = "my";
    public static final String PROP_PUBLIC = "public";
    /**
     * Each of these tables maps a realm name to that realm's service object. initRealm fills them,
     * removeManager drops one realm from every table, and the reset methods swap in a new
     * Hashtable. Code that cached an old table reference keeps seeing that emptied table, not the
     * new one.
     */
    public static Hashtable htResourceManager = new Hashtable();
    public static Hashtable htSecurityService = new Hashtable();
    public static Hashtable htSecurityProvider = new Hashtable();
    public static Hashtable htVersionService = new Hashtable();
    public static Hashtable htDataService = new Hashtable();
    public static Hashtable htSecurityCache = new Hashtable();
    public static Hashtable htSecurityWebAdaptor = new Hashtable();
    /**
     * Set by buildResourceAndSecurity (local) or initRemoteSecurity (remote), and set back to null
     * by clearMem.
     */
    public static SecurityAdapter securityAdapter = null;
    public static LDAPManager ldapManager;
    /**
     * Changed only through setSecurityData, so the report engine bean always receives the same
     * object.
     */
    private static ExSecurityData securityData;
    /**
     * Stays null until initRealms builds it from the bin directory. Until then
     * useBuiltinSecurityAPI reports true.
     */
    private static SecurityConfiguration securityConfiguration;
    private static NLSManager nlsManager = null;
    /**
     * Created lazily by getAdhocResourceManager(RptServer), or replaced by
     * buildResourceAndSecurity using the realms path and host and port.
     */
    private static AdhocResourceManager adhocResourceManager = null;

    public static ExSecurityData getSecurityData() {
        return securityData;
    }

    /**
     * Also passes the data to the report engine bean, so the two stay in step.
     */
    private static void setSecurityData(ExSecurityData securityData) {
        UserDataToolkit.securityData = securityData;
        JREngine.setSecurityData(securityData);
    }

    public static LDAPManager getLdapManager() {
        return ldapManager;
    }

    public static void setLdapManager(LDAPManager ldapManager) {
        UserDataToolkit.ldapManager = ldapManager;
    }

    public static NLSManager getNLSManager() {
        return nlsManager;
    }

    public static void setNLSManager(NLSManager nlsManager) {
        UserDataToolkit.nlsManager = nlsManager;
    }

    /**
     * Lazy creation under the class lock. Once an instance exists, later calls ignore the server
     * argument and return that instance.
     */
    public static synchronized AdhocResourceManager getAdhocResourceManager(RptServer server) {
        if (adhocResourceManager == null) {
            adhocResourceManager = new AdhocResourceManagerImpl(server);
        }
        return adhocResourceManager;
    }

    /**
     * Returns null until either the lazy getter or buildResourceAndSecurity has run.
     */
    public static synchronized AdhocResourceManager getAdhocResourceManager() {
        return adhocResourceManager;
    }

    private static void setAdhocResourceManager(AdhocResourceManager adhocResourceManager) {
        UserDataToolkit.adhocResourceManager = adhocResourceManager;
    }

    /**
     * A mail list object set by initMailList (local) or initRemoteSecurity (remote). In local mode
     * it is also exported over RMI as "UserMailList".
     */
    private static UserMailList mailList = null;

    public static void setMailList(UserMailList mailList) {
        UserDataToolkit.mailList = mailList;
    }

    public static UserMailList getMailList() {
        return mailList;
    }

    /**
     * Only set when the mailListFactory system property names a class that could be instantiated.
     */
    private static UserMailListFactory mailListFactory = null;

    public static void setMailListFactory(UserMailListFactory mailListFactory) {
        UserDataToolkit.mailListFactory = mailListFactory;
    }

    public static UserMailListFactory getMailListFactory() {
        return mailListFactory;
    }

    /**
     * Accepts only ASCII digits, ASCII letters and underscore. For example "sales_2" passes, while
     * "sales-2" fails at '-'. An empty string passes because the loop never runs, and a null name
     * throws NullPointerException.
     */
    public static boolean isValidName(String name) {
        for(int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);
            if ((c < '0' || c > '9') && (c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && c != '_') {
                return false;
            }
        }

        return true;
    }

    /**
     * Before initRealms assigns securityConfiguration, this defaults to the built-in API.
     */
    public static boolean useBuiltinSecurityAPI() {
        return securityConfiguration != null ? securityConfiguration.useBuiltinAPI() : true;
    }

    /**
     * The objects are created in dependency order. Both the web UI controller and the security
     * cache share one providers manager. The version service wraps the data service, and the
     * resource tree needs the data, version and security services. The ACL merge runs last because
     * it needs the finished resource manager.
     */
    public static void initRealm(String realm) throws Exception {
        JRDataService dataService = new JRDataService(realm);
        putDataService(realm, dataService);
        ServiceLogger.logDebug(6630016, 6);
        // Reads securityConfiguration, so initRealms must have assigned it before this runs.
        SecurityProvidersManagerImpl providersManager = new SecurityProvidersManagerImpl(securityConfiguration);
        SecurityWebUIControllerImpl webUIController = new SecurityWebUIControllerImpl(realm, providersManager);
        ExCachedSecurityDataImpl securityCache = new ExCachedSecurityDataImpl(realm, providersManager);
        putSecurityCache(realm, securityCache);
        ServiceLogger.logDebug(6630017, 6);
        SecurityServiceImpl securityService = new SecurityServiceImpl(realm, securityCache, webUIController);
        putSecurityService(realm, securityService);
        ServiceLogger.logDebug(6630018, 6);
        // The same SecurityServiceImpl is registered as both the realm's security service and its
        // security provider.
        putSecurityProvider(realm, securityService);
        ServiceLogger.logDebug(6630019, 6);
        putSecurityWebAdaptor(realm, new SecurityWebAdaptorImpl(webUIController));
        ServiceLogger.logDebug(6630020, 6);
        // The history_dir system property wins. Otherwise the home path is joined directly with
        // "history", so a home path of /opt/srv/ gives /opt/srv/history.
        String historyDir = System.getProperty("history_dir") != null ? System.getProperty("history_dir") : ServerEnv.homePath + "history";
        // A shared history directory, when one is configured, replaces the per-server directory
        // computed above.
        String versionDir = ServerEnv.isSharedHistDir() ? ServerEnv.getSharedHistDir() : historyDir;
        JRVersionService versionService = new JRVersionService(dataService, versionDir);
        putVersionService(realm, versionService);
        ServiceLogger.logDebug(6630021, 6);
        ResourceTreeManagerImpl resourceManager = new ResourceTreeManagerImpl(dataService, versionService, securityService, realm);
        initResourceManager(realm, resourceManager);
        // Runs after initResourceManager has registered the manager, so the merge sees the tree
        // that was loaded or built.
        dataService.getAclsWithResourceTable().mergeOldInformation(resourceManager);
        ServiceLogger.logDebug(6630022, 6);
    }

    /**
     * Builds or refreshes the realm's resource tree and then registers the manager. The put at the
     * end runs even when tree setup threw, because the exception is logged and swallowed.
     */
    private static void initResourceManager(String realm, ResourceTreeManagerImpl manager) {
        try {
            manager.initTree();
            // A null root means no stored tree exists for this realm. The default tree is created
            // and filled; otherwise the existing tree only has its user folders cleaned up.
            if (manager.getRoot() == null) {
                manager.loadDefaultTree();
                // Reads securityConfiguration directly, so it must already be set, as initRealms
                // ensures.
                if (securityConfiguration.useBuiltinAPI()) {
                    SecurityDBEnv.loadDefaultAcl(realm);
                }

                // When a resource map exists, its "/" entry is imported into the root. Every other
                // key is treated as a slash-separated folder path whose value is a directory to
                // import there.
                ExProperties resources = ResourceToolkit.getResources(realm);
                if (resources != null) {
                    ResourceToolkit.importResourcesWithConvert(new File(resources.getProperty("/")), manager.getRoot(), true, true, manager, "JReport_System_User");
                    String key = null;
                    String path = null;
                    String name = null;
                    Enumeration keys = resources.keys();

                    // Each key is handled once. The inner loop below always ends in either
                    // continue nextKey or break, so it never repeats for the same key.
                    nextKey:
                    while(keys.hasMoreElements()) {
                        key = (String)keys.nextElement();
                        path = resources.getProperty(key);
                        StringTokenizer tokenizer = new StringTokenizer(key, "/");
                        Folder folder = manager.getRoot();

                        // walk the key's path, creating missing folders and reusing existing ones
                        while(true) {
                            // For example, key "/a/b" with path /data/x: folder "a" is added under
                            // the root, or reused if it already exists, then "b" under it, and
                            // /data/x is imported into "b". Folders are added with permissions
                            // ignored, under the system user.
                            while(tokenizer.hasMoreTokens()) {
                                name = tokenizer.nextToken();
                                Hashtable props = new Hashtable();
                                props.put("jrs.node_name", name);
                                props.put("jrs.ignore_permissions", "true");

                                try {
                                    folder = manager.addSubFolder(folder, props, "JReport_System_User");
                                } catch (NodeExistsException e) {
                                    // The name already exists. Only a child whose node type is 1
                                    // is cast to Folder and descended into. Any other node type
                                    // sets folder to null and abandons this key.
                                    Node child = folder.getChild(name);
                                    if (child.getNodeType() != 1) {
                                        folder = null;
                                        break;
                                    }

                                    folder = (Folder)child;
                                }
                            }

                            // A key such as "/" yields no tokens and leaves folder at the root. It
                            // is skipped here because the root import was already done above.
                            if (folder != null && folder != manager.getRoot()) {
                                ResourceToolkit.importResourcesWithConvert(new File(path), folder, true, true, manager, "JReport_System_User");
                                continue nextKey;
                            }
                            break;
                        }
                    }
                } else if (ServerEnv.getResourceRoot() != null) {
                    // With no resource map, the configured resource root directory, if any, is
                    // imported into the root.
                    ResourceToolkit.importResourcesWithConvert(new File(ServerEnv.getResourceRoot()), manager.getRoot(), true, true, manager, "JReport_System_User");
                }
            } else {
                manager.cleanupUserFolder();
            }
        } catch (Exception e) {
            // Any failure during tree setup is printed and logged but not rethrown, so initRealm
            // carries on and the realm still gets a manager.
            e.printStackTrace();
            ServiceLogger.logError(e);
        }

        htResourceManager.put(realm, manager);
    }

    private static void removeResourceManager(String realm) {
        htResourceManager.remove(realm);
    }

    /**
     * Each resource manager is told to quit before its table is cleared and replaced.
     */
    private static void resetResourceManagers() {
        Enumeration managers = htResourceManager.elements();

        while(managers.hasMoreElements()) {
            ((ResourceTreeManagerImpl)managers.nextElement()).quit();
        }

        htResourceManager.clear();
        htResourceManager = new Hashtable();
    }

    public static ResourceTreeManagerImpl getResourceManager(String realm) {
        return (ResourceTreeManagerImpl)htResourceManager.get(realm);
    }

    private static void putSecurityService(String realm, SecurityService service) {
        htSecurityService.put(realm, service);
    }

    private static void removeSecurityService(String realm) {
        htSecurityService.remove(realm);
    }

    /**
     * Entries are only dropped from the table. Nothing is called on the services themselves.
     */
    private static void clearSecurityServices() {
        htSecurityService.clear();
        htSecurityService = new Hashtable();
    }

    public static SecurityService getSecurityService(String realm) {
        return (SecurityService)htSecurityService.get(realm);
    }

    private static void putSecurityCache(String realm, ExCachedSecurityDataImpl cache) {
        htSecurityCache.put(realm, cache);
    }

    public static ExCachedSecurityDataImpl getSecurityCache(String realm) {
        return (ExCachedSecurityDataImpl)htSecurityCache.get(realm);
    }

    private static void removeSecurityCache(String realm) {
        htSecurityCache.remove(realm);
    }

    private static void resetSecurityCaches() {
        htSecurityCache.clear();
        htSecurityCache = new Hashtable();
    }

    private static void putSecurityProvider(String realm, SecurityProvider provider) {
        htSecurityProvider.put(realm, provider);
    }

    private static void removeSecurityProvider(String realm) {
        htSecurityProvider.remove(realm);
    }

    private static void resetSecurityProviders() {
        htSecurityProvider.clear();
        htSecurityProvider = new Hashtable();
    }

    public static SecurityProvider getSecurityProvider(String realm) {
        return (SecurityProvider)htSecurityProvider.get(realm);
    }

    private static void putSecurityWebAdaptor(String realm, SecurityWebAdaptor adaptor) {
        htSecurityWebAdaptor.put(realm, adaptor);
    }

    private static void removeSecurityWebAdaptor(String realm) {
        htSecurityWebAdaptor.remove(realm);
    }

    private static void resetSecurityWebAdaptors() {
        htSecurityWebAdaptor.clear();
        htSecurityWebAdaptor = new Hashtable();
    }

    public static SecurityWebAdaptor getSecurityWebAdaptor(String realm) {
        return (SecurityWebAdaptor)htSecurityWebAdaptor.get(realm);
    }

    private static void putVersionService(String realm, JRVersionService service) {
        htVersionService.put(realm, service);
    }

    private static void removeVersionService(String realm) {
        htVersionService.remove(realm);
    }

    private static void resetVersionServices() {
        htVersionService.clear();
        htVersionService = new Hashtable();
    }

    public static JRVersionService getVersionService(String realm) {
        return (JRVersionService)htVersionService.get(realm);
    }

    private static void putDataService(String realm, JRDataService service) {
        htDataService.put(realm, service);
    }

    /**
     * Removing one realm destroys its data service, whereas resetDataServices calls quit on each
     * one. A realm with no data service entry makes the cast target null.
     */
    private static void removeDataService(String realm) {
        ((JRDataService)htDataService.remove(realm)).destroy();
    }

    /**
     * Each data service is quit before the table is cleared and replaced.
     */
    private static void resetDataServices() {
        Enumeration services = htDataService.elements();

        while(services.hasMoreElements()) {
            ((JRDataService)services.nextElement()).quit();
        }

        htDataService.clear();
        htDataService = new Hashtable();
    }

    /**
     * Same effect as the private putDataService, exposed so other classes can swap a realm's data
     * service.
     */
    public static void setDataService(String realm, JRDataService service) {
        htDataService.put(realm, service);
    }

    public static JRDataService getDataService(String realm) {
        return (JRDataService)htDataService.get(realm);
    }

    /**
     * When a custom user authenticator is installed, its realm names are copied into a list and
     * those are returned. Otherwise the names come from the local Realm registry.
     */
    public static Iterator getRealmNames() {
        if (AuthenticationProviderCompImpl.getUserAuthenticator() != null) {
            Enumeration realmNames = AuthenticationProviderCompImpl.getUserAuthenticator().getRealmNames();
            ArrayList list = new ArrayList();

            while(realmNames.hasMoreElements()) {
                list.add(realmNames.nextElement());
            }

            return list.iterator();
        } else {
            return Realm.getRealmNames();
        }
    }

    /**
     * Writes <realmsPath><realm>/realm.properties and creates the realm directory first if it is
     * missing. For realm "r1" the file is realmsPath + "r1" + separator + "realm.properties".
     */
    public static void saveRealmProperties(ExProperties xp, String realm) throws IOException {
        String dir = ServerEnv.realmsPath + realm + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        xp.save(dir + "realm.properties", "");
    }

    /**
     * Same as saveRealmProperties, but the base directory is passed in rather than read from
     * ServerEnv.
     */
    public static void saveOldRealmProperties(ExProperties xp, String realmsPath, String realm) throws IOException {
        String dir = realmsPath + realm + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        xp.save(dir + "realm.properties", "");
    }

    /**
     * Does nothing when xp is null, when realm is null or empty, or when the file does not exist.
     * In those cases xp keeps whatever it already held.
     */
    public static void loadRealmProperties(ExProperties xp, String realm) throws IOException {
        if (xp != null && realm != null && realm.length() != 0) {
            String fileName = ServerEnv.realmsPath + realm + File.separator + "realm.properties";
            File file = new File(fileName);
            if (!file.exists()) {
                return;
            }

            xp.load(file);
        }
    }

    /**
     * Returns null for a null or empty realm name. When the realm has no realm.properties file it
     * returns an empty object rather than null.
     */
    public static EncodeExProperties loadRealmProperties(String realm) throws IOException {
        if (realm != null && realm.length() != 0) {
            EncodeExProperties xp = new EncodeExProperties();
            loadRealmProperties(xp, realm);
            return xp;
        } else {
            return null;
        }
    }

    /**
     * An empty name is refused because the path would then be the realms directory itself, and
     * every realm would be deleted.
     */
    public static void deleteRealmData(String realm) {
        if (!realm.equals("")) {
            deleteFile(ServerEnv.realmsPath + realm + File.separator);
        }
    }

    /**
     * Deletes depth first: files, then subdirectories recursively, then the path itself, since
     * File.delete only removes empty directories. A path that does not exist passes straight to
     * the final delete, which then does nothing.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            // The separator is added so that the child names can be joined directly onto path.
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }

            // File.list returns null if the directory cannot be read. In that case only the final
            // delete is attempted.
            String[] names = file.list();
            if (names != null && names.length > 0) {
                for(int i = 0; i < names.length; ++i) {
                    File child = new File(path + names[i]);
                    if (child.isDirectory()) {
                        deleteFile(child.getPath());
                    } else {
                        child.delete();
                    }
                }
            }
        }

        file.delete();
    }

    /**
     * Replaces the whole realm registry with the single default realm and saves it. Errors are
     * logged and printed but not rethrown.
     */
    public static void initUserData() {
        try {
            Realm.clearAll();
            SharedPasswordRealm2 realm = new SharedPasswordRealm2("defaultRealm");
            Realm.add(realm);
            realm.save();
        } catch (Exception e) {
            ServiceLogger.logError(e);
            e.printStackTrace(System.err);
        }

    }

    /**
     * Every per-realm table is emptied. Resource managers and data services are also told to quit.
     */
    private static void resetAll() {
        resetResourceManagers();
        clearSecurityServices();
        resetSecurityProviders();
        resetSecurityWebAdaptors();
        resetSecurityCaches();
        resetVersionServices();
        resetDataServices();
    }

    /**
     * The realm's data service is destroyed, while its resource manager and the other services are
     * only unregistered.
     */
    public static void removeManager(String realm) {
        removeResourceManager(realm);
        removeSecurityService(realm);
        removeSecurityProvider(realm);
        removeSecurityWebAdaptor(realm);
        removeSecurityCache(realm);
        removeVersionService(realm);
        removeDataService(realm);
    }

    /**
     * A SQLException from one realm is logged so that the remaining realms still reload.
     */
    public static void reloadAllResourceTree() {
        ResourceTreeManagerImpl manager = null;

        for(Enumeration keys = htResourceManager.keys(); keys.hasMoreElements(); ) {
            manager = (ResourceTreeManagerImpl)htResourceManager.get(keys.nextElement());

            try {
                manager.reloadTree();
            } catch (SQLException e) {
                // Logged with level 2, the same form of logging call used elsewhere in this class.
                ServiceLogger.logError(e, 2);
            }
        }

    }

    /**
     * The user name is lowercased, so "User1" and "user1" share
     * <realmsPath><realm>/user1/folder.properties. If that file is missing, defaults are written
     * into xp and saved, which also creates the user's "my" folder. The same xp is returned in
     * both cases.
     */
    public static ExProperties checkUserFolderProperties(String realm, String user) throws IOException {
        user = user.toLowerCase();
        String dir = ServerEnv.realmsPath + realm + File.separator + user + File.separator;
        ExProperties xp = new ExProperties();
        String fileName = dir + "folder.properties";
        File file = new File(fileName);
        if (!file.exists()) {
            saveUserFolderProperties(getDefaultUserFolderProperties(xp, realm, user), realm, user);
        } else {
            xp.load(dir + "folder.properties");
        }

        return xp;
    }

    /**
     * Creates the user's directory if it is missing. It then sets "public" to the server's default
     * public catalog and "my" to <user dir>my, writing into xp, or into a new object when xp is
     * null.
     */
    public static ExProperties getDefaultUserFolderProperties(ExProperties xp, String realm, String user) throws IOException {
        user = user.toLowerCase();
        String dir = ServerEnv.realmsPath + realm + File.separator + user + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String publicCatalog = ServerEnv.getDefaultPublicCatalog();
        String myDir = dir + "my";
        ExProperties props = xp == null ? new ExProperties() : xp;
        props.setProperty("public", publicCatalog);
        props.setProperty("my", myDir);
        return props;
    }

    /**
     * Only the directory path uses the lowercased name. The resource manager lookup below receives
     * the user name unchanged.
     */
    public static void saveUserFolderProperties(ExProperties xp, String realm, String user) throws IOException {
        String lowerUser = user.toLowerCase();
        String dir = ServerEnv.realmsPath + realm + File.separator + lowerUser + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        ExProperties props = xp;
        // Missing keys fall back to the same defaults that getDefaultUserFolderProperties uses, so
        // a partly filled xp still yields usable paths.
        String publicCatalog = props.getProperty("public", ServerEnv.getDefaultPublicCatalog());
        String myDir = props.getProperty("my", dir + "my");
        props.save(dir + "folder.properties", "User Resource");
        File myFolder = new File(myDir);
        if (!myFolder.exists()) {
            myFolder.mkdirs();
        }

        try {
            ResourceTreeManagerImpl manager = getResourceManager(realm);
            // Resolves the public catalog to a real file path through the realm's resource
            // manager. The Throwable catch below also covers a realm that has no manager.
            String realPath = manager.getRealPath(user, publicCatalog);
            if (realPath == null) {
                ServiceLogger.logError(2630023, new Object[]{publicCatalog, "folder.properties", user}, 2);
            }

            realPath = CSUtil.getStdName(realPath);
            File catalogFile = new File(realPath);
            String target = myDir + File.separator + catalogFile.getName();
            File targetFile = new File(target);
            // The catalog is converted into the user's "my" folder under its own file name, only
            // when no copy exists yet. For example, catalog c in my dir D becomes D/c, and an
            // existing D/c is left as it is.
            if (!targetFile.exists()) {
                ConvertCat convertCat = new ConvertCat(realPath, target);
                convertCat.convert();
            }
        } catch (Throwable e) {
            ServiceLogger.logError(e);
        }

    }

    /**
     * Clears each table in place rather than replacing it. Resource managers, security caches,
     * version services and data services get their own cleanup calls first, while security
     * services and providers are only dropped from their tables.
     */
    public static void clearMem() {
        if (htResourceManager != null) {
            ResourceTreeManagerImpl manager = null;

            for(Enumeration managers = htResourceManager.elements(); managers.hasMoreElements(); manager = null) {
                manager = (ResourceTreeManagerImpl)managers.nextElement();
                manager.clearMem();
            }

            htResourceManager.clear();
        }

        ExCachedSecurityDataImpl cache = null;
        if (htSecurityCache != null) {
            for(Enumeration caches = htSecurityCache.elements(); caches.hasMoreElements(); cache = null) {
                cache = (ExCachedSecurityDataImpl)caches.nextElement();
                cache.destory();
            }

            htSecurityCache.clear();
        }

        SecurityService service = null;
        if (htSecurityService != null) {
            for(Enumeration services = htSecurityService.elements(); services.hasMoreElements(); service = null) {
                service = (SecurityService)services.nextElement();
            }

            htSecurityService.clear();
        }

        // Clears the security database environment after the caches and services are gone but
        // before the version and data services.
        SecurityDBEnv.clearMem();
        JRVersionService versionService = null;
        if (htVersionService != null) {
            for(Enumeration versionServices = htVersionService.elements(); versionServices.hasMoreElements(); versionService = null) {
                versionService = (JRVersionService)versionServices.nextElement();
                versionService.clearMem();
            }

            htVersionService.clear();
        }

        JRDataService dataService = null;
        if (htDataService != null) {
            for(Enumeration dataServices = htDataService.elements(); dataServices.hasMoreElements(); dataService = null) {
                dataService = (JRDataService)dataServices.nextElement();
                dataService.clearMem();
            }

            htDataService.clear();
        }

        Object provider = null;
        if (htSecurityProvider != null) {
            for(Enumeration providers = htSecurityProvider.elements(); providers.hasMoreElements(); provider = null) {
                provider = (SecurityProvider)providers.nextElement();
            }

            htSecurityProvider.clear();
        }

        // Dropping the adapter reference ends the cleanup. It is set again only by
        // buildResourceAndSecurity or initRemoteSecurity.
        securityAdapter = null;
    }

    /**
     * Returns the initialized realm names in local mode and null in remote mode. Either way it
     * finishes by building the ad hoc resource manager, which replaces any instance created lazily
     * earlier.
     */
    public static Vector buildResourceAndSecurity(boolean local, String host, int port, boolean loadRealms, ExProperties serverProperties) throws Exception {
        Vector realms = null;
        if (local) {
            initMailList();
            // initMailList runs before initRealms, so the mail list exists before any realm is set
            // up.
            realms = initRealms(loadRealms, serverProperties);

            try {
                // Registration happens only when RMI has started. A RemoteException here is fatal
                // and rethrown as a JSRuntimeException.
                securityAdapter = new SecurityAdapterImpl();
                if (RemoteObjectFactory.isStartedRMI()) {
                    RemoteObjectFactory.register("securityAdapter", securityAdapter);
                }
            } catch (RemoteException e) {
                ServiceLogger.logError(e);
                throw new JSRuntimeException(e);
            }

            try {
                // Replaces the NLS manager that initRealms set. The RMI wrapper always wraps this
                // new instance.
                nlsManager = new NLSManagerImpl();
                JRRemoteNLSManager remoteNLSManager = new JRRemoteNLSManager(nlsManager);
                if (RemoteObjectFactory.isStartedRMI()) {
                    RemoteObjectFactory.register("nlsManager", remoteNLSManager);
                }
            } catch (RemoteException e) {
                ServiceLogger.logError(e);
                throw new RuntimeException("can not build NLS system, failed.");
            }
        } else {
            initRemoteSecurity(host, port);
        }

        try {
            // Local mode uses this server's realms path. Remote mode asks the remote MemberMonitor
            // for its path.
            String realmsPath = local ? ServerEnv.realmsPath : ((MemberMonitor)RemoteObjectFactory.getRemoteObject(host, port, "MemberMonitor")).getRemoteRealmsPath();
            String activeRealm = ServerEnv.getActiveRealm();
            setAdhocResourceManager(new AdhocResourceManagerImpl(realmsPath, activeRealm, host, port));
            return realms;
        } catch (Exception e) {
            ServiceLogger.logError(e);
            // Any failure building the ad hoc manager is logged and turned into a
            // RuntimeException, so startup stops.
            throw new RuntimeException("can not build Adhoc resource manager, failed.");
        }
    }

    /**
     * Builds the security, NLS and mail list views of a remote server. Security data and the NLS
     * manager wrap the fetched remote objects. When this node's RMI is running, its own wrappers
     * are registered under the same names, so other nodes can connect through it.
     */
    private static void initRemoteSecurity(String host, int port) {
        try {
            securityAdapter = (SecurityAdapter)RemoteObjectFactory.getRemoteObject(host, port, "securityAdapter");
            setSecurityData(new SecurityDataRemoteImpl(securityAdapter));
            SecurityAdapterRemoteImpl remoteAdapter = new SecurityAdapterRemoteImpl(securityAdapter);
            if (RemoteObjectFactory.isStartedRMI()) {
                RemoteObjectFactory.register("securityAdapter", remoteAdapter);
            }
        } catch (Exception e) {
            ServiceLogger.logError(e);
            // Any failure in the security step stops startup with a numbered JSRuntimeException,
            // and the NLS and mail list steps never run.
            throw new JSRuntimeException(630062);
        }

        try {
            RemoteNLSManager remoteNLSManager = (RemoteNLSManager)RemoteObjectFactory.getRemoteObject(host, port, "nlsManager");
            setNLSManager(new JRNLSManager(remoteNLSManager));
            // Exporting depends on whether the RMI server is enabled, not on whether RMI has
            // started as in the other registrations.
            if (ServerEnv.isRMIServerEnable()) {
                NLSManager manager = getNLSManager();
                if (manager == null) {
                    manager = new NLSManagerImpl();
                }

                JRRemoteNLSManager exported = new JRRemoteNLSManager(manager);
                RemoteObjectFactory.register("nlsManager", exported);
            }
        } catch (Exception e) {
            ServiceLogger.logError(e);
            throw new RuntimeException("can not build NLS system, failed.");
        }

        // Reached only when both the security and the NLS steps succeeded.
        setMailList(new JRRemoteMailList(host, port));
    }

    /**
     * Picks a mail list in order of preference. First, a factory class named by the
     * mailListFactory system property, whose getInstance(null) result is used. Next, a class named
     * by the mailList system property. Last, the UserMailList entry of bin/classes.properties,
     * which defaults to UserMailListImpl.
     */
    private static void initMailList() {
        String homePath = ReportEnv.homePath;
        // The separator is added so that a home path of /srv yields /srv/bin/classes.properties.
        if (!homePath.endsWith(File.separator)) {
            homePath = homePath + File.separator;
        }

        UserMailListFactory factory = null;
        if (System.getProperty("com.jinfonet.mailListFactory") != null) {
            try {
                factory = (UserMailListFactory)Class.forName(System.getProperty("com.jinfonet.mailListFactory")).newInstance();
                setMailListFactory(factory);
            } catch (Throwable e) {
                ServiceLogger.logError(e);
            }
        }

        UserMailList list = null;

        try {
            // Factory failures, or a null instance, are not fatal. The choice then falls through
            // to the system property or the classes file.
            if (factory != null) {
                list = factory.getInstance(null);
            }
        } catch (Throwable e) {
            ServiceLogger.logError(e, 3);
        }

        if (list != null) {
            setMailList(list);
        } else if (System.getProperty("com.jinfonet.mailList") != null) {
            try {
                list = (UserMailList)Class.forName(System.getProperty("com.jinfonet.mailList")).newInstance();
                setMailList(list);
            } catch (Throwable e) {
                // If the named class cannot be loaded or instantiated, the built-in implementation
                // is used instead.
                setMailList(new UserMailListImpl());
                ServiceLogger.logError(e);
            }
        } else {
            String classesFile = homePath + "bin" + File.separator + "classes.properties";

            try {
                ExProperties defaults = new ExProperties();
                // This default applies when the classes file does not map UserMailList itself.
                defaults.put("class.UserMailList", "jet.server.userman.UserMailListImpl");
                Classes.loadData(classesFile, defaults);
                setMailList((UserMailList)Classes.newInstance("UserMailList"));
                ServiceLogger.logDebug(4630024, "" + "class.UserMailList = " + Classes.getClass("UserMailList"), 4);
            } catch (Exception e) {
                ServiceLogger.logError(e);
                // Only the classes-file path treats a failure as fatal.
                throw new JSRuntimeException(630093, new Object[]{e.getMessage()}, null);
            }
        }

        // Whichever list was chosen is exported as "UserMailList" once RMI has started. An export
        // failure is logged, not rethrown.
        try {
            if (RemoteObjectFactory.isStartedRMI()) {
                RemoteObjectFactory.register("UserMailList", new JRRemoteMailListBase(getMailList()));
            }
        } catch (RemoteException e) {
            ServiceLogger.logError(e, 3);
        }

    }

    /**
     * Loads or resets realm state, reads the security configuration, initializes every realm, and
     * then settles the active realm. Any realm name that fails isValidName aborts startup.
     */
    private static Vector initRealms(boolean loadRealms, ExProperties serverProperties) throws Exception {
        if (loadRealms) {
            loadRealms();
        }

        // The LDAP data path and manager are set before the first getRealmNames call.
        LDAPData.setPath(ServerEnv.propertiesPath);
        setLdapManager(new LDAPManagerImpl());
        Iterator realmNames = getRealmNames();
        // With no realms at all, a default realm is created in both the server's and the console's
        // registries, and the names are fetched again.
        if (!realmNames.hasNext()) {
            ServiceLogger.logDebug(4630025, 4);
            initUserData();
            jet.server.userman.UserDataToolkit.initUserData();
            ServiceLogger.logDebug(4630026, 4);
            realmNames = getRealmNames();
        }

        // Without loadRealms the registries are kept, but every per-realm table is reset before
        // the realms are rebuilt.
        if (!loadRealms) {
            resetAll();
        }

        String reportHome = ServerEnv.getReportHome();
        String binPath;
        // The separator is added only when reportHome lacks one, so "/r" and "/r/" both give
        // /r/bin.
        if (reportHome.endsWith(File.separator)) {
            binPath = reportHome + "bin";
        } else {
            binPath = reportHome + File.separator + "bin";
        }

        SecurityDBEnv.init();
        securityConfiguration = new SecurityConfigurationImpl(binPath);
        // Under the built-in API the realm names are fetched again after SecurityDBEnv.init and
        // the configuration load. Otherwise the built-in flag is turned off and the names fetched
        // earlier are used.
        if (securityConfiguration.useBuiltinAPI()) {
            ServiceLogger.logDebug(6630027, 6);
            realmNames = getRealmNames();
        } else {
            SecurityDBEnv.isBuiltinAPI = false;
        }

        Vector realms = new Vector();

        // Runs once. The body either returns the realm list or throws.
        while(true) {
            while(realmNames.hasNext()) {
                String realmName = (String)realmNames.next();
                if (!isValidName(realmName)) {
                    JSRuntimeException e = new JSRuntimeException(630094, new Object[]{realmName}, null);
                    ServiceLogger.logError(e);
                    throw e;
                }

                // With a custom authenticator, its realm names are also added to the local Realm
                // registry and saved.
                if (AuthenticationProviderCompImpl.getUserAuthenticator() != null) {
                    SharedPasswordRealm2 realm = new SharedPasswordRealm2(realmName);
                    Realm.add(realm);
                    realm.save();
                }

                ServiceLogger.logDebug(6630028, realmName, 6);
                initRealm(realmName);
                // Each realm is registered with the console-side (jet.server.userman) toolkit
                // right after its own services are built.
                jet.server.userman.UserDataToolkit.addManager(realmName);
                ServiceLogger.logDebug(6630029, realmName, 6);
                realms.addElement(realmName);
            }

            if (serverProperties != null) {
                String activeRealm = serverProperties.getProperty("server.realm.active");
                if (activeRealm != null) {
                    boolean known = realms.contains(activeRealm);
                    // An unknown or missing active realm falls back to the first initialized
                    // realm, logs an error, and writes that realm back into the server properties.
                    if (!known) {
                        activeRealm = (String)realms.elementAt(0);
                        ServiceLogger.logError(3670001, new Object[]{activeRealm, realms.elementAt(0)}, 3);
                    }
                } else {
                    activeRealm = (String)realms.elementAt(0);
                    ServiceLogger.logError(3670002, realms.elementAt(0), 3);
                }

                ServiceLogger.logDebug(4670003, activeRealm, 4);
                serverProperties.setProperty("server.realm.active", activeRealm);
            }

            // Security data is taken from the active realm's security service, so that realm must
            // be among those just initialized.
            setSecurityData(getSecurityService(ServerEnv.getActiveRealm()).getSecurityData());
            ServiceLogger.logDebug(4630030, realms, 4);
            setNLSManager(new NLSManagerImpl());
            // An empty realm list is an error that stops startup.
            if (realms.size() == 0) {
                ServiceLogger.logError("No realm found!");
                throw new JSRuntimeException(630095);
            } else {
                ServiceLogger.logDebug(4630031, ServerEnv.getActiveRealm(), 4);
                return realms;
            }
        }
    }

    /**
     * Any existing realm registry, the server's and the console's (jet.server.userman), is replaced
     * by one realm for each subdirectory of the realms path, loaded from its realm.properties file.
     * The first failure is logged and stops loading the remaining directories.
     */
    private static void loadRealms() {
        Realm.clearAll();
        jet.server.userman.Realm.clearAll();
        jet.server.userman.UserDataToolkit.removeAllManager();
        String realmsPath = ServerEnv.realmsPath;

        done: {
            // File.list returns null when the realms path is missing or is not a directory.
            // Nothing is loaded then, and both registries stay empty.
            String[] names = (new File(realmsPath)).list();
            if (names != null && names.length > 0) {
                try {
                    for(int i = 0; i < names.length; ++i) {
                        File dir = new File(realmsPath + names[i]);
                        // Plain files in the realms directory are ignored. Only subdirectories
                        // become realms.
                        if (dir.isDirectory()) {
                            SharedPasswordRealm2 realm = new SharedPasswordRealm2(names[i]);
                            Realm.add(realm);
                            // The server realm is added before it loads, while the console copy is
                            // added after. If loading fails, the failing realm stays in the server
                            // registry but not in the console's.
                            realm.load(realmsPath + names[i] + File.separator + "realm.properties");
                            // the console's (jet.server.userman) copy of the realm
                            jet.server.userman.SharedPasswordRealm consoleRealm = new jet.server.userman.SharedPasswordRealm(names[i]);
                            consoleRealm.load(realmsPath + names[i] + File.separator + "realm.properties");
                            jet.server.userman.Realm.add(consoleRealm);
                        }
                    }
                    break done;
                } catch (Exception e) {
                    ServiceLogger.logError(e);
                }
            }

        }
    }
}
