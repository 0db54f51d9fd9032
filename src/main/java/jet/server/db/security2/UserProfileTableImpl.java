/*
 * Stores user-to-role links in the USERPROFILES_2 table, one row per user_name and role_name pair,
 * and answers lookups in both directions. The private constructor is reached only through
 * newInstance. It declares two VARCHAR(32) columns, creates the table if the database lacks it,
 * registers it, and folds any USERPROFILES_1 table into it before dropping that table. Every
 * public method is synchronized on the instance. Each builds a WHERE filter from column names and
 * adapter-formatted values, then calls the inherited insert, delete, query or queryCountValue. SQL
 * failures are logged and turned into null, false or 0 rather than thrown.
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
import jet.server.db.UpdateDetailsTable;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

/**
 * 
 * this class provide all OPs supported by db table of USERPROFILES_2
 */
public class UserProfileTableImpl extends TableImpl implements Table, UserProfileTable {

	
	public static final int VERSION = 2; 
	public static final int OLDVERSION = 1; 
	public static final String TABLENAME = "USERPROFILES_2";
		
	/**
	 * Column names by position: index 0 is the user and index 1 the role. The constructor appends
	 * fields in this same order, and addRecord and migrateRecords fill values[0] and values[1]
	 * relying on it.
	 */
	static final String[] COLUMN_NAMES = new String[2];
		
	static {
		COLUMN_NAMES[0] = "user_name";
		COLUMN_NAMES[1] = "role_name";
	}
			
	/**
	 * Any exception from the constructor, including a failed creation or migration, is logged with
	 * the table name and turned into null, so callers must check the result before use.
	 */
	public static UserProfileTableImpl newInstance(Database db, UpdateDetailsTable updateDetailsTable) {		
		
		try {
			return new UserProfileTableImpl(db, updateDetailsTable);
		} catch (Exception ex) {
			ServiceLogger.logError(1640001, TABLENAME, 1); 
			ServiceLogger.logError(ex, 1);			
		}
		
		return null;
	}
	
	private UserProfileTableImpl(Database db, UpdateDetailsTable updateDetailsTable) throws InstantiationException, SQLException {	
		super(db, TABLENAME);
		super.append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.VARCHAR, 32, 0, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.VARCHAR, 32, 0, 0));

		if (db.tables().contains(super.getName()) == false ) {
			adapter.createTable(this);
		}
		
		((DatabaseImpl)db).append(this);

		// remove old table if need
		String oldTableName = "USERPROFILES_1";
		// The flag for the old table is read before its existence is tested. When the flag is
		// false, rows are copied, the old table is emptied and the flag is set. When it is already
		// true, copying is skipped so rows are not inserted twice, and only the drop and
		// deregistration run.
		boolean updateDetails = updateDetailsTable.isUpdating(oldTableName);
		if ( db.tables().contains(oldTableName) ){
			
			Table oldTable = db.tables(oldTableName); 
			if ( updateDetails == false ) {
				// we need migrate all records from old table
				migrateRecords(oldTable);
				// then delete table
				oldTable.delete("");
				// The flag is set only after copying and deleting succeed; an exception in either
				// leaves it false and propagates out of the constructor to newInstance.
				updateDetailsTable.setUpdateDetails(oldTableName, true);
			}
			
			// drop old table
			try {
				// A failed drop is logged and not rethrown, so construction still completes and
				// the old table is still removed from the database's table list.
				adapter.dropTable(oldTable);
			} catch (SQLException e) {
				ServiceLogger.logError(3640001, oldTableName, 3); 
				ServiceLogger.logError(e, 3);
			}
			
			((DatabaseImpl)db).remove(oldTable);
		}
	}
	
	/**
	 * Fills a fresh value array from the table's fields in column order and inserts it. Returns
	 * the new record on success, or null when the insert throws.
	 */
	public synchronized UserProfileRecord addRecord(String       userName, 
			                                        String       roleName){
		
		UserProfileRecord rec = new UserProfileRecord(userName, roleName);
		
		FieldValue[] values = super.fields().values();
		
		values[0].setValue(rec.getUserName());
		values[1].setValue(rec.getRoleName());

		try {
			super.insert(values);
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return null;
		}
		
		return rec;
	}
	
	// delete a specified user
	public synchronized boolean deleteRecord(String userName){
		
		// Deletes every row for the user, whatever the role. True whenever delete returns a
		// non-negative count, so a user with no rows also gets true; false means the delete threw.
		StringBuffer filter = new StringBuffer();
		filter.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
							   .append("=")
							   .append(adapter.formatValue(userName));
		
		try {
			int count = super.delete(filter.substring(0));
			return ( count >= 0 );
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		}
		
		return false;
	}
	
	// returns names of all roles the user belongs to
	synchronized public  Vector getParentRolesName(String userName){

		StringBuffer filter = new StringBuffer();
		filter.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
							   .append("=")
							   .append(adapter.formatValue(userName));
		
		Recordset recordset = null;
		Vector roleNames = null;
		
		try {
			
			Field[] fields = new Field[1];
			fields[0] = this.fields(COLUMN_NAMES[1]);
					
			// Only role_name is selected. The Vector is created after the query returns, so a
			// thrown SQLException leaves the result null, while a user with no rows gets an empty
			// Vector.
			recordset = super.query(fields, filter.substring(0), false);
			roleNames = new Vector();
			while ( recordset.next() ) {
				roleNames.add(recordset.getString(COLUMN_NAMES[1]));
			}
			
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} finally {
			try {
				if ( recordset != null ){
					recordset.close();
				}
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		 
		return roleNames;
	}
	
	// returns records of all users associated to a specified role name
	synchronized public  Vector getSubUsers(String roleName){
		
		StringBuffer filter = new StringBuffer();
		filter.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName())
							   .append("=")
							   .append(adapter.formatValue(roleName));
		
		Recordset recordset = null;
		Vector records = null;
		
		try {
			
			// Selects both columns so each match becomes a full UserProfileRecord; failure gives
			// null and no match an empty Vector, as in getParentRolesName.
			recordset = super.query(super.fields().toArray(), filter.substring(0), false);
			records = new Vector();
			while ( recordset.next() ) {
				records.add(new UserProfileRecord(recordset.getString(COLUMN_NAMES[0]),
							         recordset.getString(COLUMN_NAMES[1]))
				           );
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} finally {
			try {
				if ( recordset != null ){
					recordset.close();
				}
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		
		return records;
	}
	
	// returns count of all parent roles of the user
	synchronized public  int getParentRolesCount(String userName){
		
		StringBuffer filter = new StringBuffer();
		filter.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
							   .append("=")
							   .append(adapter.formatValue(userName));
		
		int count =0;
		try {			
			// A failure is logged and leaves 0, the same value a user with no roles produces.
			count = super.queryCountValue(COLUMN_NAMES[1], filter.toString(), false);			
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} 
		
		return count;
	} //end getParentRolesCount
		
	
	// specify both of user name & role name to delete a unique entry from DB
	synchronized public  boolean deleteRecord(String userName, String roleName){
		
		// Joining both conditions with AND removes only the exact pair: deleting (bob, admin)
		// leaves (bob, everyone) in place.
		StringBuffer filter = new StringBuffer();
		filter.append("WHERE ")
			   .append(super.fields(COLUMN_NAMES[0]).getName())
			   .append("=")
			   .append(adapter.formatValue(userName))
			   .append(" AND ")
			   .append(super.fields(COLUMN_NAMES[1]).getName())
			   .append("=")
			   .append(adapter.formatValue(roleName));
		
		try {
			int count = super.delete(filter.toString());
			return count >= 0;
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		}	
		
		return false;
	
	} //end deleteRecord(...)
	
	// returns count of associated users to a specified role name
	synchronized public  int getSubUsersCount(String roleName){
		
		StringBuffer filter = new StringBuffer();
		
		filter.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).append("=").append(adapter.formatValue(roleName));
		int count =0;
		try {
			count = super.queryCountValue(COLUMN_NAMES[0], filter.toString(), false);
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} 
		
		return count;
	}//end getSubUsersCount
	
	// delete a record by role name
	synchronized public  boolean deleteRecordByRoleName(String roleName){
		
		StringBuffer filter = new StringBuffer();
		filter.append("WHERE ")
			  .append(super.fields(COLUMN_NAMES[1]).getName())
			  .append("=")
			  .append(adapter.formatValue(roleName));
		
		try {
			// Removes every user's link to the role; zero removed rows still returns true.
			int count = super.delete(filter.toString());
			return count >= 0;
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
		}
		
		return false;
	} //end deleteRecordByRoleName
	
	// returns the entry matching both user name & role name, or null
	synchronized public  UserProfileRecord getRecord(String userName, String roleName){
		
		StringBuffer filter = new StringBuffer();
		filter.append("WHERE ")
		      .append(super.fields(COLUMN_NAMES[0]).getName())
			  .append("=")
			  .append(adapter.formatValue(userName))
			  .append(" AND ")
			  .append(super.fields(COLUMN_NAMES[1]).getName())
			  .append("=")
			  .append(adapter.formatValue(roleName));
			  
		Recordset recordset = null;
		
		try {
			
			recordset = super.query(super.fields().toArray(), filter.toString(), true);
			// Only the first matching row is read; null covers both no match and a query failure.
			if ( recordset.next() ) {
				return new UserProfileRecord(recordset.getString(COLUMN_NAMES[0]),
						                                      recordset.getString(COLUMN_NAMES[1]));
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} finally {
			try {
				if ( recordset != null ){
					recordset.close();
				}
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		
		return null;
		
	} // end getRecord(...)
	
	/**
	 * load all user profiles from database
	 */
	synchronized public Hashtable[] getAllRecords() {
		
		// Builds both indexes in one pass over all rows. For rows (bob, admin), (bob, everyone),
		// (ann, everyone), index 0 becomes bob→[admin, everyone], ann→[everyone] and index 1
		// becomes admin→[bob], everyone→[bob, ann]. A repeated row adds its names twice. An
		// SQLException discards the partial maps and returns null.
		Hashtable hRoles[] = new Hashtable[2]; // user->roles + role->users index
		hRoles[0] = new Hashtable(); // users
		hRoles[1] = new Hashtable(); // roles
		
		Recordset recordset = null;
		try {
			recordset = super.query(super.fields().toArray(), null, false);
			while ( recordset.next() ) {
				String userName = recordset.getString(COLUMN_NAMES[0]);
				String roleName = recordset.getString(COLUMN_NAMES[1]);
				Vector rs = (Vector)hRoles[0].get(userName);
				Vector us = (Vector)hRoles[1].get(roleName);
				if (rs != null) {
					rs.add(roleName);
				} else {
					rs = new Vector();
					rs.add(roleName);
					hRoles[0].put(userName, rs);
				}
				
				if (us != null) {
					us.add(userName);
				} else {
					us = new Vector();
					us.add(userName);
					hRoles[1].put(roleName, us);
				}
			}
		} catch (SQLException ex) {
			ServiceLogger.logError(ex);
			hRoles = null;
		} finally {
			try {
				if ( recordset != null )
					recordset.close();
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		
		return hRoles;
	}

/**
 * Copies each old row, read from its userName and roleName columns, into user_name and role_name,
 * then adds the admin-to-everyone pair unless getRecord already finds it. The caller empties the
 * old table only after this returns, so an insert failure leaves the old rows in place.
 */
private void migrateRecords(Table table) throws SQLException {	
	Recordset recordset = table.query(table.fields().toArray(), null, false);
	while ( recordset.next() ){
		FieldValue[] values = super.fields().values();
		values[0].setValue(recordset.fields("userName").getValue());
		values[1].setValue(recordset.fields("roleName").getValue());
		super.insert(values);
	}
	
	// make sure user 'admin' is associated to role 'everyone'
	if ( getRecord("admin", "everyone") == null ) {		
		addRecord("admin", "everyone");
	}
	
	recordset.close();
}
}
