/*
 * Backup and restore for profiling tables, stored in zip volumes built with the inherited helpers.
 * backup writes every table of a database to realm/<table>.dat under a "BAK" manifest. restore
 * checks that manifest's realm, database, version "1.0" and type, then reloads each listed table.
 * cutdownTable works only on the TASKCONTEXT table: it can archive rows whose TS_TSK_COMPLETE
 * falls at or before a cut-off into a "CUT" volume, and it then deletes them. importsTable inserts
 * a CUT volume's rows back into that table; every public method is synchronized on the instance
 * and reports progress on standard error.
 */
package jet.server.db.transfer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jet.server.api.db.Database;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.TableImpl;

/**
 * This is services provider which implements the backup/restore function for profiling tables.
 */
public final class ProfilingTransferHelp extends AbstractTransferHelp {


	public synchronized boolean backup(Database database, String bakFile) throws SQLException, IOException {
		if (bakFile == null) {
			throw new NullPointerException();
		}
		
		System.err.println("Backup begin...");
		ZipOutputStream zos = null;
		String realmName = database.getWorkspace().getName();
		String dbName = database.getName();
		// Entry names are prefixed with the workspace name plus "/", matching the directory entry
		// createBackupVolume writes.
		String dataRoot = new StringBuffer().append(realmName).append("/").toString();
		zos = AbstractTransferHelp.createBackupVolume(bakFile, dataRoot);
		Properties summary = new Properties();
		StringBuffer tSet = new StringBuffer();
		int affected = -1;
		// restore and importsTable check these manifest values.
		summary.setProperty("version", "1.0");
		summary.setProperty("type", "BAK");
		summary.setProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		summary.setProperty("realm", realmName);
		summary.setProperty("database", dbName);
		Recordset rs = null;
		HashMap existance = new HashMap();
		// All queries run before any data is written.
		for (Iterator iter = database.tables().iterator(); iter.hasNext(); ) {
			Table table = (Table)iter.next();
			rs = table.query(table.fields().toArray(), null, false, 2);
			// Keyed by table name; HashMap iteration decides the order of tables in the archive
			// and in "tableset".
			existance.put(table.getName(), new PK(table, rs));
		}
		
		for (Iterator iter = existance.values().iterator(); iter.hasNext(); ) {
			PK pk = (PK)iter.next();
			Table table = pk.table;
			String tbName = table.getName();
			rs = pk.recordset;
			System.err.print(new StringBuffer().append("Backup ").append(dbName).append(".").append(tbName).append(" ... ").toString());
			// Each table's rows go into one entry, which exportTableData closes.
			affected = exportTableData(zos, new ZipEntry(new StringBuffer().append(dataRoot).append(table.getName()).append(".dat").toString()), rs);
			rs.close();
			System.err.println(new StringBuffer().append(affected).append(" OK").toString());
			tSet.append(tbName).append(AbstractTransferHelp.SPCHAR);
		}
		// Removes the trailing ";". With no tables, tSet is empty and deleteCharAt(-1) throws
		// StringIndexOutOfBoundsException.
		tSet.deleteCharAt(tSet.length() - AbstractTransferHelp.SPCHAR.length());
		
		// Written after the data entries; readers look the manifest up by name, so its position
		// does not matter.
		zos.putNextEntry(new ZipEntry(AbstractTransferHelp.MANIFEST));
		summary.setProperty("tableset", tSet.toString());
		
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		// Properties.store writes the comment line, a timestamp line and then the keys.
		summary.store(bais, "JREntServer profiling data backup archive");
		zos.write(bais.toByteArray());
		zos.closeEntry();
		zos.close();
		
		System.gc();
		System.err.println("Backup end");
		return true;		
	}

	
	public synchronized boolean restore(Database database, String bakFile) throws SQLException, IOException {
		if (bakFile == null) {
			throw new NullPointerException();
		}
		
		ZipFile bakZipFile = new ZipFile(bakFile);
		Table table = null;
		ZipEntry zipEntry = null;
		InputStream is = null;
		
		Properties summary = AbstractTransferHelp.getVolumeSummary(bakZipFile);
		// A status of -1 means the manifest could not be read, and the stored exception is
		// rethrown.
		int status = Integer.parseInt(summary.getProperty("status"));
		if (status < 0) {
			throw (IOException)summary.get("exception");
		}
		
		String version = summary.getProperty("version");
		String type = summary.getProperty("type");
		String realm = summary.getProperty("realm");
		String db = summary.getProperty("database");
		
		String realmName = database.getWorkspace().getName();
		String dbName = database.getName();
		// Realm, database, version and type must all match, so a "CUT" volume is rejected here.
		if (!realmName.equals(realm) || !dbName.equals(db) || !version.equals("1.0") || !type.equals("BAK")) {
			throw new IOException(new StringBuffer().append("The ").append(bakFile).append(" is not for ").append(realmName).append(".").append(dbName).toString());
		}
		
		String dataRoot = new StringBuffer().append(realmName).append("/").toString();
		// The data-root directory entry must exist for the volume to count as this workspace's.
		zipEntry = bakZipFile.getEntry(dataRoot);
		if (zipEntry == null) {
			throw new IOException(new StringBuffer().append("The ").append(bakFile).append(" is not for ").append(realmName).append(" workspace.").toString());
		}
		
		List restore = AbstractTransferHelp.getRestoreList(summary);
		if (restore == null || restore.size() == 0) {
			throw new IOException(new StringBuffer().append("The ").append(bakFile).append(" can not be restored.").toString());
		}
		
		System.err.println("Restore begin...");
		for (Iterator iter = restore.iterator(); iter.hasNext(); ) {
			String tabName = (String)iter.next();
			table = database.tables(tabName);
			zipEntry = bakZipFile.getEntry(new StringBuffer().append(dataRoot).append(tabName).append(".dat").toString());
			// Tables listed in the manifest but missing from the database or from the archive are
			// skipped without notice.
			if (table == null || zipEntry == null) {
				continue;
			}
			
			System.err.print(new StringBuffer().append("Restore ").append(database.getName()).append(".").append(tabName).append(" ...").toString());
			// Called with an empty condition before the rows are inserted.
			table.delete("");
			
			List data = new ArrayList();
			is = bakZipFile.getInputStream(zipEntry);
			// Every row of the table is parsed into memory and then inserted with one call.
			importsTableData(table, data, is);
			int affected = table.insert(data);
			data.clear();
			System.err.println(new StringBuffer().append(affected).append(" OK").toString());
		}
		bakZipFile.close();
		System.gc();
		System.err.println("Restore end");
		return true;
	}

	
	/**
	 * The cut-off is the parsed lastDate plus one minute; a blank or unparsable lastDate leaves it
	 * at 0, the epoch start. For example, 10:15 gives a cut-off of 10:16:00.000, so a row
	 * completed at 10:15:59 is included.
	 */
	public synchronized boolean cutdownTable(Database database, Table table, String bakFile, String lastDate) throws SQLException, IOException {
		
		String realmName = database.getWorkspace().getName();
		String dbName = database.getName();
		String tabName = table.getName();
		String schema = database.getProperty("schema");
		String taskContextName = null;
		if (schema != null && schema.length() > 0) {
			// With schema S, the required name is "S".TASKCONTEXT, compared case-insensitively
			// with the table's name.
			taskContextName = new StringBuffer().append("\"").append(schema).append("\".TASKCONTEXT").toString();
		}
		else {
			taskContextName = "TASKCONTEXT";
		}
		
		if (!taskContextName.equalsIgnoreCase(tabName)) {
			throw new SQLException(new StringBuffer().append("Can not cut down ").append(tabName).append(" in ").append(dbName).toString());
		}
		
		long deleteDate = 0;
		ZipOutputStream zos = null;
		int affected = -1;
		String condition = null;
		if (lastDate != null && lastDate.trim().length() > 0) {
			try {
				Date ld = DF.parse(lastDate);
				// include the whole last minute
				deleteDate = ld.getTime() + 60000L;
			}
			catch (ParseException ex) {
				// do nothing
			}
		}

		// The same condition is used both for the archive query and for the delete, so the rows
		// archived are the rows selected for deletion.
		condition = new StringBuffer().append("WHERE TS_TSK_COMPLETE <= ").append(((TableImpl)table).getDBAdapter().formatValue(new Timestamp(deleteDate))).toString();
		Properties summary = new Properties();
		StringBuffer sb = new StringBuffer();
		Recordset rs = null;
		summary.setProperty("version", "1.0");
		summary.setProperty("type", "CUT");
		summary.setProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		summary.setProperty("realm", realmName);
		summary.setProperty("database", dbName);
		
		if (bakFile != null && bakFile.trim().length() > 0) {
			System.err.println("Backup begin...");
			String dataRoot = new StringBuffer().append(realmName).append("/").toString();
			zos = AbstractTransferHelp.createBackupVolume(bakFile, dataRoot);
			// Ascending order makes the first row the earliest completion.
			rs = table.query(table.fields().toArray(), new StringBuffer().append(condition).append(" ORDER BY ").append(taskContextName).append(".TS_TSK_COMPLETE ASC").toString(), false);
			String beginDate = null;
			String endDate = null;
			// Reading one row here does not lose it, because exportTableData calls rs.first()
			// before iterating.
			if (rs.next()) {
				beginDate = DF.format(new Date(rs.getTimestamp("TS_TSK_COMPLETE").getTime()));
			}

			System.err.print(new StringBuffer().append("Backup ").append(dbName).append(".").append(tabName).append(" ... ").toString());
			affected = exportTableData(zos, new ZipEntry(new StringBuffer().append(dataRoot).append(tabName).append(".dat").toString()), rs);
			// endDate is read from the recordset after the export; "scope" stays empty when no row
			// matched.
			endDate = (beginDate != null ? DF.format(new Date(rs.getTimestamp("TS_TSK_COMPLETE").getTime())) : "");
			summary.setProperty("scope", beginDate != null ? new StringBuffer().append(beginDate).append(" to ").append(endDate).toString() : "");
			rs.close();
			System.err.println(new StringBuffer().append(affected).append(" OK").toString());
			
			// The tableset holds just this one table, so there is no ";".
			sb.append(tabName);
			zos.putNextEntry(new ZipEntry(AbstractTransferHelp.MANIFEST));
			summary.setProperty("tableset", sb.toString());
			
			ByteArrayOutputStream bais = new ByteArrayOutputStream();
			summary.store(bais, "JREntServer profiling data cutdown archive");
			zos.write(bais.toByteArray());
			zos.closeEntry();
			zos.close();
			System.err.println("Backup end");
		}
		
		// The delete runs whether or not a backup file was given.
		table.delete(condition);
		System.gc();
		return true;		
	}
	
	
	/**
	 * Performs no checks.
	 */
	public synchronized void checkIntegrality(Database database, Map tables) throws SQLException {
	}
	
	
	public synchronized boolean importsTable(Database database, Table table, String bakFile) throws SQLException, IOException {
		if (bakFile == null) {
			throw new NullPointerException();
		}
		
		ZipFile bakZipFile = new ZipFile(bakFile);
		ZipEntry zipEntry = null;
		InputStream is = null;
		
		Properties summary = AbstractTransferHelp.getVolumeSummary(bakZipFile);
		int status = Integer.parseInt(summary.getProperty("status"));
		if (status < 0) {
			throw (IOException)summary.get("exception");
		}
		
		String version = summary.getProperty("version");
		String type = summary.getProperty("type");
		String realm = summary.getProperty("realm");
		String db = summary.getProperty("database");
		
		String realmName = database.getWorkspace().getName();
		String dbName = database.getName();
		// Only "CUT" volumes are accepted, so full backups are refused.
		if (!realmName.equals(realm) || !dbName.equals(db) || !version.equals("1.0") || !type.equals("CUT")) {
			throw new IOException(new StringBuffer().append("The ").append(bakFile).append(" is not for ").append(realmName).append(".").append(dbName).toString());
		}
		
		String tabName = table.getName();
		String schema = database.getProperty("schema");
		String taskContextName = null;
		if (schema != null && schema.length() > 0) {
			taskContextName = new StringBuffer().append("\"").append(schema).append("\".TASKCONTEXT").toString();
		}
		else {
			taskContextName = "TASKCONTEXT";
		}
		
		if (!taskContextName.equalsIgnoreCase(tabName)) {
			throw new SQLException(new StringBuffer().append("Can not import ").append(tabName).append(" in ").append(dbName).toString());
		}
		
		String dataRoot = new StringBuffer().append(realmName).append("/").toString();
		zipEntry = bakZipFile.getEntry(dataRoot);
		if (zipEntry == null) {
			throw new IOException(new StringBuffer().append("The ").append(bakFile).append(" is not for ").append(realmName).append(" workspace.").toString());
		}
		
		List restore = AbstractTransferHelp.getRestoreList(summary);
		if (restore == null || restore.size() == 0) {
			throw new IOException(new StringBuffer().append("The ").append(bakFile).append(" can not be restored.").toString());
		}
		
		for (Iterator iter = restore.iterator(); iter.hasNext(); ) {
			String tabName0 = (String)iter.next();
			// Any listed table other than this one aborts the import with an IOException.
			if (!tabName0.equals(tabName)) {
				throw new IOException(new StringBuffer().append("The ").append(bakFile).append(" not for ").append(tabName).toString());
			}
			
			zipEntry = bakZipFile.getEntry(new StringBuffer().append(dataRoot).append(tabName0).append(".dat").toString());
			if (zipEntry != null) {
				List data = new ArrayList();
				System.err.print(new StringBuffer().append("Restore ").append(database.getName()).append(".").append(tabName0).append(" ...").toString());
				is = bakZipFile.getInputStream(zipEntry);
				// No delete runs first, so the table's existing rows are kept and the archived
				// rows are added to them.
				importsTableData(table, data, is);
				int affected = table.insert(data);
				data.clear();
				System.err.println(new StringBuffer().append(affected).append(" OK").toString());
			}
		}
		
		bakZipFile.close();
		System.gc();
		System.err.println("Restore end");
		return true;
	}

	
}
