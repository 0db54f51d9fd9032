/*
 * Stores version limits in a VERLIMIT-prefixed table and is reached through a single shared
 * instance. The constructor creates the table if it is missing and prepares one insert statement.
 * Every lookup goes through the hashed RecordId from VersionLimitRecordImpl.makeRecordId. Reading
 * by names inserts a zero-amount row when none exists. setMaxAmount inserts or updates, commits,
 * and then passes the new amount to the version table, so VersionTableImpl must already have its
 * instance. The inherited stmt and sqlbuf are shared by every query, so each use holds the stmt
 * lock, while inserts lock addStatement.
 */
package jet.server.db;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import jet.server.log.ServiceLogger;

public 
class VersionLimitTableImpl 
extends AbstractDataTable
implements VersionLimitTable {

	public final static int version = 1;

	public final static String TABLE_PREFIX = "VERLIMIT";

 
	private String tableName = null;

	private PreparedStatement addStatement = null;

	/**
	 * Set by newInstance and cleared by close; getVersionLimitTable returns null before the first
	 * newInstance call or after close.
	 */
	private static VersionLimitTableImpl instance = null;

	public static
	VersionLimitTableImpl newInstance(String dburl, String driver, String user, String password) throws RemoteException {
		// Later calls ignore their connection arguments and return the instance already built.
		if (instance == null) {
			instance = new VersionLimitTableImpl(dburl, driver, user, password);
		}

		return instance;
	}

	public static
	VersionLimitTable getVersionLimitTable() {
		return instance;
	}

	private 
	VersionLimitTableImpl(String dburl, String driver, String user, String password) throws RemoteException {
		super(dburl, driver, user);

		tableName = super.makeTableName(TABLE_PREFIX, password, version);

		if ( !super.isValidTable(tableName) ) {
			// id is filled by the database, and RecordId holds the hash that every lookup, update
			// and delete matches on.
			String fields = " id\t\t\t\tINTEGER NOT NULL IDENTITY, RecordId\t\t\tINTEGER NOT NULL, MaxAmount\t\t\tINTEGER NOT NULL, CatFile           VARCHAR(256), RptFile           VARCHAR(256), Submitter\t\t\tVARCHAR(128), UNIQUE(id,RecordId)";
			super.createTable(tableName, fields);
		}

		try {
			// Prepared once and reused by insertRow; the id column is left out because the
			// database assigns it.
			addStatement = conn.prepareStatement("INSERT INTO " + tableName + " (RecordId,MaxAmount,CatFile,RptFile,Submitter) VALUES(?,?,?,?,?);");
		} catch(Exception ex) {
			throw new RemoteException("FailedConstructor", ex);
		}
	}

	public
	String getTableName() {
		return tableName;
	}

	public  
	void close() {
		try {
			// The static reference is cleared only when it points at this object, so a following
			// newInstance builds a fresh table object.
			if (instance == this) {
				instance = null;
			}
			addStatement.close();
			super.close();
		} catch(Exception ex) {
			ServiceLogger.logError(ex, 3);
		}
	}
	public
	int getMaxAmount(String catFile, String rptFile, String submiter) throws RemoteException {
		VersionLimitRecord record = null;
		record = getRecord(catFile, rptFile, submiter);
		// The record is never null here, because getRecord inserts a zero-amount row for an
		// unknown pair; asking for an unseen pair returns 0 and leaves that row behind.
		return record.getMaxAmount();
	}

	public 
	void setMaxAmount(String catFile, String rptFile, String submiter, int amount) throws RemoteException {
		// The key ignores the submitter, so two submitters with the same catalog and report update
		// one row.
		int recId = VersionLimitRecordImpl.makeRecordId(catFile, rptFile, submiter);

		try {
			VersionLimitRecord rec = getRecord(recId);
			if (rec == null) {
				this.addRecord(catFile, rptFile, amount, submiter);
			} else {
				updateMaxAmount(recId, amount);
			}
		} catch(Exception ex) {
			throw new RemoteException("FailedUpdateRecord", ex);
		}

		// The limit row is committed before the version table is told, so adjustAmount runs
		// against the stored limit.
		super.checkDoCommit(true);

		VersionTableImpl versionTable = (VersionTableImpl)VersionTableImpl.getVersionTable();
		versionTable.adjustAmount(catFile, rptFile, submiter, amount);		
	}

	public
	VersionLimitRecord addRecord(String catFile, String rptFile, int amount, String submiter) throws RemoteException {
		VersionLimitRecordImpl rcd = new VersionLimitRecordImpl(catFile, rptFile, submiter, amount);
		try {
			insertRow(rcd);
		} catch(Exception ex) {
			throw new RemoteException("FailedInsertRecord", ex);
		}

		super.checkDoCommit(true);
		return rcd;
	}

	public 
	void delRecord(String catFile, String rptFile, String submiter) throws RemoteException {
		int recId = VersionLimitRecordImpl.makeRecordId(catFile, rptFile, submiter);
		delRecord(recId);
	}

	public
	void delRecord(int recId) throws RemoteException { 
		// Held because sqlbuf is shared with every other query built in this object.
		synchronized(stmt) {
			sqlbuf.delete(0, sqlbuf.length());
			// Only the WHERE condition is built here; the inherited delRecord adds the table name.
			sqlbuf.append(" RecordId=").append(recId);

			super.delRecord(tableName, sqlbuf.substring(0), true);
		}
	}

	public
	VersionLimitRecord getRecord(String catFile, String rptFile, String submiter) throws RemoteException {
		VersionLimitRecord record = null;

		int recId = VersionLimitRecordImpl.makeRecordId(catFile, rptFile, submiter);
		record = this.getRecord(recId);

		// Lazy creation: a missing limit becomes a stored row with amount 0, which is then
		// returned.
		if (record == null) {
			record = this.addRecord(catFile, rptFile, 0, submiter);
		}

		return record;
	}

	public 
	VersionLimitRecord getRecord(int recId) throws RemoteException {
		VersionLimitRecordImpl rcd = null;
		ResultSet rs = null;

		synchronized (stmt) {
			sqlbuf.delete(0, sqlbuf.length());
			sqlbuf.append("SELECT * FROM ").append(tableName);
			sqlbuf.append(" WHERE RecordId=").append(recId);
			try {
				rs = stmt.executeQuery(sqlbuf.substring(0));
				// Only the first matching row is read; the UNIQUE(id,RecordId) pair does not stop
				// two rows from sharing a RecordId.
				if (rs.next()) {
					rcd = readRecord(rs);
				}
			} catch(Exception ex) {
				throw new RemoteException("FailedSelectRecord", ex);
			} finally {
				// Closing errors are logged rather than thrown, so any select exception already
				// being thrown is kept.
				try {
					rs.close();
				} catch(Exception ex) {
					ServiceLogger.logError(ex, 3);
				}
			}
		} 

		return rcd;
	}

	public 
	Vector getAllRecords() throws RemoteException {
		synchronized (stmt) {
			sqlbuf.delete(0, sqlbuf.length());
			sqlbuf.append("SELECT * FROM ").append(tableName);

			try {
				return queryRecords(sqlbuf.substring(0));
			} catch(Exception ex) {
				throw new RemoteException("FailedSelectRecord", ex);
			}
		} 
	}

	public
	void insertRecord(VersionLimitRecordImpl rcd) throws RemoteException  {
		try {
			insertRow(rcd);
		} catch(Exception ex) {
			throw new RemoteException("FailedInsertRecord", ex);
		}

		super.checkDoCommit(false);
	}

	protected
	void finalize() {
		this.close();
	}

	private 
	void updateMaxAmount(int recId, int amount) throws SQLException {
		synchronized(stmt) {
			sqlbuf.delete(0, sqlbuf.length());
			sqlbuf.append("UPDATE ").append(tableName).append(" SET MaxAmount=");
			sqlbuf.append(amount).append(" WHERE RecordId=").append(recId);

			stmt.execute(sqlbuf.substring(0));
		}
	}

	private 
	void insertRow(VersionLimitRecordImpl rcd) throws SQLException {
		synchronized (addStatement) {			
			// The parameter positions follow the INSERT column list: RecordId, MaxAmount, CatFile,
			// RptFile, Submitter.
			addStatement.setInt(1, rcd.recordId);
			addStatement.setInt(2, rcd.maxAmount);
			addStatement.setString(3, rcd.catalogFile);
			addStatement.setString(4, rcd.reportFile);
			addStatement.setString(5, rcd.submitter);
			addStatement.executeUpdate();
		}
	}

	private
	VersionLimitRecordImpl readRecord(ResultSet rs) throws SQLException {
		VersionLimitRecordImpl rcd = new VersionLimitRecordImpl();

		// Fields are set directly through package access; the string columns may come back null,
		// unlike those from the constructor.
		rcd.id = rs.getInt("id");
		rcd.recordId = rs.getInt("RecordId");
		rcd.maxAmount = rs.getInt("MaxAmount");
		rcd.catalogFile = rs.getString("CatFile");
		rcd.reportFile = rs.getString("RptFile");
		rcd.submitter = rs.getString("Submitter");

		return rcd;
	}

	private
	Vector queryRecords(String sqlstr) throws SQLException {
		Vector records = new Vector();
		
		// getAllRecords already holds this lock, and Java monitors are reentrant, so taking it
		// again does not block.
		synchronized(stmt) {
			ResultSet rs = stmt.executeQuery(sqlstr);

			while (rs.next()) {
				records.add(readRecord(rs));
			}

			try {
				rs.close();
			} catch(Exception ex) {
				ServiceLogger.logError(ex, 3);
			}
		}

		return records;
	}
}
