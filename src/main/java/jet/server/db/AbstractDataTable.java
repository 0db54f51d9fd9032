package jet.server.db;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jet.server.log.ServiceLogger;

/**
 * A table kept over one JDBC connection of its own (the tables of the older servers that the
 * migration reads). Changes are committed by checkDoCommit(true), by commit(), every
 * COMMIT_INTERVAL changes and on close().
 *
 * conn, stmt and sqlbuf are shared by the methods of a subclass; they use them under
 * synchronized (stmt).
 */
public abstract class AbstractDataTable {

	/** changes that checkDoCommit(false) lets wait before it commits */
	public static final int COMMIT_INTERVAL = 100;

	protected Connection conn = null;

	protected Statement stmt = null;

	protected StringBuffer sqlbuf = new StringBuffer();

	private int uncommitted = 0;

	/**
	 * Connects to jdbcURL; an HSQLDB URL loads the HSQLDB driver.
	 */
	protected AbstractDataTable(String jdbcURL, String user, String password) throws RemoteException {
		try {
			if (jdbcURL.startsWith("jdbc:hsqldb:")) {
				Class.forName("org.hsqldb.jdbcDriver");
			}
			conn = DriverManager.getConnection(jdbcURL, user, password);
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
		} catch (Exception e) {
			throw new RemoteException("FailedConnect", e);
		}
	}

	/**
	 * The name of a table of one report home: prefix, a number made from the report home and the
	 * version, as COMPLETE_12345678_1. The same three values always give the same name.
	 */
	protected String makeTableName(String prefix, String reportHome, int version) {
		String home = (reportHome == null ? "" : reportHome);
		return prefix + "_" + Integer.toHexString(home.hashCode()).toUpperCase() + "_" + version;
	}

	/**
	 * @return whether the database holds a table of that name
	 */
	protected boolean isValidTable(String tableName) {
		try {
			DatabaseMetaData meta = conn.getMetaData();
			ResultSet rs = meta.getTables(null, null, null, new String[] { "TABLE" });
			try {
				while (rs.next()) {
					if (tableName.equalsIgnoreCase(rs.getString("TABLE_NAME"))) {
						return true;
					}
				}
			} finally {
				rs.close();
			}
		} catch (SQLException e) {
			logException(e);
		}
		return false;
	}

	/**
	 * Creates the table with the given column definitions (the text between the parentheses of
	 * CREATE TABLE).
	 */
	protected void createTable(String tableName, String columns) throws RemoteException {
		synchronized (stmt) {
			try {
				stmt.execute("CREATE CACHED TABLE " + tableName + " (" + columns + ")");
				conn.commit();
			} catch (SQLException e) {
				throw new RemoteException("FailedCreateTable", e);
			}
		}
	}

	/**
	 * @param condition the SQL condition without WHERE; null or "" counts every row
	 * @return the rows of the table the condition selects; 0 when the query fails
	 */
	protected int getRecordsAmount(String tableName, String condition) {
		String sql = "SELECT COUNT(*) FROM " + tableName + where(condition);
		synchronized (stmt) {
			try {
				ResultSet rs = stmt.executeQuery(sql);
				try {
					return rs.next() ? rs.getInt(1) : 0;
				} finally {
					rs.close();
				}
			} catch (SQLException e) {
				logException(e);
				return 0;
			}
		}
	}

	/**
	 * Deletes the rows the condition (without WHERE) selects.
	 *
	 * @param commit whether to commit at once (see checkDoCommit)
	 */
	protected void delRecord(String tableName, String condition, boolean commit) throws RemoteException {
		String sql = "DELETE FROM " + tableName + where(condition);
		synchronized (stmt) {
			try {
				stmt.executeUpdate(sql);
			} catch (SQLException e) {
				throw new RemoteException("FailedDeleteRecord", e);
			}
		}
		checkDoCommit(commit);
	}

	/**
	 * Deletes the rows the condition (without WHERE) selects; every row for null.
	 */
	protected void delRecords(String tableName, String condition, boolean commit) throws RemoteException {
		delRecord(tableName, condition, commit);
	}

	/**
	 * Counts one change and commits when force is set or COMMIT_INTERVAL changes wait.
	 *
	 * @throws RemoteException when the database rejects the commit
	 */
	protected synchronized void checkDoCommit(boolean force) throws RemoteException {
		uncommitted++;
		if (force || uncommitted >= COMMIT_INTERVAL) {
			commit();
		}
	}

	/**
	 * Commits the changes made so far.
	 *
	 * @throws RemoteException when the database rejects the commit
	 */
	public synchronized void commit() throws RemoteException {
		try {
			conn.commit();
			uncommitted = 0;
		} catch (SQLException e) {
			throw new RemoteException("FailedCommit", e);
		}
	}

	/**
	 * Commits and closes the connection; a failed commit is logged and the connection closed all
	 * the same.
	 */
	public void close() {
		try {
			commit();
		} catch (RemoteException e) {
			logException(e);
		}
		try {
			stmt.close();
			conn.close();
		} catch (SQLException e) {
			logException(e);
		}
	}

	protected void logException(Exception e) {
		ServiceLogger.logError(e);
	}

	private static String where(String condition) {
		return (condition == null || condition.trim().length() == 0) ? "" : " WHERE " + condition;
	}
}
