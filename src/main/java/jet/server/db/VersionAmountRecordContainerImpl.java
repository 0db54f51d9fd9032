package jet.server.db;

import java.io.File;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;

import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbInteger;
import jet.connect.DbTimestamp;
import jet.connect.DbValue;
import jet.connect.jdbms.JDbConnection;
import jet.connect.jdbms.JDbTableDesc;
import jet.connect.jdbms.JDbTables;
import jet.connect.jdbms.JDbWhere;
import jet.connect.jdbms.JResultSet;
import jet.util.DbValueComparer;

/**
 * The version limits kept in the file table "versionamount.jtb" of a folder, in the column layout
 * of VersionAmountRecord. A limit taken out of force keeps its row with Available cleared.
 */
public class VersionAmountRecordContainerImpl implements VersionAmountRecordContainer {

	public static final String TABLE_NAME = "versionamount.jtb";

	private JDbConnection connection;

	/**
	 * Opens the table in the folder, creating it when it is missing.
	 */
	public VersionAmountRecordContainerImpl(String directory) throws SQLException {
		try {
			JDbTableDesc desc = new JDbTableDesc(directory, TABLE_NAME, 8);
			desc.setColumnDesc(VersionAmountRecord.VERSION_AMOUNT_ID_COL, "VersionAmountId", Types.INTEGER, 0, 10, 0, false);
			desc.setColumnDesc(VersionAmountRecord.CATFILE_COL, "CatFile", Types.CHAR, 255, 0, 0, false);
			desc.setColumnDesc(VersionAmountRecord.RPTFILE_COL, "RptFile", Types.CHAR, 255, 0, 0, false);
			desc.setColumnDesc(VersionAmountRecord.MAXAMOUNT_COL, "MaxAmount", Types.INTEGER, 0, 10, 0, false);
			desc.setColumnDesc(VersionAmountRecord.SUBMITUSER_COL, "SubmitUser", Types.CHAR, 255, 0, 1, false);
			desc.setColumnDesc(VersionAmountRecord.SUBMITDATE_COL, "SubmitDate", Types.TIMESTAMP, 19, 0, 1, false);
			desc.setColumnDesc(VersionAmountRecord.AVAILABLE_COL, "Available", Types.BIT, 1, 0, 0, false);
			JDbTables.createTable(desc);
		} catch (java.io.IOException e) {
			// Callers see only SQLException, with the I/O failure kept as its cause.
			throw new SQLException(e.toString(), e);
		}
		// Connects only after createTable, so the table file is in place first.
		connection = JDbConnection.connect(new File(directory), TABLE_NAME);
	}

	public synchronized Vector getVersionAmountRecords() throws RemoteException {
		Vector records = new Vector();
		try {
			JResultSet rs = connection.select(null);
			while (rs.nextRecord() != -1) {
				DbValue[] values = rs.getValueArray();
				// Rows taken out of force stay in the file; only rows with Available set are
				// returned.
				if (((DbBit) values[VersionAmountRecord.AVAILABLE_COL]).get()) {
					records.addElement(new VersionAmountRecord(values));
				}
			}
		} catch (SQLException e) {
			throw new RemoteException("FailedSelectRecord", e);
		}
		return records;
	}

	public synchronized int getMaxAmount(String catFile, String reportFile) throws RemoteException {
		try {
			JResultSet rs = select(catFile, reportFile);
			while (rs.nextRecord() != -1) {
				DbValue[] values = rs.getValueArray();
				// Rows out of force are passed over. When several rows are in force, the first one
				// read gives the limit.
				if (((DbBit) values[VersionAmountRecord.AVAILABLE_COL]).get()) {
					return ((DbInteger) values[VersionAmountRecord.MAXAMOUNT_COL]).get();
				}
			}
		} catch (SQLException e) {
			throw new RemoteException("FailedSelectRecord", e);
		}
		// No row in force gives 0, meaning no limit.
		return 0;
	}

	/**
	 * Changes the limit of the report, or adds one with the next id.
	 */
	public synchronized void setMaxAmount(String catFile, String reportFile, String submitUser, int amount) throws RemoteException {
		try {
			JResultSet rs = select(catFile, reportFile);
			// An existing row of the report is reused even when it is out of force. It keeps its
			// id and is put back in force by set(..., true).
			if (rs.nextRecord() != -1) {
				DbValue[] values = rs.getValueArray();
				set(values, ((DbInteger) values[VersionAmountRecord.VERSION_AMOUNT_ID_COL]).get(), catFile, reportFile, amount,
						submitUser, true);
				rs.update();
				return;
			}
			// Otherwise the new row takes one more than the highest id in the table. With ids 1
			// and 4 the new id is 5; an empty table gives 1.
			rs = connection.select(null);
			int id = 0;
			while (rs.nextRecord() != -1) {
				id = Math.max(id, ((DbInteger) rs.getValueArray()[VersionAmountRecord.VERSION_AMOUNT_ID_COL]).get());
			}
			set(rs.getValueArray(), id + 1, catFile, reportFile, amount, submitUser, true);
			rs.insert();
		} catch (SQLException e) {
			throw new RemoteException("FailedUpdateRecord", e);
		}
	}

	public synchronized void disableAmount(String catFile, String reportFile, String submitUser) throws RemoteException {
		try {
			JResultSet rs = select(catFile, reportFile);
			// Every matching row is taken out of force and stamped with the user and the time. A
			// report without rows is left unchanged.
			while (rs.nextRecord() != -1) {
				DbValue[] values = rs.getValueArray();
				((DbChar) values[VersionAmountRecord.SUBMITUSER_COL]).set(submitUser);
				((DbTimestamp) values[VersionAmountRecord.SUBMITDATE_COL]).set(System.currentTimeMillis());
				((DbBit) values[VersionAmountRecord.AVAILABLE_COL]).set(false);
				rs.update();
			}
		} catch (SQLException e) {
			throw new RemoteException("FailedUpdateRecord", e);
		}
	}

	public synchronized void commit() throws RemoteException {
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new RemoteException("FailedCommit", e);
		}
	}

	/**
	 * Writes the table and closes it.
	 */
	public synchronized void close() {
		try {
			connection.disconnect();
		} catch (SQLException e) {
			// A failed disconnect is logged and not thrown.
			jet.server.log.ServiceLogger.logError(e);
		}
	}

	private JResultSet select(String catFile, String reportFile) throws SQLException {
		DbValueComparer cat = new DbValueComparer();
		cat.columnName = "CatFile";
		// A null name is matched as "", the value set() stores for null, so a row written with a
		// null name is found again.
		cat.value = new DbChar(catFile == null ? "" : catFile);
		cat.operator = DbValueComparer.EQUAL;
		DbValueComparer rpt = new DbValueComparer();
		rpt.columnName = "RptFile";
		rpt.value = new DbChar(reportFile == null ? "" : reportFile);
		rpt.operator = DbValueComparer.EQUAL;
		JDbWhere where = new JDbWhere();
		where.addExpr(cat, JDbWhere.AND, rpt);
		return connection.select(where);
	}

	/**
	 * SubmitDate is always taken from the clock at the time of the call.
	 */
	private static void set(DbValue[] values, int id, String catFile, String reportFile, int amount, String submitUser, boolean available) {
		((DbInteger) values[VersionAmountRecord.VERSION_AMOUNT_ID_COL]).set(id);
		((DbChar) values[VersionAmountRecord.CATFILE_COL]).set(catFile == null ? "" : catFile);
		((DbChar) values[VersionAmountRecord.RPTFILE_COL]).set(reportFile == null ? "" : reportFile);
		((DbInteger) values[VersionAmountRecord.MAXAMOUNT_COL]).set(amount);
		((DbChar) values[VersionAmountRecord.SUBMITUSER_COL]).set(submitUser);
		((DbTimestamp) values[VersionAmountRecord.SUBMITDATE_COL]).set(new Date().getTime());
		((DbBit) values[VersionAmountRecord.AVAILABLE_COL]).set(available);
	}
}
