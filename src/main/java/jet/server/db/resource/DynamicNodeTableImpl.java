/*
 * Maps a database table named DYNAMICNODE_1 with nine columns; BIT gives both the column order and
 * the names used to read result rows. newInstance runs the private constructor, which declares the
 * columns, creates the table if the database does not list it yet and registers this object with
 * the database. The other methods build a WHERE condition on NAME or ROOT from adapter.formatValue
 * and pass it to the inherited insert, query, update or delete. Every instance method is
 * synchronized, and SQL failures are logged and returned as null, false, -1 or a Vector rather
 * than thrown.
 */
package jet.server.db.resource;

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

/** A special resource for realizing dymanic resource */
public class DynamicNodeTableImpl extends TableImpl implements Table, DynamicNodeTable {

  //relation constant's filed
  private static final String[] BIT={"NAME","ROOT","REALPATH","NODETYPE","ENABLEARCHIVEPOLICY","DELETED","ACLID","DESCRIPTION","MAXVERSIONAMOUNT"};



  /**
      Creates a new instance of <code>DynamicNodeTableImpl</code>.

      @param    database  the <code>Database</code>.
    */
  private DynamicNodeTableImpl (Database database)
    throws InstantiationException, SQLException {
    // The other methods look columns up both by position through fields(i) and by name through
    // BIT[i], so these appends must keep the BIT order, with NAME at 0, ROOT at 1, ACLID at 6,
    // DESCRIPTION at 7 and MAXVERSIONAMOUNT at 8.
    super(database, "DYNAMICNODE_1");
    super.append(new FieldImpl(getName(), BIT[0], JDBCType.VARCHAR, 128, 1, 0));
    super.append(new FieldImpl(getName(), BIT[1], JDBCType.VARCHAR, 128, 1, 0));
    super.append(new FieldImpl(getName(), BIT[2], JDBCType.VARCHAR, 256, 1, 0));
    super.append(new FieldImpl(getName(), BIT[3], JDBCType.TINYINT, 0, 1, 0));
    super.append(new FieldImpl(getName(), BIT[4], JDBCType.BIT, 0, 1, 0));
    super.append(new FieldImpl(getName(), BIT[5], JDBCType.BIT, 0, 1, 0));
    super.append(new FieldImpl(getName(), BIT[6], JDBCType.INTEGER, 0, 0, 0));
    super.append(new FieldImpl(getName(), BIT[7], JDBCType.VARCHAR, 256, 0, 0));
    super.append(new FieldImpl(getName(), BIT[8], JDBCType.INTEGER, 0, 0, 0));

    // The table is created only when the database does not already list its name, so an existing
    // table and its rows are reused; registration then casts the database to DatabaseImpl in
    // either case.
    if (!database.tables().contains(super.getName())) {
      adapter.createTable(this);
    }
    ((DatabaseImpl)database).append(this);

  }//end of constructor

  /**
    Creates a new <code>DynamicNodeTable</code> instance.

    @param    database  the <code>Database</code>.

    @return   the new instance of <code>DynamicNodeTableImpl</code>
               or <code>null</code> if a table is not created..
  */
  public static DynamicNodeTableImpl newInstance (Database database) {
    // Any exception from the constructor, including a failing createTable or the DatabaseImpl
    // cast, is logged with the table name and becomes a null result, so callers must check for
    // null before use.
    try {
      return  new DynamicNodeTableImpl(database);
    }
    catch (Exception e) {
      ServiceLogger.logError(1640001, "DYNAMICNODE_1", 1);
      ServiceLogger.logError(e, 1);
    }
    return null;
  }


  /**add record to relation<br>
  */
  public synchronized boolean addRecord(String name,
                                        String root,
                                        String path,
                                        byte type,
                                        boolean isEnable,
                                        boolean isDeleted,
                                        int acl,
                                        String description,
                                        int mvamount)
  {
    // Sets one value per column in BIT order and inserts them as a single row; the byte goes to
    // NODETYPE, the two flags become Boolean, and ACLID and MAXVERSIONAMOUNT become Integer.
    FieldValue[] fieldValues = super.fields().values();
    fieldValues[0].setValue(name);
    fieldValues[1].setValue(root);
    fieldValues[2].setValue(path);
    fieldValues[3].setValue(new Byte(type));
    fieldValues[4].setValue(new Boolean(isEnable));
    fieldValues[5].setValue(new Boolean(isDeleted));
    fieldValues[6].setValue(new Integer(acl));
    fieldValues[7].setValue(description);
    fieldValues[8].setValue(new Integer(mvamount));
    // Returns true once insert completes and false after logging an SQLException, so the caller
    // gets no reason for a failure.
    try {
      super.insert(fieldValues);
      return true;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }//end of addRecord

  /**Get Record by given Name<br>
  *@param name the NAME to query
  *@return return if find it,return the founded Record,else return null.
  */
  public synchronized Object getRecord(String name) {
    // The condition reads " WHERE NAME = " followed by the name as adapter.formatValue renders it.
    String sql = new StringBuffer().append(" WHERE ").
                    append(super.fields(0).getName()).append(" = ").
                    append(adapter.formatValue(name)).toString();
    Recordset recordset = null;

    try {
      recordset = super.query(fields().toArray(), sql, true);
      // Only the first matching row becomes a DynamicNodeRecord; any further rows with the same
      // NAME are ignored.
      if (recordset.next()) {

        DynamicNodeRecord dynamicNodeRecord = null;

        dynamicNodeRecord = new DynamicNodeRecord(recordset.getString(BIT[0]),//name
                                                  recordset.getString(BIT[1]),//root
                                                  recordset.getString(BIT[2]),//realPath
                                                  recordset.getByte(BIT[3]),//nodetype
                                                  recordset.getBoolean(BIT[4]),//isEnable
                                                  recordset.getBoolean(BIT[5]),
                                                  recordset.getInt(BIT[6]),//aclID
                                                  recordset.getString(BIT[7]),//description
                                                  recordset.getInt(BIT[8])//mvAmount
                                                  );
        return dynamicNodeRecord;

      }
    }
    catch (SQLException e) {
        // Returning here still runs the finally block, so the recordset is closed after a failure
        // as well.
        ServiceLogger.logError(e);
        return null;
    }
    finally {
      // Errors while closing are logged and swallowed so they do not replace the value already
      // chosen for return.
      try {
        if(recordset!=null){
          recordset.close();
        }
        recordset = null;
        sql = null;
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
    // Reached when no row matched, which gives the same null as a failed query.
    return null;
  }

  /**Get Records by given Root<br>
  */
  public synchronized Object getRecordsByRoot (String root) {
    // The Vector exists before the query, so no match returns it empty and an SQLException returns
    // it holding only the rows added before the failure.
    Vector dynamicNodeRecords = new Vector();
    Recordset recordset = null;

    String sql = new StringBuffer().append(" WHERE ").
                    append(super.fields(1).getName()).append("=").
                    append(adapter.formatValue(root)).toString();
    try {
      recordset = super.query(fields().toArray(),sql,true);
      while (recordset.next()) {
        dynamicNodeRecords.addElement(new DynamicNodeRecord(recordset.getString(BIT[0]),//name
                                                            recordset.getString(BIT[1]),//root
                                                            recordset.getString(BIT[2]),//realPath
                                                            recordset.getByte(BIT[3]),//nodetype
                                                            recordset.getBoolean(BIT[4]),//isEnable
                                                            recordset.getBoolean(BIT[5]),//isDelete
                                                            recordset.getInt(BIT[6]),//aclID
                                                            recordset.getString(BIT[7]),//description
                                                            recordset.getInt(BIT[8])//mvAmount
                                                            ));
      }
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
    }
    finally {
      try {
        if(recordset!=null){
          recordset.close();
        }
        recordset = null;
        sql = null;
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
    return dynamicNodeRecords;
  }


  /**update the acl<br>
  */
  public synchronized boolean updateAcl(String name,int acl)
  {

    // A one-element value array built from column 6 (ACLID) makes the update set only that column,
    // for every row whose NAME matches.
    FieldValue[] FieldValues = new FieldValue[1];
    FieldValues[0] = super.fields(6).createFieldValue();
    FieldValues[0].setValue(new Integer(acl));
    StringBuffer condition = new StringBuffer();
    condition.append("WHERE ").append(super.fields(0).getName())
             .append("=").append(adapter.formatValue(name));

    try {
      // The result of update is not inspected, so true means only that no SQLException was thrown,
      // whether or not any row had that NAME.
      super.update(FieldValues, condition.toString());
      return true;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }

  /**update the max version amount<br>
  */
  public synchronized boolean updateMaxVersionAmount(String name,int mvamount)
  {

    // Same pattern as updateAcl, using column 8 (MAXVERSIONAMOUNT); true again means only that no
    // SQLException occurred.
    FieldValue[] FieldValues = new FieldValue[1];
    FieldValues[0] = super.fields(8).createFieldValue();
    FieldValues[0].setValue(new Integer(mvamount));
    StringBuffer condition = new StringBuffer();
    condition.append("WHERE ").append(super.fields(0).getName())
             .append("=").append(adapter.formatValue(name));

    try {
      super.update(FieldValues, condition.toString());
      return true;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }


  /**update the Description<br>
  */
  public synchronized boolean updateDescription(String name,String desc)
  {

    FieldValue[] FieldValues = new FieldValue[1];
    // Same pattern using column 7 (DESCRIPTION); desc is stored as given.
    FieldValues[0] = super.fields(7).createFieldValue();
    FieldValues[0].setValue(desc);
    StringBuffer condition = new StringBuffer();
    condition.append("WHERE ").append(super.fields(0).getName())
             .append("=").append(adapter.formatValue(name));

    try {
      super.update(FieldValues, condition.toString());
      return true;
    }
    catch (SQLException e) {
      ServiceLogger.logError(e);
      return false;
    }
  }


  /**Given a name to delete the corresponding record<br>
  */
  public synchronized boolean deleteRecord(String name) {
    // tf starts true and only the catch clears it, so deleting a name with no row still returns
    // true, unlike deleteRecordsByRoot and deleteAll, which test the deleted count.
    boolean tf = true;
    StringBuffer sql = new StringBuffer();
    sql.append("WHERE ").append(super.fields(0).getName()).append("=").
                             append(adapter.formatValue(name));

    try {
      super.delete(sql.toString());
    }
    catch (SQLException e) {
      tf = false;
      ServiceLogger.logError(e);
    }
    finally {
      sql = null;
    }
    return tf;
  }

  /**Given a ROOT to delete the corresponding record<br>
  */
  public synchronized boolean deleteRecordsByRoot(String root)
  {
    String sql = new StringBuffer().append("WHERE ").
                    append(super.fields(1).getName()).append(" = ").
                      append(adapter.formatValue(root)).toString();
    try{
      // True only when at least one row had this ROOT; zero deleted rows and an SQLException both
      // give false.
      return super.delete(sql)>0;
    }
    catch(SQLException e){
      ServiceLogger.logError(e);
    }
    return false;
  }


  /**Delete all records<br>
  */
  public synchronized boolean deleteAll()
  {
    try{
      // The empty condition applies the delete to the whole table, so an already empty table
      // returns false, just as a failed delete does.
      return super.delete("")>0;
    }
    catch(SQLException e){
      ServiceLogger.logError(e);
    }
    return false;
  }


  /**Given a Name,to get Acl<br>
  */
  public synchronized int getAclID(String name) {
    // -1 is returned both when no row has this NAME and when the query fails; a stored ACLID of -1
    // would look the same.
    int aclId = -1;
    String sql = new StringBuffer().append(" WHERE ").
                    append(super.fields(0).getName()).append(" = ").
                    append(adapter.formatValue(name)).toString();
    Recordset recordset = null;

    try {
      recordset = super.query(fields().toArray(), sql, true);
      if (recordset.next()) {
        aclId = recordset.getInt(BIT[6]);
      }
    }
    catch (SQLException e) {
        ServiceLogger.logError(e);
    }
    finally {
      try {
        if(recordset!=null){
          recordset.close();
        }
        recordset = null;
        sql = null;
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
    return aclId;
  }






  /**Given a Name,to get MVAmount<br>
  */
  public synchronized int getMaxVersionAmount(String name)
  {
    // As in getAclID, -1 covers both a missing row and a failed query.
    int mvAmount = -1;
    String sql = new StringBuffer().append(" WHERE ").
                    append(super.fields(0).getName()).append(" = ").
                    append(adapter.formatValue(name)).toString();
    Recordset recordset = null;

    try {
      recordset = super.query(fields().toArray(), sql, true);
      if (recordset.next()) {
        mvAmount = recordset.getInt(BIT[8]);
      }
    }
    catch (SQLException e) {
        ServiceLogger.logError(e);
    }
    finally {
      try {
        if(recordset!=null){
          recordset.close();
        }
        recordset = null;
        sql = null;
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
    return mvAmount;
  }
  /**Given a Name,to Judge the corresponding record whether exists<br>
  */
   public synchronized boolean isNodeExists(String name) {
     // Only whether a row comes back matters; a failed query is logged and reported as false, the
     // same as a missing node.
     boolean tf = false;
     String sql = new StringBuffer().append(" WHERE ").
                     append(super.fields(0).getName()).append(" = ").
                       append(adapter.formatValue(name)).toString();
     Recordset recordset = null;

     try {
       recordset=super.query(fields().toArray(),sql,true);
       if(recordset.next()){
         tf = true;
       }
     }
     catch (SQLException e) {
       ServiceLogger.logError(e);
     }
     finally {
       try {
         if(recordset!=null){
           recordset.close();
         }
         recordset = null;
         sql = null;
       }
       catch (Exception e) {
         ServiceLogger.logError(e);
       }
     }
     return tf;
  }


 /**Get All Records of Dynamic Node<br>
  */
  public synchronized Vector getAllRecords() {
    Vector dynamicNodeRecords = new Vector();
    Recordset recordset = null;

    try {
      // Passes null instead of a condition, the only query here with no NAME or ROOT filter.
      recordset = super.query(fields().toArray(), null, true);
      while (recordset.next()) {
        dynamicNodeRecords.addElement(new DynamicNodeRecord(recordset.getString(BIT[0]),//name
                                                            recordset.getString(BIT[1]),//root
                                                            recordset.getString(BIT[2]),//realPath
                                                            recordset.getByte(BIT[3]),//nodetype
                                                            recordset.getBoolean(BIT[4]),//isEnable
                                                            recordset.getBoolean(BIT[5]),//isDelete
                                                            recordset.getInt(BIT[6]),//aclID
                                                            recordset.getString(BIT[7]),//description
                                                            recordset.getInt(BIT[8])//mvAmount
                                                            ));
      }
    }
    catch (SQLException e) {
      // Rows read before an SQLException stay in the returned Vector.
      ServiceLogger.logError(e);
    }
    finally {
      try {
        if(recordset!=null){
          recordset.close();
        }
        recordset = null;
      }
      catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
    return dynamicNodeRecords;
  }


}
