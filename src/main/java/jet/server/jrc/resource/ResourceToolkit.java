/*
 * Imports report and catalog files from a local directory tree into the server's resource tree,
 * copying each file and the files it references into the user's archive directory so the
 * registered resource points at the archived copy. The import methods walk a directory, create or
 * reuse folders through treeManager.addSubFolder, build a ResourceInfo with createInfoFromFile or
 * createInfoWithConversion, and register it with treeManager.addResource. Reports in a previous
 * schema can be upgraded through the Converter, with a catalog chosen first from the report's own
 * directory and then from the target folder. createResourceInfo builds report, result or catalog
 * infos from a property table instead of a directory. convertingOldReport converts a report and
 * its sub-reports into a temp folder and remembers the result in convertedCache, which is read and
 * written only inside a block synchronized on that cache.
 */
package jet.server.jrc.resource;

import com.jinfonet.report.convert.Converter;
import com.jinfonet.report.convert.ConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.jetc.JetRptReportIOException;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.server.ServerEnv;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.Resource;
import jet.server.intf.resource.ResourceInfo;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.server.util.RefResource;
import jet.server.util.ServerUtil;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.upgrade.JUpgradeNotSupportedException;
import jet.util.WildcardMatcher;

public class ResourceToolkit {

    /**
     * Null until getHistDir resolves it from ServerEnv; setHistDir can preset it, and getHistDir
     * appends a trailing separator to whatever value it finds.
     */
    private static String histDir = null;

    private static String reportHome = ServerEnv.homePath;

    // converted report paths, keyed by "file[reference]"
    private static final Properties convertedCache = new Properties();

    /**
     * Incremented once per convertReport call, recursive calls included, and appended to the temp
     * folder name so conversions with the same postfix get separate folders; for example postfix
     * "admin" and counter 3 give a folder ending in "admin_3".
     */
    private static long convertCounter = 0;

    public static void importResources(File dir, Folder folder,
        boolean recursively, boolean overwrite,
            ResourceTreeManagerImpl treeManager, String userName){
        importResources(dir, folder, recursively , overwrite, false, treeManager, userName);
    }
    /**
     * Passes filesOnly false and a null parameters table, and a null table makes the full method
     * treat the import as folder-with-contents, so it adds no permission values, saves no style
     * files and uses no font directory.
     */
    public static void importResources(File dir, Folder folder,
        boolean recursively, boolean overwrite, boolean reserved,
        ResourceTreeManagerImpl treeManager, String userName) {
        importResources(dir, folder, recursively, overwrite, false, treeManager, userName, false, null);
    }

    @SuppressWarnings(value={"unchecked"})
    public static void importResources(File dir, Folder folder,
        boolean recursively, boolean overwrite, boolean reserved,
        ResourceTreeManagerImpl treeManager, String userName, boolean filesOnly,
        Hashtable parameters) {
        // A missing path or a plain file ends the import without any error or log entry.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        // Entries come in the order File.list returns them, and each one is handled on its own, so
        // a failure on one does not stop the rest.
        String[] files = dir.list();
        Folder subFolder = null;
        ResourceInfo ri = null;
        // True when there is no parameters table or when "jrs.folder_with_contents" parses as
        // true. It is false only when parameters is non-null, so the later parameters.get calls
        // for permission values run only when a table exists.
        boolean isDesserializ = parameters == null || CSUtil.getBoolean(
                (String) parameters.get("jrs.folder_with_contents"),
                    false);

        Vector convertFiles = new Vector();
        // Style files from the deploy directory go to the server style path once per directory
        // level. Each recursive call does this again because it receives the same parameters.
        if (parameters != null) {
            saveStyleFiles((String) parameters.get("jrs.deploy_local_style_dir"));
        }
        // The font directory is passed to createInfoFromFile, which uses it to find fonts the
        // reports reference.
        String fontDir = (parameters == null)
                ? null : (String) parameters.get("jrs.deploy_local_font_dir");
        for (int i = 0; i < files.length; i++) {
            File f = new File(dir, files[i]);
            try {
                // With filesOnly set, subdirectories fall through to the file branch, and there
                // they are registered only if their name passes the catalog or report name test.
                if (f.isDirectory() && !filesOnly) {
                    Hashtable ht = new Hashtable();
                    ht.put("jrs.node_name", files[i]);
                    if(!isDesserializ){
                        ht.put("jrs.permission_values",
                            parameters.get("jrs.permission_values"));
                    }
                    try {
                        // Cleared before the attempt so that, when addSubFolder fails with any
                        // exception other than NodeExistsException, the folder from an earlier
                        // loop pass is not reused.
                        subFolder = null;
                        subFolder = treeManager.addSubFolder(folder, ht,
                                userName);
                    } catch (NodeExistsException e) {
                        // An existing child of the same name is reused only when it is a folder
                        // (node type 1). Any other node leaves subFolder null, and the directory
                        // and its contents are skipped.
                        Node node = folder.getChild(files[i]);
                        if (node != null
                                && node.getNodeType()
                                == 1) {
                            subFolder = (Folder)node;
                        }
                    }
                    // Recursion happens only when a folder was created or reused and recursive
                    // import was requested. The nested call passes filesOnly false, so deeper
                    // levels always create folders.
                    if (subFolder != null && recursively) {
                        importResources(f, subFolder, recursively,
                               overwrite, reserved, treeManager, userName, false, parameters);
                    }
                } else {
                    boolean isCat = false;
                    boolean isRpt = false;
                    // The catalog test runs first, so a name that would pass both tests is
                    // imported as a catalog.
                    if (CSUtil.isCatalogFile(files[i])) {
                        isCat = true;
                    } else if (CSUtil.isOrdinaryReportFile(files[i])) {
                        isRpt = true;
                    }
                    if (isCat || isRpt) {
                        // Without overwrite, a name that already exists in the target folder is
                        // left untouched.
                        if (overwrite || !folder.hasChild(files[i])) {
                            Hashtable ht = new Hashtable();
                            ht.put("jrs.node_name", files[i]);
                            if (isCat) {
                                // The node type is stored as a string: "2" marks a catalog and "0"
                                // a report, the same codes createResourceInfo switches on.
                                ht.put("jrs.node_type",
                                    String.valueOf(2));
                            } else {
                                ht.put("jrs.node_type",
                                    String.valueOf(0));
                            }
                            if(!isDesserializ){
                                ht.put("jrs.permission_values",
                                    parameters.get("jrs.permission_values"));
                            }
                            // Copies the file and everything it references into the archive before
                            // the node is added, so the registered info already points at the
                            // archived copy.
                            ri = createInfoFromFile(
                                f.getCanonicalPath(), userName, fontDir, treeManager);

                            treeManager.addResource(folder, ht, ri,
                                   userName);
                        }
                    }
                }
            } catch (Exception e) {
                // Logs any failure for this entry at level 6 and moves on to the next entry.
                ServiceLogger.logError(e, 6);
            }
        }
    }

    public static void importResourcesWithConvert(File dir, Folder folder,
        boolean recursively, boolean overwrite,
            ResourceTreeManagerImpl treeManager, String userName){
    	// Passes reserved false, filesOnly false and a null parameters table, so no style files
    	// are saved and catalogs get no font directory.
    	importResourcesWihtConvert(dir, folder, recursively, overwrite, false, treeManager, userName, false, null);
    }
    /**
     * Works like importResources, but adds no permission values and upgrades each report that uses
     * a previous schema before archiving it. Catalogs and current-schema files are archived as
     * they are.
     */
    public static void importResourcesWihtConvert(File dir, Folder folder,
        boolean recursively, boolean overwrite, boolean reserved,
        ResourceTreeManagerImpl treeManager, String userName, boolean filesOnly, Hashtable parameters) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        String[] files = dir.list();
        Folder subFolder = null;
        ResourceInfo ri = null;
        Vector convertFiles = new Vector();
        // Style files are saved only when a parameters table is given; recursion passes it down so
        // each level saves again.
        if (parameters != null) {
            saveStyleFiles((String) parameters.get("jrs.deploy_local_style_dir"));
        }
        String fontDir = (parameters == null) ? null : (String) parameters.get(
            "jrs.deploy_local_font_dir");
        for (int i = 0; i < files.length; i++) {
            File f = new File(dir, files[i]);
            try {
                if (f.isDirectory() && !filesOnly) {
                    Hashtable ht = new Hashtable();
                    ht.put("jrs.node_name", files[i]);
                    try {
                        subFolder = null;
                        // Folders are created with only a node name, so they get whatever default
                        // permissions addSubFolder applies.
                        subFolder = treeManager.addSubFolder(folder, ht,
                                userName);
                    } catch (NodeExistsException e) {
                        Node node = folder.getChild(files[i]);
                        if (node != null
                                && node.getNodeType()
                                == 1) {
                            subFolder = (Folder)node;
                        }
                    }
                    if (subFolder != null && recursively) {
                        importResourcesWihtConvert(f, subFolder, recursively, overwrite, reserved, treeManager, userName, false, parameters);
                    }
                } else {
                    boolean isCat = false;
                    boolean isRpt = false;
                    if (CSUtil.isCatalogFile(files[i])) {
                        isCat = true;
                    } else if (CSUtil.isOrdinaryReportFile(files[i])) {
                        isRpt = true;
                    }
                    if (isCat || isRpt) {
                        if (overwrite || !folder.hasChild(files[i])) {
                        	Hashtable ht = new Hashtable();
                            ht.put("jrs.node_name", files[i]);
                            if (isCat) {
                            	ht.put("jrs.node_type",
                                       String.valueOf(2));
                            }
                            else {
                            	ht.put("jrs.node_type",
                                       String.valueOf(0));
                            }

                            // Only reports take this branch. The schema check decides between an
                            // upgraded copy (createInfoWithConversion) and a plain copy
                            // (createInfoFromFile), and both are given a null font directory.
                            if (!isCat && isRpt) {
                                String reportPath = f.getCanonicalPath();
								Converter converter = ConverterFactory
										.getConverter();
								if (converter.isPreviousReportSchema(reportPath)) {
                                    // The catalog used for the upgrade is the first catalog file
                                    // found next to the report. If none exists, the first catalog
                                    // resource already in the target folder is used, and null is
                                    // passed on when neither exists.
                                    String catalogPath = findCatalogSibling(
                                        reportPath);
                                    if (catalogPath == null) {
                                        catalogPath = findFirstCatalogPath(
                                            folder);
                                    }
                                    ri =
                                        createInfoWithConversion(reportPath,
                                        catalogPath, userName, null,
                                        treeManager);
                                } else {
                                    ri = createInfoFromFile(reportPath,
                                        userName, null, treeManager);
                                }
                                treeManager.addResource(folder, ht, ri,
                                    userName);

                                // Releases the converter the factory handed out for this report; a
                                // new one is requested for the next report.
                                ConverterFactory.destroy();
                            } else {
                            	// Catalogs are archived through createInfoFromFile with the
                            	// caller's font directory, without any schema check.
                            	treeManager.addResource(folder, ht,
                                    createInfoFromFile(f.getCanonicalPath(),
                                    userName, fontDir, treeManager), userName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            	ServiceLogger.logError(e, 6);
            }
        }
    }

    // real path of the first catalog resource in the folder
    private static String findFirstCatalogPath(Folder folder) {
        // Children are scanned in the order getChildren returns them. Only nodes of node type 2
        // are treated as resources, and the first whose entity has resource type 1 supplies the
        // real path; null means no match.
        Vector children = folder.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Node tmp = (Node)children.elementAt(i);
            if (tmp.getNodeType() == 2) {
                Resource r = (Resource)tmp;
                ResourceInfo info = r.getEntity();
                if (info.getResourceType() == 1) {
                    return info.getRealPath();
                }
            }
        }
        return null;
    }

    public static void importResources(File dir, Folder folder,
        boolean recursively, ResourceTreeManagerImpl treeManager,
        String userName) {
        // Convenience form that always overwrites existing names and passes no parameters table.
        importResources(dir, folder, recursively, true, treeManager, userName);
    }


    /**
     * Returns the canonical path of the first catalog file in the report's own directory, in the
     * order listFiles returns entries. With several catalogs the choice depends on that order. It
     * returns null when the report does not exist, has no parent, or the directory holds no
     * catalog.
     */
    private static String findCatalogSibling(String file) {
        File rFile = new File(file);
        if (rFile.exists()) {
          String parent = rFile.getParent();
          if (parent != null) {
            File pFile = new File(parent);
            if (pFile.isDirectory()) {
              File[] dirFiles = pFile.listFiles();
              for (int j = 0; j < dirFiles.length; j++) {
                String name = null;
                try {
                  // An entry whose canonical path cannot be resolved is skipped rather than ending
                  // the search.
                  name = dirFiles[j].getCanonicalPath();
                } catch (IOException ioe) {
                  continue;
                }
                if (CSUtil.isCatalogFile(name)) {
                  return name;
                }
              }
            }
          }
        }
        return null;
    }

    /**
     * Imports only the files directly in dir, with no recursion and no overwrite check, and skips
     * the entry named skipFile. Each file's info is built with no font directory.
     */
    public static void importResources(File dir, Folder folder, String skipFile,
        ResourceTreeManagerImpl treeManager, String userName) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        String[] files = dir.list();
        ResourceInfo ri = null;
        for (int i = 0; i < files.length; i++) {
            File tmp = new File(dir, files[i]);
            try {
                // The skip test ignores case, and a null skipFile matches nothing because
                // equalsIgnoreCase(null) is false.
                if (!tmp.isDirectory() && !files[i].equalsIgnoreCase(skipFile)) {
                    boolean isCat = false;
                    boolean isRpt = false;
                    if (CSUtil.isCatalogFile(files[i])) {
                        isCat = true;
                    } else if (CSUtil.isOrdinaryReportFile(files[i])) {
                        isRpt = true;
                    }
                    if (isCat || isRpt) {
                        Hashtable ht = new Hashtable();
                        ht.put("jrs.node_name", files[i]);
                        if (isCat) {
                            ht.put("jrs.node_type",
                                String.valueOf(2));
                        } else {
                            ht.put("jrs.node_type",
                                String.valueOf(0));
                        }
                        treeManager.addResource(folder, ht,
                            createInfoFromFile(tmp.getCanonicalPath(), userName, null, treeManager),
                            userName);
                    }
                }
            } catch (Exception e) {
            	ServiceLogger.logError(e, 6);
            }
        }
    }


    /**
     * Works like the skip-file import, with an optional upgrade of previous-schema reports. The
     * report's own canonical path is passed in the font directory argument of the info builders.
     */
    public static void importResources(File dir, Folder folder, String skipFile,
        boolean needConvert,
        ResourceTreeManagerImpl treeManager, String userName) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        String[] files = dir.list();
        ResourceInfo ri = null;
        for (int i = 0; i < files.length; i++) {
            File tmp = new File(dir, files[i]);
            try {
                if (!tmp.isDirectory() && !files[i].equalsIgnoreCase(skipFile)) {
                    boolean isCat = false;
                    boolean isRpt = false;
                    if (CSUtil.isCatalogFile(files[i])) {
                        isCat = true;
                    } else if (CSUtil.isOrdinaryReportFile(files[i])) {
                        isRpt = true;
                    }
                    if (isCat || isRpt) {
                        Hashtable ht = new Hashtable();
                        ht.put("jrs.node_name", files[i]);
                        if (isCat) {
                            ht.put("jrs.node_type",
                                String.valueOf(2));
                        } else {
                            ht.put("jrs.node_type",
                                String.valueOf(0));
                        }
                        // A report with needConvert set is handled here, and the condition at the
                        // next block is its exact complement, so each file is added once.
                        if (isRpt && needConvert) {
                            String reportPath = tmp.getCanonicalPath();
                            Converter converter = ConverterFactory
                                    .getConverter();
                            if (converter.isPreviousReportSchema(reportPath)) {
                                String catalogPath = findCatalogSibling(reportPath);
                                if (catalogPath == null) {
                                    catalogPath = findFirstCatalogPath(folder);
                                }
                                // A catalog path that is still null after both lookups is passed
                                // on as null to the conversion.
                                ri = createInfoWithConversion(reportPath,
                                    catalogPath, userName, reportPath, treeManager);
                            } else {
                            ri = createInfoFromFile(reportPath,
                                                    userName, reportPath, treeManager);
                            }
                            treeManager.addResource(folder, ht, ri, userName);
                        ConverterFactory.destroy();
                        }

                        // Catalogs, and reports when no conversion was asked for, are copied
                        // without a schema check.
                        if (isCat || (isRpt && !needConvert)) {
                            ri = createInfoFromFile(tmp.getCanonicalPath(),
                                                   userName, tmp.getCanonicalPath(), treeManager);
                            treeManager.addResource(folder, ht, ri, userName);
                        }
                    }
                }
            } catch (Exception e) {
            	ServiceLogger.logError(e, 6);
            }
        }
    }

    /**
     * Full import with an optional upgrade of reports at this level only. parameters is read
     * before any null check, so callers must pass a table.
     */
    public static void importResources(File dir, Folder folder,
        boolean recursively, boolean overwrite, boolean reserved, boolean convert,
        ResourceTreeManagerImpl treeManager, String userName, boolean filesOnly,
        Hashtable parameters) {
        boolean isDesserializ = CSUtil.getBoolean(
                (String) parameters.get("jrs.folder_with_contents"),
                    false);
        // Prepares the temp/convertFiles folder under the report home before the directory check.
        // For example "/opt/jr" and "/opt/jr/" both give "/opt/jr/temp/convertFiles".
        if (convert) {
            String convertDir;
            String jetHome = ServerEnv.getReportHome();
            if (!jetHome.endsWith(File.separator)) {
                convertDir = jetHome + File.separator + "temp" + File.separator + "convertFiles";
            } else {
                convertDir = jetHome + "temp" + File.separator + "convertFiles";
            }
            File tempDir = new File(convertDir);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        }
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        String[] files = dir.list();
        Folder subFolder = null;
        ResourceInfo ri = null;
        if (parameters != null) {
            saveStyleFiles((String) parameters.get("jrs.deploy_local_style_dir"));
        }
        String fontDir = (parameters == null)
                ? null : (String) parameters.get("jrs.deploy_local_font_dir");
        for (int i = 0; i < files.length; i++) {
            File f = new File(dir, files[i]);
            try {
                if (f.isDirectory() && !filesOnly) {
                    Hashtable ht = new Hashtable();
                    ht.put("jrs.node_name", files[i]);
                    // Permission values from parameters are attached only when the import is not
                    // marked as folder-with-contents.
                    if(!isDesserializ){
                        ht.put("jrs.permission_values",
                            parameters.get("jrs.permission_values"));
                    }
                    try {
                        subFolder = null;
                        subFolder = treeManager.addSubFolder(folder, ht,
                                userName);
                    } catch (NodeExistsException e) {
                        Node node = folder.getChild(files[i]);
                        if (node != null
                                && node.getNodeType()
                                == 1) {
                            subFolder = (Folder)node;
                        }
                    }
                    // sub folders are imported without conversion
                    if (subFolder != null && recursively) {
                        // Calls the non-converting full import, so upgrades happen only for files
                        // at the first level.
                        importResources(f, subFolder, recursively,
                               overwrite, reserved, treeManager, userName, false, parameters);
                    }
                } else {
                    boolean isCat = false;
                    boolean isRpt = false;
                    if (CSUtil.isCatalogFile(files[i])) {
                        isCat = true;
                    } else if (CSUtil.isOrdinaryReportFile(files[i])) {
                        isRpt = true;
                    }
                    if (isCat || isRpt) {
                        if (overwrite || !folder.hasChild(files[i])) {
                            Hashtable ht = new Hashtable();
                            ht.put("jrs.node_name", files[i]);
                            if (isCat) {
                                ht.put("jrs.node_type",
                                    String.valueOf(2));
                            } else {
                                ht.put("jrs.node_type",
                                    String.valueOf(0));
                            }
                            if(!isDesserializ){
                                ht.put("jrs.permission_values",
                                    parameters.get("jrs.permission_values"));
                            }
                            // Upgrade path for reports. The previous-schema check picks
                            // createInfoWithConversion, otherwise a plain copy, and in both cases
                            // the caller's font directory is passed through.
                            if (isRpt && convert) {
                                String reportPath = f.getCanonicalPath();
                                Converter converter = ConverterFactory
                                        .getConverter();
                                if (converter.isPreviousReportSchema(reportPath)) {
                                    String catalogPath = findCatalogSibling(
                                        reportPath);
                                    if (catalogPath == null) {
                                        catalogPath = findFirstCatalogPath(folder);
                                    }
                                    // The catalog found at the line above may be null if neither a
                                    // sibling catalog nor a catalog resource in the folder exists.
                                    ri = createInfoWithConversion(reportPath,
                                        catalogPath, userName, fontDir, treeManager);
                                } else {
                                	ri = createInfoFromFile(reportPath,
                                    userName, fontDir, treeManager);
                                }
                                treeManager.addResource(folder, ht, ri,
                                       userName);
                                ConverterFactory.destroy();
                            }

                            // Catalogs, and reports when convert is false, are archived here; the
                            // two branches never both run for one file.
                            if (isCat || (isRpt && !convert)) {
                                ri = createInfoFromFile(
                                    f.getCanonicalPath(), userName, fontDir, treeManager);
                                treeManager.addResource(folder, ht, ri,
                                       userName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ServiceLogger.logError(e, 6);
            }
        }
    }


    /**
     * Builds a ResourceInfo from a property table, using node type 0 for a report, 1 for a result
     * and 2 for a catalog. It returns null for an unknown or unparsable type, a blank or invalid
     * name, or a report or catalog file that is missing or is not a regular file.
     */
    public static ResourceInfo createResourceInfo(Hashtable info,
        String userName, ResourceTreeManagerImpl treeManager)
	    throws UnknownResource {
        // A missing or unparsable type falls back to -1 and returns null. The value is then
        // narrowed to byte, so only the codes 0, 1 and 2 lead anywhere.
        byte type = (byte)CSUtil.parseInt((String) info.get("jrs.node_type"), -1);
        if (type == -1) {
            return null;
        }

        String name = (String) info.get("jrs.node_name");
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        if(!CSUtil.isValidNodeName(name)){
            return null;
        }

        if (info != null) {
            // Style files are copied to the server style path before any info is built, whether or
            // not the later steps succeed.
            saveStyleFiles((String) info.get("jrs.deploy_local_style_dir"));
        }

        ReportInfoImpl ri = null;
        ResultInfoImpl rti = null;
        CatalogInfoImpl ci = null;

        switch(type) {
        case 0:
            ri = new ReportInfoImpl();
            ri.setName(name);
            // A file given by "jrs.deploy_from_file" wins over "jrs.report"; the fallback is used
            // only when the first is blank.
            String reportPath = (String) info.get("jrs.deploy_from_file");
            if (reportPath == null || reportPath.trim().length() == 0) {
                reportPath = (String) info.get("jrs.report");
            }
            if (reportPath == null || reportPath.trim().length() == 0) {
                return null;
            }
            File rf = new File(reportPath);
            if (!rf.exists() || !rf.isFile()) {
                return null;
            }
                // An ad hoc report that already lives under the history directory is referenced
                // where it is, without a copy. The prefix test works because getHistDir ends with
                // a separator, so "/opt/jr/history2/x" does not match "/opt/jr/history/".
                if (CSUtil.getBoolean((String) info.get("jrs.report_from_adhoc"), false) &&
                    reportPath.startsWith(getHistDir())) {
                    ri.setReportFile(reportPath);
                } else {
                   // Every other report is copied with its references into the user's archive, and
                   // the info stores the archive path.
                   ri.setReportFile(copyReport(reportPath, userName, null,
                                               (String) info.get(
                        "jrs.deploy_local_font_dir"), treeManager));
                }
                return ri;
        case 1:
            rti = new ResultInfoImpl();
            rti.setName(name);

            // The catalog id is first set to -1, so if the report lookup fails the result keeps -1
            // for the catalog. Report and catalog ids are looked up only when a catalog path is
            // given.
            int catalogId = -1;
            String catalog = (String) info.get("jrs.catalog");
            if (catalog != null && catalog.trim().length() != 0) {
                try {
                    rti.setCatalogReourceId(catalogId);
                    int reportId = treeManager.getNodeByPath(
                            (String) info.get("jrs.report"), userName).getID();
                    rti.setReportResourceId(reportId);
                    catalogId = treeManager.getNodeByPath(catalog, userName).getID();
                    rti.setCatalogReourceId(catalogId);
                } catch (NoPrivilegeException ex) {
                    // A missing privilege is only logged. The result is still built, keeping
                    // whichever ids were set before the failure.
                    ServiceLogger.logError(ex.getMessage());

                }
            }


            rti.setParamFile((String) info.get("jrs.param_file"));

            // A key "jrs.report_sheet$Sales" is cut after the 16-character prefix and the "$",
            // giving "Sales". The sheet then maps to the value of "SheetDisplayName:$Sales", and
            // its result to the value stored under "Sales".
            Hashtable sheets = new Hashtable(), results = new Hashtable();
            Enumeration iter = info.keys();
            while (iter.hasMoreElements()) {
                String key = (String) iter.nextElement();
                if(key.startsWith("jrs.report_sheet$")){
                    // A sheet with no value counts as selected; only a value that parses as false
                    // leaves it out.
                    boolean isSelected = CSUtil.getBoolean((String) info.get(key),true);
                    if(isSelected){
                        key = key.substring("jrs.report_sheet".length()+1);
                        sheets.put(key, info.get("SheetDisplayName:$"
                                               + key));
                        results.put(key, info.get(key));
                    }
                }
            }
            String rstResultFile = (String)info.get("jrs.rst_result");
            String rsdResultFile = (String)info.get("jrs.rsd_result");
            // The rst and rsd result files, when present, are stored in the same results table
            // under their own key names.
            if(rstResultFile != null){
                results.put("jrs.rst_result",
                            info.get("jrs.rst_result"));
            }
            if(rsdResultFile != null){
                results.put("jrs.rsd_result",
                            info.get("jrs.rsd_result"));
            }
            rti.setReportSheets(sheets);
            rti.setReportSheetResults(results);

            rti.setResultFile((String) info.get("jrs.result"));
            // A missing format gives 0, a missing report amount gives -1, and a missing launch
            // type gives 0.
            rti.setResultFormats(CSUtil.parseLong((String) info.get("jrs.result_type"), 0l));
            rti.setReportAmount(CSUtil.parseInt((String) info.get("jrs.result_report_amount"), -1));
            rti.setLaunchType(CSUtil.parseInt((String) info.get("jrs.launch_type"), 0));
            rti.setTaskId((String) info.get("jrs.task_id"));

            // The expiry must be stored as a Date object rather than a string. Without one the
            // expire flag is not set and the time is put 100 years ahead; with one the delete
            // method defaults to 1.
            Date date = (Date) info.get("jrs.expired_time");
            if (date != null) {
                rti.setExpire(true);
                rti.setExpireationTime(date);
                rti.setExpireationMethod(CSUtil.parseInt((String) info.get(
                    "jrs.auto_delete_method"),1));
            } else {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(GregorianCalendar.YEAR, 100);
                rti.setExpireationTime(calendar.getTime());
            }
            String folderId = (String) info.get("jrs.archive_specified_destination");
            rti.setSpecifiedFolder(folderId);
            rti.setCatalogVerNum(CSUtil.parseInt((String) info.get(
            		"jrs.cat_version"), 0));
			rti.setReportVerNum(CSUtil.parseInt((String) info.get(
					"jrs.rpt_version"), 0));
           return rti;
        // Catalogs use the same path preference as reports: "jrs.deploy_from_file" first, then
        // "jrs.catalog".
        case 2:
            ci = new CatalogInfoImpl();
            ci.setName(name);

            String catPath = (String) info.get("jrs.deploy_from_file");
            if (catPath == null || catPath.trim().length() == 0) {
                catPath = (String) info.get("jrs.catalog");
            }
            if (catPath == null || catPath.trim().length() == 0) {
                return null;
            }

            File cf = new File(catPath);
            if (!cf.exists() || !cf.isFile()) {
                return null;
            }

            // The archived catalog path is stored rather than the source path.
            ci.setCatalog(convertCatalog(catPath, userName, treeManager));
            return ci;
        default:
            return null;
        }
    }

    /**
     * Works like the other createResourceInfo, but can upgrade previous-schema reports, using
     * folder to find a fallback catalog. Its result branch does not read report sheet keys or the
     * rst and rsd result entries.
     */
    public static ResourceInfo createResourceInfo(Hashtable info,
         String userName, Folder folder, boolean needConvert,
           ResourceTreeManagerImpl treeManager)
	    throws UnknownResource {
        byte type = (byte)CSUtil.parseInt((String) info.get("jrs.node_type"), -1);
        if (type == -1) {
            return null;
        }

        String name = (String) info.get("jrs.node_name");
        if (name == null || name.trim().length() == 0) {
            return null;
        }

        if(!CSUtil.isValidNodeName(name)){
            return null;
        }

        if (info != null) {
            saveStyleFiles((String) info.get("jrs.deploy_local_style_dir"));
        }

        ReportInfoImpl ri = null;
        ResultInfoImpl rti = null;
        CatalogInfoImpl ci = null;

        switch(type) {
        case 0:
            // The temp/convertFiles folder is created before the report path is checked, so it
            // exists even when this call returns null.
            if (needConvert) {
                String oldReportPath = "";
                File outfile = null;
                String convertDir;
                String jetHome = ServerEnv.getReportHome();
                if (!jetHome.endsWith(File.separator)) {
                   convertDir = jetHome + File.separator
                                         + "temp" + File.separator +
                                          "convertFiles";


                } else {
                   convertDir = jetHome + "temp" + File.separator +
                                          "convertFiles";
                }

                File tempDir = new File(convertDir);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }

                ri = new ReportInfoImpl();
                ri.setName(name);
                String reportPath = (String) info.get("jrs.deploy_from_file");
                if (reportPath == null || reportPath.trim().length() == 0) {
                    reportPath = (String) info.get("jrs.report");
                }


                if (reportPath == null || reportPath.trim().length() == 0) {
                    return null;
                }

                Converter converter = ConverterFactory.getConverter();
                boolean isPreSchema = false;
                // A read or IO failure during the schema check is logged and leaves isPreSchema
                // false, so the report is then copied unchanged.
                try {
                    isPreSchema = converter.isPreviousReportSchema(reportPath);
                } catch (JetRptReportIOException t2) {
                   ServiceLogger.logError(t2);
                } catch (ReadFailureException t2) {
                   ServiceLogger.logError(t2);
                }
                // The converter used for the check is released here, before any conversion;
                // copyReportToArchive requests its own converter.
                ConverterFactory.destroy();

                if (isPreSchema) {
                    // The catalog lookup runs before the existence check, which matters because
                    // findCatalogSibling returns null for a missing report.
                    String catalogPath = findCatalogSibling(reportPath);
                    if (catalogPath == null) {
                        catalogPath = findFirstCatalogPath(folder);
                    }

                    File rFile = new File(reportPath);
                    if (!rFile.exists() || !rFile.isFile()) {
                      return null;
                    }

                    // Upgraded reports always go through the archive copy. The ad hoc history
                    // shortcut is not applied in this branch.
                    ri.setReportFile(copyReportToArchive(reportPath, catalogPath,
                        userName, null,
                        (String) info.get("jrs.deploy_local_font_dir"), null,
                        treeManager));
                    return ri;

                } else {

                    File rFile = new File(reportPath);
                    if (!rFile.exists() || !rFile.isFile()) {
                        return null;
                    }

                        // A current-schema ad hoc report under the history directory is referenced
                        // in place, and any other report is copied to the archive.
                        if (CSUtil.getBoolean((String) info.get(
                            "jrs.report_from_adhoc"), false) &&
                                reportPath.startsWith(getHistDir())) {
                            ri.setReportFile(reportPath);
                        } else {
                            ri.setReportFile(copyReport(reportPath, userName, null,
                                                        (String) info.get(
                                "jrs.deploy_local_font_dir"), treeManager));
                        }
                    return ri;
                }

            } else {
                // Without conversion this branch matches the report case of the other overload.
                ri = new ReportInfoImpl();
                ri.setName(name);
                String reportPath = (String) info.get("jrs.deploy_from_file");
                if (reportPath == null || reportPath.trim().length() == 0) {
                    reportPath = (String) info.get("jrs.report");
                }
                if (reportPath == null || reportPath.trim().length() == 0) {
                    return null;
                }
                File rf = new File(reportPath);
                if (!rf.exists() || !rf.isFile()) {
                    return null;
                }
                    if (CSUtil.getBoolean((String) info.get("jrs.report_from_adhoc"), false) &&
                        reportPath.startsWith(getHistDir())) {
                        ri.setReportFile(reportPath);
                    } else {
                       ri.setReportFile(copyReport(reportPath, userName, null,
                                                   (String) info.get(
                            "jrs.deploy_local_font_dir"), treeManager));
                    }
                return ri;
            }
        case 1:
            rti = new ResultInfoImpl();
            rti.setName(name);

            int catalogId = -1;
            String catalog = (String) info.get("jrs.catalog");
            // Report and catalog ids are resolved only when a catalog path is given. A privilege
            // failure keeps whatever was set before it.
            if (catalog != null && catalog.trim().length() != 0) {
                try {
                    rti.setCatalogReourceId(catalogId);
                    int reportId = treeManager.getNodeByPath(
                            (String) info.get("jrs.report"), userName).getID();
                    rti.setReportResourceId(reportId);
                    catalogId = treeManager.getNodeByPath(catalog, userName).getID();
                    rti.setCatalogReourceId(catalogId);
                } catch (NoPrivilegeException ex) {
                    ServiceLogger.logError(ex.getMessage());

                }
            }


            rti.setParamFile((String) info.get("jrs.param_file"));

            rti.setResultFile((String) info.get("jrs.result"));
            rti.setResultFormats(CSUtil.parseLong((String) info.get("jrs.result_type"), 0l));
            rti.setReportAmount(CSUtil.parseInt((String) info.get("jrs.result_report_amount"), -1));
            rti.setLaunchType(CSUtil.parseInt((String) info.get("jrs.launch_type"), 0));
            rti.setTaskId((String) info.get("jrs.task_id"));

            // Same expiry rule as the other overload: a Date object sets an expiring result, and
            // its absence sets a time 100 years ahead with the expire flag left unset.
            Date date = (Date) info.get("jrs.expired_time");
            if (date != null) {
                rti.setExpire(true);
                rti.setExpireationTime(date);
                rti.setExpireationMethod(CSUtil.parseInt((String) info.get(
                    "jrs.auto_delete_method"),1));
            } else {
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.add(GregorianCalendar.YEAR, 100);
                rti.setExpireationTime(calendar.getTime());
            }
            String folderId = (String) info.get("jrs.archive_specified_destination");
            rti.setSpecifiedFolder(folderId);
            rti.setCatalogVerNum(CSUtil.parseInt((String) info.get(
            		"jrs.cat_version"), 0));
			rti.setReportVerNum(CSUtil.parseInt((String) info.get(
					"jrs.rpt_version"), 0));

					return rti;

        case 2:
            ci = new CatalogInfoImpl();
            ci.setName(name);

            // Catalogs are validated and archived the same way as in the other overload.
            String catPath = (String) info.get("jrs.deploy_from_file");
            if (catPath == null || catPath.trim().length() == 0) {
                catPath = (String) info.get("jrs.catalog");
            }
            if (catPath == null || catPath.trim().length() == 0) {
                return null;
            }

            File cf = new File(catPath);
            if (!cf.exists() || !cf.isFile()) {
                return null;
            }

            ci.setCatalog(convertCatalog(catPath, userName, treeManager));
            return ci;
        default:
            return null;
        }
    }

    /**
     * Classifies by the name after the last separator. Names ending in ".cat" or ".cat.xml" become
     * a catalog info holding the archived catalog path, and anything else becomes a report info
     * holding the archived report path. For example "/d/Sales.cat" gives the name "Sales.cat".
     */
    private static ResourceInfo createInfoFromFile(String file, String userName, String fontDir, ResourceTreeManagerImpl treeManage) {
        ResourceInfo ri = null;
        // With no separator in the path, lastIndexOf returns -1 and the whole string becomes the
        // name.
        String name = file.substring(file.lastIndexOf(File.separator) + 1);

        String path = null;
        if (name.endsWith(".cat") || name.endsWith(".cat.xml")) {
            path = convertCatalog(file, userName, treeManage);
            CatalogInfoImpl cri = new CatalogInfoImpl();
            cri.setName(name);
            cri.setCatalog(path);
            return cri;
        } else {
            path = copyReport(file, userName, null, fontDir, treeManage);
            ReportInfoImpl rri = new ReportInfoImpl();
            rri.setName(name);
            rri.setReportFile(path);
            return rri;
        }
    }

    /**
     * Uses the same classification as createInfoFromFile, but reports are upgraded against
     * catalogPath while they are copied into the archive.
     */
    private static ResourceInfo createInfoWithConversion(String reportPath,
        String catalogPath, String userName, String fontDir,
           ResourceTreeManagerImpl treeManage) {
        String path = null;
        String name = reportPath.substring(reportPath.lastIndexOf(File.separator) + 1);

        if (name.endsWith(".cat") || name.endsWith(".cat.xml")) {
            path = convertCatalog(reportPath, userName, treeManage);
            CatalogInfoImpl cri = new CatalogInfoImpl();
            cri.setName(name);
            cri.setCatalog(path);
            return cri;
        } else {
            path = copyReportToArchive(reportPath, catalogPath,
               userName, null, fontDir, null, treeManage);
            ReportInfoImpl rri = new ReportInfoImpl();
            rri.setName(name);
            rri.setReportFile(path);
            return rri;
        }
    }


      /**
       * Upgrades a report into the temp folder, copies it into the archive under its original
       * name, and then archives the files it references, upgrading referenced reports as well.
       * visited carries the referenced names already handled across the recursion, so each name is
       * processed once and cycles end.
       */
      private static String copyReportToArchive(String file, String catalog,
              String username, String archivePath,
              String fontDir, Vector visited,
              ResourceTreeManagerImpl resourceTreeManager) {
          // A null archive path means the user's archive from the version service; recursive calls
          // pass the resolved path on.
          if (archivePath == null) {
              archivePath = resourceTreeManager.getVersionService()
                      .getArchivePath(username);
          }


          if (!archivePath.endsWith(File.separator)) {
              archivePath += File.separator;
          }

          // The path must contain a separator, because with idx -1 the directory substring would
          // throw; callers pass canonical paths.
          int idx = file.lastIndexOf(File.separator);
          String fileName = file.substring(idx + 1);
          String dir = file.substring(0, idx);

          // the converted copy goes to the archive; the original is used if conversion fails
          String tempRef = convertToTemp(file, catalog);
          if (tempRef == null) {
              tempRef = file;
          }

          // The main copy is written before any reference work, so it is in place even if
          // reference handling fails later.
          SchdTools.copyFile(new File(tempRef),
                  new File(archivePath, fileName));


          try {
              // For these report types RefResource returns an array of lists. Entries 0 and 6 are
              // upgraded into the archive, 1 and 4 are copied, 2 lists fonts and 3 lists styles.
              if (file.endsWith(".cls") || file.endsWith(".rpt")
                      || file.endsWith(".clx") || file.endsWith(".cls.xml")) {
                  Vector[] vRF = RefResource.getRptFilesWithoutEnv(file,
                          fontDir);

                  if (vRF != null) {
                      if (vRF[0] != null) {
                          convertReport2Archive(dir, archivePath, vRF[0],
                                  catalog);
                      }
                      if (vRF[1] != null) {
                          copyListedFiles(dir, archivePath, vRF[1]);
                      }
                      if (vRF[4] != null) {
                          copyListedFiles(dir, archivePath, vRF[4]);
                      }
                      if (vRF[6] != null) {
                          convertReport2Archive(dir, archivePath, vRF[6],
                                  catalog);
                      }

                      // Fonts go to the server font path, not the archive.
                      copyFontFiles(dir, file, fontDir, vRF[2]);

                      Vector vStyle = vRF[3];
                      if (vStyle != null && vStyle.size() > 0) {
                          // Style files go to the server style path.
                          copyFilesToDir(dir, vStyle, ServerEnv
                                  .stylePath, "");
                      }
                      // Each entry of list 0 not yet visited is archived recursively, so its own
                      // references are handled too; the name is recorded before the call to block
                      // re-entry.
                      Vector vecAdd = vRF[0];
                      if (vecAdd != null && vecAdd.size() > 0) {
                          if (visited == null) {
                              visited = new Vector();
                          }
                          for (int i = 0; i < vecAdd.size(); i++) {
                              if (!visited.contains(vecAdd.elementAt(i))) {
                                  visited.add(vecAdd.elementAt(i));
                                  copyReportToArchive(dir + File.separator
                                                      + (String) vecAdd
                                                      .elementAt(i), catalog,
                                                      username, archivePath,
                                                      fontDir, visited,
                                                      resourceTreeManager);
                              }
                          }
                      }
                      // List 6 is walked the same way and shares the same visited list, so a name
                      // found in both lists is processed once.
                      Vector vecclsAdd = vRF[6];
                      if (vecclsAdd != null && vecclsAdd.size() > 0) {
                          if (visited == null) {
                              visited = new Vector();
                          }
                          for (int i = 0; i < vecclsAdd.size(); i++) {
                              if (!visited.contains(vecclsAdd.elementAt(i))) {
                                  visited.add(vecclsAdd.elementAt(i));
                                  copyReportToArchive(dir + File.separator
                                                      + (String) vecclsAdd
                                                      .elementAt(i), catalog,
                                                      username, archivePath,
                                                      fontDir, visited,
                                                      resourceTreeManager);
                              }
                          }
                      }

                  }
              } else if (file.endsWith(".xpt") || file.endsWith(".xpt.xml")) {
                  // For "Q1.xpt" the pattern is "Q1.*", and every matching file in the report's
                  // directory is copied to the archive.
                  String baseName = fileName.substring(0, fileName.lastIndexOf(".xpt"));
                  WildcardMatcher matcher = new WildcardMatcher(baseName
                          + ".*", false, 2);
                  File dirFile = new File(dir);
                  String[] files = dirFile.list(matcher);
                  for (int i = 0; i < files.length; i++) {
                      SchdTools.copyFile(new File(dirFile, files[i]),
                              new File(archivePath, files[i]));
                  }
              } else {
                  // Other extensions get a plain copy of the original file under the same name.
                  SchdTools.copyFile(new File(file), new File(archivePath,
                          fileName));
              }
          } catch (Exception e) {
              // Reference failures are logged at level 5, and the method still returns the main
              // file's archive path.
              ServiceLogger.logError(e, 5);
          }
          return archivePath + fileName;
      }

    /**
     * For each referenced name, an upgraded copy is written to the archive when the file uses a
     * previous schema, and a plain copy otherwise. Names whose archive target would fall outside
     * archivePath are skipped.
     */
    private static void convertReport2Archive(String dir, String archivePath, Vector refV, String reference){
      Converter converter = ConverterFactory.getConverter();
      // Adds a trailing separator so that appending a name gives a file path inside dir.
      if(!dir.endsWith(File.separator)){
         dir += File.separator;
      }
      if (refV != null) {
            int len = refV.size();
            for (int i = 0; i < len; i++) {
                String refName = (String) refV.elementAt(i);
                String fileName = new StringBuffer().append(dir).append(
                        refName).toString();
              // Rejects names such as "../x.cls" that resolve outside the archive directory.
              if (!isInsideDir(new File(archivePath), new File(archivePath, refName))) {
                  continue;
              }
              // A failed schema check is logged and counts as the current schema, so the file is
              // copied as it is.
              boolean isPreSchema = false;
              try {
               isPreSchema = converter.
                  isPreviousReportSchema(fileName);
              } catch (JetRptReportIOException t) {
                  ServiceLogger.logError(t);
              } catch (ReadFailureException t) {
                  ServiceLogger.logError(t);
              }

              if (isPreSchema) {
                String converRptPath = null;
                if(archivePath.endsWith(File.separator)){
                   converRptPath = new StringBuffer().append(archivePath).append(refName).toString();
                }else{
                   converRptPath = new StringBuffer().append(archivePath).append(File.separator).append(refName).toString();
                }

                   try{
                     // A conversion failure is logged and ends the whole loop, so later names in
                     // the list are neither upgraded nor copied.
                     converter.convertRptSchema(reference, fileName, converRptPath);
                   }  catch (ReadFailureException t) {
                    ServiceLogger.logError(t);
                    return;
                  } catch (UniverseFileException t) {
                    ServiceLogger.logError(t);
                    return;
                  } catch (JUpgradeNotSupportedException t) {
                    ServiceLogger.logError(t);
                    return;
                  } catch (WriteFailureException t) {
                    ServiceLogger.logError(t);
                    return;
                  }
                  ConverterFactory.destroy();
              } else {
                SchdTools.copyFile(new File(dir, refName), new File(archivePath, refName));
              }
            }
        }
    }

     /**
      * Upgrades file against the given catalog into temp/convertFiles under the report home,
      * keeping only the file name. It returns the temp path, or null after logging one of the four
      * conversion failures, and callers then fall back to the original file.
      */
     private static String convertToTemp(String file, String reference){
         Converter converter = ConverterFactory.getConverter();
         String tempDir;
         String jetHome = ServerEnv.getReportHome();
            if (!jetHome.endsWith(File.separator)) {
               tempDir = jetHome + File.separator + "temp" + File.separator + "convertFiles";


            } else {
               tempDir = jetHome + "temp" + File.separator + "convertFiles";
            }

        File tempF=new File(tempDir);
          if(!tempF.exists()){
            tempF.mkdirs();
          }

         File f = new File(file);
         // The temp name is built from the file name alone, so for "/d/a/Sales.rpt" the result is
         // "<home>/temp/convertFiles/Sales.rpt".
         String tempPath = new StringBuffer().append(tempDir).append(File.separator).append(f.getName()).toString();

        try{
          converter.convertRptSchema(reference, file, tempPath);
        }  catch (ReadFailureException t) {
             ServiceLogger.logError(t);
             return null;
        } catch (UniverseFileException t) {
             ServiceLogger.logError(t);
             return null;
        } catch (JUpgradeNotSupportedException t) {
             ServiceLogger.logError(t);
             return null;
        } catch (WriteFailureException t) {
             ServiceLogger.logError(t);
             return null;
        }

        // The converter is released only after a successful conversion; the failure paths return
        // before this line.
        ConverterFactory.destroy();
        return tempPath;
  }

    /**
     * Setting null makes the next getHistDir call resolve the directory again from ServerEnv.
     */
    public static void setHistDir(String value) {
        histDir = value;
    }

    public static void setReportHome(String value){
        reportHome = value;
    }

    /**
     * Resolves once and caches the result. It uses the shared history directory when one is
     * configured, otherwise homePath plus "history", so "/opt/jr" gives "/opt/jr/history/". A
     * trailing separator is added on each call if it is missing.
     */
    protected static String getHistDir() {
       if (histDir == null) {
           if(ServerEnv.isSharedHistDir()){
               histDir = ServerEnv.getSharedHistDir();
           }else{
               String jetHome = ServerEnv.homePath;
               if(!jetHome.endsWith(File.separator)){
                   jetHome += File.separator;
               }
                histDir = jetHome + "history";
           }
        }
        if(!histDir.endsWith(File.separator)){
            histDir += File.separator;
        }
        return histDir;
    }

      /**
       * Copies a catalog's referenced files into the user's archive, compiles its FML there when
       * ServerUtil says it is needed, and copies any hierarchical data source files. It returns
       * archivePath plus the catalog name even when a step failed.
       */
      private static String convertCatalog(String file,
              String username, ResourceTreeManagerImpl resourceTreeManager) {

          String archivePath = resourceTreeManager.getVersionService().getArchivePath(username);
          if (!archivePath.endsWith(File.separator)) {
              archivePath += File.separator;
          }
          int idx = file.lastIndexOf(File.separator);
          String catalogName = file.substring(idx + 1);
          String dir = file.substring(0, idx);

          try {
              // The referenced files are resolved against the catalog's directory and pass through
              // the same inside-archive check as every copied list.
              Vector vec = RefResource.getCatRefFiles(file);
              if ((vec != null)) {
                  copyListedFiles(dir, archivePath, vec);
              }

              String catalogForFml = catalogName;

              try {
                 // FML compilation is checked against the archive directory. Its four failure
                 // types are only logged, so data source copying still runs.
                 if (ServerUtil.needCompileFml(archivePath, catalogForFml)) {
                      ServiceLogger.logDebug(5620026,
                              catalogForFml, 5);
                      ServerUtil.saveCatFml(archivePath,
                              catalogForFml);
                  }
             } catch (ReadFailureException e) {
                	 ServiceLogger.logError(e);
               } catch (UniverseFileException e) {
            	   ServiceLogger.logError(e);
               }catch (FMLFileException e) {
            	   ServiceLogger.logError(e);
               }catch (WriteFailureException e) {
            	   ServiceLogger.logError(e);
               }



              Vector hds = new Vector();

              // Only catalogs with a hierarchical data source trigger the scan for hds files.
              if (RefResource.hasHierDataSource(file)) {
                  try {
                      hds = getHdsFileList(file);
                      if (hds != null) {
                          copyListedFiles(dir, archivePath, hds);
                      }
                  } catch (Exception e) {
                      throw e;
                  }
              }
          } catch (Exception e) {
        	  // Any other failure is logged at level 6; the returned path is the same as on
        	  // success.
        	  ServiceLogger.logError(e, 6);
          }
          return archivePath + catalogName;
      }

      /**
       * Scans the catalog's directory for ".cls" and ".cls.xml" files and gathers the hds files
       * each one references through the catalog. The same name can appear more than once, and
       * lookup failures propagate to the caller.
       */
      private static Vector getHdsFileList(String catPath)
       throws Exception{
           Vector hdsFile = new Vector();
         // The catalog path must contain a separator, or the substring call throws.
         String dir = catPath.substring(0, catPath.lastIndexOf(File.separator));
         File clsDir = new File(dir);
         if(clsDir.exists() && clsDir.isDirectory()){
            String[] vCls = clsDir.list();
            for(int i = 0; i < vCls.length; i++) {
               if(vCls[i] != null && (vCls[i].endsWith(".cls") || vCls[i].endsWith(".cls.xml"))){
                  String clsPath = dir + File.separator + vCls[i];
                  Vector vHds = null;
                  try{
                  vHds = RefResource.getHdsFiles(catPath, clsPath);
                  }catch(Exception e){
                     throw e;
                  }

                  if (vHds != null && vHds.size() > 0) {

                      for (int j = 0; j < vHds.size(); j++) {

                          hdsFile.addElement(vHds.elementAt(j));
                      }
                  }
              }
          }
         }
         return hdsFile;
      }


		/**
		 * Archives a report without any schema upgrade, starting with an empty visited list.
		 */
		private static String copyReport(String file, String username,
				String archivePath, String fontDir, ResourceTreeManagerImpl treeManger) {
					return copyReportFilesToArchive(file, username, archivePath, fontDir, null, treeManger);
	}

	/**
	 * Copies a report into the archive unchanged, along with an ".auth" companion file and the
	 * files it references, recursing into referenced reports. visited is shared across the
	 * recursion so each referenced name is copied once.
	 */
	private static String copyReportFilesToArchive(String file,
			String username, String archivePath, String fontDir, Vector visited,
			ResourceTreeManagerImpl treeManger) {

		if (archivePath == null) {
			archivePath = treeManger.getVersionService().getArchivePath(username);
		}


		if (!archivePath.endsWith(File.separator)) {
			archivePath += File.separator;
		}

		int idx = file.lastIndexOf(File.separator);
		String fileName = file.substring(idx + 1);
		String dir = file.substring(0, idx);

		SchdTools.copyFile(new File(file), new File(archivePath, fileName));

		try {
			if (file.endsWith(".rpt") || file.endsWith(".clx")) {
				// The base name stops at the first dot, so "sales.v2.rpt" looks for "sales.auth"
				// in the same directory.
				String inbase = fileName.substring(0, fileName.indexOf("."));
				if (new File(dir, inbase + ".auth").exists()) {
					SchdTools.copyFile(new File(dir, inbase + ".auth"),
							new File(archivePath, inbase + ".auth"));
				}
			}

			if (file.endsWith(".cls") || file.endsWith(".rpt")
					|| file.endsWith(".clx") || file.endsWith(".cls.xml")) {
				Vector[] vRF = RefResource.getRptFilesWithoutEnv(file,
						fontDir);

				if (vRF != null) {
					// Lists 0, 1, 4 and 6 are all copied unchanged; copyListedFiles does nothing
					// for a null list.
					copyListedFiles(dir, archivePath, vRF[0]);
					copyListedFiles(dir, archivePath, vRF[1]);
					copyListedFiles(dir, archivePath, vRF[4]);
					copyListedFiles(dir, archivePath, vRF[6]);

					copyFontFiles(dir, file, fontDir, vRF[2]);

					Vector vStyle = vRF[3];
					if (vStyle != null && vStyle.size() > 0) {
						copyFilesToDir(dir, vStyle, ServerEnv
								.stylePath, "");
					}

					// Entries of list 0 not yet visited are archived recursively, so their own
					// references are copied too.
					Vector vecAdd = vRF[0];
					if (vecAdd != null && vecAdd.size() > 0) {
						if (visited == null) {
							visited = new Vector();
						}
						for (int i = 0; i < vecAdd.size(); i++) {
							if (!visited.contains(vecAdd.elementAt(i))) {
								visited.add(vecAdd.elementAt(i));
								copyReportFilesToArchive(dir
										+ File.separator
										+ (String) vecAdd.elementAt(i),
										username, archivePath, fontDir,
										visited, treeManger);
							}
						}
					}

					// List 6 shares the visited list with list 0, so a name found in both is
					// processed once.
					Vector vecclsAdd = vRF[6];
					if (vecclsAdd != null && vecclsAdd.size() > 0) {
						if (visited == null) {
							visited = new Vector();
						}
						for (int i = 0; i < vecclsAdd.size(); i++) {
							if (!visited.contains(vecclsAdd.elementAt(i))) {
								visited.add(vecclsAdd.elementAt(i));
								copyReportFilesToArchive(dir
										+ File.separator
										+ (String) vecclsAdd.elementAt(i),
										username, archivePath, fontDir,
										visited, treeManger);
							}
						}
					}

				}
			} else if (file.endsWith(".xpt") || file.endsWith(".xpt.xml")) {
				// An ".xpt" report brings along every file in its directory that starts with its
				// base name and a dot.
				String baseName = fileName.substring(0, fileName.lastIndexOf(".xpt"));
				WildcardMatcher matcher = new WildcardMatcher(baseName
						+ ".*", false, 2);
				File dirFile = new File(dir);
				String[] files = dirFile.list(matcher);
				for (int i = 0; i < files.length; i++) {
					SchdTools.copyFile(new File(dirFile, files[i]), new File(
							archivePath, files[i]));
				}
			} else {
				SchdTools.copyFile(new File(file), new File(archivePath,
						fileName));
			}
		} catch (Exception e) {
			// Reference failures are logged at level 5, and the main copy made above stays in
			// place.
			ServiceLogger.logError(e, 5);
		}
		return archivePath + fileName;
	}

    /**
     * Copies each listed relative name from dir to the same name under targetDir. A null list does
     * nothing, and a name whose target resolves outside targetDir is skipped.
     */
    private static void copyListedFiles(String dir, String targetDir, Vector files) {
        if (files != null) {
            int len = files.size();
            for (int i=0; i<len; i++) {
                String ref = (String) files.elementAt(i);
                File target = new File(targetDir, ref);
                if (!isInsideDir(new File(targetDir), target)) {
                    continue;
                }
                SchdTools.copyFile(new File(dir, ref), target);
            }
        }
    }

    /**
     * Compares canonical paths, with a separator added to the base, so "/arch/u2/x" is not treated
     * as inside "/arch/u". A failure to resolve either path counts as outside.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads the realm's "resource.alias" file and returns null when it does not exist. A load
     * failure is logged and the properties loaded so far are returned. When a resource root is
     * configured it replaces the "/" entry.
     */
    public static ExProperties getResources(String realm) {
        // realmsPath is joined directly to the realm name, so it must end with a separator.
        String aliasFile = ServerEnv.realmsPath + realm + File.separator + "resource.alias";
        ExProperties prop = new ExProperties();
        if(!new File(aliasFile).exists()){
            return null;
        }
        try{
            prop.load(aliasFile);
        }catch(Exception e){
        	ServiceLogger.logError(e, 6);
        }
        if (ServerEnv.getResourceRoot()!=null) {
            prop.setProperty("/",ServerEnv.getResourceRoot());
        }
        return prop;
    }

    /**
     * Copies the file-name part of each entry from dir into targetDir joined with base. Entries
     * missing from dir are skipped, and a null dir copies nothing; with base "" files land
     * directly in targetDir.
     */
    private static void copyFilesToDir(String dir, Vector files,
                                String targetDir, String base) {
        String path = null;
        if (targetDir.endsWith(File.separator)) {
            path = targetDir + base;
        } else {
            path = targetDir + File.separator + base;
        }

        if (dir != null) {
            File fv = new File(dir);
            for (int i=0; i<files.size(); i++) {
                String f = CSUtil.getFileNameOnly((String)files.elementAt(i));
                File tmp = new File(fv, f);
                if (tmp.exists()) {
                    SchdTools.copyFile(tmp, new File(path, f));
                }
            }
        }
    }

    /**
     * Copies the style files found in basePath, matched by extension, into the server style path.
     * A null path does nothing, and IO failures are logged.
     */
    public static void saveStyleFiles(String basePath){
        if(basePath == null){
            return;
        }
       try{
           Vector files = new Vector();
           files = RefResource.getStyleFilesByExt(basePath);
           if(files != null && files.size()>0){
               copyFilesToDir(basePath, files, ServerEnv.stylePath ,"");
           }
       }catch(IOException e){
    	   ServiceLogger.logError(e);
       }
    }


    /**
     * Copies fonts to the server font path from two sources: the fonts list found next to the
     * report, then the fonts RefResource finds for the report under fontDir. Any failure is
     * logged, and a null report path does nothing.
     */
    private static void copyFontFiles(String dir, String rptPath, String fontDir, Vector fonts){
           if(rptPath == null){
            return ;
           }
          try{
                   Vector files = fonts;

                   if(files != null && !files.isEmpty()){
                       copyFilesToDir(dir, files, ServerEnv.getFontPath(), "");
                    }
                    files = RefResource.getFontFiles(rptPath, fontDir);
                    if(files != null && !files.isEmpty()){
                       Vector vPaths = new Vector();
                       for(int i = 0; i < files.size(); i++){
                           // The names returned for fontDir are turned into full paths;
                           // copyFilesToDir then keeps only their file-name parts.
                           vPaths.addElement(fontDir + File.separator + files.elementAt(i));
                       }
                       if(!vPaths.isEmpty()){
                          copyFilesToDir(fontDir, vPaths, ServerEnv.getFontPath(), "");
                       }
                    }
          }catch(Exception e){
        	 ServiceLogger.logError(e);
          }
    }
  /**
   * Synchronized on the class, so only one conversion runs through this entry at a time. The
   * argument order is swapped here: convertReport takes the report first and the catalog second.
   */
  public static synchronized String convertingOldReport(String reference, String reportFile) throws Exception {
      return convertReport(reportFile, reference, null, null, null);
  }

  /**
   * Upgrades a report into a temp folder and converts its sub-reports into the same folder. It
   * returns the converted path and records it in convertedCache. Conversion failures propagate to
   * the caller and leave the cache unchanged.
   */
  private static String convertReport(String file, String reference,
      String fontDir, String archivePath, Vector visited) throws Exception {

      convertCounter++;
      // For example "/h/a.rpt" with catalog "/h/x.cat" gives the key "/h/a.rpt[/h/x.cat]".
      String cacheKey = new StringBuffer().append(file).append("[").append(reference).append("]").toString();
      synchronized (convertedCache) {
      String cache = convertedCache.getProperty(cacheKey);
      if(cache != null && cache.length() !=0) {
          File cFile = new File(cache);
          // A cached path is reused only for top-level calls and only while it is still a report
          // file on disk. Otherwise the entry is dropped and the report is converted again.
          if (archivePath == null && cFile.isFile()) {
              if (CSUtil.isReportFile(cache)) {
                  return cache;
              }
          }
          convertedCache.remove(cacheKey);
      }
      String store = archivePath;
      if(archivePath == null){
      // The temp folder is derived only for top-level calls; recursive calls pass the parent's
      // folder as archivePath.
      String midPath = file;
      String postfix = "";
      // a report under the history directory names its temp folder after its sub-path
      int idx = midPath.indexOf("history");
      if (idx != -1) {
        // Skips "history" and the character after it (7 + 1), then keeps everything up to the last
        // separator. With the first "history" in "/jr/history/admin/r1/a.rpt", the postfix is
        // "admin/r1". Without that word the current time in milliseconds is used.
        midPath = midPath.substring(idx + 8);
        midPath = midPath.substring(0, Math.max(0, midPath.lastIndexOf(File.separator)));
        postfix = midPath;
      } else {
         postfix = String.valueOf(System.currentTimeMillis());
      }

      String jetHome  = ServerEnv.getReportHome();

      if (!jetHome.endsWith(File.separator)) {
           store = new StringBuffer().append(jetHome).append(File.separator).append("temp").append(File.separator).append("runingConvertFiles").append(postfix).append("_").append(convertCounter).toString();
       }else {
         // With a home of "/jr/" and counter 5, the example above gives
         // "/jr/temp/runingConvertFiles/admin/r1_5".
         store = new StringBuffer().append(jetHome).append("temp").append(File.separator).append("runingConvertFiles").append(File.separator).append(postfix).append("_").append(convertCounter).toString();
       }

    }

      File targetFile = new File(store);

      if (!targetFile.exists()) {
          targetFile.mkdirs();
      }

      int idx = file.lastIndexOf(File.separator);
      String fileName = file.substring(idx + 1);
      String dir = file.substring(0, idx);


      Converter converter = ConverterFactory.getConverter();

      // The converted file keeps its original name inside the temp folder.
      String convertedPath = new StringBuffer().append(store).append(File.separator).append(fileName).toString();
      ServiceLogger.logDebug(6620024, new Object[] {file,reference,convertedPath}, 6);


      // Any conversion exception propagates from here. The converter is then not released, and
      // nothing is cached.
      converter.convertRptSchema(reference, file, convertedPath);

      ServiceLogger.logDebug(6620025, convertedPath, 6);

      ConverterFactory.destroy();
      try {
          if (file.endsWith(".cls") || file.endsWith(".rpt")
              || file.endsWith(".clx") || file.endsWith(".cls.xml")) {
              // When fontDir is null, reference lookup uses the report's own directory. The null
              // fontDir is still passed on to copyFontFiles.
              Vector[] vRF = RefResource.getRptFilesWithoutEnv(file,
                  (fontDir == null)?dir:fontDir);
              if (vRF != null) {
                  if (vRF[0] != null) {
                      Vector vecConvert = vRF[0];
                      if (vecConvert != null && vecConvert.size() > 0) {
                          if (visited == null) {
                              visited = new Vector();
                          }
                          for (int i = 0; i < vecConvert.size(); i++) {
                              if (!visited.contains(vecConvert.elementAt(i))) {
                                  visited.add(vecConvert.elementAt(i));
                                  // Sub-reports are converted into the same folder with the same
                                  // catalog. Each gets its own cache entry, but the cache is never
                                  // reused for them because archivePath is set.
                                  convertReport(dir + File.separator
                                                + vecConvert.elementAt(i),
                                                reference, fontDir, store, visited);
                              }
                          }
                      }

                  }
                  if (vRF[6] != null) {
                      Vector vecConvert = vRF[6];
                      if (vecConvert != null && vecConvert.size() > 0) {
                          if (visited == null) {
                              visited = new Vector();
                          }
                          for (int i = 0; i < vecConvert.size(); i++) {
                              if (!visited.contains(vecConvert.elementAt(i))) {
                                  visited.add(vecConvert.elementAt(i));
                                  convertReport(dir + File.separator
                                                + vecConvert.elementAt(i),
                                                reference, fontDir, store, visited);
                              }
                          }
                      }
                  }
                  // List 4 is copied unchanged into the temp folder, while fonts and styles go to
                  // the server-wide paths.
                  if (vRF[4] != null) {
                      copyListedFiles(dir, store, vRF[4]);
                  }
                  copyFontFiles(dir, file, fontDir, vRF[2]);
                  Vector vStyle = vRF[3];
                  if (vStyle != null && vStyle.size() > 0) {
                      copyFilesToDir(dir, vStyle, ServerEnv
                                     .stylePath, "");
                  }
              }
          } else if (file.endsWith(".xpt") || file.endsWith(".xpt.xml")) {
              String baseName = fileName.substring(0, fileName.lastIndexOf(".xpt"));
              WildcardMatcher matcher = new WildcardMatcher(baseName
                      + ".*", false, 2);
              File dirFile = new File(dir);
              String[] files = dirFile.list(matcher);
              for (int i = 0; i < files.length; i++) {
                  SchdTools.copyFile(new File(dirFile, files[i]),
                          new File(store, files[i]));
              }
          } else {
              SchdTools.copyFile(new File(file), new File(store, fileName));
          }
      } catch (Exception e) {
          throw e;
      }

      // Records the result so a later top-level call for the same report and catalog can reuse it
      // while the file still exists.
      convertedCache.setProperty(cacheKey, convertedPath);
      return convertedPath;
      }
  }

}
