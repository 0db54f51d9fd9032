/*
 * Stores group membership as (group_name, user_name) pairs in the GUPROFILES_1 table, where each
 * column is a VARCHAR of length 32. newInstance runs the constructor, which defines both columns,
 * creates the table if it is absent and registers it with the database. The synchronized methods
 * then add, delete, list, count and read pairs by building WHERE clauses from adapter-formatted
 * names, and getAllRecords builds both directions of the membership map in one pass. SQL errors
 * are logged and come back as null, false or a zero count.
 */
package jet.server.db.security2;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

public class GUProfileTableImpl extends TableImpl implements Table, GUProfileTable {
	public static final int VERSION = 1;
	public static final String TABLENAME = "GUPROFILES_1";

	/**
	 * Index 0 is the group column and index 1 the user column, matching the append order, so
	 * values()[0] and values()[1] line up with them.
	 */
	final static String FIELD_NAMES[] = new String[2];
	static {
		FIELD_NAMES[0] = "group_name";
		FIELD_NAMES[1] = "user_name";
	}

	/**
	 * Any exception from construction is logged and gives null.
	 */
	public static GUProfileTableImpl newInstance(Database database) {
		try {
			return new GUProfileTableImpl(database);
		} catch (Exception ex) {
			ServiceLogger.logError(1640001, "GUPROFILES_1", 1);
			ServiceLogger.logError(ex, 1);
		}
		return null;
	}

	private GUProfileTableImpl(Database database) throws SQLException, InstantiationException {
		super(database, "GUPROFILES_1");

		super.append(new FieldImpl(getName(), FIELD_NAMES[0], JDBCType.VARCHAR, 32, 0, 0));
		super.append(new FieldImpl(getName(), FIELD_NAMES[1], JDBCType.VARCHAR, 32, 0, 0));

		if (!database.tables().contains(super.getName())) {
			adapter.createTable(this);
		}
		((DatabaseImpl) database).append(this);
	}

	/**
	 * Returns the record built from the arguments, or null if the insert throws.
	 */
	synchronized public GUProfileRecord addRecord(String groupName, String userName) {
		GUProfileRecord record = new GUProfileRecord(groupName, userName);
		FieldValue[] values = super.fields().values();
		values[0].setValue(record.getGroupName());
		values[1].setValue(record.getUserName());
		try {
			super.insert(values);
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
		return record;
	}

	/**
	 * Removes every pair for the user, using WHERE user_name= followed by the formatted name.
	 * Returns true unless delete throws, including when nothing matched.
	 */
	synchronized public boolean deleteRecordByUserName(String userName) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName());
		where.append("=").append(adapter.formatValue(userName));

		int value = -1;
		try {
			value = super.delete(where.toString());
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return false;
		}

		return value >= 0;
	}

	synchronized public boolean deleteRecordByGroupName(String groupName) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName());
		where.append("=").append(adapter.formatValue(groupName));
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
	 * Removes only pairs that match both the group and the user name, and returns true or false by
	 * the same rule as the single-name deletes.
	 */
	synchronized public boolean deleteRecord(String groupName, String userName) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName());
		where.append("=").append(adapter.formatValue(groupName));
		where.append(" AND ").append(super.fields(FIELD_NAMES[1]).getName());
		where.append("=").append(adapter.formatValue(userName));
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
	 * Selects only the group_name column. The Vector is created only after the query succeeds, so
	 * a query error returns null, while an error during iteration returns the names read so far.
	 */
	synchronized public Vector getGroupNamesByUser(String userName) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName());
		where.append("=").append(adapter.formatValue(userName));
		Field fields[] = new Field[1];
		fields[0] = fields(FIELD_NAMES[0]);
		Vector groupNames = null;
		Recordset cursor = null;
		try {
			cursor = super.query(fields, where.toString(), false);
			groupNames = new Vector();
			while (cursor.next()) groupNames.add(cursor.getString(FIELD_NAMES[0]));
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}

		return groupNames;
	}

	/**
	 * Works like getGroupNamesByUser with the two columns swapped, and has the same null and
	 * partial-result behavior.
	 */
	synchronized public Vector getUserNamesByGroup(String groupName) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName());
		where.append("=").append(adapter.formatValue(groupName));
		Field fields[] = new Field[1];
		fields[0] = fields(FIELD_NAMES[1]);
		Vector userNames = null;
		Recordset cursor = null;
		try {
			cursor = super.query(fields, where.toString(), false);
			userNames = new Vector();
			while (cursor.next()) userNames.add(cursor.getString(FIELD_NAMES[1]));
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}

		return userNames;
	}

	/**
	 * Counts group_name values for the user through queryCountValue. An error is logged and
	 * returns 0, which callers cannot tell apart from a user with no groups.
	 */
	synchronized public int getGroupsCount(String userName) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName());
		where.append("=").append(adapter.formatValue(userName));
		int value = 0;
		try {
			value = super.queryCountValue(FIELD_NAMES[0], where.toString(), false);
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		}
		return value;
	}

	synchronized public int getUsersCount(String groupName) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName());
		where.append("=").append(adapter.formatValue(groupName));
		int value = 0;
		try {
			value = super.queryCountValue(FIELD_NAMES[1], where.toString(), false);
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		}
		return value;
	}

	/**
	 * Keeps the last matching row, so null means either no match or a query error.
	 */
	synchronized public GUProfileRecord getRecord(String groupName, String userName) {
		StringBuffer where = new StringBuffer();
		where.append("where ").append(super.fields(FIELD_NAMES[0]).getName());
		where.append(" = ").append(adapter.formatValue(groupName));
		where.append(" AND ").append(super.fields(FIELD_NAMES[1]).getName());
		where.append(" = ").append(adapter.formatValue(userName));
		GUProfileRecord record = null;
		Recordset cursor = null;
		try {
			cursor = super.query(fields().toArray(), where.toString(), true);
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
	 * Reads by column name, so it does not depend on the order of fields passed to query.
	 */
	synchronized private GUProfileRecord readRecord(Recordset cursor) throws SQLException {
		GUProfileRecord record = new GUProfileRecord();
		record.setGroupName(cursor.getString(FIELD_NAMES[0]));
		record.setUserName(cursor.getString(FIELD_NAMES[1]));
		return record;
	}

	/**
	 * Index 0 maps each group name to a Vector of its user names, and index 1 maps each user name
	 * to a Vector of its group names. For rows (staff, u1) and (staff, u2) it yields {staff=[u1,
	 * u2]} and {u1=[staff], u2=[staff]}. Duplicate rows add the name twice, and a query error
	 * returns null.
	 */
	synchronized public Hashtable[] getAllRecords() {
		Hashtable[] usersandgroups = new Hashtable[2];
		usersandgroups[0] = new Hashtable();
		usersandgroups[1] = new Hashtable();
		Recordset cursor = null;

		try {
			cursor = super.query(fields().toArray(), null, false);
			String groupName;
			String userName;
			while (cursor.next()) {
				groupName = cursor.getString(FIELD_NAMES[0]);
				userName = cursor.getString(FIELD_NAMES[1]);
				// Hashtable does not accept null keys or values, so a null name in a row raises
				// NullPointerException. That is not an SQLException, so it is not caught here and
				// leaves the method.
				Vector groups = (Vector) usersandgroups[0].get(groupName);
				Vector users = (Vector) usersandgroups[1].get(userName);
				if (groups != null) groups.add(userName);
				else {
					groups = new Vector();
					groups.add(userName);
					usersandgroups[0].put(groupName, groups);
				}

				if (users != null) users.add(groupName);
				else {
					users = new Vector();
					users.add(groupName);
					usersandgroups[1].put(userName, users);
				}
			}
		} catch (SQLException ex) {
			usersandgroups = null;
			ServiceLogger.logError(ex);
		} finally {
			try {
				if (cursor != null) cursor.close();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}

		return usersandgroups;
	}
}
