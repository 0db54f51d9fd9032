/*
 * Copies a source report server's security data, resources, aliases, schedules, result versions
 * and support files into a target server installation. The constructor resolves properties, realm
 * and history directories for both sides and points process-wide static settings at the target. It
 * then builds a SecurityMigratorV6 that reads the source realms and a DataToolkitV6 that writes
 * the target, and links them. The public migrate methods each cover one kind of data and work per
 * realm through the toolkit's resource managers. They rely on the state the constructor sets up,
 * and close releases the managers when the work is done.
 */
package jet.server.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.ServerEnvBuilder;
import jet.server.api.ResultVersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.db.resource.NodeTable;
import jet.server.intf.resource.Folder;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.Resource;
import jet.server.jrc.resource.ReportInfoImpl;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.resource.ResultInfoImpl;
import jet.server.schedule.JRResultFiles;
import jet.server.schedule.SchdTools;
import jet.server.tools.migration.DataToolkitV6;
import jet.server.tools.migration.SecurityMigratorV6;
import jet.util.WildcardMatcher;

/**
 *
 *  migrates security data and protections to the target server from the source server-side files.
 *  migrates resource data from the source server-side files and dirs.
 * 
 */
public class MigrationToV6 {
	
	/**
	 * data access toolkit of the target server.
	 */
	DataToolkitV6 dataToolkit = null;
	
	/**
	 * migrates security and protection data from the source realms.
	 */
	SecurityMigratorV6 securityMigrator = null;
	
	String targetPath = null;
	String targetPropertiesPath = null;
	String targetRealmsPath = null;
	String targetHistoryPath = null;
	
	String sourcePath = null;
	String sourcePropertiesPath = null;
	String sourceRealmsPath = null;
	String sourceHistoryPath = null;
	
	/**
	 * Realm names cached once at construction; migrateSecurity and migrateProtections loop over
	 * this list, while migrateResource and migrateAlias ask the security migrator again.
	 */
	Vector realmNames = new Vector();
	
	/**
	 * Constructs the migrator with the specified source path and target path.
	 *
	 * @param jetiiPath  the source server path.
	 * @param jserverPath  the target server path.
	 */
	public MigrationToV6(String jetiiPath, String jserverPath) throws Exception {
		// Both roots are made to end with a separator because every later path is built by plain
		// string concatenation, such as sourcePath + "font".
		if(!jetiiPath.endsWith(File.separator)) {
			jetiiPath = jetiiPath + File.separator;
		}
		if(!jserverPath.endsWith(File.separator)) {
			jserverPath = jserverPath + File.separator;
		}
		
		this.sourcePath = jetiiPath;
		this.targetPath = jserverPath;
		
		// resolve target directories
		String[] ds = resolveDirectories(jserverPath);
		this.targetPropertiesPath = ds[0];
		this.targetRealmsPath = ds[1];
		this.targetHistoryPath = ds[2];
		// resolve source directories
		ds = resolveDirectories(jetiiPath);
		this.sourcePropertiesPath = ds[0];
		this.sourceRealmsPath = ds[1];
		this.sourceHistoryPath = ds[2];
		
		// These are static settings, so pointing them at the target changes the state seen by
		// every other user of these classes in the same process.
		ResourceToolkit.setReportHome(jserverPath);
		ServerEnvBuilder.setReporthome(jserverPath);
		ResourceToolkit.setHistDir(this.targetHistoryPath);
		ServerEnv.histPath = this.targetHistoryPath;
		
		// create security migrator
		this.securityMigrator = new SecurityMigratorV6(sourceRealmsPath, targetRealmsPath);
		// Realm names come from the source realms the security migrator was built on and are
		// copied into the cached vector.
		Enumeration e = securityMigrator.getAllRealmNames();
		while (e.hasMoreElements()) {
			realmNames.addElement(e.nextElement());
		}
		
		ServerEnv.realmsPath = this.targetRealmsPath;
		
		// create data toolkit.
		dataToolkit = new DataToolkitV6(jserverPath, targetPropertiesPath, targetHistoryPath);
		
		// set created data toolkit to securityMigrator.
		securityMigrator.setDataToolkit(dataToolkit);
	}
	
	public void migrateResource() throws Exception {
		// migrate each realm's resource data.
		File realmsPath = new File(sourceRealmsPath);
		
		Enumeration realmNames = securityMigrator.getAllRealmNames();

		String realm = null;
		Properties resourceAlias = null;
		while (realmNames.hasMoreElements()) {
			realm  = (String) realmNames.nextElement();
			
			// get source resource alias file.
			resourceAlias = loadResourceAlias(sourceRealmsPath + realm);
			
			dataToolkit.addAllManager(realm, resourceAlias);
		}
		
		// The case-insensitive comparison skips the copy when source and target resolve to the
		// same directory, so files are never copied onto themselves.
		if (!sourceHistoryPath.equalsIgnoreCase(targetHistoryPath)) {
			// copy param files
			copyParamFiles();
		}
		
		if (!sourcePath.equalsIgnoreCase(targetPath)) {
			// copy fonts and templates files
			copyFontsAndTemplates();
		}
		
	}
	
	/**
	 * For every realm, user alias files and the realm's resource alias table are loaded from the
	 * source, then each user's aliases are imported under that user's folder in the target.
	 */
	public void migrateAlias() {
		System.out.println("start migrate alias");
		File realmsPath = new File(sourceRealmsPath);
		Enumeration realmNames = securityMigrator.getAllRealmNames();
		
		while (realmNames.hasMoreElements()) {
			String realm = (String) realmNames.nextElement();
			
			// get all user names
			Vector userNames = dataToolkit.getDataService(realm).getUserTable().getAllUsersName();
			
			// load all alias config file of the users
			Properties allAlias = getAliases(sourceRealmsPath + realm, userNames);
			ResourceTreeManagerImpl resourceManager = dataToolkit.getResourceManager(realm);
			
			// source file_path_alias_name_value
			Properties aliasTable = loadResourceAlias(sourceRealmsPath + realm);
			
			for (int i = 0; i < userNames.size(); i++) {
				String userName = (String) userNames.elementAt(i);
				// user_file_path_alias_name
				Properties userAlias = (Properties) allAlias.get(userName);
				if (userAlias != null) {
					migrateAliasEntries(userName, userAlias, aliasTable, resourceManager);
				}
			}
			System.out.println("complete migrate alias in realm: " + realm);
		}
		System.out.println("migrate alias successfully!");
	}

	/**
	 * Result maps each user name to that user's alias table; users without an
	 * alias_table.properties file are left out. A load error is printed, but the table is still
	 * stored, possibly empty or partly filled.
	 */
	public Properties getAliases(String realmPath, Vector userNames) {
		Properties result = new Properties();
		for (int i = 0; i < userNames.size(); i++) {
			String userName = (String) userNames.elementAt(i);
			String aliasFileName = realmPath + File.separator + userName
					+ File.separator + "alias_table.properties";

			Properties aliasTable = null;
			File aliasFile = new File(aliasFileName);
			if (aliasFile.exists()) {
				aliasTable = new ExProperties();
				try {
					((ExProperties) aliasTable).load(aliasFileName);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (aliasTable != null) {
				result.put(userName, aliasTable);
			}
		}
		return result;
	}
	
	/**
	 * Each user alias value is a key into aliasTables, whose value is a local directory path. For
	 * example, alias "/a/b" mapped to key k, with k mapped to a directory, creates folders a and b
	 * under /USERFOLDERPATH/userName and imports that directory into b. Empty or missing lookups
	 * are skipped.
	 */
	public void migrateAliasEntries(String userName, Properties userAlias, 
			Properties aliasTables, ResourceTreeManagerImpl manager) {
		if (aliasTables == null || aliasTables.isEmpty()) {
			return;
		}
		String alias, pathEntry;
		String parentFolder = "/USERFOLDERPATH/" + userName;
		for (Enumeration enu = userAlias.keys(); enu.hasMoreElements(); ) {
			// A fresh table is built for each alias, so it never holds more than one entry.
			Properties aliases = new Properties();
			alias = (String) enu.nextElement();
			pathEntry = (String) aliasTables.get((String) userAlias.get(alias));
			if (pathEntry != null) {
				if (pathEntry.length() != 0) {
					aliases.put(alias, pathEntry);
				}
			}
			if (aliases.isEmpty()) continue;
			Folder parent = null;
			try {
				parent = (Folder) manager.getNodeByPath(parentFolder);
			} catch (UnknownResource e) {System.out.println(e);}
			// import those aliases to server
			String aliasEntry, localPath;
			Folder userFolder = null;
			try {
				userFolder = (Folder) manager.getNodeByPath(parentFolder);
			} catch (UnknownResource ur) {System.out.println(ur);}

			// The root alias "/" yields no path tokens below, so the folder walk would stop at the
			// user folder and skip the import; it is therefore imported straight into the user
			// folder here.
			if (aliases.getProperty("/") != null) {
				ResourceToolkit.importResources(new File(aliases.getProperty("/")), userFolder, true, false, manager, "JReport_System_User");
			}
			System.out.print(">");
			Hashtable attrs = null;
			Folder child = null;
			StringTokenizer aliasPath = null;
			for (Enumeration entries = aliases.keys(); entries.hasMoreElements(); ) {
				aliasEntry = (String) entries.nextElement();
				localPath = aliases.getProperty(aliasEntry);
				aliasPath = new StringTokenizer(aliasEntry, "/");
				child = userFolder;
				// walk down the alias path, creating missing sub folders
				while (aliasPath.hasMoreTokens()) {
					String folderName = aliasPath.nextToken();
					attrs = new Hashtable();
					attrs.put("jrs.node_name", folderName);
					try {
						child = manager.addSubFolder(child, attrs, userName);
						continue;
					} catch (NodeExistsException nee) {
						Node temp = child.getChild(folderName);
						if (temp.getNodeType() == 1) {
							child = (Folder) temp;
							continue;
						}
						child = null;
					} catch (NoPrivilegeException npe) {
						npe.printStackTrace();
						continue;
					}
					break;
				}
				// Import happens only when the walk reached a folder below the user folder, which
				// keeps the root case from being imported twice.
				if (child != null) {
					if (child != userFolder) {
						ResourceToolkit.importResources(new File(localPath), child, true, false, manager, "JReport_System_User");
					}
				}
				System.out.print(">");
			}
		}
	}

	/**
	 * Copies every font file, and template files that match either pattern, into the target's font
	 * and style folders.
	 */
	private void copyFontsAndTemplates() {
		// font files
		WildcardMatcher matcher = new WildcardMatcher("*.*", false, 2);
		File fontPath = new File(sourcePath + "font");
		String[] allFonts = fontPath.list(matcher);
		for (int i = 0; i < allFonts.length; i++) {
			SchdTools.copyFile(new File(fontPath, allFonts[i]), 
							   new File(targetPath + "font", allFonts[i]));
		}
		// The two wildcard patterns are joined with the platform path separator into one matcher
		// pattern.
		String patternTemp = "*_stl.xsd" + System.getProperty("path.separator") 
							+ "*.css";
		matcher = new WildcardMatcher(patternTemp, 
				false, 2);
		File templatePath = new File(sourcePath + "template");
		String[] allTemplates = templatePath.list(matcher);
		for (int i = 0; i < allTemplates.length; i++) {
			SchdTools.copyFile(new File(templatePath, allTemplates[i]), 
							   new File(targetPath + ServerEnv.getStyleFolder(), allTemplates[i]));
		}
	}

	/**
	 * Any exception from loading security data or copying schedules is caught and printed, so this
	 * method never throws. When delTarget is true, that flag is handed to the security migrator's
	 * load.
	 */
	public void migrateSecurity(boolean delTarget) {
		try {
			securityMigrator.loadSecurityData(delTarget);
			
			// Schedule files sit in the realm directories, so they are copied only when source and
			// target realm directories differ.
			if (!sourceRealmsPath.equalsIgnoreCase(targetRealmsPath)) {
				// when target realm path is not equal to source realm path, copy schedules
				for (int i = 0; i < realmNames.size(); i++) {
					copySchedules((String) realmNames.elementAt(i));
				}
			}
		} catch (Exception e) {
			System.out.println("!!!error when migrate security data: " + e.getMessage());
		}
	}
	
	/**
	 * Each protection maps a resource path to an Integer ACL value, which is written to the target
	 * node table under the node's ID.
	 */
	public void migrateProtections() {
		for (int i = 0; i < realmNames.size(); i++) {
			String realm = (String) realmNames.elementAt(i);
			// get protection data of the realm
			Hashtable protections = securityMigrator.getProtections(realm);
			ResourceTreeManagerImpl manager = dataToolkit.getResourceManager(realm);
			NodeTable nodeTable = dataToolkit.getDataService(realm).getNodeTable();
			Enumeration e = protections.keys();
			String path = null;
			int annulus = 0;
			Node node = null;
			while (e.hasMoreElements()) {
				path = (String) e.nextElement();
				// This key does not name a node in the resource tree, so it is skipped before the
				// path lookup.
				if (path.equals("<the server>")) continue;
				annulus = ((Integer) protections.get(path)).intValue();
				try {
					node = manager.getNodeByPath(path);
					if (node != null) {
						nodeTable.updateAcl(node.getID(), annulus);
					}
				} catch (UnknownResource ue) {
					// An unknown path is reported and the loop moves on to the next protection, so
					// one missing node does not stop the realm.
					System.out.println("!!!error when migrate protection: " + ue.getMessage());
				}
			}
		}
	}

	/**
	 * Copies every file named realm.* from the source realm directory into the target realm
	 * directory; each copied .tsk file is then rewritten in place.
	 */
	public void copySchedules(String realm) {
		System.out.println("start migrate schedules in realm " + realm);
		
		// copy schedules
		System.out.print("in migrating");
		// copy tasks from old realm dir to new realm dir.
		File realmPathFile = new File(sourceRealmsPath + realm);
		if (realmPathFile.exists() && realmPathFile.isDirectory()) {
			String patternTemp = realm + ".*";
			WildcardMatcher matcher = new WildcardMatcher(patternTemp, false, 2);
			String[] schdFiles = realmPathFile.list(matcher);
			
			File targetFile;
			for (int i = 0; i < schdFiles.length; i++) {
				targetFile = new File((targetRealmsPath + realm), schdFiles[i]);
				SchdTools.copyFile(new File(realmPathFile, schdFiles[i]), targetFile);
				if (schdFiles[i].endsWith(".tsk")) {
					rewriteSchedule( targetFile );
				}
				System.out.print(">");
			}

		}
		
		// The leading carriage return moves back over the progress markers printed on the same
		// console line.
		System.out.println("\rcomplete schedule migration in realm " + realm + " successfully!");
	}

	/**
	 * Each non-blank line is parsed as a query. When jrs.catalog contains a "/", jrs.report gets
	 * the catalog's folder as a prefix; for example, catalog "/x/y.cat" and report "r.cls" give
	 * "/x/r.cls". Other lines are kept as they are.
	 */
	private void rewriteSchedule(File targetFile) {
		BufferedReader reader;
		try {
			reader = new BufferedReader(new FileReader(targetFile));

			Vector jobs = new Vector();
			String lineTemp = null;
			while ((lineTemp = reader.readLine()) != null) {
				// Blank lines are dropped and do not appear in the rewritten file.
				if (lineTemp.trim().length() == 0) continue;
				Hashtable query = CSUtil.parseQuery(lineTemp);
				String catalogPath = (String) query.get("jrs.catalog");
				if (catalogPath != null && catalogPath.lastIndexOf("/") >= 0) {
					// prefix the report name with the catalog's folder path
					int index = catalogPath.lastIndexOf("/");
					String reportPath = (String) query.get("jrs.report");
					query.put("jrs.report", catalogPath.substring(0, index)
										+ "/" 
										+ reportPath);
					jobs.addElement(CSUtil.makeNoHeadQuery(query));
				} else {
					jobs.addElement(lineTemp);
				}
			}
			reader.close();
			
			// The file is rewritten only if at least one job line was collected, so an all-blank
			// file stays as it was copied.
			if (jobs.size() != 0) {
				int jobsSize = jobs.size();
				BufferedWriter sw = new BufferedWriter(new FileWriter(targetFile));
				for (int i = 0; i < jobsSize; i++) {
					sw.write((String) jobs.elementAt(i));
					sw.write(System.getProperty("line.separator"));
				}
				sw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Copies *.param files from the source history directory to the target one; nothing happens
	 * when the source directory is absent.
	 */
	public void copyParamFiles() {
		// copy param files from old history dir to new history dir.
		File histPathFile = new File(sourceHistoryPath);
		if (histPathFile.exists() && histPathFile.isDirectory()) {
			WildcardMatcher matcher = new WildcardMatcher("*.param", false, 2);
			String[] paramFiles = histPathFile.list(matcher);
			for (int i = 0; i < paramFiles.length; i++) {
				SchdTools.copyFile(new File(histPathFile, paramFiles[i]), 
									new File(targetHistoryPath, paramFiles[i]));
			}
		}
	}
	
	/**
	 * Versions are sorted by created time and stored one by one as results of their report in the
	 * target tree. A missing report is created under folders that are made as needed.
	 */
	public void migrateResultVersions(String realm, Vector versions) {
		System.out.println("start migrate result versions in realm: " + realm);
		
		Vector timeCol = new Vector();
		for (int i = 0; i < versions.size(); i++) {
			timeCol.addElement(((ResultVersionRecord) versions.elementAt(i)).getCreatedTime());
		}
		// sort by created time
		Vector sortedVersions = APIUtil.sortAsCol(versions, timeCol, true);
		
		ResourceTreeManagerImpl manager = dataToolkit.getResourceManager(realm);
		Hashtable attrs = null;
		
		String reportName = null,
			   catalog = null;
		ResultVersionRecord resultVersion = null;
		ResultInfoImpl resultInfo = null;
		Node report = null;
		System.out.println("result version size: " + sortedVersions.size());
		System.out.print("in migrating");
		for (int i = 0; i < sortedVersions.size(); i++) {
			resultVersion = (ResultVersionRecord) sortedVersions.elementAt(i);
			reportName = resultVersion.getReportFile();
			catalog = resultVersion.getCatalogFile();
			// A bare report name is taken as relative to the catalog's folder; catalog "/x/y.cat"
			// and report "r.cls" give "/x/r.cls".
			if (reportName.indexOf("/") < 0) {
				reportName = catalog.substring(0, catalog.lastIndexOf("/") + 1) + reportName;
			}
			try {
				report = manager.getNodeByPath(reportName);
			} catch (UnknownResource ure) {
				report = null;
				// A missing report is added as a new resource with node type "0" under its parent
				// folder. If adding it fails, this version is skipped.
				Folder parent = getOrCreateFolder(manager, reportName.substring(0, reportName.lastIndexOf("/")));
				if (parent != null) {
					attrs = new Hashtable();
					attrs.put("jrs.node_name", reportName.substring(reportName.lastIndexOf("/") + 1));
					attrs.put("jrs.node_type", String.valueOf(0));
					try {
						manager.addResource(parent, attrs, new ReportInfoImpl(), "JReport_System_User");
						report = manager.getNodeByPath(reportName);
					} catch (Exception e) {
						System.err.println("!!!error when add report: " + reportName + "(" + e.getMessage() + ")");
						continue;
					}
				}
			}
			
			resultInfo = buildResultInfo(resultVersion, manager);
			
			// store the version for the report
			try {
				// The result is stored only when the code treats the node as a resource (node type
				// 2) whose resource type is 2. Any error here is printed and the loop continues.
				if (report.getNodeType() == 2) {
					Resource reportTemp = (Resource) report;
					if (reportTemp.getResourceType() == 2) {
						manager.addResult(reportTemp, new Hashtable(), resultInfo, "JReport_System_User");
					}
				}
				
			} catch (Exception e) {
				System.err.println("!!!error when add result version: " + e.getMessage());
			}
			// Progress display: every 400 versions the line is reset, and every 20 versions a ">"
			// is printed; at i = 0 both happen.
			if (i % 400 == 0) {
				System.out.print("\rin migrating");
			}
			if (i % 20 == 0) {
				System.out.print(">");
			}

		}
		System.out.print("\r");
		System.out.println("complete result version migration in realm: " + realm + " successfully!");
	}

	/**
	 * Looks up path and returns it if it is a folder, or null if the node is some other type. A
	 * missing path makes the method recurse on the parent path until an existing ancestor is
	 * found, then create each missing level. For example, "/a/b" with only "/a" present creates b
	 * under a.
	 */
	private Folder getOrCreateFolder(ResourceTreeManagerImpl manager, String path) {
		Folder result = null;
		Node node = null;
		try {
			node = manager.getNodeByPath(path);
			if (node.getNodeType() == 1) {
				result = (Folder) node;
			}
		} catch (UnknownResource ure) {
			Folder parent = getOrCreateFolder(manager, path.substring(0, path.lastIndexOf("/")));
			Hashtable attrs = new Hashtable();
			attrs.put("jrs.node_name", path.substring(path.lastIndexOf("/") + 1));
			try {
				// A creation failure is printed and leaves result null, so callers must handle a
				// null folder.
				result = manager.addSubFolder(parent, attrs, "JReport_System_User");
			} catch (Exception e) {
				System.err.println("!!!error when add folder " + path);
			}
		}
		return result;
	}

	/**
	 * Fills a result record from a source version. Catalog and report IDs stay -1 when their paths
	 * cannot be resolved. Result files are copied into the target archive, and the expiration time
	 * is set.
	 */
	private ResultInfoImpl buildResultInfo(ResultVersionRecord resultVersion, ResourceTreeManagerImpl manager) {
		ResultInfoImpl result = new ResultInfoImpl();
		int catalogId = -1;
		String catalog = resultVersion.getCatalogFile();
		if (catalog != null && catalog.trim().length() != 0) {
			try {
				Node catalogNode = manager.getNodeByPath(catalog);
				if (catalogNode != null) {
					catalogId = catalogNode.getID();
				}
			} catch (UnknownResource ure) {
				System.err.println(ure.getMessage());
			}
		}
		// set catalog id
		result.setCatalogReourceId(catalogId);
		
		int reportId = -1;
		String reportPath = resultVersion.getReportFile();
		if (reportPath.indexOf("/") < 0) {
			reportPath = catalog.substring(0, catalog.lastIndexOf("/") + 1) + reportPath;
		}
		try {
			Node report = manager.getNodeByPath(reportPath);
			reportId = report.getID();
		} catch (UnknownResource ure) {
			System.err.println(ure.getMessage());
		}
		// set report id
		result.setReportResourceId(reportId);
		
		// set parameter file name
		result.setParamFile(resultVersion.getParamFile());
		
		// set and copy result files
		JRResultFiles files = (JRResultFiles) resultVersion.getAllResultFiles();
		// The shared prefix is split at its last separator; for "sub/r1" with "/" as separator,
		// files matching "r1*.*" are copied from the history subdirectory "sub" into the archive
		// path.
		String prefix = files.getSharedPrefix();
		int lastIndex = prefix.lastIndexOf(File.separator);
		String prefixName = prefix.substring(lastIndex + 1);
		String patternTemp = prefixName + "*" + ".*";
		WildcardMatcher matcher = new WildcardMatcher(patternTemp, false, 2);
		String archivePath = manager.getVersionService().getArchivePath("JReport_System_User");
		if (!archivePath.endsWith(File.separator)) {
			archivePath = archivePath + File.separator;
		}
		// With no separator in the prefix, lastIndex is -1, so the search happens directly in the
		// source history directory.
		File path = new File(sourceHistoryPath + (lastIndex == -1 ? "" : prefix.substring(0, lastIndex)));
		if (path.exists() && path.isDirectory()) {
			String[] newFiles = path.list(matcher);
			for (int i = 0; i < newFiles.length; i++) {
				SchdTools.copyFile(new File(path, newFiles[i]), new File(archivePath, newFiles[i]));
			}
		}
		result.setResultFile(archivePath + prefixName);
		result.setName(prefixName);
		
		
		// set result formats
		result.setResultFormats(files.getResultFormats());
		
		// set expiration time
		Date expireTime = resultVersion.getExpirationTime();
		// The calendar starts at the current time, not the version's created time.
		Calendar created = new GregorianCalendar();
		// An expiration equal to the creation time is replaced by the current time plus 100 years.
		// Otherwise the expire flag is set when the expiration falls before the current time plus
		// 10 years.
		if (expireTime.equals(resultVersion.getCreatedTime())) {
			created.add(Calendar.YEAR, 100);
			expireTime = created.getTime();
		} else {
			created.add(Calendar.YEAR, 10);
			if (created.getTime().compareTo(expireTime) > 0) {
				result.setExpire(true);
			}
		}
		
		result.setExpireationTime(expireTime);
		result.setCreatedTime(resultVersion.getCreatedTime().getTime());
		
		return result;
	}

	/**
	 * Each entry maps a report path to an Integer version limit. A report with no result yet gets
	 * a new result with that limit; otherwise the existing result's maximum version count is
	 * updated.
	 */
	public void migrateVersionLimit(String realm, Hashtable resultLimit) {
		ResourceTreeManagerImpl manager = dataToolkit.getResourceManager(realm);
		Resource report = null;
		Resource result = null;
		String title;
		int limit;
		System.out.println("start migrate result limited data in realm: " + realm);
		System.out.print("in migrating...");
		
		for (Enumeration keys = resultLimit.keys(); keys.hasMoreElements(); ) {
			title = (String) keys.nextElement();
			limit = ((Integer) resultLimit.get(title)).intValue();
			try {
				Node node = manager.getNodeByPath(title);
				if (node != null) {
					if (node.getNodeType() == 2) {
						report = (Resource) node;
						if (report.getResourceType() == 2) {
							result = report.getResult();
							if (result == null) {
								manager.addResult(report, limit, "JReport_System_User");
							} else {
								manager.setMaxVersionAmount(result, limit);
							}
						}
					}
				}
			} catch (Exception e) {System.out.println(e.getMessage());}
		}
		System.out.println("\rcomplete result limited data in realm: " + realm + " successfully!");
	}

	/**
	 * Releases all resource managers held by the data toolkit; call it after the migration steps,
	 * since they all fetch managers through the toolkit.
	 */
	protected void close() {
		dataToolkit.removeAllManager();
	}
	
	/**
	 * Returns null when the realm has no resource.alias file. A load error is printed, and the
	 * properties object is still returned, possibly empty.
	 */
	private Properties loadResourceAlias(String resourceBasePath) {
		String resourceAliasPath = resourceBasePath + File.separator + "resource.alias";
		Properties result = new ExProperties();
		File propertiesFile = new File(resourceAliasPath);
		if (!propertiesFile.exists()) {
			return null;
		}
		try {
			((ExProperties) result).load(resourceAliasPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads bin/server.properties under the given root for shared properties, realm and history
	 * directories. Any missing or blank entry falls back to a subdirectory of the root, and every
	 * result ends with a separator. With no file and root "/s/", the results are "/s/properties/",
	 * "/s/realm/" and "/s/history/".
	 */
	private String[] resolveDirectories(String jetiiPath) throws Exception {
		String propertiesDir = null;
		String realmDir = null;
		String historyDir = null;
		
		File serverProfile = new File(jetiiPath + "bin" + File.separator + "server.properties");
		Properties targetProperties = new ExProperties();
		if (serverProfile.exists()) {
			targetProperties.load(new FileInputStream(serverProfile));
			propertiesDir = targetProperties.getProperty("resource.share.properties.dir");
			realmDir = targetProperties.getProperty("resource.share.realm.dir");
			historyDir = targetProperties.getProperty("resource.share.hist.dir");
		}
		if (propertiesDir == null || propertiesDir.trim().length() == 0) {
			propertiesDir = jetiiPath + "properties";
		}
		if (!propertiesDir.endsWith(File.separator)) {
			propertiesDir = propertiesDir + File.separator;
		}
		if (realmDir == null || realmDir.trim().length() == 0) {
			realmDir = jetiiPath + "realm";
		}
		if (!realmDir.endsWith(File.separator)) {
			realmDir = realmDir +File.separator;
		}
		if (historyDir == null || historyDir.trim().length() == 0) {
			historyDir = jetiiPath + "history";
		}
		if (!historyDir.endsWith(File.separator)) {
			historyDir = historyDir + File.separator;
		}
		
		// Order is fixed, and the constructor reads the array by index: properties, realm, then
		// history.
		String[] dirs = new String[3]; 
		dirs[0] = propertiesDir;
		dirs[1] = realmDir;
		dirs[2] = historyDir;
		return dirs;
	}
}
