/*
 * Stores report version records in on-disk tables, in one of two modes chosen by the constructor.
 * In leaf mode (appendTableFull true), one table file is read and written through a JDbConnection
 * result set. In that mode recordIndex maps version ids to row numbers, and each change is either
 * committed at once or signalled to a CommitRunner. In index mode, a TableIndexManager maps each
 * version id to a table name: adds go to the index's current append table, while reads and
 * removals open the owning table as a leaf through openContainer. In index mode, init migrates the
 * legacy single "version" table into indexed tables and compacts them when too much space is
 * wasted.
 */
package jet.server.db;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import jet.JSvrResource;
import jet.connect.DbInteger;
import jet.connect.DbValue;
import jet.connect.jdbms.JDbConnection;
import jet.connect.jdbms.JDbTableDesc;
import jet.connect.jdbms.JDbTables;
import jet.connect.jdbms.JResultSet;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;
import jet.server.schedule.CommitRunner;
import jet.server.schedule.Committer;
import jet.server.schedule.SchdTools;
import jet.util.IntKeyHashtable;

public class VersionRecordContainer implements Committer {
	
	private String tableName = "";
	private JDbTableDesc tableDesc = null;
	private JDbConnection connection = null;
	/**
	 * Leaf mode only: maps version id to row number in recordSet. It is filled lazily by
	 * loadVersionRecord, fully by loadAllVersionRecords, and on each insert.
	 */
	IntKeyHashtable recordIndex = new IntKeyHashtable();
	JResultSet recordSet = null;
	/**
	 * When true, leaf constructors index every row at once; openContainer passes true where
	 * records will be looked up or removed by id.
	 */
	boolean append = false;
	/**
	 * True marks the leaf mode that works on one table file directly; false marks the index mode
	 * that spreads records over the tables listed by checkTable.
	 */
	boolean appendTableFull = false;
	/**
	 * Used in index mode only; stays null in leaf containers built by the two leaf constructors.
	 */
	private TableIndexManager checkTable = null;
	
	private CommitRunner commitRunner = null;
	/**
	 * Last row read by the loaders; later scans resume from here.
	 */
	int lastRow = 0;
	/**
	 * Set only by synchronous commits in markCommitted; it is -1 until the first one.
	 */
	long lastCommitTime = -1;
	private long fileLength = 0;
	/**
	 * False from the first change until commit reaches the connection.
	 */
	private boolean committed = true;
	/**
	 * Set by any leaf add or remove; on disconnect it triggers rotation of the .bak, .old and
	 * .old2 files.
	 */
	private boolean dirty = false; 
	private File backupFile = null; 
	private File oldFile = null, previousFile = null;
	/**
	 * Name of the table the index picks for new records. activeTable can point at another table
	 * after a removal, until rollOverTable switches back.
	 */
	String activeTableName = null;
	VersionRecordContainer activeTable = null;
	private String rootPath = "";
	private String realm = "";
	private String directory = "";

	/**
	 * Index-mode constructor. Its own table is the legacy "version" file if it exists, else
	 * "version.jtb"; that file is created and prepared, then the index's append table is opened as
	 * the active leaf with all rows indexed.
	 */
	public VersionRecordContainer(boolean append,String directory, String rootPath, String realm) {
		this.rootPath = rootPath;
		this.realm = realm;
		this.directory = directory;
		File file = new File(this.directory, "version");
		if(file.exists()){
			this.tableName = "version";
		}
		else{
			this.tableName = "version.jtb";
		}
		
		this.append = append;
		try {
			checkTable = new TableIndexManager(this.directory, "version", ".jtb", 1620);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}

		createVersionTable();
		openTables();

		activeTableName = checkTable.getAppendTableName();
		activeTable = openContainer(true, activeTableName);
	}
	
	/**
	 * Same index mode, but realm and directory come from ServerEnv, rootPath keeps its initial
	 * value, and the own table is always "version.jtb".
	 */
	public VersionRecordContainer(boolean append) {
		this.tableName = "version.jtb";
		this.append = append;

		this.realm = ServerEnv.getActiveRealm();
		this.directory = ServerEnv.propertiesPath;
		try {
			checkTable = new TableIndexManager(this.directory, "version",
					".jtb", 1620);
		} catch (IOException e) {
			ServiceLogger.logError(e);
		}

		createVersionTable();
		openTables();

		activeTableName = checkTable.getAppendTableName();
		activeTable = openContainer(true, activeTableName);
	}
	
	/**
	 * Leaf constructor that uses ServerEnv's realm and properties path; with append set, every row
	 * is indexed before it returns.
	 */
	public VersionRecordContainer(boolean append, String tableName) {
		this.append = append;
		this.appendTableFull = true;

		this.realm = ServerEnv.getActiveRealm();
		this.directory = ServerEnv.propertiesPath;
		this.tableName = tableName;

		createVersionTable();
		openTables();

		if (append) {
			loadAllVersionRecords();
		}
	}

	/**
	 * Leaf constructor used by openContainer, so nested tables share the parent's directory,
	 * rootPath and realm.
	 */
	public VersionRecordContainer(boolean append, String tableName,
			String directory, String rootPath, String realm) {
		this.append = append;
		this.appendTableFull = true;
		this.rootPath = rootPath;
		this.realm = realm;
		this.directory = directory;

		this.tableName = tableName;

		createVersionTable();
		openTables();

		if (append) {
			loadAllVersionRecords();
		}
	}

	/**
	 * Works only in index mode, since both steps use checkTable. Migration runs first so that
	 * imported records count in the compaction check.
	 */
	public void init() {
		this.migrateOldVersions();
		
		compactRecords();
	}
	
	/**
	 * Reads rootPath, realm, a separator and "resource.alias". A missing or unreadable file yields
	 * empty properties, which leaves every path unmigrated.
	 */
	private ExProperties loadAliasProperties() {
		String propertyFile = new StringBuffer().append(this.rootPath).append(this.realm)
				.append(File.separator).append("resource.alias").toString();
		ExProperties property = new ExProperties();
		if (new File(propertyFile).exists()) {
			try {
				property.load(propertyFile);
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		
		return property;
	}

	private void migrateOldVersions() {
		// moves the records of the old "version" table into the indexed tables,
		// mapping catalog paths to resource aliases
		try {
			// Opened with append false, because getVersionRecords indexes all rows itself.
			VersionRecordContainer oldVersions = openContainer(false,
					"version");
			Vector oldVersionArray = oldVersions.getVersionRecords();
			oldVersions.close();
			
			// With nothing to migrate, the old file is left in place.
			if(oldVersionArray.size() == 0){
				return;
			}
			
			String versionFile = "version";
			File file = new File(this.directory, versionFile);
			// The old table is copied to version.OldVersion before the delete, so its rows survive
			// any exception that ends the loop below, which is only logged.
			SchdTools.copyFile(file, new File(this.directory,
					"version.OldVersion"));
			file.delete();

			String baseLocation = this.realm;
			
			ExProperties property = loadAliasProperties();
			
			int total = oldVersionArray.size();
			int occured = 0, lastPercent = 0;
			System.out.println(JSvrResource.getMessage(
					"SVR_80", (Object) versionFile));
			
			for (int i = 0; i < oldVersionArray.size(); i++) {
				VersionRecord currentRecord = (VersionRecord) oldVersionArray
						.elementAt(i);
				String catFile = currentRecord.getCatFile();
				
				/*
				 * 1. If it's in alias properties, replace it 
				 * 2. Match the alias with longest content, replace it
				 * 3. If not found, leave the catFile as is
				*/
				boolean migrated = false;
				String match = null;
				int matchLength = 0;
				
				// full replace
				{
					// An alias whose value equals the path, ignoring case, wins at once. Otherwise
					// the longest value that prefixes the path, compared case-sensitively, is
					// kept, whatever order the keys come in.
					Enumeration propertyNames = property.keys();
					while(propertyNames.hasMoreElements()){
						String propertyName = (String)propertyNames.nextElement();
						String currentPropertyValue = property.getProperty(propertyName);
						if(currentPropertyValue.equalsIgnoreCase(catFile)){
							catFile = propertyName;
							migrated = true;
							break;
						}
						else if(catFile.startsWith(currentPropertyValue)){
							if(currentPropertyValue.length() > matchLength){
								match = propertyName;
								matchLength = currentPropertyValue.length();
							}
						}
					}
				}
				
				if(!migrated){
					if(match != null){
						// The remainder starts right after the alias value. For an alias value
						// "/data/rpt" and catFile "/data/rpt/sub/a.cat", the remainder is
						// "/sub/a.cat" and the result is "alias/sub/a.cat".
						String substitude = catFile.substring(matchLength).replace(File.separatorChar, '/');
						// Joins alias name and remainder with exactly one slash: one is inserted
						// when neither side has it and one is dropped when both do. For catFile
						// "/data/rpt/" under the alias above, the remainder "/" yields "alias/",
						// which the trim below turns into "alias".
						if(!match.endsWith("/") && !substitude.startsWith("/")){
							catFile = new StringBuffer(match).append("/").append(substitude).toString();
						}
						else if(match.endsWith("/") && substitude.startsWith("/")){
							catFile = new StringBuffer(match).append(substitude.substring(1)).toString();
						}
						else{
							catFile = new StringBuffer(match).append(substitude).toString();
						}
						if(catFile.endsWith("/")){
							catFile = catFile.substring(0, catFile.length() - 1);
						}
					}
					else{
						// do no migration, leave it to upper level handling
					}
				}
				
				// Records are re-added through index mode, so they are spread over append tables
				// and indexed by id. The three file columns pass through CSUtil.getFileNameOnly.
				addVersionRecord(currentRecord.getVersionId(), catFile,
						CSUtil.getFileNameOnly(currentRecord.getReportFile()),
						CSUtil.getFileNameOnly(currentRecord.getParamFile()),
						CSUtil.getFileNameOnly(currentRecord.getResultFile()),
						currentRecord.getResultFormats(),
						currentRecord.getGenerateTime(),
						currentRecord.getSubmitUser(), currentRecord.getExpire(),
						currentRecord.getExpirationTime(),
						currentRecord.getVersionName(),
						currentRecord.getLaunchType(), currentRecord.getTaskId());
				
				occured++;
				// Integer percentage: with 200 records, the 199th gives 99 and the 200th gives
				// 100, neither printed. So the loop prints at most 98, and the fixed 99 below
				// closes the progress line.
				lastPercent = occured*100/total;
				if(lastPercent <= 98){
					System.out.print(JSvrResource.getMessage(
							"SVR_81", (Object) String.valueOf(lastPercent)));
				}
			}
			
			System.out.print(JSvrResource.getMessage(
					"SVR_81", (Object) "99")); // the last tick
			
			// Writes the index file once after all records; each leaf commits or signals its own
			// rows as they are added.
			commit();
			System.out.println(JSvrResource.getMessage(
					"SVR_82", (Object) versionFile));
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}
	
	private void compactRecords(){
		// will redistribute info into table buckets and regenerate index
		// Need regeneration if too many space are wasted
		int realIndexedRecords = checkTable.getRealRecordCount();
		int availableRecords = checkTable.getAvailableRecordCount();
		
		// Compaction runs when the real count exceeds the available count by this much or more;
		// for example, 600 real against 50 available gives 550 and triggers it.
		int threshold = 540;
		
		if((realIndexedRecords - availableRecords) >= threshold){
			try{
			// get back all records
				Vector records = getVersionRecords();
				// recompact records
				rebuildIndex();
				
				for(int i = 0; i < records.size(); i++){
					VersionRecord current = (VersionRecord)records.elementAt(i);
					addVersionRecord(current.getVersionId(),
							current.getCatFile(),
							current.getReportFile(),
							current.getParamFile(),
							current.getResultFile(),
							current.getResultFormats(),
							current.getGenerateTime(),
							current.getSubmitUser(),
							current.getExpire(),
							current.getExpirationTime(),
							current.getVersionName(),
							current.getLaunchType(),
							current.getTaskId()
						);
				}
				commit();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
	}

	/**
	 * Index mode rebuilds each listed table, clears the index and opens a new append table. Leaf
	 * mode commits, closes and deletes its own file, returning whether the delete worked. A failed
	 * table is logged and makes the result false, but the index is still cleared.
	 */
	private synchronized boolean rebuildIndex() {
		if (!appendTableFull) {
			boolean returnValue = true;
			
			// delete all the tables indexed by current index
			Enumeration tables = checkTable.getAllTableNames();
			
			while (tables.hasMoreElements()) {
				String name = (String) tables.nextElement();
				VersionRecordContainer table = null;

				boolean rebuilt = false;
				
				// The active leaf is rebuilt in place rather than opened a second time. Each
				// leaf's rebuildIndex closes itself, so no close follows here.
				if (name.equals(activeTable.getName())) {
					rebuilt = activeTable.rebuildIndex();
				}
				else{
					table = openContainer(false, name);
					rebuilt = table.rebuildIndex();
				}
				
				if(!rebuilt){
					returnValue = false;
					ServiceLogger.logError(2640003, name, 2);
				}
			}

			checkTable.deleteAllIndexRecord();
			activeTableName = checkTable.getAppendTableName();
			// Opened without preloading; the table files listed before were deleted above.
			activeTable = openContainer(false, activeTableName);

			return returnValue;
		} else {
			try {
				commit();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
			close();
			// delete current index file
			File currentTableFile = new File(directory, tableName);

			return currentTableFile.delete();
		}
	}

	/**
	 * Creates a runner only when ServerEnv asks for threaded commits and none exists. commit stops
	 * and clears it, so the next change creates a new one.
	 */
	private void startCommitRunner() {
		
		if ((commitRunner==null) && ServerEnv.isCommitInThread()) { 
			commitRunner = new CommitRunner(this);
		}
		
	}

	private void stopCommitRunner() {
		if (commitRunner != null) {
			commitRunner.stop();
			commitRunner = null;
		}
	}

	public String getName() {
		return this.tableName;
	}

	/**
	 * Describes the ten original columns and the thirteen current ones, upgrades the description
	 * if it reports not being upgraded, then creates the table. Column 1, VersionId, is what the
	 * loaders read at value index 1. Any error is only logged.
	 */
	private void createVersionTable() {
		try {
			int availableMaxColumn = 14;
			JDbTableDesc tableDesc = new JDbTableDesc(directory, tableName, 11, 180,
					3);
			
			tableDesc.setColumnDesc(1, "VersionId", Types.INTEGER, 0, 10, 0,
					false);
			tableDesc.setColumnDesc(2, "CatFile", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setColumnDesc(3, "RptFile", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setColumnDesc(4, "ParamFile", Types.CHAR, 255, 0, 1,
					false);
			tableDesc.setColumnDesc(5, "ResultFile", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setColumnDesc(6, "CreateDate", Types.TIMESTAMP, 19, 0, 0,
					false);
			tableDesc.setColumnDesc(7, "SubmitUser", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setColumnDesc(8, "Expire", Types.BIT, 1, 0, 0, false);
			tableDesc.setColumnDesc(9, "ExpireDate", Types.TIMESTAMP, 19, 0, 1,
					false);
			tableDesc.setColumnDesc(10, "VersionName", Types.CHAR, 255, 0, 1,
					false);
			
			tableDesc.setNewColDescs(availableMaxColumn);
			tableDesc.setNewColumnDesc(1, "VersionId", Types.INTEGER, 0, 10, 0,
					false);
			tableDesc.setNewColumnDesc(2, "CatFile", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setNewColumnDesc(3, "RptFile", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setNewColumnDesc(4, "ParamFile", Types.CHAR, 255, 0, 1,
					false);
			tableDesc.setNewColumnDesc(5, "ResultFile", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setNewColumnDesc(6, "CreateDate", Types.TIMESTAMP, 19, 0, 0,
					false);
			tableDesc.setNewColumnDesc(7, "SubmitUser", Types.CHAR, 255, 0, 0,
					false);
			tableDesc.setNewColumnDesc(8, "Expire", Types.BIT, 1, 0, 0, false);
			tableDesc.setNewColumnDesc(9, "ExpireDate", Types.TIMESTAMP, 19, 0, 1,
					false);
			tableDesc.setNewColumnDesc(10, "VersionName", Types.CHAR, 255, 0, 1,
					false);
			tableDesc.setNewColumnDesc(11, "LaunchType", Types.INTEGER, 0, 10, 1,
					false);
			tableDesc.setNewColumnDesc(12, "TaskId", Types.CHAR, 255, 0, 1,
					false);
			tableDesc.setNewColumnDesc(13, "ResultFormats", Types.BIGINT, 0, 10, 1,
					false);
			if (!tableDesc.isUpgraded()) {
				tableDesc.upgrade();
			}
			JDbTables.createTable(tableDesc);
		} catch (Throwable e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Index-mode containers only get their files prepared. A leaf also connects, using the same
	 * 180 and 3 as the table description, and selects all rows into recordSet.
	 */
	protected void openTables() {
		try {
			File dir = new File(directory);
			prepareFiles(dir, tableName);
			if (appendTableFull) {
				connection = JDbConnection.connect(dir, tableName, 180, 3);
				recordSet = connection.select(null);
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Makes the directory and records the .bak, .old and .old2 paths used by disconnect. A missing
	 * data file is created holding two ints; an existing one gets a .bak copy unless one is
	 * already there. The .bak thus holds the file as first opened since the last rotation.
	 */
	protected boolean prepareFiles(File dir, String tableName) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (dir.exists()) {
			File dataFile = new File(dir.getPath(), tableName);
			fileLength = dataFile.length();
			backupFile = new File(dir.getPath(), tableName + ".bak");
			oldFile = new File(dir.getPath(), tableName + ".old");
			previousFile = new File(dir.getPath(), tableName + ".old2");

			if (!dataFile.exists()) {
				try {
					RandomAccessFile fileio = new RandomAccessFile(dataFile,
							"rw");
					fileio.writeInt(8);
					fileio.writeInt(0);
					fileio.close();
				} catch (IOException e) {
					return false;
				}
			}
			else{
				try{
					if(!backupFile.exists()){
						SchdTools.copyFile(dataFile, backupFile);
					}
				}
				catch(Throwable t){
					ServiceLogger.logError(t);
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A leaf close does not commit; rollOverTable and the remove methods commit the active leaf
	 * before closing it.
	 */
	public synchronized void close() {
		if (!appendTableFull) {
			activeTable.close();
			checkTable.close();
		} else {
			disconnect();
		}
	}

	protected void disconnect() {
		// Should stop the commit runner first
		try {
			if (this.commitRunner != null) {
				this.commitRunner.stop();
			}
			connection.disconnect();
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}

		// Rotates backups after a session with changes: .old replaces .old2, .bak becomes .old,
		// and the next prepareFiles takes a fresh .bak. Without changes, the .bak stays as it is.
		if (dirty && backupFile != null && oldFile != null
				&& backupFile.exists()) {
			try {
				if (oldFile.exists()) {
					if (previousFile.exists()) {
						previousFile.delete();
					}
					oldFile.renameTo(previousFile);
				}
				backupFile.renameTo(oldFile);
			} catch (Throwable t) {
				ServiceLogger.logError(t);
			}
		}
	}
	
	private void rollOverTable(){
		String versionTableName = activeTable.getName();
		
		// True when a removal switched activeTable to another table (activeTableName still names
		// the append table), or when the index reports the append table full. The old leaf is then
		// committed, closed and replaced by the index's current append table.
		if (!activeTableName.equals(versionTableName)
				|| (activeTableName.equals(versionTableName) && checkTable
						.appendTableFull())) {
			try {
				this.activeTable.commit();
			} catch (Exception ex) {
				ServiceLogger.logError(ex, 3);
			}
			this.activeTable.close();
			
			this.activeTableName = this.checkTable.getAppendTableName();
			this.activeTable = openContainer(true, activeTableName);
		}
	}

	/**
	 * Index mode delegates to the append table and then records the id against that table name.
	 * Leaf mode appends a row, fills it and commits or signals. Returns null when the leaf insert
	 * fails.
	 */
	public synchronized VersionRecord addVersionRecord(int versionId,
			String catFile, String reportFile, String paramFile,
			String resultFile, long resultFormats, java.util.Date generateTime,
			String submitUser, boolean expire,
			java.util.Date expirationTime, String versionName, int launchType,
			String taskId) {
		if (!appendTableFull) {
			VersionRecord record = null;
			
			rollOverTable();
			
			record = activeTable.addVersionRecord(versionId,
							catFile, reportFile, paramFile, resultFile,
							resultFormats, generateTime, submitUser, expire,
							expirationTime, versionName, launchType, taskId);
					
			if (record != null) {
				try {
					// Indexed only when the leaf stored the row, so a failed insert adds no index
					// entry.
					checkTable.addIndex(String.valueOf(versionId),
							activeTableName);
				} catch (IOException e) {
					ServiceLogger.logError(e);
				}
			}
			
			return record;
		} else {
			try {
				// The record wraps the result set's value array, and update writes through the
				// current row, relying on the position insert leaves.
				int newRow = this.insert();
				VersionRecord record = new VersionRecord(recordSet.getValueArray());
				record.setRecord(versionId,
									catFile, reportFile, paramFile, resultFile,
									resultFormats, generateTime, submitUser, expire,
									expirationTime, versionName, launchType, taskId);
				recordIndex.put(versionId, new Integer(newRow));
				this.update(record);

				dirty = true;
				markCommitted();
				
				return record;
			} catch (Exception ex) {
				ServiceLogger.logError(ex);

				return null;
			}
		}
	}

	/**
	 * Sets committed to false, then either wakes the runner or, with no runner, stamps
	 * lastCommitTime and commits at once.
	 */
	private void markCommitted() throws Exception {
		committed = false;
		
		startCommitRunner();
		if(commitRunner!=null){
			commitRunner.notifyCommit();
		} else {
			updateCommitTime();
			commit();
		}
	}

	/**
	 * Index mode finds the owning table and makes it the active leaf if needed; rollOverTable
	 * returns to the append table on the next add. It then removes the row and its index entry,
	 * and ignores unknown ids. Leaf mode removes only ids present in recordIndex.
	 */
	public synchronized void removeVersionRecord(VersionRecord currentRecord) {
		if (!appendTableFull) {
			try {
				// remove from index
				String versionIdStr = String.valueOf(currentRecord
						.getVersionId());
				String currentVersionTableName = checkTable
						.getTableNameById(versionIdStr);

				if (currentVersionTableName == null) {
					return;
				}

				if (!currentVersionTableName
						.equals(activeTable.getName())) {
					
					try{
						activeTable.commit();
					}
					catch(Exception ex){
						ServiceLogger.logError(ex, 3);
					}
					activeTable.close();

					activeTable = openContainer(true,
							currentVersionTableName);
				}

				activeTable.removeVersionRecord(currentRecord);
				this.checkTable.deleteIndex(String.valueOf(currentRecord
						.getVersionId()));
			} catch (SQLException e) {
				ServiceLogger.logError(e);
			} catch (IOException e) {
				ServiceLogger.logError(e);
			}

		} 

		else {
			try {
				Integer rowObj = (Integer) recordIndex.get(currentRecord
						.getVersionId());
				if (rowObj != null) {
					recordIndex.remove(currentRecord.getVersionId());
					// move to proper place
					this.delete(rowObj.intValue());

					dirty = true;
					markCommitted();
				}
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
	}

	/**
	 * Leaf mode looks the record up first, which also indexes rows lazily, and then removes it
	 * through the record overload.
	 */
	public synchronized void removeVersionRecord(int versionId) {
		if (!appendTableFull) {
			String versionIdStr = String.valueOf(versionId);

			String currentVersionTableName = checkTable
					.getTableNameById(versionIdStr);
			if (currentVersionTableName == null) {
				return;
			}

			try {
				if (!currentVersionTableName
						.equals(activeTable.getName())) {
					
					try{
						activeTable.commit();
					}
					catch(Exception ex){
						ServiceLogger.logError(ex, 3);
					}
					activeTable.close();

					activeTable = openContainer(true,
							currentVersionTableName);
				}

				activeTable.removeVersionRecord(versionId);

				this.checkTable.deleteIndex(String.valueOf(versionId));
			} catch (IOException e) {
				ServiceLogger.logError(e);
			}
		} else {
			try {
				VersionRecord record = getVersionRecord(versionId);
				if (record != null) {
					removeVersionRecord(record);
				}
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
	}

	/**
	 * Index mode opens a non-active owner as a preloaded leaf and closes it after the read. Leaf
	 * mode checks recordIndex, then scans onward from lastRow. Returns null for an unknown id.
	 */
	public synchronized VersionRecord getVersionRecord(int versionId) {
		if (!appendTableFull) {
			String versionIdStr = String.valueOf(versionId);

			VersionRecord returnRecord = null;

			String currentVersionTableName = checkTable
					.getTableNameById(versionIdStr);
			if (currentVersionTableName != null) {
				VersionRecordContainer table = null;
				if (currentVersionTableName.equals(activeTable.getName())) {
					table = activeTable;
				} else {
					table = openContainer(true,
							currentVersionTableName);
				}

				returnRecord = table.getVersionRecord(versionId);
				if (table != activeTable) { // should close it as it is never
					// used or never used again
					table.close();
				}
			}

			return returnRecord;
		} else {
			VersionRecord returnRecord = null;

			// search index
			Integer row = (Integer) recordIndex.get(versionId);

			int theRow = -1;
			if (row != null) {
				theRow = row.intValue();
			} else {
				theRow = loadVersionRecord(versionId);
			}
			if (theRow != -1) {
				// Positions the result set on the row so the new record wraps that row's values.
				seekRecord(theRow);

				returnRecord = new VersionRecord(recordSet.getValueArray());
			}

			return returnRecord;
		}
	}

	/**
	 * Null arguments and a launchType of -1 match anything. Strings compare ignoring case, and
	 * generateTime compares by equals. With only submitUser "admin" given, rows whose user is
	 * "ADMIN" or "admin" are both returned.
	 */
	public synchronized Vector getVersionRecords(String catFile,
			String reportFile, String paramFile, java.util.Date generateTime,
			String submitUser, int launchType, String taskId) {
		if (!appendTableFull) {
			Vector returnVector = new Vector();

			Enumeration tables = checkTable.getAllTableNames();

			while (tables.hasMoreElements()) {
				String currentTableName = (String) tables.nextElement();

				try {
					VersionRecordContainer table = null;
					if (currentTableName.equals(activeTable
							.getName())) {
						table = activeTable;
					} else {
						table = openContainer(false,
								currentTableName);
					}

					Vector records = table.getVersionRecords(catFile,
							reportFile, paramFile, generateTime, submitUser,
							launchType, taskId);

					for (int i = 0; i < records.size(); i++) {
						returnVector.addElement(records.elementAt(i));
					}

					if (table != activeTable) { // should close it as it is never
						// used or never used again
						table.close();
					}
				} catch (NullPointerException ex) {
					ServiceLogger.logError(ex, 3);
				}
			}

			return returnVector;
		} else {
			Vector returnRecords = new Vector();

			try {
				recordSet.setCursor(0);

				int nextRecord = -1;

				while ((nextRecord = recordSet.nextRecord()) != -1) {
					VersionRecord record = new VersionRecord(recordSet.getValueArray());

					if ((catFile != null && !catFile.equalsIgnoreCase(record
							.getCatFile()))
							|| (reportFile != null && !reportFile
									.equalsIgnoreCase(record.getReportFile()))
							|| (paramFile != null && !paramFile
									.equalsIgnoreCase(record.getParamFile()))
							|| (generateTime != null && !generateTime
									.equals(record.getGenerateTime()))
							|| (submitUser != null && !submitUser
									.equalsIgnoreCase(record.getSubmitUser()))
							|| (launchType != -1 && launchType != record
									.getLaunchType())
							|| (taskId != null && !taskId
									.equalsIgnoreCase(record.getTaskId()))) {
						continue;
					} else {
						returnRecords.addElement(record);
					}
				}

				return returnRecords;
			} catch (SQLException e) {
				ServiceLogger.logError(e);
			}

			return returnRecords;
		}
	}

	public synchronized Vector getVersionRecords() {
		if (!appendTableFull) {
			Vector returnVector = new Vector();

			Enumeration tables = checkTable.getAllTableNames();
			while (tables.hasMoreElements()) {
				String currentTableName = (String) tables.nextElement();

				VersionRecordContainer table = null;
				if (currentTableName.equals(activeTable.getName())) {
					table = activeTable;
				} else {
					table = openContainer(false, currentTableName);
				}

				Vector records = table.getVersionRecords();
				for (int i = 0; i < records.size(); i++) {
					returnVector.addElement(records.elementAt(i));
				}

				if (table != activeTable) { // should close it as it is never
					// used or never used again
					table.close();
				}
			}

			return returnVector;
		} else {
			Vector returnVector = new Vector();

			int nextRecord = -1;

			// Completes recordIndex before the full scan, so later id lookups on this leaf need no
			// scanning.
			loadAllVersionRecords();

			recordSet.setCursor(0);

			while ((nextRecord = recordSet.nextRecord()) != -1) {
				VersionRecord record = new VersionRecord(recordSet.getValueArray());
				returnVector.addElement(record);
			}

			return returnVector;
		}
	}

	/**
	 * Scans forward from lastRow, indexing each row it passes, and stops at the first row with the
	 * id. Returns -1 when the table ends first. Earlier rows are not reread, so already indexed
	 * ids are not searched again.
	 */
	protected synchronized int loadVersionRecord(
			int versionId) {
		recordSet.setCursor(lastRow);
		// must load until found the designated file record
		int nextRecord = -1;

		while ((nextRecord = recordSet.nextRecord()) != -1) {
			lastRow = nextRecord;
			int currentId = ((DbInteger) recordSet.getValueArray()[1]).get();

			recordIndex.put(currentId, new Integer(nextRecord));

			if (currentId == versionId) {
				return nextRecord;
			}
		}

		return -1;
	}

	protected synchronized void loadAllVersionRecords() {
		recordSet.setCursor(lastRow);

		int nextRecord = -1;

		while ((nextRecord = recordSet.nextRecord()) != -1) {
			lastRow = nextRecord;
			int currentId = ((DbInteger) recordSet.getValueArray()[1]).get();

			recordIndex.put(currentId, new Integer(nextRecord));
		}
	}

	/**
	 * Index mode commits the active leaf and writes the index file. Leaf mode commits only when
	 * changes are pending, and always stops the runner.
	 */
	public synchronized void commit() throws Exception {
		if (!appendTableFull) {
			activeTable.commit();
			checkTable.commitIndexFile();
		} else {
			if (!isCommitted()) {
				this.connection.commit();
				this.committed = true;
			}

			stopCommitRunner();
		}
	}

	/**
	 * Moving the cursor and reading makes that row current for getValueArray, update and delete.
	 */
	private void seekRecord(int row) {
		recordSet.setCursor(row);
		recordSet.nextRecord();
	}

	/**
	 * Copies the record's values element by element into the result set's array, then writes the
	 * current row. The record must have at least as many values as that array.
	 */
	protected void update(VersionRecord record) throws SQLException {
		DbValue[] value1 = record.getValues();
		DbValue[] value2 = recordSet.getValueArray();

		for (int i = 0; i < value2.length; i++) {
			value2[i] = value1[i];
		}

		recordSet.update();
	}

	// seek to a proper place
	protected void delete(int row) throws SQLException {
		seekRecord(row);
		recordSet.delete();
	}

	protected int insert() throws SQLException {
		// no matter where the recordSet cursor is, it will always add new
		// records to the end
		return recordSet.insert();
	}

	private synchronized void updateCommitTime() {
		lastCommitTime = System.currentTimeMillis();
	}

	public synchronized boolean isCommitted() {
		return committed;
	}

	/**
	 * Time of the last synchronous commit; it stays -1 while commits go through a runner.
	 */
	public synchronized long getLastModify() {
		return lastCommitTime;
	}

	/**
	 * Always yields a leaf container, since that constructor sets appendTableFull; append decides
	 * whether its ids are preloaded.
	 */
	private VersionRecordContainer openContainer(boolean append, String tableName){
		return new VersionRecordContainer(append, tableName, directory, rootPath, realm);
	}
}
