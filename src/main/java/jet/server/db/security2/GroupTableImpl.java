/*
 * Keeps group definitions in the GROUPS_1 table, one row per group holding a name, a builtin flag,
 * a description and an integer type. The table is created on first use and registered with the
 * database. Each instance method is synchronized. Reads go through query and readRecord, and
 * writes go through insert and delete. SQL errors are logged rather than thrown and become null,
 * false or partial results.
 */
package jet.server.db.security2;

import java.sql.SQLException;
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

public class GroupTableImpl extends TableImpl implements Table, GroupTable {
	public static final int VERSION = 1;

	/**
	 * The column order matters: addRecord fills data[0] to data[3] by position, so it must match
	 * the order in which the constructor appends the fields.
	 */
	static final String[] COLUMNS = new String[4];

	static {
		COLUMNS[0] = "name";
		COLUMNS[1] = "buildin";
		COLUMNS[2] = "description";
		COLUMNS[3] = "group_type";
	}

	/**
	 * Any construction failure, whether in creating GROUPS_1 or in registering with db, is logged
	 * under code 1640001, and null is returned.
	 */
	public static GroupTableImpl newInstance(Database db) {
		try {
			return new GroupTableImpl(db);
		} catch (Exception error) {
			ServiceLogger.logError(1640001, "GROUPS_1", 1);
			ServiceLogger.logError(error, 1);
		}
		return null;
	}

	/**
	 * All four fields are appended before createTable so that a newly created table gets every
	 * column.
	 */
	private GroupTableImpl(Database db) throws InstantiationException,
			SQLException {
		super(db, "GROUPS_1");
		super.append(new FieldImpl(super.getName(), COLUMNS[0],
				JDBCType.VARCHAR, 32, 9, 0));
		super.append(new FieldImpl(super.getName(), COLUMNS[1], JDBCType.BIT, 0,
				1, 0));
		super.append(new FieldImpl(super.getName(), COLUMNS[2],
				JDBCType.VARCHAR, 32, 0, 0));
		super.append(new FieldImpl(super.getName(), COLUMNS[3], JDBCType.INTEGER,
				0, 1, 0));

		if (!db.tables().contains(super.getName())) {
			adapter.createTable(this);
		}
		((DatabaseImpl) db).append(this);
	}

	/**
	 * The builtin flag and type are boxed into Boolean and Integer before being stored in their
	 * slots. Returns null when the insert throws SQLException.
	 */
	public synchronized GroupRecord addRecord(String name, boolean builtin,
			String description, int type) {
		GroupRecord newgroup = new GroupRecord(name, builtin, description, type);
		FieldValue[] data = super.fields().values();
		data[0].setValue(newgroup.getName());
		data[1].setValue(new Boolean(newgroup.isBuiltin()));
		data[2].setValue(newgroup.getDescription());
		data[3].setValue(new Integer(type));
		try {
			super.insert(data);
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
			return null;
		}
		return newgroup;
	}

	/**
	 * Returns true whenever the delete ran without a SQLException, even if it removed zero rows.
	 */
	public synchronized boolean deleteGroup(String name) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[0]).getName())
				.append("=").append(adapter.formatValue(name));
		int n = -1;
		try {
			n = super.delete(where.substring(0));
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		return (n >= 0);
	}

	/**
	 * If several rows share the name, the last one read is returned; null means no row matched or
	 * the query failed.
	 */
	public synchronized GroupRecord getGroup(String groupname) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[0]).getName())
				.append("=").append(adapter.formatValue(groupname));
		GroupRecord group = null;
		Recordset rs = null;
		try {
			rs = super.query(fields().toArray(), where.substring(0), true);
			while (rs.next())
				group = readRecord(rs);
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
		} finally {

			try {
				if (rs != null)
					rs.close();
			} catch (Exception ee) {
				ServiceLogger.logError(ee);
			}

		}

		return group;

	}

	private synchronized GroupRecord readRecord(Recordset rs)
			throws SQLException {
		GroupRecord group = new GroupRecord();
		group.setName(rs.getString(COLUMNS[0]));
		group.setBuiltin(rs.getBoolean(COLUMNS[1]));
		group.setDescription(rs.getString(COLUMNS[2]));
		group.setType(rs.getInt(COLUMNS[3]));
		return group;
	}

	/**
	 * Passes an empty condition string. On a SQLException the groups read so far are returned,
	 * possibly none; the result is never null.
	 */
	public synchronized Vector getAllGroups() {
		Recordset rs = null;
		GroupRecord group = null;
		Vector groupv = new Vector();
		try {
			rs = super.query(fields().toArray(), "", true);
			while (rs.next())
				if ((group = readRecord(rs)) != null)
					groupv.add(group);
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
			return groupv;
		} finally {

			try {
				if (rs != null)
					rs.close();
			} catch (Exception ee) {
				ServiceLogger.logError(ee);
			}
		}
		return groupv;
	}

	/**
	 * Reads all columns but keeps only the non-null names. Unlike getAllGroups, it returns null on
	 * a SQLException.
	 */
	public synchronized Vector getAllGroupsName() {
		Recordset rs = null;
		Vector groupsname = new Vector();
		FieldValue[] fldvalues = new FieldValue[1];
		Field fld = super.fields(COLUMNS[0]);
		fldvalues[0] = fld.createFieldValue();
		try {
			rs = super.query(fields().toArray(), "", true);
			while (rs.next()) {
				String grpname = rs.getString(COLUMNS[0]);
				if (grpname != null) {
					groupsname.add(grpname);
				}
			}
		} catch (SQLException sqle) {
			groupsname = null;
			ServiceLogger.logError(sqle);
		} finally {

			try {
				if (rs != null)
					rs.close();
			} catch (Exception ee) {
				ServiceLogger.logError(ee);
			}

		}
		return groupsname;
	}
}
