/*
 * Prepares the server services for each realm during a resource migration and keeps them in four
 * tables keyed by realm name. The constructor sets global server properties and builds a security
 * provider manager that is static, so all instances share it. addAllManager then creates one
 * realm's data, version and security services, builds a resource tree manager on top of them,
 * imports resources into that tree, and registers all four. The removal methods drop entries for
 * one realm or clear whole tables, quitting data services when their table is cleared. deleteFile
 * is a separate recursive file remover.
 */
package jet.server.tools.migration;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import jet.server.ServerEnv;
import jet.server.api.exception.NodeExistsException;
import jet.server.db.core.WorkspaceManager;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.Node;
import jet.server.jrc.JRDataService;
import jet.server.jrc.JRVersionService;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.security.ExCachedSecurityDataImpl;
import jet.server.jrc.security.SecurityServiceImpl;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.config.SecurityProvidersManagerImpl;
import jet.server.jrc.security.config.intf.SecurityProvidersManager;
import jet.server.jrc.security.config.xml.SecurityConfigurationImpl;
import jet.server.jrc.security.custom.db.SecurityDBEnv;

public class DataToolkitV6 {
   /**
    * Passed to every JRVersionService built by addAllManager.
    */
   private String versionPath = null;
   private String sourcePath = null;
   public Hashtable htResourceManager = new Hashtable();
   public Hashtable htSecurityService = new Hashtable();
   public Hashtable htVersionService = new Hashtable();
   public Hashtable htDataService = new Hashtable();
   /**
    * Static, so each constructor call replaces it for every existing instance, and all realms set
    * up afterwards use the newest one.
    */
   private static SecurityProvidersManager securityProvidersManager;

   /**
    * Sets the static ServerEnv.propertiesPath before initialising server properties and reading
    * the report home. The security configuration is then loaded from that home's bin directory.
    */
   public DataToolkitV6(String sourcePath, String propertiesPath, String versionPath) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
      this.versionPath = versionPath;
      this.sourcePath = sourcePath;
      ServerEnv.propertiesPath = propertiesPath;
      ServerEnv.initEmptyServerProps();
      String reportHome = ServerEnv.getReportHome();
      String binPath = reportHome + File.separator + "bin";
      SecurityConfigurationImpl securityConfig = new SecurityConfigurationImpl(binPath, true);
      securityProvidersManager = new SecurityProvidersManagerImpl(securityConfig);
   }

   public void addAllManager(String realmName, Properties importables) throws Exception {
      Properties workspaceProps = new Properties();
      workspaceProps.put("active.workspace", realmName);
      // The system-table data source is the dbconfig.xml file in the report home's bin directory,
      // given as a file URL.
      workspaceProps.put("datasource.systables", "file:///" + ServerEnv.getReportHome() + File.separator + "bin" + File.separator + "dbconfig.xml");

      // If workspace creation fails, the error is only printed and realm setup continues.
      try {
         WorkspaceManager.createInstance(workspaceProps);
      } catch (Throwable e) {
         e.printStackTrace();
      }

      SecurityDBEnv.addOriginalDBGetter(realmName);
      // The services are built in dependency order: data service first, because the version
      // service and tree manager take it, then security data using the shared provider manager,
      // then the security service.
      JRDataService dataService = new JRDataService(realmName);
      UserDataToolkit.setDataService(realmName, dataService);
      JRVersionService versionService = new JRVersionService(dataService, this.versionPath);
      ExCachedSecurityDataImpl securityData = new ExCachedSecurityDataImpl(realmName, securityProvidersManager);
      SecurityServiceImpl securityService = new SecurityServiceImpl(realmName, securityData);
      // The tree manager receives all three services. addResourceManager also runs the import
      // before registering it.
      this.addResourceManager(realmName, new ResourceTreeManagerImpl(dataService, versionService, securityService, realmName), importables);
      this.addSecurityService(realmName, securityService);
      this.addVersionService(realmName, versionService);
      this.addDataService(realmName, dataService);
   }

   /**
    * Initialises the tree and loads the default tree when it has no root, then imports. Any
    * Exception is printed, and the manager is still registered afterwards.
    */
   public void addResourceManager(String realmName, ResourceTreeManagerImpl tm, Properties importables) {
      try {
         tm.initTree();
         if(tm.getRoot() == null) {
            tm.loadDefaultTree();
         }

         System.out.println("start migrate resources in realm: " + realmName);
         System.out.print("in migrating");
         if(importables != null) {
            // The directory under the "/" key is imported into the root before the other entries
            // are processed.
            ResourceToolkit.importResources(new File(importables.getProperty("/")), tm.getRoot(), true, false, tm, "JReport_System_User");
            System.out.print(">");
            Object unused1 = null;
            Object unused2 = null;
            Object unused3 = null;
            Object unused4 = null;
            Object unused5 = null;
            String path = null;
            String sourceFile = null;
            // Iterates every key, including "/".
            Enumeration keys = importables.keys();

            while(keys.hasMoreElements()) {
               path = (String)keys.nextElement();
               sourceFile = importables.getProperty(path);
               // For example, key "a/b" yields tokens "a" then "b", while key "/" yields none, so
               // its folder stays the root.
               StringTokenizer tokenizer = new StringTokenizer(path, "/");
               Folder folder = tm.getRoot();

               // walk the path, creating missing folders or reusing existing ones
               while(tokenizer.hasMoreTokens()) {
                  String name = tokenizer.nextToken();
                  Hashtable props = new Hashtable();
                  props.put("jrs.node_name", name);

                  try {
                     // The folder returned by addSubFolder becomes the parent for the next token.
                     folder = tm.addSubFolder(folder, props, "JReport_System_User");
                     continue;
                  } catch (NodeExistsException e) {
                     // When the name already exists, a child of node type 1 is cast to Folder and
                     // descended into. Any other child ends the walk with folder null.
                     Node child = folder.getChild(name);
                     if(child.getNodeType() == 1) {
                        folder = (Folder)child;
                        continue;
                     }

                     folder = null;
                  }
                  break;
               }

               // Skips paths that hit a non-folder, and paths such as "/" that resolve to the
               // root, which was imported above.
               if(folder != null && folder != tm.getRoot()) {
                  ResourceToolkit.importResources(new File(sourceFile), folder, true, false, tm, "JReport_System_User");
               }

               System.out.print(">");
            }
         }

         // The carriage return moves back to the start of the line of ">" progress marks before
         // printing the result message.
         System.out.print("\r");
         System.out.println("complete resources migration in realm: " + realmName + " successfully!");
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Registered even when initialisation or import failed.
      this.htResourceManager.put(realmName, tm);
   }

   public void removeResourceManager(String realmName) {
      this.htResourceManager.remove(realmName);
   }

   public void removeAllResourceManager() {
      this.htResourceManager.clear();
      // A fresh table replaces the cleared one, so any reference taken earlier through the public
      // field keeps pointing at the emptied old table.
      this.htResourceManager = new Hashtable();
   }

   public ResourceTreeManagerImpl getResourceManager(String realmName) {
      return (ResourceTreeManagerImpl)this.htResourceManager.get(realmName);
   }

   public void addSecurityService(String realmName, SecurityServiceImpl service) {
      this.htSecurityService.put(realmName, service);
   }

   public void removeSecurityService(String realmName) {
      this.htSecurityService.remove(realmName);
   }

   public void removeAllSecurityService() {
      this.htSecurityService.clear();
      this.htSecurityService = new Hashtable();
   }

   public SecurityServiceImpl getSecurityService(String realmName) {
      return (SecurityServiceImpl)this.htSecurityService.get(realmName);
   }

   public void addVersionService(String realmName, JRVersionService service) {
      this.htVersionService.put(realmName, service);
   }

   public void removeVersionService(String realmName) {
      this.htVersionService.remove(realmName);
   }

   public void removeAllVersionService() {
      this.htVersionService.clear();
      this.htVersionService = new Hashtable();
   }

   public JRVersionService getVersionService(String realmName) {
      return (JRVersionService)this.htVersionService.get(realmName);
   }

   public void addDataService(String realmName, JRDataService service) {
      this.htDataService.put(realmName, service);
   }

   public void removeDataService(String realmName) {
      this.htDataService.remove(realmName);
   }

   public void removeAllDataService() {
      // Each data service is quit before the entries are discarded; the single-realm
      // removeDataService does not quit its service.
      Enumeration services = this.htDataService.elements();

      while(services.hasMoreElements()) {
         JRDataService service = (JRDataService)services.nextElement();
         service.quit();
      }

      this.htDataService.clear();
      this.htDataService = new Hashtable();
   }

   public JRDataService getDataService(String realmName) {
      return (JRDataService)this.htDataService.get(realmName);
   }

   /**
    * Removes a file or directory tree depth first. Children go before their directory because
    * File.delete does not remove a non-empty directory. Return values of delete are ignored, and a
    * missing path does nothing.
    */
   public void deleteFile(String path) {
      File file = new File(path);
      if(file.isDirectory()) {
         // The separator is appended so that path plus a child name forms the child's path, for
         // example "out" becomes "out/" and then "out/x.txt".
         if(!path.endsWith(File.separator)) {
            path = path + File.separator;
         }

         String[] names = file.list();
         if(names != null && names.length > 0) {
            for(int i = 0; i < names.length; ++i) {
               File child = new File(path + names[i]);
               if(child.isDirectory()) {
                  this.deleteFile(child.getPath());
               } else {
                  child.delete();
               }
            }
         }
      }

      file.delete();
   }

   /**
    * Clears all four tables; only the data services are quit on the way.
    */
   public void removeAllManager() {
      this.removeAllResourceManager();
      this.removeAllSecurityService();
      this.removeAllVersionService();
      this.removeAllDataService();
   }

   /**
    * Removes the realm's resource manager, security service and version service; its entry in
    * htDataService stays in place.
    */
   public void removeManager(String realmName) {
      this.removeResourceManager(realmName);
      this.removeSecurityService(realmName);
      this.removeVersionService(realmName);
   }
}
