/*
 * Stores each saved result of a resource version as one row in table RESULT_1 and reads the rows
 * back as ResultDetailRecord objects. The constructor defines five columns, creates the table if
 * it is missing and registers it with the database. addRecord inserts one row, getResultFiles
 * lists the rows for one resource and version, and delRecord removes either one version's rows or,
 * given a negative version number, every row of the resource.
 */
package jet.server.db.version;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

public class ResultDetailTable extends TableImpl implements Table {
  /**
   * These indexes must match the append order in the constructor, because queries use them both
   * for fields(index) and for columnNames[index]; addRecord, however, fills positions 0 to 4
   * directly.
   */
  private int resourceIdIndex=0, versionNumberIndex=1, reportIndex=2, reportDisplaynameIndex=3, resultIndex=4;
  private String[] columnNames={"resourceid", "versionnumber", "report", "reportdisplayname", "result"};
  
  public ResultDetailTable(Database db) throws InstantiationException, SQLException {
    
    super(db, "RESULT_1");
    
    super.append(new FieldImpl(getName(), 
      columnNames[resourceIdIndex], 
      JDBCType.BIGINT,
      0,
      1,
      0));
    // Field[0]  resourceId
    
    super.append(new FieldImpl(getName(), 
      columnNames[versionNumberIndex], 
      JDBCType.BIGINT,
      0,
      1,
      0));
    // Field[1]  versionNumber
    
    super.append(new FieldImpl(getName(), 
      columnNames[reportIndex], 
      JDBCType.VARCHAR, 
      128, 
      1, 
      0));
    // Field[2]  report   Report name
  	
    super.append(new FieldImpl(getName(), 
      columnNames[reportDisplaynameIndex], 
      JDBCType.VARCHAR, 
      128, 
      0, 
      0));
    // Field[3]  reportDisplayname   Report display name
  	
    super.append(new FieldImpl(getName(), 
      columnNames[resultIndex], 
      JDBCType.VARCHAR, 
      128, 
      1, 
      0));
    // Field[4]  result    Result file path
    
    if (!db.tables().contains(super.getName())) {
      // The table is created only when the database does not list it yet, and it is registered in
      // memory either way.
      adapter.createTable(this);
    }
    
    ((DatabaseImpl)db).append(this);
    
  }
  
  public synchronized boolean addRecord(int resourceId, int versionNumber, String report, String reportDisplayname, String result) throws SQLException{
    
    // The method never returns false: an insert failure is rethrown as a new SQLException whose
    // message combines the report name with the original message only.
    FieldValue[] fields = super.fields().values();
    
    fields[0].setValue(new Integer(resourceId));
    fields[1].setValue(new Integer(versionNumber));
    fields[2].setValue(report);
    fields[3].setValue(reportDisplayname);
    fields[4].setValue(result);

    try {
      
      super.insert(fields);
      return true;
      
    } catch (SQLException e) {
      
      throw new SQLException("Save result for sheet" + report + "error: " + e.getMessage());
      
    }
    
  }
  
  public synchronized Vector getResultFiles(int resourceId, int versionNumber) {
    
    Vector returnList = new Vector();
    
    Recordset rset = null;
    
    String condition = "WHERE " + super.fields(resourceIdIndex).getName()
      + " = " + resourceId + " AND "
      + super.fields(versionNumberIndex).getName()
      + " = " + versionNumber;
    
    try {
      
      rset = super.query(fields().toArray(), condition, true);
      
      while (rset.next()) {
        
        // The record's resource ID and version number come from the arguments rather than from the
        // row; the remaining three values are read from the row by column name.
        ResultDetailRecord record=new ResultDetailRecord(resourceId, versionNumber, rset.getString(columnNames[reportIndex]), rset.getString(columnNames[reportDisplaynameIndex]), rset.getString(columnNames[resultIndex]));
        
        returnList.add(record);
        
      }
      
    } catch (SQLException e) {
      
      ServiceLogger.logError(e);

    } finally {
      
      try {
        
        if(rset != null) rset.close();

      } catch(Exception e) {
        
        ServiceLogger.logError(e);

      }
      
    }
    
    // The vector is empty when no rows match or the query fails, because errors are only logged.
    return returnList;
    
  }
  
  public synchronized boolean delRecord(int versionNumber, int resourceId){
    
    // The version number comes first here, unlike in getResultFiles: (-1, 9) deletes every row of
    // resource 9, while (2, 9) deletes only version 2.
    String whereClause = "WHERE " + super.fields(resourceIdIndex).getName() + " = " + resourceId;
    
    if(versionNumber>=0){//a negative version number deletes all versions of the resource.
      
      whereClause=whereClause+" AND " + super.fields(versionNumberIndex).getName() + " = " + versionNumber;
      
    }
    
    try {
      
      // The result is true only when at least one row was deleted, and false for no match or an
      // SQL error.
      return super.delete(whereClause) > 0;
      
    } catch (SQLException e) {
      
      ServiceLogger.logError(e);
      return false;
      
    }
    
  }
  
}
