/*
 * Stores the per-destination results of each publish entry. Each row carries the publish entry's
 * Id as PublishId, the record id, a publish type, an integer status and a detail text. The table
 * has no key of its own, so rows are found and deleted by PublishId or by record id. The
 * constructor creates "COMPLETEDRESULTTABLE_3" when absent and registers it. It then migrates rows
 * once from index 1 and then from index 2, each guarded by the updateDetailsTable flag, and drops
 * both. CompletedPublishTableImpl adds rows here with the Id it just drew and reads them back the
 * same way.
 */
package jet.server.db;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import jet.cs.api.CompletedResultRecord;
import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.jrserver.JRCompletedResultRecord;
import jet.server.log.ServiceLogger;

public class CompletedResultTableImpl extends TableImpl implements Table {
	/**
	 * Index 1 is the oldest layout with a "Type" column, index 2 already uses "pub_type", and
	 * index 3 is the live table.
	 */
	private static int OLD_TYPE_TABLE_INDEX = 1;
	private static int PUB_TYPE_TABLE_INDEX = 2;
	private static int TABLE_INDEX = 3;
	
	private static String tableName = "COMPLETEDRESULTTABLE_" + TABLE_INDEX;
	
	private static int PUBLISH_ID_COL = 0;	// Not null
	private static int RECORD_ID_COL = 1;		// Not null
	private static int PUB_TYPE_COL = 2;		// Not null
	private static int STATUS_COL = 3;			// Not null
	private static int DETAIL_COL = 4;

	/**
	 * The *_COL constants index both this array and fields().values(), so the append order below
	 * must match it.
	 */
	private static String COLUMN_NAMES[] = new String[] {"PublishId", "RecordId", "pub_type", "Status", "Detail"};

	public CompletedResultTableImpl(Database database,UpdateDetailsTable updateDetailsTable) throws InstantiationException, SQLException {
		super(database, tableName);
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[PUBLISH_ID_COL], JDBCType.INTEGER,0,1,0)); 
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[RECORD_ID_COL], JDBCType.VARCHAR,40,1,0));
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[PUB_TYPE_COL], JDBCType.VARCHAR,128,1,0));
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[STATUS_COL], JDBCType.INTEGER,0,1,0));
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[DETAIL_COL], JDBCType.VARCHAR,256,1,0));
		
		if (!database.tables().contains(super.getName())) {
			//check is table in db
			adapter.createTable(this);
		}
		
		// Add this table to database
		((DatabaseImpl)database).append(this); 		
		
		String oldTableName;
		Table table;
		
		// Check if type table needs to be copied
		oldTableName = "COMPLETEDRESULTTABLE_" + OLD_TYPE_TABLE_INDEX;
		if (database.tables().contains(oldTableName)) {
			table = database.tables(oldTableName);
			
			// Copy rows if this update wasn't already performed
			if (!updateDetailsTable.isUpdating(oldTableName)) {
				copyRows(table,true);
				table.delete("");
				updateDetailsTable.setUpdateDetails(oldTableName,true);
			}
			
			// Drop table
			try {
				adapter.dropTable(table);
			}
			catch (SQLException e) {
				ServiceLogger.logDebug(3640001, oldTableName,3);
				ServiceLogger.logError(e,3);
			}
			
			// Remove old version of table from database
			((DatabaseImpl)database).remove(table);
		}
		
		// Check if pub_type table needs to be copied
		oldTableName = "COMPLETEDRESULTTABLE_" + PUB_TYPE_TABLE_INDEX;
		// This runs after the index-1 migration, so rows from both old tables end up in the live
		// table.
		if (database.tables().contains(oldTableName)) {
			table = database.tables(oldTableName);
			
			// Copy rows if this update wasn't already performed
			if (!updateDetailsTable.isUpdating(oldTableName)) {
				copyRows(table,false);
				table.delete("");
				updateDetailsTable.setUpdateDetails(oldTableName,true);
			}
			
			// Drop old table
			try {
				adapter.dropTable(table);
			}
			catch (SQLException e) {
				ServiceLogger.logDebug(3640001, oldTableName,3);
				ServiceLogger.logError(e,3);
			}
			
			// Remove old version of table from database
			((DatabaseImpl)database).remove(table);
		}
	}
	
	/**
	 * typeFromType picks the source column for pub_type: true reads "Type" from the index-1
	 * layout, and false reads "pub_type" from the index-2 layout. The other four columns are
	 * copied unchanged.
	 */
	private void copyRows(Table table,boolean typeFromType) throws SQLException {
		Recordset r = table.query(table.fields().toArray(),null,false);
		
		while (r.next()) {
			FieldValue[] fieldValues = super.fields().values();
			
			// Copy old table row to new format
			fieldValues[PUBLISH_ID_COL].setValue(r.fields("PublishId").getValue());
			fieldValues[RECORD_ID_COL].setValue(r.fields("RecordId").getValue());
			
			if (typeFromType) {
				// Old table used 'Type' for desc. of action to perform
				fieldValues[PUB_TYPE_COL].setValue(r.fields("Type").getValue());
			}
			else {
				fieldValues[PUB_TYPE_COL].setValue(r.fields("pub_type").getValue());
			}
			
			fieldValues[STATUS_COL].setValue(r.fields("Status").getValue());
			fieldValues[DETAIL_COL].setValue(r.fields("Detail").getValue());
			super.insert(fieldValues);
		}
		
		r.close();
	}
	
	/**
	 * 插入多条记录
	 * @param publishID 发布表的ID
	 * @param pubResults 发布记录
	 * @throws RemoteException
	 */
	public void addRecords(int publishID,String fireRecordId,Vector pubResults) throws RemoteException {
		// A null Vector inserts nothing, but fireRecordId is not checked here. Each element must
		// be a CompletedResultRecord. The counter advances only after a successful insert, and a
		// failure becomes a RemoteException, leaving the earlier rows inserted.
		if(pubResults==null)
			return;
		
		int i=0;
		
		while (i<pubResults.size()) {
			CompletedResultRecord pubResult = (CompletedResultRecord) pubResults.get(i);						
			FieldValue[] fieldValues = super.fields().values();

			fieldValues[PUBLISH_ID_COL].setValue(new Integer(publishID));
			fieldValues[RECORD_ID_COL].setValue(fireRecordId);
			fieldValues[PUB_TYPE_COL].setValue(pubResult.getType());
			fieldValues[STATUS_COL].setValue(new Integer(pubResult.getStatus()));
			fieldValues[DETAIL_COL].setValue(pubResult.getDetail());
			
			try {
				super.insert(fieldValues);
				i++;
			} catch(SQLException e) {
				ServiceLogger.logError(e);
				throw new RemoteException("", e);
			}
		}
	}

	/**
	 * 通过发布记录方案的ID查找所有的发布结果
	 * @param publishID 发布记录方案ID
	 * @return 所有的发布结果
	 * @throws RemoteException
	 */
	public Vector getRecordsByPublishID(int publishID) throws RemoteException{
		StringBuffer buffer = new StringBuffer();
		Vector results=new Vector();
		
		Recordset rs = null;
		try {
			// The int is appended as plain digits, without formatValue. For example, publishID 7
			// gives " WHERE <column name>=7".
			buffer.append(" WHERE ").append(fields(COLUMN_NAMES[PUBLISH_ID_COL]).getName()).append("=").append(publishID);

			rs = super.query(fields().toArray(), buffer.toString(), false);
						
			while (rs.next()) {
				results.add(new JRCompletedResultRecord(
					rs.getString(COLUMN_NAMES[PUB_TYPE_COL]),
					rs.getInt(COLUMN_NAMES[STATUS_COL]),
					rs.getString(COLUMN_NAMES[DETAIL_COL])
				));
			}			
			return results;
		} catch (Exception e) {
			ServiceLogger.logError(e);
			throw new RemoteException("", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				
				rs = null;
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
	}	
	
	/**
	 * Returns true only when at least one row was deleted.
	 */
	public boolean deleteRecordsByPublishID(int publishID) throws RemoteException{
		StringBuffer buffer = new StringBuffer();
		int n=0;
		
		try {
			buffer.append(" WHERE ").append(fields(COLUMN_NAMES[PUBLISH_ID_COL]).getName()).append("=").append(publishID);
			n=super.delete(buffer.toString());
			
			return (n>0);
		} catch (Exception e) {
			ServiceLogger.logError(e);
			throw new RemoteException("", e);
		}
	}
	
	public boolean deleteRecordsByRecordID(String fireRecordId) throws RemoteException{
		StringBuffer buffer = new StringBuffer();
		int n=0;
		
		try {
			// The string id goes through adapter.formatValue, unlike the numeric PublishId filters
			// above.
			buffer.append(" WHERE ").append(fields(COLUMN_NAMES[RECORD_ID_COL]).getName()).append("=").append(adapter.formatValue(fireRecordId));
			n=super.delete(buffer.toString());
			
			return (n>0);
		} catch (Exception e) {
			ServiceLogger.logError(e);
			throw new RemoteException("", e);
		}
	}
	
	/**
	 * Deletes every row and returns the adapter's count.
	 */
	public int deleteAllRecords() throws SQLException {
		return super.delete("");
	}
}
