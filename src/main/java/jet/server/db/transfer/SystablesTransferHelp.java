/*
 * Backs up, restores, trims and repairs a server database's system tables and the files their rows
 * point to, using zip archives. backup writes one .dat entry per table under a folder named after
 * the realm, plus a MANIFEST properties entry at the archive root. restore and importsTable read
 * that manifest back through getVolumeSummary and getRestoreList, and they refuse archives whose
 * realm, database, version or type do not match. cutdownTable deletes result versions up to a date
 * together with their version nodes and nodes, and can archive them as type CUT for importsTable.
 * checkIntegrality deletes rows whose partner rows or files are gone. The public operations are
 * synchronized on the instance, so one helper runs them one at a time.
 */
package jet.server.db.transfer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jet.server.ServerEnv;
import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.DBToolkit;
import jet.server.db.adapter.DBAdapter;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

/**
 * Keeps only the resolved history folder as state; every other value is a local of each operation.
 */
public final class SystablesTransferHelp extends AbstractTransferHelp {
    
	
	/**
	 * Path of the history folder, stored without a trailing separator so it can be compared with
	 * row paths and have relative entry paths appended to it. The constructor sets it once.
	 */
	String historyDir = null;
	/**
	 * Resolves the history folder. A shared history directory reported by ServerEnv wins;
	 * otherwise the history_dir system property is used, and if that is unset, homePath plus
	 * "history". For example, with no property and homePath "/srv/", the result is "/srv/history".
	 */
	public SystablesTransferHelp(){
		// location of history data 
		historyDir = System.getProperty("history_dir");
		if(historyDir == null) {
			historyDir = ServerEnv.homePath + "history"; 
		}
		historyDir = ServerEnv.isSharedHistDir()?ServerEnv.getSharedHistDir():historyDir;
		// Strips one trailing separator, so "/data/history/" becomes "/data/history".
		if(historyDir.endsWith(File.separator)) {
				historyDir = historyDir.substring(0, historyDir.length() - 1);
		}
	}
	/* backup all data of the system tables , binary data include
	 */
	public synchronized boolean backup(Database database, String fileName) throws SQLException, IOException {
    	// Returns true on every normal exit; any failure surfaces as an exception. A null name is
    	// rejected before any archive is created.
    	if(fileName == null) throw new NullPointerException();
    	boolean backupDB = false;
    	String backupType = database.getProperty("backup-type");
    	// A backup-type property equal to DB, in any letter case, limits the archive to table data
    	// and marks it BAK_DB, which also makes restore skip files.
    	if(backupType != null && backupType.equalsIgnoreCase("DB")) backupDB = true;
    	System.err.println("Backup begin...");
        String realmName = database.getWorkspace().getName();
        String dbName = database.getName();
        // Every entry except MANIFEST sits under this realm folder prefix. restore and
        // importsTable require an entry with exactly this name to exist.
        String zipEntryPrexName = realmName+"/";
        ZipOutputStream backupZos = createBackupVolume(fileName, zipEntryPrexName);
        Properties systemVersionProps = new Properties();
        StringBuffer tableSets = new StringBuffer();
        int backupFileCount = 0;
        systemVersionProps.setProperty("version", "1.0");
        if(backupDB) {
        	systemVersionProps.setProperty("type", "BAK_DB");
        } else {
        	systemVersionProps.setProperty("type", "BAK");
        }
        systemVersionProps.setProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        systemVersionProps.setProperty("realm", realmName);
        systemVersionProps.setProperty("database", dbName);
        
        // Each table is dumped to realm/TABLE.dat, and its name is appended to tableset with a
        // trailing semicolon, giving for example "A;B;". On restore, these manifest properties are
        // what getRestoreList receives.
        for(Iterator it = database.tables().iterator();it.hasNext();) {
        	Table table = (Table)it.next();
        	Recordset rc = table.query(table.fields().toArray(), null, false, 2);
        	String tableName = table.getName();
        	System.err.print("Backup "+dbName+"."+tableName+" ... ");
        	int exportSize = exportTableData(backupZos, new ZipEntry(zipEntryPrexName+tableName+".dat"), rc);
        	// Each recordset is closed before the next table is queried, so only one is open at a
        	// time.
        	rc.close();
        	System.err.println(exportSize+" OK");
        	tableSets.append(tableName).append(";");
        }
        
        // The manifest is written after all the tables, so the tableset value is complete by the
        // time it is stored.
        backupZos.putNextEntry(new ZipEntry("MANIFEST"));
        systemVersionProps.setProperty("tableset", tableSets.toString());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        systemVersionProps.store(baos, "JREntServer server data backup archive");
        backupZos.write(baos.toByteArray());
        backupZos.closeEntry();
        
        // The external files pass runs only for BAK archives. A BAK_DB archive holds table rows
        // alone.
        if(!backupDB) {
	        // Several rows can map to the same external path. Paths already archived are
	        // remembered so each file is written once.
	        HashSet backupedFiles = new HashSet();
	        System.err.print("Backup external data ... ");
	        for(Iterator it = database.tables().iterator();it.hasNext();) {
	        	Table table = (Table)it.next();
	        	if(table.hasExternalData()) {
	        		Recordset rc = table.query(table.fields().toArray(), null, false, 2);
	        		rc.first();
	        		while(rc.next()) {
	        			String fileName2 = table.getExternalDataPath(rc.fields());
	        			// exclude history files
	        			if(fileName2.endsWith(File.separator)
	        					&& fileName2.substring(0, fileName2.length() -1).equalsIgnoreCase(historyDir)) {
	        				continue;
	        			}
	        			File file = new File(fileName2);
	        			String rootPath = null;
	        			// Entry names are taken relative to rootPath. With a shared history folder
	        			// that is its parent, found by cutting off "history" and any trailing
	        			// separator: both "/nas/history/" and "/nas/history" give "/nas/".
	        			// Otherwise it is the server home.
	        			if(ServerEnv.isSharedHistDir()) {
	        				String tmpDir = ServerEnv.getSharedHistDir();
	        				if(tmpDir.endsWith(File.separator)) {
			        			int excludeLen = File.separator.length();
			        			excludeLen += "history".length();
			        			rootPath = tmpDir.substring(0, tmpDir.length()-excludeLen);
	        				} else {
		        				rootPath = tmpDir.substring(0,tmpDir.length() - "history".length());
	        				}
	        			} else {
	        				rootPath = ServerEnv.homePath;
	        			}
	        			// Rows whose file is missing on disk are passed over without error.
	        			boolean writeFlag = file.exists() && !backupedFiles.contains(fileName2);
	        			if(writeFlag) {
	        				exportExternalData(backupZos, fileName2,rootPath, zipEntryPrexName);
	        				backupedFiles.add(fileName2);
	        			}
	        		}
	        		rc.close();
	        	}
	        }
	        backupedFiles.clear();
	        // History files come from a listing of the history folder itself. Only its direct
	        // regular files are archived; subfolders are skipped.
	        File historyDirFile = new File(historyDir);
	        File[] historyDataFiles = historyDirFile.listFiles();
	        // a home without a history folder has no history files to archive
	        for(int i = 0; historyDataFiles != null && i < historyDataFiles.length; i++) {
	        	if(!historyDataFiles[i].isFile()) continue;
	        	String rootPath = null;
    			if(ServerEnv.isSharedHistDir()) {
    				String tmpDir = ServerEnv.getSharedHistDir();
    				if(tmpDir.endsWith(File.separator)) {
	        			int excludeLen = File.separator.length();
	        			excludeLen += "history".length();
	        			rootPath = tmpDir.substring(0, tmpDir.length()-excludeLen);
    				} else {
        				rootPath = tmpDir.substring(0,tmpDir.length() - "history".length());
    				}
    			} else {
    				rootPath = ServerEnv.homePath;
    			}
		        exportExternalData(backupZos, historyDataFiles[i].getAbsolutePath(),rootPath,  zipEntryPrexName);
	        }
	        System.err.println(" OK");
        }
        
        // Closing the stream finishes the zip, so the archive is only complete after this call.
        backupZos.close();
        System.gc();
        System.err.println("Backup end");
    	return true;
    }
    
    public synchronized boolean restore(Database database, String fileName) throws SQLException, IOException {
    	if(fileName == null) throw new NullPointerException();
    	// The archive is opened first; its manifest decides everything else.
    	ZipFile bakZipFile = new ZipFile(fileName);
    	Properties backupProperties = getVolumeSummary(bakZipFile);
    	// getVolumeSummary reports failure through a negative status and stores the IOException
    	// under the key exception. That stored exception is rethrown here.
    	if(Integer.parseInt(backupProperties.getProperty("status")) < 0) throw (IOException)backupProperties.get("exception");
    	String version = backupProperties.getProperty("version");
    	String type = backupProperties.getProperty("type");
    	String realmName = backupProperties.getProperty("realm");
    	String dbName = backupProperties.getProperty("database");
    	String currentRealmName = database.getWorkspace().getName();
    	String currentDBName = database.getName();
    	// Accepts only archives made from the same realm and database names, with version 1.0 and
    	// type BAK or BAK_DB. A CUT archive is refused here; importsTable handles those.
    	boolean matchedFlag = currentRealmName.equals(realmName) && currentDBName.equals(dbName);
    	if(!matchedFlag || !version.equals("1.0") || !(type.equals("BAK")||type.equals("BAK_DB"))) 
    		throw new IOException("The "+fileName+" is not for "+currentRealmName+"."+currentDBName);

    	String rootZipEntryPrexName = currentRealmName+"/";
    	// The realm folder entry must exist by its exact name, so an archive from another
    	// workspace fails here even if its manifest matched.
    	if(bakZipFile.getEntry(rootZipEntryPrexName) == null)
    		 throw new IOException("The "+fileName+" is not for "+currentRealmName+" workspace.");
    	
    	// An empty or missing table list is treated as an unusable archive, before any table is
    	// touched.
    	List almostRestoreTables = getRestoreList(backupProperties);
    	if(almostRestoreTables == null || almostRestoreTables.size() == 0) {
    		throw new IOException("The "+fileName+" can not be restored.");
    	}
    	
    	System.err.println("Restore begin...");
    	Iterator almostRestoreTableIte = null;
    	Table almostRestoreTable = null;
    	String almostRestoreTableName = null;
    	ZipEntry descrFile = null;
    	List dataList = new ArrayList();
    	// Records the .dat entries already consumed, so the file pass below does not also write
    	// them out as history files.
    	HashSet restoredEntries = new HashSet();
       	for(almostRestoreTableIte = almostRestoreTables.iterator(); 
    		almostRestoreTableIte.hasNext();) {
    		// restore table data
    		almostRestoreTableName = (String)almostRestoreTableIte.next();
    		almostRestoreTable = database.tables(almostRestoreTableName);
    		descrFile = bakZipFile.getEntry(rootZipEntryPrexName+almostRestoreTableName+".dat");
    		// A manifest table that is absent from the database, or has no .dat entry, is skipped
    		// without a message.
    		if(almostRestoreTable != null && descrFile != null) {
    			System.err.print("Restore "+database.getName()+"."+almostRestoreTableName+" ...");
    			// create system data object 
    			almostRestoreTable.delete("");
    			
    			// dataList is shared across tables. importsTableData fills it, insert writes it,
    			// and it is cleared right after, so the next table starts empty.
    			importsTableData(almostRestoreTable, dataList, bakZipFile.getInputStream(descrFile));  
  
    			// insert system data to system tables of backup dbname
    			int iSize = almostRestoreTable.insert(dataList);
    			dataList.clear();
    			restoredEntries.add(descrFile.getName());
    			System.err.println(iSize+" OK");
    		}
    	}
        // restore external data resource
    	boolean restoreDB = false;
    	String restoreType = database.getProperty("restore-type");
    	// File restore is skipped when restore-type is exactly DB (case-sensitive, unlike
    	// backup-type) or when the archive itself is BAK_DB.
    	if((restoreType != null && restoreType.equals("DB")) || type.equals("BAK_DB")) restoreDB = true;
    	if(!restoreDB) {
    		System.err.print("Restore external data ...");
        	Enumeration entriesEnum = bakZipFile.entries();
        	while(entriesEnum.hasMoreElements()) {
        		descrFile = (ZipEntry)entriesEnum.nextElement();
        		String fName = descrFile.getName();
        		// Only entries under the realm prefix that were not restored as table data are
        		// considered.
        		if(fName.startsWith(currentRealmName) && !restoredEntries.contains(fName)) {
        			// Rebases an entry onto this server's history folder by dropping the realm
        			// prefix and the first path segment. For example, "R/history/x/a.dat" gives
        			// "history/x/a.dat"; from the first slash on, "/x/a.dat" is appended to
        			// "/srv/history". Entries directly in the realm folder have no further slash
        			// and are skipped.
        			String relativeEntryName = fName.substring(currentRealmName.length()+1, fName.length());
            		int iTmp = relativeEntryName.indexOf("/");
        			if(iTmp > 0) {
        				String targetPath = historyDir+relativeEntryName.substring(iTmp, relativeEntryName.length());
        				// A target that resolves outside the history folder, for example through
        				// ".." segments, is not written.
        				if(isInsideDir(historyDir, targetPath)) importsExternalData(targetPath,bakZipFile.getInputStream(descrFile));
        			}
        		}
        	}
        	System.err.println(" OK");
    	}
    	restoredEntries.clear();
    	bakZipFile.close();
        System.gc();  

        System.err.println("Restore end");
    	return true;
    }
    
    /**
     * Cut down RESULTVERSION_2,VERSIONNODES_2 and NODES_3 table with given date
     * -- if backupFileName is null or length is 0 then no backup archive is written. 
     */
    public synchronized boolean cutdownTable(Database database, Table rsvTable, 
    		String backupFileName, String scopeString) throws SQLException, IOException {
    	// Returns true on every normal exit. Deletion happens whether or not an archive is
    	// requested, so without a backup name the cut rows are gone for good.
    	String currentRealmName = database.getWorkspace().getName();
        String currentDBName = database.getName();
        String rsvTableName = rsvTable.getName();
        
        String schema = database.getProperty("schema");
        String rsvTN, vnTN, nodesTN;
        if(schema != null && schema.length() > 0) {
        	rsvTN = "\""+schema+"\".RESULTVERSION_2";
        	vnTN = "\""+schema+"\".VERSIONNODES_2";
        	nodesTN = "\""+schema+"\".NODES_3";
        } else {
        	rsvTN = "RESULTVERSION_2";
        	vnTN = "VERSIONNODES_2";
        	nodesTN = "NODES_3";
        }
        // Only this database's RESULTVERSION_2 table may be cut. The name check ignores case and
        // includes the quoted schema prefix.
        if(!rsvTN.equalsIgnoreCase(rsvTableName)) {
        	throw new SQLException("Can not cut down "+rsvTableName+" in "+currentDBName);
        }
        
    	long scopeTime = 0;
    	if(scopeString != null && scopeString.trim().length() > 0) {
	        try {
	        	scopeTime = DF.parse(scopeString).getTime();
	        	// Adds 60000 ms, so a scope parsed as 10:00:00.000 cuts rows created up to and
	        	// including 10:01:00.000.
	        	scopeTime += 1000*60;
	        } catch(ParseException pe) {
	        	// an unparsable scope leaves scopeTime at 0
	        }
    	}
        // CREATEDTIME is compared as a millisecond number. With no scope given, the condition
        // becomes CREATEDTIME <= 0.
        String extraCondition = "WHERE CREATEDTIME <= "+scopeTime;
        Properties systemVersionProps = new Properties();
        StringBuffer tableSets = new StringBuffer();
        systemVersionProps.setProperty("version", "1.0");
        systemVersionProps.setProperty("type", "CUT");
        systemVersionProps.setProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        systemVersionProps.setProperty("realm", currentRealmName);
        systemVersionProps.setProperty("database", currentDBName);

        StringBuffer tmp = new StringBuffer();
        Table vnTable = database.tables(vnTN);
        Table nodesTable = database.tables(nodesTN);
        List vnRsObjs = new ArrayList();
        List nodesRsObjs = new ArrayList();
        
        // The rows are read, oldest first, before the delete below. The loops that follow walk
        // this recordset for node cleanup and for the archive.
        Recordset rsvRc = rsvTable.query(rsvTable.fields().toArray(), 
        		extraCondition+" ORDER BY "+rsvTN+".CREATEDTIME ASC", false);
        // delete result
        rsvTable.delete(extraCondition);
        String startTime = null;
        // The oldest cut row gives the start of the scope text stored in the manifest.
        if(rsvRc.next()) {
        	startTime = DF.format(new java.util.Date(rsvRc.getLong("CREATEDTIME")));
        }
        rsvRc.first();
        while(rsvRc.next()) {
        	int versionID = rsvRc.getInt("VERSIONNUMBER");
        	int resourceId = rsvRc.getInt("RESOURCEID");
        	tmp.delete(0, tmp.length());
        	tmp.append("WHERE VERSIONNUMBER=").append(versionID).append(" AND ");
        	tmp.append("RESOURCEID=").append(resourceId);
        	// For each cut version, its version node row is found by VERSIONNUMBER and RESOURCEID.
        	// Only the first match is used and archived; the delete then removes every match.
        	Recordset vnRs = vnTable.query(vnTable.fields().toArray(), tmp.toString(), true);
        	if(vnRs.next()) {
        		// The node ID is taken from the version node row's ID. The NODES_3 row is looked
        		// up by that same ID.
        		int nodeId = vnRs.getInt("ID");
        		// The field values are kept in memory before the delete, so they can still be
        		// archived afterwards.
        		vnRsObjs.add(vnRs.fields());
        		// delete version nodes
        		vnTable.delete(tmp.toString());
        		// delete nodes
        		tmp.delete(0, tmp.length());
            	tmp.append("WHERE ID=").append(nodeId);
            	Recordset nodesRs = nodesTable.query(nodesTable.fields().toArray(), tmp.toString(), true);
            	if(nodesRs.next()) {
    	    		nodesRsObjs.add(nodesRs.fields());
    	    		// delete node
    	    		nodesTable.delete(tmp.toString());
            	}
            	nodesRs.close();
        	}
        	vnRs.close();
        }
        String scope = null;
        // The scope reads "start to end", or is empty when no row was cut.
        if(startTime != null) {
        	scope = startTime+" to "+DF.format(new java.util.Date(rsvRc.getLong("CREATEDTIME")));
        } else {
        	scope = "";
        }
        systemVersionProps.setProperty("scope", scope);
        // A blank or null name skips the whole archive, including the copy and removal of external
        // files.
        if(backupFileName != null && backupFileName.trim().length() > 0) {
        	String zipEntryPrexName = currentRealmName+"/";
            ZipOutputStream backupZos = createBackupVolume(backupFileName, zipEntryPrexName);
            System.err.println("Backup begin...");
            // backup external data
            rsvRc.first();
            // Each cut row's external data is archived and only then deleted from disk, so a file
            // is copied before it is removed.
            while(rsvRc.next()) {
            	String externalDataPath = rsvTable.getExternalDataPath(rsvRc.fields());
    			String rootPath = null;
    			if(ServerEnv.isSharedHistDir()) {
    				String tmpDir = ServerEnv.getSharedHistDir();
    				if(tmpDir.endsWith(File.separator)) {
            			int excludeLen = File.separator.length();
            			excludeLen += "history".length();
            			rootPath = tmpDir.substring(0, tmpDir.length()-excludeLen);
    				} else {
        				rootPath = tmpDir.substring(0,tmpDir.length() - "history".length());
    				}
    			} else {
    				rootPath = ServerEnv.homePath;
    			}
    			
    			exportExternalData(backupZos, externalDataPath, rootPath,  zipEntryPrexName);
                deleteExternalData(new File(externalDataPath));
            }
        	System.err.print("Backup "+currentDBName+"."+rsvTableName+" ... ");
        	// exportTableData is used with a recordset here and with lists of field value arrays
        	// below, one entry per table.
        	int bakFileSize = exportTableData(backupZos, new ZipEntry(zipEntryPrexName+rsvTableName+".dat"), rsvRc);
        	rsvRc.close();
        	System.err.println(bakFileSize+" OK");
        	
        	// backup version nodes
        	String vnTableName = vnTable.getName();
        	System.err.print("Backup "+currentDBName+"."+vnTableName+" ... ");
           	bakFileSize = exportTableData(backupZos, new ZipEntry(zipEntryPrexName+vnTableName+".dat"), vnRsObjs);
           	vnRsObjs.clear();
        	System.err.println(bakFileSize+" OK");
        	
        	// backup nodes
        	String nodesTableName = nodesTable.getName();
        	System.err.print("Backup "+currentDBName+"."+nodesTableName+" ... ");
           	bakFileSize = exportTableData(backupZos, new ZipEntry(zipEntryPrexName+nodesTableName+".dat"), nodesRsObjs);
           	nodesRsObjs.clear();
        	System.err.println(bakFileSize+" OK");
        	
        	// In this archive, tableset has no trailing semicolon. It lists the result version,
        	// version node and node tables in that order.
        	tableSets.append(rsvTableName).append(";").append(vnTableName).append(";").append(nodesTableName);
        	
        	// The manifest type CUT written here is the only type importsTable accepts.
        	backupZos.putNextEntry(new ZipEntry("MANIFEST"));
	        systemVersionProps.setProperty("tableset", tableSets.toString());
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        systemVersionProps.store(baos, "JREntServer result version cutdown archive");
	        backupZos.write(baos.toByteArray());
	        backupZos.closeEntry();
	        
	        backupZos.close();
	        System.err.println("Backup end");
        }
        
        System.gc();
    	return true;
    }
    
    /**
     * import the data of RESULTVERSION_2 table from file specified
     * @param database server database object
     * @param rsvTable the RESULTVERSION_2 table of this database
     * @param fileName server backup file name
     */
    public synchronized boolean importsTable(Database database, Table rsvTable, 
    		String fileName) throws SQLException, IOException {
    	// Returns true on every normal exit. Table rows are inserted without first deleting
    	// existing ones.
    	if(fileName == null) throw new NullPointerException();
    	
    	ZipFile bakZipFile = new ZipFile(fileName);
    	Properties backupProperties = getVolumeSummary(bakZipFile);
    	if(Integer.parseInt(backupProperties.getProperty("status")) < 0) throw (IOException)backupProperties.get("exception");
    	String version = backupProperties.getProperty("version");
    	String type = backupProperties.getProperty("type");
    	String realmName = backupProperties.getProperty("realm");
    	String dbName = backupProperties.getProperty("database");
    	String currentRealmName = database.getWorkspace().getName();
    	String currentDBName = database.getName();
    	boolean matchedFlag = currentRealmName.equals(realmName) && currentDBName.equals(dbName);
    	// Accepts only CUT archives made from the same realm and database names, at version 1.0.
    	if(!matchedFlag || !version.equals("1.0") || !type.equals("CUT")) 
    		throw new IOException("The "+fileName+" is not for "+currentRealmName+"."+currentDBName);
    	String schema = database.getProperty("schema");
        String rsvTN;
        if(schema != null && schema.length()>0) {
        	rsvTN = "\""+schema+"\".RESULTVERSION_2";
        } else {
        	rsvTN = "RESULTVERSION_2";
        }
        String rsvTableName = rsvTable.getName();
        // Like cutdownTable, works only against this database's RESULTVERSION_2 table; the name
        // check ignores case.
        if(!rsvTN.equalsIgnoreCase(rsvTableName)) {
        	throw new IOException("Can not import "+rsvTableName+" in "+currentDBName);
        }
        
    	String rootZipEntryPrexName = currentRealmName+"/";
    	if(bakZipFile.getEntry(rootZipEntryPrexName) == null)
    		 throw new IOException("The "+fileName+" is not for "+currentRealmName+" workspace.");

    	List almostRestoreTables = getRestoreList(backupProperties);
    	if(almostRestoreTables == null || almostRestoreTables.size() == 0) {
    		throw new IOException("The "+fileName+" can not be restored.");
    	}
    	
    	// All entries are listed once. Each entry a row claims is removed from the list below, so
    	// it is restored for at most one row.
    	List externalResources = new ArrayList();
    	Enumeration enumEntries = bakZipFile.entries();
    	while(enumEntries.hasMoreElements()) {
    		externalResources.add((ZipEntry)enumEntries.nextElement());
    	}
    	
    	Iterator almostRestoreTableIte = null;
    	String almostRestoreTableName = null;
    	ZipEntry descrFile = null;
    	List dataList = new ArrayList();
    	for(almostRestoreTableIte = almostRestoreTables.iterator(); 
    		almostRestoreTableIte.hasNext();) {
    		almostRestoreTableName = (String)almostRestoreTableIte.next();
    		descrFile = bakZipFile.getEntry(rootZipEntryPrexName+almostRestoreTableName+".dat");
    		
    		System.err.print("Restore "+database.getName()+"."+almostRestoreTableName+" ...");
    		
    		importsTableData(database.tables(almostRestoreTableName), dataList, bakZipFile.getInputStream(descrFile));
    		
    		// Files are restored only for the result version table, and before its rows are
    		// inserted.
    		if(almostRestoreTableName.equals(rsvTableName)) {
    			Iterator ite = dataList.iterator();
    			while(ite.hasNext()) {
    				FieldValue[] restoreFieldVals = (FieldValue[])ite.next();
    				String filePath = rsvTable.getExternalDataPath(restoreFieldVals);
    				// The folder name is the final segment of the row's path, for example "r12"
    				// from "/h/history/r12".
    				int iTmp = filePath.lastIndexOf(File.separator);
    				String folderName = filePath.substring(iTmp+1);
    				
    				Iterator resIte = externalResources.iterator();
    				while(resIte.hasNext()) {
    					ZipEntry resEntry = (ZipEntry)resIte.next();
    					String resName = resEntry.getName();
    					// Any entry with a path segment equal to the folder name belongs to that row, and
    					// the text after the match is appended to the row's path. For example
    					// "R/history/r12/a.txt" with filePath "/h/history/r12" gives
    					// "/h/history/r12/a.txt".
    					iTmp = resName.indexOf("/"+folderName+"/");
    					if(iTmp != -1){
    						// A matching directory entry is consumed without writing anything;
    						// only file entries produce files.
    						if(!resEntry.isDirectory()) {
        						// Points just past the folder name. For "R/history/r12/a.txt", the
        						// match is at 9, so 9+1+3 = 13, the slash before "a.txt", and
        						// "/a.txt" is appended to the row's path.
        						int resourceStrLength = iTmp+1+folderName.length();
        						int resLength = resName.length();
        						String targetPath = filePath+resName.substring(resourceStrLength, resLength);
        						// A target that resolves outside the row's own folder is not
        						// written.
        						if(isInsideDir(filePath, targetPath)) {
        							importsExternalData(targetPath, bakZipFile.getInputStream(resEntry));
        						}
    						}
    						resIte.remove();
    					}
    				}
    			}
    		}
    		
    		// Rows are inserted after their files are written. The insert count is printed.
    		int iSize = database.tables(almostRestoreTableName).insert(dataList);
    		dataList.clear();
    		System.err.println(iSize+" OK");
    	}
    	
    	bakZipFile.close();
        System.gc();  

        System.err.println("Restore end");
    	return true;
    }
    
    
    
    /**
     * check integrality of the database 
     */
    public synchronized void checkIntegrality(Database database, Map externalDatas) throws SQLException {
    	// Runs six passes that delete rows whose partner rows or external files are missing, then
    	// reports mapped folders absent from disk. externalDatas is keyed by external file path;
    	// every key matched by a row is removed, so on return it holds only paths that no row
    	// refers to.
    	System.err.print("Checking "+database.getName() +" ...");
    	StringBuffer sb = new StringBuffer();
    	String schema = database.getProperty("schema");
        String catalogVersionTN, reportVersionTN, rsvTN,
        	   foldersTN, rnTN, vnTN, nodesTN, dynamicResultTN;
        if(schema != null && schema.length() > 0) {
        	catalogVersionTN = "\""+schema+"\".CATALOGVERSION_2";
        	reportVersionTN = "\""+schema+"\".REPORTVERSION_2";
        	rsvTN = "\""+schema+"\".RESULTVERSION_2";
        	foldersTN = "\""+schema+"\".FOLDERS_3";
        	rnTN = "\""+schema+"\".RESOURCENODES_3";
        	vnTN = "\""+schema+"\".VERSIONNODES_2";
        	nodesTN = "\""+schema+"\".NODES_3";
        	dynamicResultTN = "\""+schema+"\".DYNAMICRESULT_1";
        } else {
        	catalogVersionTN = "CATALOGVERSION_2";
        	reportVersionTN = "REPORTVERSION_2";
        	rsvTN = "RESULTVERSION_2";
        	foldersTN = "FOLDERS_3";
        	rnTN = "RESOURCENODES_3";
        	vnTN = "VERSIONNODES_2";
        	nodesTN = "NODES_3";
        	dynamicResultTN = "DYNAMICRESULT_1";
        }
    	Table catalogVersionTable = database.tables(catalogVersionTN);
    	Table reportVersionTable = database.tables(reportVersionTN);
        Table rsvTable = database.tables(rsvTN);
        Table foldersTable = database.tables(foldersTN);
        Table rnTable = database.tables(rnTN);
        Table vnTable = database.tables(vnTN);
        Table nodesTable = database.tables(nodesTN);
        Table dynamicResultTable = database.tables(dynamicResultTN);
        
        /* step 1. check vn table for the result version info table */
        Map r_vnMap = new HashMap();
        Map vn_nodesMap = new HashMap();
		// One three-slot array is refilled for each step with the tables that step scans together.
		Table[] versionInfoTables = new Table[3];
		// The adapter is taken from the NODES_3 table, which must be a TableImpl, and is used for
		// the join in step 6.
		DBAdapter dbAdapter = ((TableImpl)nodesTable).getDBAdapter();

		// delete those node records that their PARENTID values not in NODES_3 IDs
		removeInvalidNodes(nodesTable);
		
		// check vn table for the result version info table
		versionInfoTables[0] = catalogVersionTable;
		versionInfoTables[1] = reportVersionTable;
		versionInfoTables[2] = rsvTable;
		for(int i = 0; i < versionInfoTables.length; i++) {
			Recordset rc = versionInfoTables[i].query(
					versionInfoTables[i].fields().toArray(), null, false);
			while(rc.next()) {
				int rsId = rc.getInt("RESOURCEID");
				int verID = rc.getInt("VERSIONNUMBER");
				// Keys combine resource and version, for example "15:3", and map to the table that
				// holds that version. A key found in more than one table keeps the last one.
				r_vnMap.put(rsId+":"+verID, versionInfoTables[i]);
			}
			rc.close();
		}
		
		// A version node whose resource and version appear in no version table is deleted, along
		// with the NODES_3 row that has the same ID.
		Recordset vnRC = vnTable.query(vnTable.fields().toArray(), null, false, 2);
		while(vnRC.next()) {
			int id = vnRC.getInt("ID");
			int rsId = vnRC.getInt("RESOURCEID");
			int verID = vnRC.getInt("VERSIONNUMBER");
			String key = rsId+":"+verID;
			if(!r_vnMap.containsKey(key)) {
				vnTable.delete("WHERE ID="+id);
				nodesTable.delete("WHERE ID="+id);
				continue;
			}
			vn_nodesMap.put(key, vnTable);
		}
		// In the other direction, a version row with no version node is deleted from its own
		// table.
		Iterator ite = r_vnMap.keySet().iterator();
		while(ite.hasNext()) {
			String key = (String)ite.next();
			if(!vn_nodesMap.containsKey(key)) {
				Table table = (Table)r_vnMap.get(key);
				int pos = key.indexOf(":");
				int rsId = Integer.parseInt(key.substring(0, pos));
				int verID = Integer.parseInt(key.substring(pos+1));
				table.delete("WHERE RESOURCEID="+rsId+" AND VERSIONNUMBER="+verID);
			}
		}
		r_vnMap.clear();
		vn_nodesMap.clear();
		vnRC.close();
        
		/* step 2. check vn table for the versionnodes */
		Map vntblMap = new HashMap();
		versionInfoTables[0] = foldersTable;
		versionInfoTables[1] = rnTable;
		versionInfoTables[2] = vnTable;
		
		// Collects every RESOURCEID that version nodes reference. A resource node that no version
		// node references is deleted, together with its NODES_3 row.
		vnRC = vnTable.query(vnTable.fields().toArray(), null, false);
		while(vnRC.next()) {
			int subID = vnRC.getInt("RESOURCEID");
			vntblMap.put(new Integer(subID), vnTable);
		}
		vnRC.close();
		Recordset rnRc = rnTable.query(rnTable.fields().toArray(), null, false, 2);
		while(rnRc.next()) {
			int id = rnRc.getInt("ID");
			if(!vntblMap.containsKey(new Integer(id))) {
				rnTable.delete("WHERE ID="+id);
				nodesTable.delete("WHERE ID="+id);
				continue;
			}
		}
		rnRc.close();
		vntblMap.clear();
		// delete those node records that their PARENTID values not in NODES_3 IDs
		removeInvalidNodes(nodesTable);
		
		// Maps each ID in the folder, resource node and version node tables to its table. A
		// NODES_3 row whose ID is in none of them is deleted.
		for(int i = 0; i < versionInfoTables.length; i++) {
			Table table = versionInfoTables[i];
			Recordset rc = table.query(table.fields().toArray(), null, false);
			while(rc.next()) {
				int id = rc.getInt("ID");
				vntblMap.put(new Integer(id), table);
			}
			rc.close();
		}
		rnRc = nodesTable.query(nodesTable.fields().toArray(), null, false, 2);
		while(rnRc.next()) {
			int id = rnRc.getInt("ID");
			Integer key = new Integer(id);
			if(!vntblMap.containsKey(key)) {
				nodesTable.delete("WHERE ID="+id);
				continue;
			}
			vn_nodesMap.put(key, nodesTable);
		}
		// A folder, resource node or version node with no NODES_3 row is deleted. For a version
		// node, the catalog, report and result versions with its resource and version are deleted
		// too.
		ite = vntblMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer key = (Integer)ite.next();
			if(!vn_nodesMap.containsKey(key)) {
				Table table = (Table)vntblMap.get(key);
				if(vnTable.getName().equals(table.getName())) {
					Recordset rc = table.query(table.fields().toArray(), 
							"WHERE ID="+key.intValue(), false);
					if(rc.next()) {
						int rsId = rc.getInt("RESOURCEID");
						int verID = rc.getInt("VERSIONNUMBER");
						sb.delete(0, sb.length());
						sb.append("WHERE RESOURCEID=").append(rsId);
						sb.append(" AND VERSIONNUMBER=").append(verID);
						catalogVersionTable.delete(sb.toString());
						reportVersionTable.delete(sb.toString());
						rsvTable.delete(sb.toString());
					}
					rc.close();
				}
				table.delete("WHERE ID="+key.intValue());
			}
		}
		vntblMap.clear();
		vn_nodesMap.clear();
		rnRc.close();
		
	    /* step 3. check RESULTVERSION_2 table */
	    versionInfoTables[0] = catalogVersionTable;
	    versionInfoTables[1] = reportVersionTable;
	    versionInfoTables[2] = rsvTable;
	    // A version row whose external file is not among the known paths is deleted, along with
	    // its version node and that node's NODES_3 row. A found path is removed from the map, so a
	    // second row with the same path counts as missing.
	    for(int i = 0; i < versionInfoTables.length; i++) {
	    	Table table = versionInfoTables[i];
	    	Recordset rc = table.query(table.fields().toArray(), null, false, 2);
	    	while(rc.next()) {
	    		int rsId = rc.getInt("RESOURCEID");
	    		int verID = rc.getInt("VERSIONNUMBER");
	    		String externalDataFile = table.getExternalDataPath(rc.fields());
	    		if(!externalDatas.containsKey(externalDataFile)) {
		    		sb.delete(0, sb.length());
		    		sb.append("WHERE RESOURCEID=").append(rsId);
		    		sb.append(" AND VERSIONNUMBER=").append(verID);
		    		table.delete(sb.toString());
		    		Recordset vnRc = vnTable.query(vnTable.fields().toArray(), sb.toString(), false);
		    		if(vnRc.next()) {
		    			int nodeId = vnRc.getInt("ID");
		    			nodesTable.delete("WHERE ID="+nodeId);
		    		}
		    		vnRc.close();
		    		vnTable.delete(sb.toString());
	    		} else {
	    			externalDatas.remove(externalDataFile);
	    		}
	    	}
	    	rc.close();
	    }
	    
	    /* step 4. check vn table for the folder & resource nodes */
	    versionInfoTables[0] = foldersTable;
	    versionInfoTables[1] = rnTable;
	    versionInfoTables[2] = vnTable;
	    
		// Repeats the step 2 checks, because the step 3 deletions can leave new orphaned resource
		// nodes and nodes behind.
		vnRC = vnTable.query(vnTable.fields().toArray(), null, false);
		while(vnRC.next()) {
			int rnId = vnRC.getInt("RESOURCEID");
			vntblMap.put(new Integer(rnId), vnTable);
		}
		vnRC.close();
		rnRc = rnTable.query(rnTable.fields().toArray(), null, false, 2);
		while(rnRc.next()) {
			int id = rnRc.getInt("ID");
			if(!vntblMap.containsKey(new Integer(id))) {
				rnTable.delete("WHERE ID="+id);
				nodesTable.delete("WHERE ID="+id);
				continue;
			}
		}
		rnRc.close();
		vntblMap.clear();
		
		// delete those node records that their PARENTID values not in NODES_3 IDs
		removeInvalidNodes(nodesTable);
		
		for(int i = 0; i < versionInfoTables.length; i++) {
			Table table = versionInfoTables[i];
			Recordset rc = table.query(table.fields().toArray(), null, false);
			while(rc.next()) {
				int id = rc.getInt("ID");
				vntblMap.put(new Integer(id), table);
			}
			rc.close();
		}
		rnRc = nodesTable.query(nodesTable.fields().toArray(), null, false, 2);
		while(rnRc.next()) {
			int id = rnRc.getInt("ID");
			Integer key = new Integer(id);
			if(!vntblMap.containsKey(key)) {
				nodesTable.delete("WHERE ID="+id);
				continue;
			}
			vn_nodesMap.put(key, nodesTable);
		}
		ite = vntblMap.keySet().iterator();
		while(ite.hasNext()) {
			Integer key = (Integer)ite.next();
			if(!vn_nodesMap.containsKey(key)) {
				Table table = (Table)vntblMap.get(key);
				if(vnTable.getName().equals(table.getName())) {
					Recordset rc = table.query(table.fields().toArray(), 
							"WHERE ID="+key.intValue(), false);
					if(rc.next()) {
						int rsId = rc.getInt("RESOURCEID");
						int verID = rc.getInt("VERSIONNUMBER");
						sb.delete(0, sb.length());
						sb.append("WHERE RESOURCEID=").append(rsId);
						sb.append(" AND VERSIONNUMBER=").append(verID);
						catalogVersionTable.delete(sb.toString());
						reportVersionTable.delete(sb.toString());
						rsvTable.delete(sb.toString());
					}
					rc.close();
				}
				table.delete("WHERE ID="+key.intValue());
			}
		}
		vntblMap.clear();
		vn_nodesMap.clear();
		rnRc.close();
		
	    /* step 5. check DYNAMICRESULT_1 table */
	    Recordset drRC = dynamicResultTable.query(dynamicResultTable.fields().toArray(), null, false, 2);
	    // Dynamic results are matched to files the same way. The report name is passed through
	    // DBToolkit.encStringForSQL before it is placed in the condition.
	    while(drRC.next()) {
			String rsnm = drRC.getString("REPORTNAME");
			int verID = drRC.getInt("VERSIONNUMBER");
			String externalDataFile = dynamicResultTable.getExternalDataPath(drRC.fields());
    		if(!externalDatas.containsKey(externalDataFile)) {
	    		sb.delete(0, sb.length());
	    		sb.append("WHERE REPORTNAME=").append(DBToolkit.encStringForSQL(rsnm));
	    		sb.append(" AND VERSIONNUMBER=").append(verID);
	    		dynamicResultTable.delete(sb.toString());
    		} else {
    			externalDatas.remove(externalDataFile);
    		}
	    }
	    drRC.close();
		
        /* step 6. check NODES_3 and FOLDERS_3 table */
	    sb.delete(0, sb.length());
        // Joins nodes with folders on ID to read each folder's name, real path and dynamic
        // resource flag. This step only reports and deletes nothing.
        FieldImpl[] selectedFields = new FieldImpl[]{
				new FieldImpl(nodesTable, "ID", JDBCType.INTEGER, 0, 0, 0),
				new FieldImpl(nodesTable,"NAME", JDBCType.VARCHAR,256, 0, 0),
				new FieldImpl(foldersTable,"REALPATH", JDBCType.VARCHAR,256, 0, 0),
				new FieldImpl(foldersTable, "ENABLEDYNAMICRESOURCE", JDBCType.BIT, 0, 0, 0)
		};
		
		Table[] dbTables = new Table[]{nodesTable, foldersTable};
		Recordset svrRSet = dbAdapter.select(selectedFields 
				, dbTables, 
				"WHERE "+nodesTN+".ID= "+ foldersTN+".ID"
				, false);
		while(svrRSet.next()) {
			int id = svrRSet.getInt("ID");
			boolean isEnabledDynamicResource = svrRSet.getBoolean("ENABLEDYNAMICRESOURCE");
			String realPath = svrRSet.getString("REALPATH");
			String name = svrRSet.getString("NAME");
			
			// Only folders with dynamic resources enabled and a real path set are checked on disk.
			if(!isEnabledDynamicResource || realPath == null) continue;
			if(!new File(realPath).exists()) {
				System.err.println();
				sb.delete(0, sb.length());
				sb.append("\"").append(realPath).append("\"");
				sb.append(" does not exist for the mapped resource node [");
				sb.append(name).append("]");
				String errorInfo = sb.toString();
				System.err.print(errorInfo);
				ServiceLogger.logError(errorInfo);
			}
		}
		svrRSet.close();

		// the buffer only holds text when a mapped folder is missing
		if(sb.length() == 0) {
	    	System.err.println(" OK");
		} else {
			System.err.println();
		}
    }
    
    /**
     * Compares canonical paths, which resolve "." and ".." segments before the prefix test. The
     * appended separator stops "/srv/history2" from counting as inside "/srv/history".
     * getCanonicalPath can throw IOException.
     */
    private static boolean isInsideDir(String baseDir, String targetPath) throws IOException {
    	String base = new File(baseDir).getCanonicalPath();
    	String target = new File(targetPath).getCanonicalPath();
    	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    	return target.equals(base) || target.startsWith(prefix);
    }
    
    /**
     * Deletes rows whose positive PARENTID matches no ID in the same table, repeating until a pass
     * finds none, because removing one level can orphan the next. PARENTID values of 0 or below
     * are left alone. removedNum starts at MAX_VALUE only so that the loop is entered.
     */
    private void removeInvalidNodes(Table table) {
		int removedNum = Integer.MAX_VALUE;
		int removed = 0;
		FieldImpl[] selectedFields = new FieldImpl[]{
				new FieldImpl(table, "PARENTID", JDBCType.INTEGER, 0, 0, 0),
		};
		StringBuffer sb = new StringBuffer();
		sb.append("WHERE PARENTID NOT IN (SELECT ID FROM ");
		sb.append(table.getName()).append(") AND PARENTID > 0");
		
		while(removedNum > 0) {
			Recordset rc = null;
			try {
				rc = table.query(selectedFields , sb.toString(), false);
				removedNum = 0;
				while(rc.next()) {
					int parentId = rc.getInt("PARENTID");
					
					// Deletes every row sharing the orphaned parent. removedNum counts query rows,
					// so a parent with three children adds 3.
					table.delete("WHERE PARENTID="+Integer.toString(parentId));
					removedNum++;
				}
			} catch (SQLException e) {e.printStackTrace(); break;}
			finally{if(rc != null) {rc.close(); removed += removedNum;}}
		}
		if(removed > 0) System.err.print("clear "+removed+" invalid nodes ...");
    }
}
