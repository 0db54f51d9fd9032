/*
 * Stores completed publish entries: each row ties a record id and sheet name to a report display
 * name and publish type under an integer Id. The result rows of each entry live in a
 * CompletedResultTableImpl that this table builds and owns. The constructor creates the table if
 * needed, registers it with the database, migrates and drops the older-index table, and only then
 * builds the result table. addRecords and getRecordsByRecordID move data in the same shape, a
 * Hashtable from sheet name to a Vector of publish records, and the delete methods clear both
 * tables together.
 */
package jet.server.db;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.api.CompletedPublishRecord;
import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.jrserver.JRCompletedPublishRecord;
import jet.server.log.ServiceLogger;

public class CompletedPublishTableImpl extends TableImpl implements Table
{
	/**
	 * The constructor copies rows from "COMPLETEDPUBLISHTABLE_1" into "COMPLETEDPUBLISHTABLE_2"
	 * and then drops the first, so these two indexes must differ.
	 */
	private static int OLD_TABLE_INDEX = 1;
	private static int CURRENT_TABLE_INDEX = 2;

	private static String tableName = "COMPLETEDPUBLISHTABLE_" + CURRENT_TABLE_INDEX;
	
	// 'Id' is table's primary key
	private static int ID_COL = 0;					// Not null
	private static int RECORD_ID_COL = 1;		// Not null
	private static int SHEET_NAME_COL = 2;	// Not null
	private static int DISPLAY_NAME_COL = 3; 
	private static int PUB_TYPE_COL = 4;		// Not null
	

	/**
	 * The code indexes fields().values() with the *_COL constants, so the append order in the
	 * constructor has to follow this array.
	 */
	private static String COLUMN_NAMES[] = new String[] {"Id", "RecordId", "SheetName", "displayname", "pub_type"};
	private CompletedResultTableImpl resultTable = null;

	public CompletedPublishTableImpl(Database database,UpdateDetailsTable updateDetailsTable) throws InstantiationException, SQLException 
	{
		super(database, tableName);
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[ID_COL], JDBCType.INTEGER,0,3,0)); 
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[RECORD_ID_COL], JDBCType.VARCHAR,40,1,0));
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[SHEET_NAME_COL], JDBCType.VARCHAR,256,1,0));
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[DISPLAY_NAME_COL], JDBCType.VARCHAR,256,0,0));
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[PUB_TYPE_COL], JDBCType.VARCHAR,64,1,0));
		
		// Creation runs only when the name is missing from the database's tables, so an existing
		// table and its rows are reused on later starts.
		if (!database.tables().contains(super.getName())) {
			//check is table in db
			adapter.createTable(this);
		} 
		
		// Add this table to database
		((DatabaseImpl)database).append(this); 		
		
		// Check if old table needs to be copied
		String oldTableName = "COMPLETEDPUBLISHTABLE_" + OLD_TABLE_INDEX;
		if (database.tables().contains(oldTableName)) {
			Table table = database.tables(oldTableName);
			
			// Copy rows if this update wasn't already performed
			if (!updateDetailsTable.isUpdating(oldTableName)) {
				copyRows(table);
				table.delete("");
				updateDetailsTable.setUpdateDetails(oldTableName,true);
			}
			
			// Drop old table
			try {
				// A failed drop is logged, not thrown, so construction goes on and the old table
				// is still removed from the in-memory database.
				adapter.dropTable(table);
			}
			catch (SQLException e) {
				ServiceLogger.logDebug(3640001, oldTableName, 3);
				ServiceLogger.logError(e, 3);
			}
			
			// Remove old version of table from database
			((DatabaseImpl)database).remove(table);
		}
		
		resultTable = new CompletedResultTableImpl(database,updateDetailsTable);
	}
	
	/**
	 * Keeps the old Id values instead of drawing new ones from the adapter, and maps the old
	 * "Type" column onto pub_type.
	 */
	private void copyRows(Table table) throws SQLException {
		Recordset r = table.query(table.fields().toArray(),null,false);
		
		while (r.next()) {
			FieldValue[] fieldValues = super.fields().values();
			
			// Copy old table row to new format
			fieldValues[ID_COL].setValue(r.fields("Id").getValue());
			fieldValues[RECORD_ID_COL].setValue(r.fields("RecordId").getValue());
			fieldValues[SHEET_NAME_COL].setValue(r.fields("SheetName").getValue());
			fieldValues[DISPLAY_NAME_COL].setValue(r.fields("displayname").getValue());
			
			// Old table used 'Type' for desc. of publishing setting
			fieldValues[PUB_TYPE_COL].setValue(r.fields("Type").getValue());
			super.insert(fieldValues);
		}
		
		r.close();
	}
	
	/**
	 * 将发布记录的记录插入发布表和内容表中
	 * @param inRecordID 发布记录的ID
	 * @param inRpts sheet-发布记录表
	 * @throws SQLException
	 */
	public void addRecords(String inRecordID, Hashtable inRpts) throws RemoteException, SQLException {
		// A null record id or map returns without writing. Keys must be sheet-name Strings and
		// values must be Vectors of CompletedPublishRecord, or the casts throw. Sheets are visited
		// in Hashtable enumeration order, which is unspecified.
		if (inRecordID==null || inRpts==null)
			return;
		
		Enumeration rptsKeys = inRpts.keys();
		String sheetName;
		Vector publishRecords;		
		
		while(rptsKeys.hasMoreElements()) {
			sheetName = (String) rptsKeys.nextElement();
			publishRecords=(Vector) inRpts.get(sheetName);
			
			insertRecords(inRecordID,sheetName,publishRecords);
		}
	}
	
	/** 将具有多个CompletedPublishRecord的firecord,插入库
	 * @param pubRecords 已发送记录
	 * @throws RemoteException
	 * @throws SQLException
	 */
	private void insertRecords(String recordID,String sheetName, Vector pubRecords) throws SQLException, RemoteException {
		// Each element gets a fresh Id from the adapter, and that Id becomes the PublishId of its
		// result rows, which lets getRecordsByRecordID join them again. The counter advances only
		// after both inserts succeed. A failure is rethrown, and rows already inserted stay in
		// place.
		if (recordID==null || pubRecords==null)
			return;
		
		int row = 0;
		
		while (row < pubRecords.size()) {
			CompletedPublishRecord pubRecord = (CompletedPublishRecord) pubRecords.get(row);
			
			FieldValue[] fieldValues = super.fields().values();
			
			// Set ID field
			int id = adapter.getID(this, fields(COLUMN_NAMES[ID_COL]));
			fieldValues[ID_COL].setValue(new Integer(id));
			fieldValues[RECORD_ID_COL].setValue(recordID);
			fieldValues[SHEET_NAME_COL].setValue(sheetName);
			fieldValues[DISPLAY_NAME_COL].setValue(pubRecord.getReportDisplayName());
			fieldValues[PUB_TYPE_COL].setValue(pubRecord.getType());
			
			try {
				super.insert(fieldValues);
				
				// Add the results associated with this publishRecord
				resultTable.addRecords(id,recordID,pubRecord.getResults());
				
				row ++;
			} catch(SQLException e) {
				ServiceLogger.logError(e);
				throw new RemoteException("", e);
			}
		}
	}

// --------------------- 记录的取出与删除 方法 ----------------------	
	
	public Hashtable getRecordsByRecordID(String sFireRecordID) throws RemoteException {
		// Rebuilds the addRecords shape. For example, rows (Id 1, sheet s1), (Id 2, s1), (Id 3,
		// s2) give {s1=[p1,p2], s2=[p3]}, and each record carries the results stored under its Id.
		// No match gives an empty Hashtable. Any exception becomes a RemoteException, and the
		// recordset is closed in finally.
		StringBuffer buffer = new StringBuffer();
		
		// 根据 FireRecord.ID 查找对应的已发送记录
		Hashtable rpts = new Hashtable();
		
		String sheetName;
		Vector publishRecords;
		
		Recordset rs = null;
		try {
			// 用ID在Publish表中查找。将取出的已发送记录加入rpts
			buffer.append(" WHERE ").append(fields(COLUMN_NAMES[RECORD_ID_COL]).getName()).append("=").append(adapter.formatValue(sFireRecordID));

			rs = super.query(fields().toArray(), buffer.toString(), false);
						
			while (rs.next()) {

				int publishID=rs.getInt(COLUMN_NAMES[ID_COL]);								
				sheetName=rs.getString(COLUMN_NAMES[SHEET_NAME_COL]);
				publishRecords=(Vector) rpts.get(sheetName);				
				
				if (publishRecords==null) {
					publishRecords=new Vector();
					rpts.put(sheetName,publishRecords);
				}
				
				publishRecords.add(new JRCompletedPublishRecord(
					rs.getString(COLUMN_NAMES[PUB_TYPE_COL]),
					resultTable.getRecordsByPublishID(publishID),
					rs.getString(COLUMN_NAMES[DISPLAY_NAME_COL])
				));
			}			
			return rpts;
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
	 * 通过发布记录ID删除所有与其有关的项
	 * @param sFireRecordID
	 * @return
	 * @throws RemoteException
	 */
	public boolean deleteRecordsByRecordID(String sFireRecordID) throws RemoteException {
		// Result rows are removed only when at least one publish row matched, and the return value
		// reports that match.
		StringBuffer buffer = new StringBuffer();
		int n=0;
		
		try {
			// 用记录ID号删除发布(Publish), 再删除发布结果(Result)
			buffer.delete(0,buffer.length());
			buffer.append(" WHERE ").append(fields(COLUMN_NAMES[RECORD_ID_COL]).getName()).append("=").append(adapter.formatValue(sFireRecordID));
			n=super.delete(buffer.toString());
			
			// Delete rows from CompletedResultTable
			boolean success = (n>0);
			if (success) {
 				resultTable.deleteRecordsByRecordID(sFireRecordID);
			}
			
			return success;
		} catch (Exception e) {
			ServiceLogger.logError(e);
			throw new RemoteException("", e);
		}
	}
	
	/**
	 * Results are emptied before the publish rows. The returned count covers this table only.
	 */
	public int deleteAllRecords() throws SQLException {
		resultTable.deleteAllRecords();
		
		return super.delete("");
	}
	
	/**
	 * Nulling the child after closing it lets a second call skip it.
	 */
	public void close() {
		if (resultTable!=null) {
			resultTable.close();
			resultTable = null;
		}
		
		super.close();
	}
}
