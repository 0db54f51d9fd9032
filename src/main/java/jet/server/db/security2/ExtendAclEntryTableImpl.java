/*
 * Stores extended ACL entries in the EXTENDACLENTRIES_2 table, each made of a principal name, a
 * principal type byte and a permissions integer, and moves rows over from EXTENDACLENTRIES_1 when
 * that table exists. newInstance runs the constructor, which defines the three columns, creates
 * the table if it is absent, registers it and then migrates. The public methods are synchronized
 * and build WHERE clauses on name and type to insert, update, delete or read rows, and readRecord
 * turns each row into an ExtendAclEntryRecord. SQL errors are logged and come back as null or
 * false rather than being thrown.
 */
package jet.server.db.security2;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.UpdateDetailsTable;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

public class ExtendAclEntryTableImpl extends TableImpl implements Table, ExtendAclEntryTable {

	/**
	 * Matches the suffix of the current table name EXTENDACLENTRIES_2, and old_version matches the
	 * suffix of the table being migrated.
	 */
	public static final int version = 2;
	public static final int old_version = 1;

	/**
	 * Fields are appended in this order, so index 0, 1 and 2 in values(), fields(i) and
	 * readRecord's positional getters all refer to these same columns.
	 */
	static String FIELD_NAMES[] = new String[3];
	static {
		FIELD_NAMES[0] = "PRINCIPAL_NAME";
		FIELD_NAMES[1] = "PRINCIPAL_TYPE";
		FIELD_NAMES[2] = "PERMISSIONS";
	}

	/**
	 * Any exception from construction is logged and turned into a null result, so callers must
	 * check for null.
	 */
	public static ExtendAclEntryTableImpl newInstance(Database database, UpdateDetailsTable updatedetails) {
		ExtendAclEntryTableImpl instance = null;
		try {
			instance = new ExtendAclEntryTableImpl(database, updatedetails);
		} catch (Exception ex) {
			ServiceLogger.logError(1640001, "EXTENDACLENTRIES_2", 1);
			ServiceLogger.logError(ex, 1);
		}
		return instance;
	}

	private ExtendAclEntryTableImpl(Database database, UpdateDetailsTable updatedetails) throws SQLException, InstantiationException {
		super(database, "EXTENDACLENTRIES_2");

		super.append(new FieldImpl(getName(), FIELD_NAMES[0], JDBCType.VARCHAR, 64, 5, 0));
		super.append(new FieldImpl(getName(), FIELD_NAMES[1], JDBCType.TINYINT, 0, 5, 0));
		super.append(new FieldImpl(getName(), FIELD_NAMES[2], JDBCType.INTEGER, 0, 1, 0));

		// The new table is created and registered before migration, so copyRecords can insert into
		// it.
		if (!database.tables().contains(super.getName())) {
			adapter.createTable(this);
		}
		((DatabaseImpl) database).append(this);

		// migrate records of the previous table version, then drop it
		String oldTableName = "EXTENDACLENTRIES_1";
		// Rows are copied only when updatedetails reports false for the old name. After copying,
		// the old rows are deleted and setUpdateDetails records true for that name.
		boolean copyRecords = updatedetails.isUpdating(oldTableName);
		if (database.tables().contains(oldTableName)) {
			Table oldTable = database.tables(oldTableName);
			if (!copyRecords) {
				copyRecords(oldTable);

				oldTable.delete("");
				updatedetails.setUpdateDetails(oldTableName, true);
			}

			// A failed drop is logged but not rethrown, and the old table is still removed from
			// the database's table list.
			try {
				adapter.dropTable(oldTable);
			} catch (SQLException ex) {
				ServiceLogger.logError(3640001, oldTableName, 3);
				ServiceLogger.logError(ex, 3);
			}
			((DatabaseImpl) database).remove(oldTable);
		}
	}

	/**
	 * Returns a record built from the arguments, not one read back from the table, or null if the
	 * insert throws. The type is stored as a Byte to match the TINYINT column.
	 */
	synchronized public ExtendAclEntryRecord addRecord(String principalName, byte principalType, int permissions) {
		ExtendAclEntryRecord record = new ExtendAclEntryRecord(principalName, principalType, permissions);
		FieldValue[] values = super.fields().values();
		values[0].setValue(principalName);
		values[1].setValue(new Byte(principalType));
		values[2].setValue(new Integer(permissions));
		try {
			super.insert(values);
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
		return record;
	}

	synchronized public boolean deleteRecord(String principalName, byte principalType) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(0).getName());
		where.append(" = ").append(adapter.formatValue(principalName));
		where.append(" AND ").append(super.fields(1).getName());
		where.append(" = ").append(principalType);
		// Returns true unless delete throws. A count of zero, meaning no row matched the name and
		// type, still gives true.
		int value = -1;
		try {
			value = super.delete(where.toString());
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
		return value >= 0;
	}

	/**
	 * Changes only the PERMISSIONS column of rows that match both name and type. For example,
	 * ("admin", 1, 7) sets PERMISSIONS to 7 where PRINCIPAL_NAME equals the adapter-formatted
	 * "admin" and PRINCIPAL_TYPE = 1. The true/false result follows the same rule as deleteRecord.
	 */
	synchronized public boolean updatePermissions(String principalName, byte principalType, int permissions) {
		FieldValue v[] = new FieldValue[1];
		v[0] = fields(FIELD_NAMES[2]).createFieldValue();
		v[0].setValue(new Integer(permissions));
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(0).getName());
		where.append(" = ").append(adapter.formatValue(principalName));
		where.append(" AND ").append(super.fields(1).getName());
		where.append(" = ").append(principalType);
		int value = -1;
		try {
			value = super.update(v, where.toString());
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
		return value >= 0;
	}

	/**
	 * The loop keeps the last matching row, so duplicates resolve to whichever row the cursor
	 * returns last. Null means either no match or a query error.
	 */
	synchronized public ExtendAclEntryRecord getExtendAclEntryRecord(String principalName, byte principalType) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(0).getName());
		where.append(" = ").append(adapter.formatValue(principalName));
		where.append(" AND ").append(super.fields(1).getName());
		where.append(" = ").append(principalType);
		Recordset cursor = null;
		ExtendAclEntryRecord record = null;
		try {
			cursor = super.query(fields().toArray(), where.toString(), false);
			while (cursor.next()) record = readRecord(cursor);
		} catch (SQLException ex) {
			record = null;
			ServiceLogger.logError(ex);
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		return record;
	}

	/**
	 * Reads columns by position, which relies on query being given fields() in FIELD_NAMES order.
	 */
	synchronized private ExtendAclEntryRecord readRecord(Recordset cursor) throws SQLException {
		ExtendAclEntryRecord record = new ExtendAclEntryRecord();
		record.setPrincipalName(cursor.getString(0));
		record.setPrincipalType(cursor.getByte(1));
		record.setPermissions(cursor.getInt(2));
		return record;
	}

	/**
	 * Returns an empty Vector for an empty table and null on a query error. A failure to close the
	 * cursor in finally is only logged.
	 */
	synchronized public Vector getExtendAclEntryRecords() {
		Recordset cursor = null;
		Vector records = new Vector();
		try {
			cursor = super.query(fields().toArray(), "", false);
			while (cursor.next()) {
				ExtendAclEntryRecord record = readRecord(cursor);
				if (record != null) records.add(record);
				else System.out.println("Null ExtendAclEntryRecord ");
			}
		} catch (SQLException ex) {
			records = null;
			ServiceLogger.logError(ex);
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		return records;
	}

	/**
	 * Filters on PRINCIPAL_TYPE alone, for example WHERE PRINCIPAL_TYPE = 2, and has the same
	 * empty and null results as getExtendAclEntryRecords.
	 */
	synchronized public Vector getExtendAclEntryRecordsByPrincipaltype(byte principalType) {
		Recordset cursor = null;
		Vector records = new Vector();
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(1).getName());
		where.append(" = ").append(principalType);
		try {
			cursor = super.query(fields().toArray(), where.toString(), false);
			while (cursor.next()) {
				ExtendAclEntryRecord record = readRecord(cursor);
				if (record != null) records.add(record);
				else System.out.println("Null ExtendAclEntryRecord ");
			}
		} catch (SQLException ex) {
			records = null;
			ServiceLogger.logError(ex);
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		return records;
	}

	// copies the old table's rows, shifting the principal type by one
	private void copyRecords(Table oldTable) throws SQLException {
		// A null WHERE clause selects every row of the old table. An SQLException here goes up to
		// the constructor, and newInstance turns it into a null result.
		Recordset cursor = oldTable.query(oldTable.fields().toArray(), null, false);
		while (cursor.next()) {
			FieldValue v[] = super.fields().values();
			v[0].setValue(cursor.fields(FIELD_NAMES[0]).getValue());
			// The old type column is read as an Integer, so type 0 becomes 1 and type 1 becomes 2.
			int type = ((Integer) cursor.fields(FIELD_NAMES[1]).getValue()).intValue() + 1;
			v[1].setValue(new Integer(type));
			v[2].setValue(cursor.fields(FIELD_NAMES[2]).getValue());
			super.insert(v);
		}
		cursor.close();
	}
}
