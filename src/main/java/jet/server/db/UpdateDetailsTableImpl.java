/*
 * Stores a boolean update flag per named item in a table with a text item column and a BIT state
 * column, created if missing and registered with the database. setUpdateDetails inserts a row,
 * removeUpdateDetails deletes the rows for an item, and isUpdating reads the state from the first
 * matching row. Database errors are logged and reported through boolean results rather than
 * thrown.
 */
package jet.server.db;

import java.sql.SQLException;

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

public class UpdateDetailsTableImpl extends TableImpl implements Table,
		UpdateDetailsTable {
    public static final int VERSION=1;
	public static final String TABLENAME = "UPDATEDETAILS_"+VERSION;
	static final String[] FIELD_NAMES = new String[2];
	static {
		FIELD_NAMES[0] = "update_item";
		FIELD_NAMES[1] = "update_state";
	}
	
	/**
	 * Returns null when construction fails, so callers must check the result.
	 */
	public static UpdateDetailsTableImpl newInstance(Database db) {
		try {
		    return new UpdateDetailsTableImpl(db);
		} catch (Exception ex) {
		    ServiceLogger.logError(ex, 1);
		}
		return null;
	}
	
	private UpdateDetailsTableImpl(Database db)  throws SQLException,InstantiationException 
	{
		super(db,TABLENAME);
		super.append(new FieldImpl(getName(),FIELD_NAMES[0],JDBCType.VARCHAR,32,9,0));
		super.append(new FieldImpl(getName(),FIELD_NAMES[1],JDBCType.BIT,0,1,0));
		if(!db.tables().contains(super.getName())){
			adapter.createTable(this);
		}
		((DatabaseImpl)db).append(this);
	}

    /**
     * Only inserts; any earlier row for the same item is left in place.
     */
    public boolean setUpdateDetails(String updateItem,boolean isUpdate) {
		FieldValue[] records = super.fields().values();
		records[0].setValue(updateItem); 
		records[1].setValue(isUpdate?Boolean.TRUE:Boolean.FALSE); 
		try {
			super.insert(records);
			return true;
		}
		catch (SQLException ex) {
			ServiceLogger.logError(ex);
			return false;
		}
    }

    public boolean removeUpdateDetails(String updateItem) {
        StringBuffer where = new StringBuffer();
        where.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName()).
            append("=").append(adapter.formatValue(updateItem));
        try {
        	// Returns true even when no row matched, since a count of 0 passes the test; only an
        	// SQLException gives false.
        	return super.delete(where.toString())>=0;
        }
        catch (SQLException ex) {
			ServiceLogger.logError(ex);
        	return false;
        }
    }

    public boolean isUpdating(String updateItem) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(
				super.fields(FIELD_NAMES[0]).getName()).append("=").append(
				adapter.formatValue(updateItem));
		// Only the state column is fetched.
		Field[] field = new Field[1];
		field[0] = fields(FIELD_NAMES[1]);
		Recordset rs = null;
		try {
			rs = super.query(field, where.toString(), false);
			boolean find = false;
			// With no matching row the item counts as not updating; an SQLException also ends in
			// false after logging.
			if (rs.next()) {
				find = rs.getBoolean(FIELD_NAMES[1]);
			}
			return find;
		} catch (SQLException ex) {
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
		return false;	}
	
}
