/*
 * Maps the ACLS_2 table of named ACLs. Each row holds an integer id, a name, a creator name and a
 * creation time stored as epoch milliseconds. Construction declares the four columns, creates the
 * table if the database lacks it, registers it, migrates rows from an ACLS_1 table when one
 * exists, and then seeds the id generator from the largest stored id. addRecord draws ids from
 * that generator. The lookup methods build WHERE clauses from the column names and map rows
 * through readRecord.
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

public class AclTableImpl extends TableImpl implements Table, AclTable
{
	public static final int OLDVERSION = 1;
	public static final int VERSION = 2;
	
	/**
	 * Column names in the order the constructor appends them; addRecord and copyRecords fill fv[0]
	 * to fv[3] in this same order.
	 */
	final static String[] COLUMN_NAMES;
	static {
		COLUMN_NAMES = new String[4];
		COLUMN_NAMES[0] = "id";
		COLUMN_NAMES[1] = "name";
		COLUMN_NAMES[2] = "create_name";
		COLUMN_NAMES[3] = "create_time";
	}

	/**
	 * Returns null instead of throwing when construction fails, after logging the error, so
	 * callers must check the result.
	 */
	public static AclTableImpl newInstance(Database db, UpdateDetailsTable updateDetails) 
	{
		AclTableImpl instance = null;
		try{
			instance = new AclTableImpl(db, updateDetails);
		}catch(Exception e){
			// internal error
			ServiceLogger.logError(1640001, "ACLS_2", 1);
			ServiceLogger.logError(e, 1);
		}
			return instance;
	}

	/**
	 * Columns are appended before createTable so the DDL includes them, and the id generator is
	 * seeded only after migration so copied ids are counted in the maximum.
	 */
	private AclTableImpl(Database db, UpdateDetailsTable updateDetails) throws SQLException, InstantiationException 
	{
		super(db, "ACLS_2");
		super.append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.INTEGER, 0, 11, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.VARCHAR, 64, 1, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.VARCHAR, 32, 1, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[3], JDBCType.BIGINT, 0, 0, 0));

		// 永続化された情報がないなら、DDLを発行
		if (!db.tables().contains(super.getName())) {
			adapter.createTable(this);
		} 
		
		((DatabaseImpl)db).append(this);
		
		//バージョンアップ対応
		String name1x = "ACLS_1";
		// A true flag means ACLS_1 was already migrated, so its rows are not copied a second time.
		boolean update = updateDetails.isUpdating(name1x);

		if(db.tables().contains(name1x)) {
			Table table = db.tables(name1x);

			// データをコピー
			if (!update) {
				copyRecords(table);
				// The old rows are emptied and the migration is flagged before the drop. A failed
				// drop is only logged, so the table is still removed from the database's table
				// list.
				table.delete("");
				updateDetails.setUpdateDetails(name1x, true);
			}
			
			try {
				adapter.dropTable(table);
			} catch(SQLException e) {
				ServiceLogger.logError(3640001, name1x, 3);
				ServiceLogger.logError(e, 3);
			}
			((DatabaseImpl)db).remove(table);
		}

		int maxID = super.queryMaxValue("id", null, false).intValue();
		// A MIN_VALUE result from queryMaxValue is replaced by -1 before setID.
		if (maxID == Integer.MIN_VALUE) maxID = -1;
		adapter.setID(this, super.fields("id"), maxID);
	}
	
	/**
	 * Returns null if the insert fails. With unique set, the id is appended to the name, so "acl"
	 * with id 7 is stored as "acl_7". createTime must not be null, because its millisecond value
	 * is stored.
	 */
	public synchronized AclRecord addRecord(String name, String creatorName, Date createTime, boolean unique) 
	{
		try {
			int id = adapter.getID(this, super.fields(COLUMN_NAMES[0]));
			AclRecord record = null;
			if (unique == true) {
				String nameString = name + "_" + id;
				record = new AclRecord(id, nameString, creatorName, createTime);
			} else {
				record = new AclRecord(id, name, creatorName, createTime);
			}

			FieldValue[] fv = super.fields().values();			
			fv[0].setValue(new Integer(id));
			fv[1].setValue(record.getName());
			fv[2].setValue(creatorName);
			fv[3].setValue(new Long(createTime.getTime()));
			
			super.insert(fv);
			
			return record;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}

		return null;
	}
    
	/**
	 * Returns true whenever the DELETE runs, including when no row has the given id, and false
	 * only on SQLException.
	 */
	public synchronized boolean deleteRecord(int aclID) 
	{
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName()).append("=").append(aclID);
		
		boolean result = false;
		try {
			int number = super.delete(where.toString());
			if (number >= 0) {
				result = true;
			}
		} catch(SQLException e) {
			ServiceLogger.logError(e);
		}
		
		return result;
	}

	/**
	 * The loop keeps the last matching row. Null means no match or a failed query, and the result
	 * set is closed in either case.
	 */
	public synchronized AclRecord getRecordByID(int aclID) 
	{
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName()).append("=").append(aclID);

		Recordset rs = null;
		AclRecord record = null;
		try {
			rs = super.query(super.fields().toArray(), where.toString(), true);
			while (rs.next()) {
				record = readRecord(rs);
			}
		} catch (SQLException e) {
			record = null;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}

		return record;
	}

	public synchronized AclRecord getRecordByName(String name) 
	{
		// The name is quoted through adapter.formatValue, while the integer id in getRecordByID is
		// appended as is.
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).append("=").append(adapter.formatValue(name));

		Recordset rs = null;
		AclRecord record = null;
		try {
			rs = super.query(super.fields().toArray(), where.toString(), true);
			while (rs.next()) {
				record = readRecord(rs);
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}

		return record;
	}
	
	/**
	 * create_time is filled from the stored "create_time" column.
	 */
	private synchronized AclRecord readRecord(Recordset rs) throws SQLException
	{
		AclRecord record = new AclRecord();
		record.setRecordID(rs.getInt(COLUMN_NAMES[0]));
		record.setName(rs.getString(COLUMN_NAMES[1]));
		record.setCreatorName(rs.getString(COLUMN_NAMES[2]));
		record.setCreateTime(rs.getLong(COLUMN_NAMES[3]));
		
		return record;
	}

    /**
     * Returns every id as a String, an empty Vector for an empty table, or null if the query
     * fails. The empty WHERE string selects all rows.
     */
    public synchronized Vector getAllAclID(){
		Field[] fields = new Field[1];
		fields[0] = fields(COLUMN_NAMES[0]);
		Recordset rs = null;
		Vector aclIDs = new Vector();

		try {
			rs = super.query(fields, "", true);
			while (rs.next()) {
				aclIDs.add(String.valueOf(rs.getInt(COLUMN_NAMES[0])));
			}

		} catch (SQLException e) {
			aclIDs = null;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		return aclIDs;
	}

	/**
	 * Reads the old table by its own column names, creatorName and createTime, and inserts each
	 * row under the ACLS_2 names, keeping the old ids.
	 */
	private void copyRecords(Table table) throws SQLException 
	{
		Recordset rs = table.query(table.fields().toArray(), null, false);
		while(rs.next()) {

			FieldValue[] fv = super.fields().values();
			fv[0].setValue(rs.fields("id").getValue());
			fv[1].setValue(rs.fields("name").getValue());
			fv[2].setValue(rs.fields("creatorName").getValue());
			fv[3].setValue(rs.fields("createTime").getValue());

			super.insert(fv);
		}
		rs.close();
	}
}
