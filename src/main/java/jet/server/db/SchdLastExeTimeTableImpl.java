/*
 * Keeps one last-run timestamp per scheduler task in a two-column table of task id text and a
 * BIGINT time, creating the table on first use. newInstance is the only way to build it; the
 * constructor defines the fields, creates the table if the database lacks it, and registers it
 * with the database. Updates are done as delete followed by insert. All three operations are
 * synchronized on the instance, so those two steps are not interleaved with other calls on the
 * same object.
 */
package jet.server.db;

import java.rmi.RemoteException;
import java.sql.SQLException;

import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

public class SchdLastExeTimeTableImpl extends TableImpl implements Table,
		SchdLastExeTimeTable {
	private static String TABLE_NAME = "SCHDLASTEXETIME_1";
	private static int TASK_ID_INDEX = 0;
	private static int LAST_EXE_TIME_INDEX = 1;
	private static String[] FIELD_NAMES = null;
	static {
		FIELD_NAMES = new String[2];
		FIELD_NAMES[TASK_ID_INDEX] = "TaskId";
		FIELD_NAMES[LAST_EXE_TIME_INDEX] = "LastExeTime";
	}
	
	public static SchdLastExeTimeTable newInstance(Database db) throws InstantiationException, SQLException{
		return new SchdLastExeTimeTableImpl(db);
	}
	
	private SchdLastExeTimeTableImpl(Database db) throws InstantiationException, SQLException {
		super(db,TABLE_NAME);
		super.append(new FieldImpl(getName(),FIELD_NAMES[TASK_ID_INDEX],JDBCType.VARCHAR,40,1,0));
		super.append(new FieldImpl(getName(),FIELD_NAMES[LAST_EXE_TIME_INDEX],JDBCType.BIGINT,40,1,0));
		// The cast assumes db is a DatabaseImpl; the table is registered only after its fields
		// exist.
		if(!db.tables().contains(super.getName())){
			adapter.createTable(this);
		}
		((DatabaseImpl)db).append(this);
	}

	public synchronized void updateLastExeTime(String taskId,long time) throws RemoteException {
		StringBuffer query = new StringBuffer();
		query.append(" WHERE ").append(
				fields(FIELD_NAMES[TASK_ID_INDEX]).getName()).append(
				"=").append(adapter.formatValue(taskId));
		try {
			// Removing any old row first keeps one row per task as seen through this object. A
			// failed delete only logs and returns false, so the insert still runs.
			deleteRecord(taskId);
			// The values are indexed with the same constants used when appending the fields, so
			// field order matters here.
			FieldValue[] records = super.fields().values();
			records[TASK_ID_INDEX].setValue(taskId);
			records[LAST_EXE_TIME_INDEX].setValue(new Long(time));
			super.insert(records);
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		}
	}

	public synchronized boolean deleteRecord(String taskId) throws RemoteException{
		StringBuffer where = new StringBuffer();
		where.append(" WHERE ").append(
				fields(FIELD_NAMES[TASK_ID_INDEX]).getName()).append(
				"=").append(adapter.formatValue(taskId));
		try {
			// True only when at least one row matched.
			return super.delete(where.toString())>0;
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return false;
		}

	}

	/**
	 * Returns the time from the first matching row, or defaultTime when no row exists or any
	 * exception occurs; exceptions are logged, not thrown.
	 */
	public synchronized long getLastExeTime(String taskId,long defaultTime) throws RemoteException {
		StringBuffer query = new StringBuffer();
		Recordset rs = null;
		try{
			query.append(" WHERE ").append(
					fields(FIELD_NAMES[TASK_ID_INDEX]).getName()).append(
					"=").append(adapter.formatValue(taskId));
			rs = super.query(this.fields().toArray(),query.toString(),false);
			if(rs.next()){
				return rs.getLong(FIELD_NAMES[LAST_EXE_TIME_INDEX]);
			}
		}catch (Exception ex){
			ServiceLogger.logError(ex);
		}finally{
			if(rs != null){
				try{
					rs.close();
				}catch (Exception ex){
					ServiceLogger.logError(ex);
				}
			}
		}
		return defaultTime;
	}

}
