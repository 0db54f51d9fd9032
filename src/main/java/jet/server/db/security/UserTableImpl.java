/*
 * Stores user accounts in a database table named USERS_1 through a supplied DataTable, mapping
 * each account's twenty attributes to fixed column positions. Construction fills a shared static
 * column array and creates the table if it is missing. Every later method looks columns up in that
 * array by index, so its order is the contract between writes and reads. Writes build parallel
 * arrays of column names and string values and hand them to DataTable, with text values passed
 * through DBToolkit.encStringForSQL. Reads fetch a ResultSet, convert each row into a UserRecord
 * or a UserImpl, and close the set in a finally block; on SQLException the collection methods
 * return null.
 */
package jet.server.db.security;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.db.ColumnDescImpl;
import jet.server.db.DBToolkit;
import jet.server.db.DataTable;
import jet.server.intf.security.User;
import jet.server.jrc.security.UserImpl;
import jet.server.log.ServiceLogger;

/**
 * Public methods except getAllSecurityUsers are synchronized on the instance, so calls through one
 * instance run one at a time; the static columns array is shared by all instances.
 */
public class UserTableImpl implements UserTable {

    // DB version, part of the table name
    public static final int version = 1;
    /**
     * With version 1 this evaluates to "USERS_1"; changing version points every query at a
     * different table.
     */
    private final String tableName = "USERS_" + version;
    private DataTable table = null;

    // db columns
    private static ColumnDescImpl[] columns = null;

    /**
     * A SQLException from checking or creating the table is logged and null is returned, so
     * callers must test the result before use.
     */
    public static UserTableImpl newInstance(DataTable table) {
        try {
            return new UserTableImpl(table);
        } catch (SQLException ex) {
            ServiceLogger.logError(ex, 1);
        }
        return null;
    }

    /**
     * Private so that instances come only from newInstance, which handles the SQLException this
     * may throw.
     */
    private UserTableImpl(DataTable table) throws SQLException {
        this.table = table;

        // Must run before createTable, which needs the column descriptions; it also replaces the
        // static array shared with any other instance.
        initColumns();

        // create the table if the table is not exists
        if (!table.hasTable(tableName)) {
            // A failed creation is only logged; the instance is still built and returned by
            // newInstance.
            if (!table.createTable(tableName, columns)) {
                ServiceLogger.logError(1640001, tableName, 1);
            }
        }
    }

    /**
     * Fills the static columns array with twenty descriptors in a fixed order: index 0 is name, 5
     * is password, 13 to 17 are the audit flags, 18 is authType and 19 is ldapType. Every method
     * addresses columns by these indices, so inserting or reordering an entry here shifts the
     * meaning of every column lookup elsewhere in this class.
     */
    private void initColumns() {
        columns = new ColumnDescImpl[20];

        // The name column is the one every update, delete and single-user lookup filters on; it
        // holds at most 32 characters.
        columns[0] = new ColumnDescImpl("name", Types.VARCHAR, 32, false,
                true, false, true);
        columns[1] = new ColumnDescImpl("fullName", Types.VARCHAR, 128, true,
                false, false, false);
        columns[2] = new ColumnDescImpl("description", Types.VARCHAR, 128, true,
                false, false, false);
        columns[3] = new ColumnDescImpl("email", Types.VARCHAR, 128, true,
                false, false, false);
        // Time columns are BIGINT because they store epoch milliseconds from Date.getTime().
        columns[4] = new ColumnDescImpl("createTime", Types.BIGINT, 0,
                false, false, false, false);
        columns[5] = new ColumnDescImpl("password", Types.VARCHAR, 32, true,
                false, false, false);
        // Flag columns use BIT and are written as the strings "true" or "false" by String.valueOf.
        columns[6] = new ColumnDescImpl("builtin", Types.BIT, 0, false,
                false, false, true);
        columns[7] = new ColumnDescImpl("enableNullPS", Types.BIT, 0,
                false, false, false, false);
        columns[8] = new ColumnDescImpl("minPSLength", Types.INTEGER, 0, true,
                false, false, false);
        columns[9] = new ColumnDescImpl("lastModifyTime", Types.BIGINT, 0,
                true, false, false, false);
        columns[10] = new ColumnDescImpl("neverExpire", Types.BIT, 0, true,
                false, false, false);
        columns[11] = new ColumnDescImpl("expireTime", Types.INTEGER, 0, false,
                false, false, false);
        columns[12] = new ColumnDescImpl("accountDisable", Types.BIT, 0,
                false, false, false, false);
        columns[13] = new ColumnDescImpl("accessEventSuc", Types.BIT, 0,
                false, false, false, false);
        columns[14] = new ColumnDescImpl("accessEventFail", Types.BIT, 0,
                false, false, false, false);
        columns[15] = new ColumnDescImpl("managementEventSuc", Types.BIT,
                0, false, false, false, false);
        columns[16] = new ColumnDescImpl("managementEventFail", Types.BIT,
                0, false, false, false, false);
        columns[17] = new ColumnDescImpl("noAudit", Types.BIT, 0,
                false, false, false, false);
		columns[18] = new ColumnDescImpl("authType", Types.INTEGER,
				0, false, false, false, false);
        columns[19] = new ColumnDescImpl("ldapType", Types.INTEGER,
                0, true, false, false, false);

    }

    /**
     * Inserts a full row and returns a UserRecord built from the same arguments, not a re-read of
     * the stored row. createTime and lastModifyTime must be non-null because getTime() is called
     * on both.
     */
    public synchronized UserRecord addRecord(String name, String fullName,
            String description, String email, java.util.Date createTime,
            String password, boolean builtin, boolean enableNullPS,
            int minPSLength, java.util.Date lastModifyTime, boolean neverExpire,
            int expireTime, boolean accountDisable, boolean accessEventSuc,
            boolean accessEventFail, boolean managementEventSuc,
            boolean managementEventFail, boolean noAudit, int authType,
			int ldapType) {
        // create the UserRecord to be added
        UserRecord userRecord = new UserRecord(name, fullName, description,
                email, createTime, password, builtin, enableNullPS, minPSLength,
                lastModifyTime, neverExpire, expireTime, accountDisable,
                accessEventSuc, accessEventFail, managementEventSuc,
                managementEventFail, noAudit, authType, ldapType);
        // get the columns and values of the record
        String[] colNames = new String[20];
        // The two arrays are parallel: values[i] is written into the column named colNames[i].
        String[] values = new String[20];

        colNames[0] = columns[0].getColName();
        colNames[1] = columns[1].getColName();
        colNames[2] = columns[2].getColName();
        colNames[3] = columns[3].getColName();
        colNames[4] = columns[4].getColName();
        colNames[5] = columns[5].getColName();
        colNames[6] = columns[6].getColName();
        colNames[7] = columns[7].getColName();
        colNames[8] = columns[8].getColName();
        colNames[9] = columns[9].getColName();
        colNames[10] = columns[10].getColName();
        colNames[11] = columns[11].getColName();
        colNames[12] = columns[12].getColName();
        colNames[13] = columns[13].getColName();
        colNames[14] = columns[14].getColName();
        colNames[15] = columns[15].getColName();
        colNames[16] = columns[16].getColName();
        colNames[17] = columns[17].getColName();
        colNames[18] = columns[18].getColName();
        colNames[19] = columns[19].getColName();

        // name is encoded unconditionally, while the nullable text columns below keep a Java null
        // instead of passing it to the encoder.
        values[0] = DBToolkit.encStringForSQL(name);
        if(fullName==null) {
            values[1] = null;
        }
        else {
            values[1] = DBToolkit.encStringForSQL(fullName);
        }
        if(description==null) {
            values[2] = null;
        }
        else {
            values[2] = DBToolkit.encStringForSQL(description);
        }
        if(email==null) {
            values[3] = null;
        }
        else {
            values[3] = DBToolkit.encStringForSQL(email);
        }
        // For example, a Date of 1000 ms after the epoch is stored as "1000".
        values[4] = String.valueOf(createTime.getTime());
        if(password==null) {
            values[5] = null;
        }
        else {
            values[5] = DBToolkit.encStringForSQL(password);
        }
        // Booleans become "true" or "false"; ints become their decimal text, so a minPSLength of 8
        // becomes "8".
        values[6] = String.valueOf(builtin);
        values[7] = String.valueOf(enableNullPS);
        values[8] = String.valueOf(minPSLength);
        values[9] = String.valueOf(lastModifyTime.getTime());
        values[10] = String.valueOf(neverExpire);
        values[11] = String.valueOf(expireTime);
        values[12] = String.valueOf(accountDisable);
        values[13] = String.valueOf(accessEventSuc);
        values[14] = String.valueOf(accessEventFail);
        values[15] = String.valueOf(managementEventSuc);
        values[16] = String.valueOf(managementEventFail);
        values[17] = String.valueOf(noAudit);
		values[18] = String.valueOf(authType);
        values[19] = String.valueOf(ldapType);

        // The record is returned only when DataTable reports the insert succeeded; otherwise the
        // result is null.
        if (table.addRecord(tableName, colNames, values, true)) {
            return userRecord;
        } else {
            return null;
        }
    }

    /**
     * Removes the row whose name equals the argument; the boolean result is whatever
     * DataTable.delRecord reports.
     */
    public synchronized boolean deleteRecord(String name) {
        // The condition is built as WHERE name=<encoded name>, the same shape the other
        // single-user methods use.
        String where = "WHERE " + columns[0].getColName() + "=" + DBToolkit.encStringForSQL(name);
        return table.delRecord(tableName, where, true);
    }

    /**
     * Changes only the password column of the row matching name; unlike addRecord, the password is
     * encoded here without a null check.
     */
    public synchronized boolean updatePassword(String name, String password) {
        String[] colNames = new String[1];
        String[] values = new String[1];

        colNames[0] = columns[5].getColName();
        values[0] = DBToolkit.encStringForSQL(password);
        String where = "WHERE " + columns[0].getColName() + "=" + DBToolkit.encStringForSQL(name);
        return table.updRecord(tableName, colNames, values, where, true);
    }

    /**
     * Rewrites eleven of the twenty columns for the named user; name, createTime, password,
     * builtin and the five audit flags are left as they are. lastModifyTime must be non-null since
     * getTime() is called on it.
     */
    public synchronized boolean updateAttibutes(String name, String fullName,
            String description, String email, boolean enableNullPS,
            int minPSLength, java.util.Date lastModifyTime, boolean neverExpire,
            int expireTime, boolean accountDisable, int authType, int ldapType) {
        String[] colNames = new String[11];
        String[] values = new String[11];

        // These pick columns 1, 2, 3, 7, 8, 9, 10, 11, 12, 18 and 19 from the shared array, paired
        // one to one with values[0] through values[10] below.
        colNames[0] = columns[1].getColName();
        colNames[1] = columns[2].getColName();
        colNames[2] = columns[3].getColName();
        colNames[3] = columns[7].getColName();
        colNames[4] = columns[8].getColName();
        colNames[5] = columns[9].getColName();
        colNames[6] = columns[10].getColName();
        colNames[7] = columns[11].getColName();
        colNames[8] = columns[12].getColName();
        colNames[9] = columns[18].getColName();
        colNames[10] = columns[19].getColName();

        if(fullName==null) {
            values[0] = null;
        }
        else {
            values[0] = DBToolkit.encStringForSQL(fullName);
        }
        if(description==null) {
            values[1] = null;
        }
        else {
            values[1] = DBToolkit.encStringForSQL(description);
        }
        if(email==null) {
            values[2] = null;
        }
        else {
            values[2] = DBToolkit.encStringForSQL(email);
        }
        values[3] = String.valueOf(enableNullPS);
        values[4] = String.valueOf(minPSLength);
        values[5] = String.valueOf(lastModifyTime.getTime());
        values[6] = String.valueOf(neverExpire);
        values[7] = String.valueOf(expireTime);
        values[8] = String.valueOf(accountDisable);
        values[9] = String.valueOf(authType);
        values[10] = String.valueOf(ldapType);

        String where = "WHERE " + columns[0].getColName() + "="
				+ DBToolkit.encStringForSQL(name);
        return table.updRecord(tableName, colNames, values, where, true);
    }

    /**
     * Passes a null condition to delRecord, where the single-user methods pass a WHERE clause on
     * name.
     */
    public synchronized boolean deleteAll() {
        return table.delRecord(tableName, null, true);
    }

    /**
     * Returns the matching row converted by toUserRecord, or null when no row matches or reading
     * fails.
     */
    public synchronized UserRecord getUserRecordbyUN(String name) {
        String cols = "*";
        String where = "WHERE " + columns[0].getColName() + " = " + DBToolkit.encStringForSQL(name);

        ResultSet rs = table.getResultSet(tableName, cols, where, true);
        UserRecord rc = null;
        try {
            // Only the first matching row is read.
            if (rs.next()) {
                rc = toUserRecord(rs);
            }
        } catch (SQLException ex) {
            // A read error becomes a null result after logging, the same result as no match.
            rc = null;
            ServiceLogger.logError(ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return rc;
    }

    /**
     * Returns every row as a UserRecord; rows that toUserRecord fails to read are skipped, and a
     * SQLException while iterating returns null instead of a partial list.
     */
    public synchronized Vector getAllUsers() {
        Vector result = new Vector();
        ResultSet rs = table.getResultSet(tableName, "*", "", false);

        try {
            while (rs.next()) {
                UserRecord ur = toUserRecord(rs);
                if (ur != null) {
                    result.add(ur);
                }
            }
        } catch (SQLException ex) {
            result = null;
            ServiceLogger.logError(ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return result;
    }

    /**
     * Copies the row the cursor currently points at into a new UserRecord by column name, so it
     * must be called after rs.next() returned true. Per JDBC, a SQL NULL in an int, long or
     * boolean column reads as 0 or false, so a missing minPSLength becomes 0. Returns null and
     * logs if any column read fails.
     */
    private synchronized UserRecord toUserRecord(ResultSet rs) {
        UserRecord ur = new UserRecord();
        // The local variable shadows the static field but refers to the same array.
        ColumnDescImpl[] columns = UserTableImpl.columns;
        try {
            ur.setName(rs.getString(columns[0].getColName()));
            ur.setFullName(rs.getString(columns[1].getColName()));
            ur.setDescription(rs.getString(columns[2].getColName()));
            ur.setEmail(rs.getString(columns[3].getColName()));
            ur.setCreateTime(rs.getLong(columns[4].getColName()));
            ur.setPassword(rs.getString(columns[5].getColName()));
            ur.setBuiltin(rs.getBoolean(columns[6].getColName()));
            ur.setEnableNullPS(rs.getBoolean(columns[7].getColName()));
            ur.setMinPSLength(rs.getInt(columns[8].getColName()));
            ur.setLastModifyTime(rs.getLong(columns[9].getColName()));
            ur.setNeverExpire(rs.getBoolean(columns[10].getColName()));
            ur.setExpireTime(rs.getInt(columns[11].getColName()));
            ur.setAccountDisable(rs.getBoolean(columns[12].getColName()));
            ur.setAccessedEventSuc(rs.getBoolean(columns[13].getColName()));
            ur.setAccessedEventFail(rs.getBoolean(columns[14].getColName()));
            ur.setManagementEventSuc(rs.getBoolean(columns[15].getColName()));
            ur.setManagementEventFail(rs.getBoolean(columns[16].getColName()));
            ur.setNoAudit(rs.getBoolean(columns[17].getColName()));
			ur.setAuthType(rs.getInt(columns[18].getColName()));
            ur.setLdapType(rs.getInt(columns[19].getColName()));

            return ur;
        } catch (SQLException ex) {
            ServiceLogger.logError(ex);
            return null;
        }
    }

    /**
     * Builds a map from user name to stored password, selecting only those two columns; returns
     * null if iteration throws.
     */
    public synchronized Hashtable getUserNameAndPassword() {
        String cols = columns[0].getColName() + "," + columns[5].getColName();
        String where = "";
        ResultSet rs = table.getResultSet(tableName, cols, where, true);
        Hashtable h = new Hashtable();

        try {
            String[] values;
            while (rs.next()) {
                values = new String[2];
                values = readNameAndPassword(rs);
                // Hashtable rejects null keys and values, so a row whose password is null, or a
                // failed read returning null, is skipped.
                if (values != null && values[0] != null && values[1] != null) {
                    // A repeated name replaces the earlier entry, keeping the password from the
                    // later row.
                    h.put(values[0], values[1]);
                }
            }
        } catch (SQLException ex) {
            h = null;
            ServiceLogger.logError(ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return h;
    }

    /**
     * Returns the current row's name and password as a two-element array, or null after logging a
     * read error.
     */
    private synchronized String[] readNameAndPassword(ResultSet rs) {
        String[] values = new String[2];
        ColumnDescImpl[] columns = UserTableImpl.columns;
        try {
            values[0] = rs.getString(columns[0].getColName());
            values[1] = rs.getString(columns[5].getColName());
            return values;
        } catch (SQLException ex) {
            ServiceLogger.logError(ex);
            return null;
        }
    }

    /**
     * Overwrites only the five audit flag columns, indices 13 to 17, of the named user's row.
     */
    public synchronized boolean updataEvent(String name, boolean accessSuccess,
            boolean accessFailed, boolean managementSuccess,
            boolean managementFailed, boolean noAudit) {
        String[] colNames = new String[5];
        String[] values = new String[5];

        colNames[0] = columns[13].getColName();
        colNames[1] = columns[14].getColName();
        colNames[2] = columns[15].getColName();
        colNames[3] = columns[16].getColName();
        colNames[4] = columns[17].getColName();

        values[0] = String.valueOf(accessSuccess);
        values[1] = String.valueOf(accessFailed);
        values[2] = String.valueOf(managementSuccess);
        values[3] = String.valueOf(managementFailed);
        values[4] = String.valueOf(noAudit);

        String where = "WHERE " + columns[0].getColName() + "="
                + DBToolkit.encStringForSQL(name);
        return table.updRecord(tableName, colNames, values, where, true);
    }

    /**
     * Closes the underlying DataTable that every method of this object reads and writes.
     */
    public synchronized void close() {
        table.close();
    }

    /**
     * Lists all user names, skipping null ones, or returns null on a SQLException during
     * iteration.
     */
    public synchronized Vector getAllUsersName() {
        Vector result = new Vector();
        ResultSet rs = table.getResultSet(tableName, "name", "", false);

        try {
            while (rs.next()) {
                // Index 1 is the only selected column, name.
                String name = rs.getString(1);
                if (name != null) {
                    result.add(name);
                }
            }
        } catch (SQLException ex) {
            result = null;
            ServiceLogger.logError(ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return result;
    }

    /**
     * Maps each user name to its UserRecord; a later row with the same name replaces an earlier
     * one. Returns null on a SQLException during iteration.
     */
    public synchronized Hashtable getUserNameAndUser() {
        Hashtable h = new Hashtable();
        ResultSet rs = table.getResultSet(tableName, "*", "", false);

        try {
            String userName;
            while (rs.next()) {
                UserRecord ur = toUserRecord(rs);
                if (ur != null) {
                    userName = ur.getName();
                    h.put(userName, ur);
                }
            }
        } catch (SQLException ex) {
            h = null;
            ServiceLogger.logError(ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return h;
    }

    /**
     * Performs the same column-by-column copy as toUserRecord, but into a UserImpl, and wraps the
     * two millisecond columns in Date objects. Keep the two methods in step when columns change.
     * Returns null and logs on a read error.
     */
    private synchronized User toUser(ResultSet rs) {
        UserImpl ur = new UserImpl();
        ColumnDescImpl[] columns = UserTableImpl.columns;
        try {
            ur.setName(rs.getString(columns[0].getColName()));
            ur.setFullName(rs.getString(columns[1].getColName()));
            ur.setDescription(rs.getString(columns[2].getColName()));
            ur.setEmail(rs.getString(columns[3].getColName()));
            // A SQL NULL here reads as 0 and yields a Date at the epoch.
            ur.setCreateTime(new java.util.Date(rs.getLong(columns[4].getColName())));
            ur.setPassword(rs.getString(columns[5].getColName()));
            ur.setBuildin(rs.getBoolean(columns[6].getColName()));
            ur.setEnableNullPS(rs.getBoolean(columns[7].getColName()));
            ur.setMinPSLength(rs.getInt(columns[8].getColName()));
            ur.setLastModifyTime(new java.util.Date(rs.getLong(columns[9].getColName())));
            ur.setNeverExpire(rs.getBoolean(columns[10].getColName()));
            ur.setExpireTime(rs.getInt(columns[11].getColName()));
            ur.setAccountDisable(rs.getBoolean(columns[12].getColName()));
            ur.setAccessEventSuc(rs.getBoolean(columns[13].getColName()));
            ur.setAccessEventFail(rs.getBoolean(columns[14].getColName()));
            ur.setManagementEventSuc(rs.getBoolean(columns[15].getColName()));
            ur.setManagementEventFail(rs.getBoolean(columns[16].getColName()));
            ur.setNoAudit(rs.getBoolean(columns[17].getColName()));
			ur.setAuthType(rs.getInt(columns[18].getColName()));
            ur.setLdapType(rs.getInt(columns[19].getColName()));

            return ur;
        } catch (SQLException ex) {
            ServiceLogger.logError(ex);
            return null;
        }
    }

    /**
     * Works like getAllUsers but returns User objects built by toUser; this method itself is not
     * synchronized, although each toUser call is.
     */
    public Vector getAllSecurityUsers() {
        Vector result = new Vector();
        ResultSet rs = table.getResultSet(tableName, "*", "", false);

        try {
            while (rs.next()) {
                User ur = toUser(rs);
                if (ur != null) {
                    result.add(ur);
                }
            }
        } catch (SQLException ex) {
            result = null;
            ServiceLogger.logError(ex);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
            }
        }
        return result;
    }

}
