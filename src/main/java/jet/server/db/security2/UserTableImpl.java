/*
 * Stores user accounts in the USERS_3 table, defining its twenty columns and moving rows from the
 * older USERS_1 and USERS_2 tables when the table is built. The constructor is reached only
 * through newInstance, which logs and returns null on failure. All reads and writes go through the
 * inherited TableImpl query, insert, update and delete calls. They address columns by their index
 * in COLUMN_NAMES, so the array, the order of append calls, and the value arrays built in
 * addRecord and the copy methods must stay in step. Most public methods are synchronized on the
 * table instance and report SQL failures by logging and returning false or null.
 */
package jet.server.db.security2;

import java.sql.SQLException;
import java.util.Date;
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

public class UserTableImpl extends TableImpl implements Table, UserTable {

	public static final int OLDVERSION = 1;
	public static final int OLDVERSION2 = 2;
	/**
	 * Matches the numeric suffix of TABLENAME, while the constructor migrates from USERS_1 and
	 * USERS_2, the tables numbered by the two older constants.
	 */
	public static final int VERSION = 3;
	public static final String TABLENAME = "USERS_3";
	/**
	 * Position in this array is the column's index everywhere else: addRecord, copyRecordsFromV1
	 * and copyRecordsFromV2 fill values[i] for COLUMN_NAMES[i], and readUserRecord reads by these
	 * names.
	 */
	static final String COLUMN_NAMES[] = new String[20];
    static {
        COLUMN_NAMES[0] = "name";
        COLUMN_NAMES[1] = "full_name";
        COLUMN_NAMES[2] = "description";
        COLUMN_NAMES[3] = "email";
        COLUMN_NAMES[4] = "create_time";
        COLUMN_NAMES[5] = "user_pswd";
        COLUMN_NAMES[6] = "buildin";
        COLUMN_NAMES[7] = "enable";
        COLUMN_NAMES[8] = "min_ps_length";
        COLUMN_NAMES[9] = "last_modify_time";
        COLUMN_NAMES[10] = "never_expire";
        COLUMN_NAMES[11] = "expire_time";
        COLUMN_NAMES[12] = "account_disable";
        COLUMN_NAMES[13] = "access_event_suc";
        COLUMN_NAMES[14] = "access_event_fail";
        COLUMN_NAMES[15] = "management_event_suc";
        COLUMN_NAMES[16] = "management_event_fail";
        COLUMN_NAMES[17] = "no_audit";
        COLUMN_NAMES[18] = "auth_type";
        COLUMN_NAMES[19] = "ldap_type";
    }
    
    /**
     * Wraps the private constructor so callers get null instead of an exception. Both
     * InstantiationException and SQLException from table creation or migration end up here, are
     * logged, and turn into a null result the caller must check.
     */
    public static UserTableImpl newInstance(Database database, UpdateDetailsTable updateTable){
    	try{
    		return new UserTableImpl(database, updateTable);
    	}catch(Exception ex){
    		ServiceLogger.logError(1640001, TABLENAME, 1);
    		ServiceLogger.logError(ex, 1);
    		return null;
    	}
    }
 
    private UserTableImpl(Database database, UpdateDetailsTable updateTable) throws InstantiationException, SQLException {

        // The append calls below must follow COLUMN_NAMES order, because the value arrays from
        // super.fields().values() are filled by position.
        super(database, TABLENAME);
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.VARCHAR, 32, 9, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.VARCHAR, 128, 0, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.VARCHAR, 128, 0, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[3], JDBCType.VARCHAR, 128, 0, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[4], JDBCType.BIGINT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[5], JDBCType.VARCHAR, 128, 0, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[6], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[7], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[8], JDBCType.INTEGER, 0, 0, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[9], JDBCType.BIGINT, 0, 0, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[10], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[11], JDBCType.INTEGER, 0, 0, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[12], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[13], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[14], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[15], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[16], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[17], JDBCType.BIT, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[18], JDBCType.INTEGER, 0, 1, 0));
    	super.append(new FieldImpl(getName(), COLUMN_NAMES[19], JDBCType.INTEGER, 0, 0, 0));

        // The table must exist and be registered with the database before migration, because the
        // copy methods insert into this table through super.insert.
        if (!database.tables().contains(super.getName())) {
            adapter.createTable(this);
        }
        ((DatabaseImpl)database).append(this);
        
        //delete older version's table
        String tn1 = "USERS_1";
        String tn2 = "USERS_2";
        // For each old table, rows are copied and then cleared only when updateTable does not
        // already report that table name. setUpdateDetails marks it afterwards, so on a later
        // start the copy is skipped and rows are not inserted twice. The drop is tried either way,
        // and the table is removed from the database's list even if the drop fails and is only
        // logged.
        if(database.tables().contains(tn1)){
        	Table table = database.tables(tn1); 
        	if(!updateTable.isUpdating(tn1)){
        		copyRecordsFromV1(table);
            	// The empty condition deletes every row of the old table once its rows have been
            	// copied into USERS_3.
            	table.delete("");
            	updateTable.setUpdateDetails(tn1, true);
        	}
            try{
            	adapter.dropTable(table);
            }catch(SQLException ex){
            	ServiceLogger.logDebug(3640001, tn1, 3);
            	ServiceLogger.logError(ex, 3);
            }
        	((DatabaseImpl)database).remove(table);
        }
        // Same sequence as for USERS_1, using copyRecordsFromV2 because the column names in
        // USERS_2 differ.
        if(database.tables().contains(tn2)){
        	Table table = database.tables(tn2); 
        	if(!updateTable.isUpdating(tn2)){
        		copyRecordsFromV2(table);
            	table.delete("");
            	updateTable.setUpdateDetails(tn2, true);
        	}
            try{
            	adapter.dropTable(table);
            }catch(SQLException ex){
            	ServiceLogger.logDebug(3640001, tn2, 3);
            	ServiceLogger.logError(ex, 3);
            }
        	((DatabaseImpl)database).remove(table);
        }

    }
    
    /**
     * Builds the returned UserRecord from the arguments, then writes the same values into a fresh
     * value array in column order. createTime and lastModifyTime must not be null: getTime() would
     * throw a NullPointerException, which this method does not catch. On SQLException the insert
     * is logged and null is returned, so a non-null result means the insert call completed.
     */
    public synchronized UserRecord addRecord(String name, String fullName, String description, String email, Date createTime, 
    	String pswd, boolean buildin, boolean enable, int minPSLength, Date lastModifyTime,
    	boolean neverExpire, int expireTime, boolean accountDisable, boolean accessEventSuc, 
    	boolean accessEventFail, boolean managementEventSuc, boolean managementEventFail, boolean noAudit, int authType, int ldapType) {
    	
    	UserRecord record = new UserRecord(name, fullName, description, email, createTime, pswd, buildin, enable, minPSLength, lastModifyTime,
        	neverExpire, expireTime, accountDisable, accessEventSuc, accessEventFail, managementEventSuc, managementEventFail, noAudit, authType, ldapType);

    	// A new set of values for all twenty columns. Each index below must match the COLUMN_NAMES
    	// index of the column it sets.
    	FieldValue values[] = super.fields().values();
    	values[0].setValue(name);
    	values[1].setValue(fullName);
    	values[2].setValue(description);
    	values[3].setValue(email);
    	// Dates are stored as epoch milliseconds in the BIGINT column, so a Date of 1000 ms stores
    	// 1000L. readUserRecord reads them back with getLong.
    	values[4].setValue(new Long(createTime.getTime()));
    	values[5].setValue(pswd);

    	values[6].setValue(new Boolean(buildin));
    	values[7].setValue(new Boolean(enable));
    	values[8].setValue(new Integer(minPSLength));
    	values[9].setValue(new Long(lastModifyTime.getTime()));
    	values[10].setValue(new Boolean(neverExpire));
    	values[11].setValue(new Integer(expireTime));
    	values[12].setValue(new Boolean(accountDisable));
    	values[13].setValue(new Boolean(accessEventSuc));
    	values[14].setValue(new Boolean(accessEventFail));
    	values[15].setValue(new Boolean(managementEventSuc));
    	values[16].setValue(new Boolean(managementEventFail));
    	values[17].setValue(new Boolean(noAudit));
    	values[18].setValue(new Integer(authType));
    	values[19].setValue(new Integer(ldapType));
    	
    	try{
    		super.insert(values);
    		return record;
    	}catch(SQLException ex){
    		ServiceLogger.logError(ex);
    		return null;
    	}

    }

    /**
     * Builds "WHERE name=<formatted name>", with the value passed through adapter.formatValue.
     * Because the test is >= 0, a name that matches no row still returns true. Only an
     * SQLException gives false.
     */
    public synchronized boolean deleteRecord(String name) {

    	StringBuffer sql = new StringBuffer();
        sql.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
        	.append("=").append(adapter.formatValue(name));        		
        
        try{
        	return super.delete(sql.toString()) >= 0;
        }catch(SQLException ex){
        	ServiceLogger.logError(ex);
        	return false;
        }

    }

    /**
     * Changes only the user_pswd column (COLUMN_NAMES[5]) of rows whose name matches. Returns true
     * only if at least one row was updated, so an unknown name gives false even without an error.
     */
    public synchronized boolean updatePassword(String name, String pswd) {

    	StringBuffer sql = new StringBuffer();
        sql.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
        	.append("=").append(adapter.formatValue(name));        		
        
        FieldValue values[] = new FieldValue[1];
    	// createFieldValue makes a value bound to just this column, so the update touches one
    	// column rather than the whole row.
    	values[0] = fields(COLUMN_NAMES[5]).createFieldValue();
    	values[0].setValue(pswd);
 
    	try{
    		return super.update(values, sql.toString()) > 0;
    	}catch(SQLException ex){
    		ServiceLogger.logError(ex);
    		return false;
    	}
    }

    /**
     * Rewrites eleven columns of the named user. name, create_time, user_pswd, buildin and the
     * five audit flags (indexes 13 to 17) are left as they are. values[k] here does not equal the
     * column index: values[3] is enable (7) and values[10] is ldap_type (19). lastModifyTime must
     * not be null. Returns true only when at least one row changed.
     */
    public synchronized boolean updateAttibutes(String name, String fullName, String description, String email, 
    		boolean enable, int minPSLength, Date lastModifyTime, boolean neverExpire,
    		int expireTime, boolean accountDisable, int authType, int ldapType) {

    	StringBuffer sql = new StringBuffer();
        sql.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
        	.append("=").append(adapter.formatValue(name));        		
        
        FieldValue values[] = new FieldValue[11];
    	values[0] = fields(COLUMN_NAMES[1]).createFieldValue();
    	values[1] = fields(COLUMN_NAMES[2]).createFieldValue();
    	values[2] = fields(COLUMN_NAMES[3]).createFieldValue();
    	values[3] = fields(COLUMN_NAMES[7]).createFieldValue();
    	values[4] = fields(COLUMN_NAMES[8]).createFieldValue();
    	values[5] = fields(COLUMN_NAMES[9]).createFieldValue();
    	values[6] = fields(COLUMN_NAMES[10]).createFieldValue();
    	values[7] = fields(COLUMN_NAMES[11]).createFieldValue();
    	values[8] = fields(COLUMN_NAMES[12]).createFieldValue();
    	values[9] = fields(COLUMN_NAMES[18]).createFieldValue();
    	values[10] = fields(COLUMN_NAMES[19]).createFieldValue();

    	values[0].setValue(fullName);
    	values[1].setValue(description);
    	values[2].setValue(email);
    	values[3].setValue(new Boolean(enable));
    	values[4].setValue(new Integer(minPSLength));
    	// Stored as epoch milliseconds, the same as in addRecord.
    	values[5].setValue(new Long(lastModifyTime.getTime()));
    	values[6].setValue(new Boolean(neverExpire));
    	values[7].setValue(new Integer(expireTime));
    	values[8].setValue(new Boolean(accountDisable));
    	values[9].setValue(new Integer(authType));
    	values[10].setValue(new Integer(ldapType));
    	
    	try{
    		return super.update(values, sql.toString()) > 0;
    	}catch(SQLException ex){
    		ServiceLogger.logError(ex);
    		return false;
    	}
    }

    /**
     * An empty condition deletes all rows. As in deleteRecord, any non-negative count, including
     * zero on an empty table, returns true.
     */
    public synchronized boolean deleteAll(){
        try{
        	return super.delete("") >= 0;
        }catch(SQLException ex){
        	ServiceLogger.logError(ex);
        	return false;
        }
    }

    /**
     * Returns the first row whose name equals the argument, or null when no row matches or the
     * query throws. The recordset is closed in finally on every path, including after an error.
     */
    public synchronized UserRecord getUserRecordbyUN(String name){
    	StringBuffer sql = new StringBuffer();
        sql.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
        	.append("=").append(adapter.formatValue(name));        		
        
        UserRecord record = null;
        Recordset sheet =  null;
        try{
        	sheet = super.query(fields().toArray(), sql.toString(), true);
        	if(sheet.next()){
        		record = readUserRecord(sheet);
        	}
        }catch(SQLException ex){
        	ServiceLogger.logError(ex);
        }finally{
        	try{
        		if(sheet != null) sheet.close();
        	}catch(Exception ex){
        		ServiceLogger.logError(ex);
        	}
        }
        return record;
    }
    
    /**
     * Selects rows whose buildin column equals the formatted value true, and returns the first one
     * not named "guest". When every such row is guest, the loop ends with record holding the last
     * row read, so a guest record is returned. With no matching rows the result is null. For
     * example, rows guest then admin return admin, and a lone guest row returns guest.
     */
    public UserRecord getAdminUser(){
    	StringBuffer sql = new StringBuffer();
        sql.append("WHERE ").append(super.fields(COLUMN_NAMES[6]).getName())
    	.append("=").append(adapter.formatValue(true));        		

        UserRecord record = null;
        Recordset sheet =  null;
        try{
        	sheet = super.query(fields().toArray(), sql.toString(), true);

        	//当录集有多条记录的时候，找的不是guest的记录。guest这个buildin也为true，可能有重名的问题
        	while(sheet.next()){
            	// readUserRecord never returns null, so getName() is reached for each row. A row
            	// whose name column is null would throw a NullPointerException at the equals call.
            	record = readUserRecord(sheet);
            	if (!(record.getName().equals("guest"))) {
					return record;
				}
        	}
        }catch(SQLException ex){
        	ServiceLogger.logError(ex);
        }finally{
        	try{
        		if(sheet != null) sheet.close();
        	}catch(Exception ex){
        		ServiceLogger.logError(ex);
        	}
        }
        return record;

    }
    
 
    /**
     * Copies one row of the open recordset into a new UserRecord, reading each of the twenty
     * columns by name. It does not advance the cursor, so callers must call next() first. The
     * enable column is passed to setEnableNullPS, and the BIGINT time columns come back through
     * getLong.
     */
    private synchronized UserRecord readUserRecord(Recordset sheet) throws SQLException{
    	
    	UserRecord record = new UserRecord();
		record.setName(sheet.getString(UserTableImpl.COLUMN_NAMES[0]));
		record.setFullName(sheet.getString(UserTableImpl.COLUMN_NAMES[1]));
		record.setDescription(sheet.getString(UserTableImpl.COLUMN_NAMES[2]));
		record.setEmail(sheet.getString(UserTableImpl.COLUMN_NAMES[3]));
		record.setCreateTime(sheet.getLong(UserTableImpl.COLUMN_NAMES[4]));
		record.setPassword(sheet.getString(UserTableImpl.COLUMN_NAMES[5]));
		record.setBuiltin(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[6]));
		record.setEnableNullPS(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[7]));
		record.setMinPSLength(sheet.getInt(UserTableImpl.COLUMN_NAMES[8]));
		record.setLastModifyTime(sheet.getLong(UserTableImpl.COLUMN_NAMES[9]));
		record.setNeverExpire(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[10]));
		record.setExpireTime(sheet.getInt(UserTableImpl.COLUMN_NAMES[11]));
		record.setAccountDisable(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[12]));
		record.setAccessedEventSuc(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[13]));
		record.setAccessedEventFail(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[14]));		
		record.setManagementEventSuc(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[15]));
		record.setManagementEventFail(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[16]));
		record.setNoAudit(sheet.getBoolean(UserTableImpl.COLUMN_NAMES[17]));
		record.setAuthType(sheet.getInt(UserTableImpl.COLUMN_NAMES[18]));
		record.setLdapType(sheet.getInt(UserTableImpl.COLUMN_NAMES[19]));
		return record;
    }

    /**
     * Reads every row (null condition) into UserRecords. On an SQLException the error is logged
     * and the rows read so far are returned, so the result is never null but may be empty or
     * partial.
     */
    public synchronized Vector getAllUsers(){
    	Vector vector = new Vector();
    	Recordset sheet =  null;
        try{
        	sheet = super.query(fields().toArray(), null, false);
        	while(sheet.next()){
        		UserRecord record = readUserRecord(sheet);
        		if(record != null)
        			vector.add(record);
        	}
        	
        }catch(SQLException ex){
        	ServiceLogger.logError(ex);
        }finally{
        	try{
        		if(sheet != null) sheet.close();
        	}catch(Exception ex){
        		ServiceLogger.logError(ex);
        	}
        }
        return vector;
    }
    
    /**
     * Updates only the five audit flag columns, indexes 13 to 17, for the named user, leaving all
     * other columns unchanged. Returns true only if at least one row changed.
     */
    public synchronized boolean updataEvent(String name,boolean accessEventSuc, boolean accessEventFail, boolean managementEventSuc, boolean managementEventFail, boolean noAudit){
    	
    	StringBuffer sql = new StringBuffer();
    	sql.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
    	.append("=").append(adapter.formatValue(name));  
    	
		FieldValue values[] = new FieldValue[5];
    	values[0] = fields(COLUMN_NAMES[13]).createFieldValue();
		values[1] = fields(COLUMN_NAMES[14]).createFieldValue();
		values[2] = fields(COLUMN_NAMES[15]).createFieldValue();
		values[3] = fields(COLUMN_NAMES[16]).createFieldValue();
		values[4] = fields(COLUMN_NAMES[17]).createFieldValue();
		
		values[0].setValue(new Boolean(accessEventSuc));
		values[1].setValue(new Boolean(accessEventFail));
		values[2].setValue(new Boolean(managementEventSuc));
		values[3].setValue(new Boolean(managementEventFail));
		values[4].setValue(new Boolean(noAudit));
		
		try{
			return super.update(values, sql.toString()) > 0;
		}catch(SQLException ex){
			ServiceLogger.logError(ex);
			return false;
		}
    	
    }
    
    /**
     * Queries just the name column and collects the non-null names. Unlike getAllUsers, an
     * SQLException makes this return null rather than a partial list. The finally block still
     * closes the recordset before that null is returned.
     */
    public synchronized Vector getAllUsersName(){
    	Vector users = new Vector();
    	Recordset sheet =  null;
        try{
        	Field fields[] = new Field[1];
        	fields[0] = fields(COLUMN_NAMES[0]);
        	
        	sheet = super.query(fields, "", true);
        	while(sheet.next()){
        		String name = (String)sheet.fields(COLUMN_NAMES[0]).getValue();
        		if(name != null)
        			users.add(name);
        	}
        	
        }catch(SQLException ex){
        	ServiceLogger.logError(ex);
        	return null;
        }finally{
        	try{
        		if(sheet != null) sheet.close();
        	}catch(Exception ex){
        		ServiceLogger.logError(ex);
        	}
        }
        return users;
    }
    
    /**
     * Reads every row of USERS_1, whose columns use camel-case names such as fullName and
     * password. Each row goes into a fresh twenty-slot value array in USERS_3 column order and is
     * inserted. Values are passed through as read, without conversion. The first SQLException ends
     * the copy and reaches the constructor, and rows inserted before it stay in USERS_3.
     */
    private void copyRecordsFromV1(Table table) throws SQLException{
    	Recordset sheet = table.query(table.fields().toArray(), null, false);
    	while(sheet.next()){
    		// A new value array for each row, so no value from the previous row carries over into
    		// the next insert.
    		FieldValue values[] = super.fields().values();
    		values[0].setValue(sheet.fields("name").getValue());
    		values[1].setValue(sheet.fields("fullName").getValue());
    		values[2].setValue(sheet.fields("description").getValue());
    		values[3].setValue(sheet.fields("email").getValue());
    		values[4].setValue(sheet.fields("createTime").getValue());
    		values[5].setValue(sheet.fields("password").getValue());

    		values[6].setValue(sheet.fields("builtin").getValue());
    		values[7].setValue(sheet.fields("enableNullPS").getValue());
    		values[8].setValue(sheet.fields("minPSLength").getValue());
    		values[9].setValue(sheet.fields("lastModifyTime").getValue());
    		values[10].setValue(sheet.fields("neverExpire").getValue());
    		values[11].setValue(sheet.fields("expireTime").getValue());
    		values[12].setValue(sheet.fields("accountDisable").getValue());
    		values[13].setValue(sheet.fields("accessEventSuc").getValue());
    		values[14].setValue(sheet.fields("accessEventFail").getValue());
    		values[15].setValue(sheet.fields("managementEventSuc").getValue());
    		values[16].setValue(sheet.fields("managementEventFail").getValue());
    		values[17].setValue(sheet.fields("noAudit").getValue());
    		values[18].setValue(sheet.fields("authType").getValue());
    		values[19].setValue(sheet.fields("ldapType").getValue());
    		super.insert(values);
    	}
    	sheet.close();
    }
    
    /**
     * Same copy as copyRecordsFromV1, but USERS_2 already uses the snake-case names of USERS_3.
     * The one exception is the password column, read from "password" and written to user_pswd at
     * index 5.
     */
    private void copyRecordsFromV2(Table table) throws SQLException{
    	Recordset sheet = table.query(table.fields().toArray(), null, false);
    	while(sheet.next()){
    		FieldValue values[] = super.fields().values();
    		values[0].setValue(sheet.fields("name").getValue());
    		values[1].setValue(sheet.fields("full_name").getValue());
    		values[2].setValue(sheet.fields("description").getValue());
    		values[3].setValue(sheet.fields("email").getValue());
    		values[4].setValue(sheet.fields("create_time").getValue());
    		values[5].setValue(sheet.fields("password").getValue());

    		values[6].setValue(sheet.fields("buildin").getValue());
    		values[7].setValue(sheet.fields("enable").getValue());
    		values[8].setValue(sheet.fields("min_ps_length").getValue());
    		values[9].setValue(sheet.fields("last_modify_time").getValue());
    		values[10].setValue(sheet.fields("never_expire").getValue());
    		values[11].setValue(sheet.fields("expire_time").getValue());
    		values[12].setValue(sheet.fields("account_disable").getValue());
    		values[13].setValue(sheet.fields("access_event_suc").getValue());
    		values[14].setValue(sheet.fields("access_event_fail").getValue());
    		values[15].setValue(sheet.fields("management_event_suc").getValue());
    		values[16].setValue(sheet.fields("management_event_fail").getValue());
    		values[17].setValue(sheet.fields("no_audit").getValue());
    		values[18].setValue(sheet.fields("auth_type").getValue());
    		values[19].setValue(sheet.fields("ldap_type").getValue());
    		super.insert(values);
    	}
    	sheet.close();
    }
}
