/*
 * Stores ACL entries in the ACLENTRIES_2 table through the inherited TableImpl query, insert,
 * update and delete calls, turning each row into an AclEntryRecord and back. The constructor
 * declares the six columns in COLUMN_NAMES order, creates the table when the database lacks it,
 * registers it, moves rows over from the older ACLENTRYS_1 table, and seeds the adapter's entry_id
 * generator. Every instance method is synchronized and builds its WHERE clause by appending column
 * names and values, passing strings and booleans through adapter.formatValue. SQL failures inside
 * these methods are logged and reported as null or false rather than thrown.
 */
package jet.server.db.security2;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.UpdateDetailsTable;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

public class AclEntryTableImpl extends TableImpl implements Table, AclEntryTable {
  public static final int OLDVERSION = 1;
  public static final int VERSION = 2;

  /**
   * The order here must match the order in which the constructor appends fields, because addRecord
   * and migrateRecords fill fields().values() by position, index 0 being entry_id and index 5
   * permissions.
   */
  static String[] COLUMN_NAMES = new String[6];
  static {
    COLUMN_NAMES[0] = "entry_id";
    COLUMN_NAMES[1] = "acl_id";
    COLUMN_NAMES[2] = "principal_type";
    COLUMN_NAMES[3] = "principal_name";
    COLUMN_NAMES[4] = "is_positive";
    COLUMN_NAMES[5] = "permissions";
  }

  /**
   * Any exception from the constructor, including one raised while migrating old rows, is logged
   * under the table name and turns into a null return, so callers must check for null.
   */
  public static AclEntryTableImpl newInstance(Database database, UpdateDetailsTable updateDetailsTable) {
    AclEntryTableImpl _thisWebOSTableImpl = null;
    try {
      _thisWebOSTableImpl = new AclEntryTableImpl(database, updateDetailsTable);
    }
    catch (Exception e) {
      ServiceLogger.logError(1640001, "ACLENTRIES_2", 1);
      ServiceLogger.logError(e, 1);
    }

    return _thisWebOSTableImpl;

  }

  private AclEntryTableImpl(Database database, UpdateDetailsTable updateDetailsTable) throws SQLException, InstantiationException {
    super(database, "ACLENTRIES_2");
    super.append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.INTEGER, 0, 11, 0));
    super.append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.INTEGER, 0, 1, 0));
    super.append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.TINYINT, 0, 1, 0));
    super.append(new FieldImpl(getName(), COLUMN_NAMES[3], JDBCType.VARCHAR, 64, 1, 0));
    super.append(new FieldImpl(getName(), COLUMN_NAMES[4], JDBCType.BIT, 0, 1, 0));
    super.append(new FieldImpl(getName(), COLUMN_NAMES[5], JDBCType.INTEGER, 0, 1, 0));
    // The table is created only when missing, and registering it with the database must come
    // before migration, since migrateRecords inserts into this table.
    if (!database.tables().contains(super.getName())) {
      adapter.createTable(this);
    }
    ((DatabaseImpl)database).append(this);

    String oldTableName = "ACLENTRYS_1";
    // When the update details table reports the old table as already being updated, its rows are
    // not copied again, but the old table is still dropped below.
    boolean bSkipMigration = updateDetailsTable.isUpdating(oldTableName);

    if (database.tables().contains(oldTableName)) {
      Table t = database.tables(oldTableName);
      if (!bSkipMigration) {
        migrateRecords(t);
        // An empty clause carries no WHERE condition, emptying the old table once its rows are
        // copied; the old table name is then recorded so a later start skips the copy.
        t.delete("");
        updateDetailsTable.setUpdateDetails(oldTableName, true);
      }
      // A failed drop is only logged; the old table is removed from the database's list either
      // way.
      try {
        adapter.dropTable(t);
      }
      catch (SQLException se) {
        ServiceLogger.logError(3640001, oldTableName, 3);
        ServiceLogger.logError(se, 3);
      }
      ((DatabaseImpl)database).remove(t);
    }

    // Reading the maximum after migration means copied entry IDs count too; a result of
    // Integer.MIN_VALUE is replaced by -1 before the generator is seeded.
    int id = super.queryMaxValue("entry_id", null, false).intValue();
    if (id == Integer.MIN_VALUE)
      id = -1;
    // The post-increment hands setID the value before it is raised, so the generator is seeded
    // with the maximum entry_id itself, or -1 for that special case.
    adapter.setID(this, fields("entry_id"), id++);

  }

  /**
   *
   * @param aclID int
   * @param principalType byte
   * @param principalName String
   * @return AclEntryRecord
   */
  public synchronized AclEntryRecord addRecord(int aclID, byte principalType, String principalName, boolean positive, int perms) {
    try {
        // The entry ID is drawn from the generator seeded in the constructor, and the returned
        // record is built from the arguments rather than read back from the table.
        int entryID = adapter.getID(this, fields(COLUMN_NAMES[0]));
        AclEntryRecord aer = new AclEntryRecord(entryID, aclID, principalType, principalName, positive, perms);

        // Values are set by position in COLUMN_NAMES order; the boolean goes into the BIT column
        // and permissions is passed as a Long.
        FieldValue[] fvl = super.fields().values();
        fvl[0].setValue(new Integer(entryID));
        fvl[1].setValue(new Integer(aclID));
        fvl[2].setValue(new Byte(principalType));
        fvl[3].setValue(principalName);
        fvl[4].setValue(new Boolean(positive));
        fvl[5].setValue(new Long(perms));
        super.insert(fvl);
        return aer;

    }
    catch (SQLException ex) {
        // A failed insert yields null, though an ID has already been drawn from the generator.
        ServiceLogger.logError(ex);
        return null;
    }
  }

  /**
   * Delete entries by aclID
   * @param aclID int
   * @return boolean
   */
  public synchronized boolean deleteRecord(int aclID) {

    StringBuffer sb = new StringBuffer();
    sb.append("WHERE ").append(fields(COLUMN_NAMES[1]).getName()).append("=").
        append(aclID);
    try {
        // Delete returns true for any non-negative count, so a call that matches no rows still
        // succeeds; false comes only from an SQLException.
        return super.delete(sb.toString()) >= 0;
    }
    catch (SQLException ex) {
        ServiceLogger.logError(ex);
        return false;
    }

  }

  /**
   * Removes both the positive and negative entries of one principal in one ACL; for aclID 5, type
   * 2 the clause reads WHERE acl_id=5 AND principal_name=<formatted name> AND principal_type=2.
   */
  public synchronized boolean deleteRecord(int aclID, String principalName, byte principalType) {

    StringBuffer sb = new StringBuffer();
    sb.append("WHERE ").append(fields(COLUMN_NAMES[1]).getName()).append("=").append(aclID).append(" AND ").
        append(super.fields(COLUMN_NAMES[3]).getName()).append("=").append(adapter.
        formatValue(principalName)).append(" AND ").
        append(fields(COLUMN_NAMES[2]).getName()).append("=").append(principalType);
    try {
        return super.delete(sb.toString()) >= 0;
    }
    catch (SQLException ex) {
        ServiceLogger.logError(ex);
        return false;
    }

  }

  /**
   * Same match as the three-argument form plus is_positive, so only the entry with the given sign
   * is removed.
   */
  public synchronized boolean deleteRecord(int aclID, String principalName, byte principalType, boolean positive) {

    StringBuffer sb = new StringBuffer();
    sb.append("WHERE ").append(fields(COLUMN_NAMES[1]).getName()).append("=").append(aclID).append(" AND ").
        append(super.fields(COLUMN_NAMES[3]).getName()).append("=").append(adapter.
        formatValue(principalName)).append(" AND ").
        append(fields(COLUMN_NAMES[2]).getName()).append("=").append(principalType).append(" AND ").
        append(fields(COLUMN_NAMES[4]).getName()).append("=").append(adapter.formatValue(positive));
    try {
        return super.delete(sb.toString()) >= 0;
    }
    catch (SQLException ex) {
        ServiceLogger.logError(ex);
        return false;
    }

  }

  /**
   * Returns null both when no row has this entry_id and when the query fails.
   */
  public synchronized AclEntryRecord getAclEntryRecordByEntryID(int entryID) {
    StringBuffer query = new StringBuffer();
    query.append("WHERE ").append(fields(
        COLUMN_NAMES[0]).getName()).append("=").
        append(entryID);
    Recordset rs = null;
    AclEntryRecord aer = null;
    try {
        rs= super.query(super.fields().toArray(), query.toString(), false);
        // Only the first matching row is read, as entry IDs come from the single generator.
        if (rs.next()) {
            aer = readRecord(rs);
        }
    }
    catch (SQLException ex) {
        ServiceLogger.logError(ex);
    }
    finally {
       try {
        if (rs != null)
         rs.close();
       }
       catch (Exception e) {
        ServiceLogger.logError(e);
       }
    }
    return aer;
  }

  /**
   * Reads columns by name, so it does not depend on the column order in the recordset.
   */
  private synchronized AclEntryRecord readRecord(Recordset rs) throws SQLException {
    AclEntryRecord aer = new AclEntryRecord();
    aer.setEntryID(rs.getInt(COLUMN_NAMES[0]));
    aer.setAclID(rs.getInt(COLUMN_NAMES[1]));
    aer.setPrincipalType(rs.getByte(COLUMN_NAMES[2]));
    aer.setPrincipalName(rs.getString(COLUMN_NAMES[3]));
    aer.setPositive(rs.getBoolean(COLUMN_NAMES[4]));
    // Permissions is read through the field value as a Number and narrowed with intValue, so an
    // Integer or a Long from the recordset both convert.
    aer.setPermissions(((Number)rs.fields(COLUMN_NAMES[5]).getValue()).
                       intValue());
    return aer;
  }

  /**
    * get a Vector of AclEntryRecords filtered by the ACL ID
     * @param aclID ACLID
     * @return Vector of AclEntryRecords
     */
    public synchronized Vector getAclEntryRecords(int aclID) {
      StringBuffer query = new StringBuffer();
      query.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).
          append("=").append(
          aclID);
      Recordset rs = null;
      // A query that matches nothing leaves this Vector empty, which callers can tell apart from
      // the null returned on error.
      Vector v = new Vector();
      try {
        rs= super.query(super.fields().toArray(), query.toString(), false);
        AclEntryRecord aer = null;
        while (rs.next()) {
          aer = readRecord(rs);
          if (aer!=null) {
            v.add(aer);
          }
          else {
            System.out.println(new StringBuffer().append("Null AclEntryRecord with aclID=").append(aclID).toString());
          }
        }
      }
      catch (SQLException ex) {
        v = null;
        ServiceLogger.logError(ex);
      }
      finally {
        try {
          if (rs != null) {
            rs.close();
          }
        }
        catch (Exception e) {
          ServiceLogger.logError(e);
        }
      }
      return v;
    }

    /**
     * Matches the full key of ACL, principal name, principal type and sign; if several rows match,
     * the loop keeps overwriting aer and the last row read is returned, and null means no match or
     * an error.
     */
    public synchronized AclEntryRecord getAclEntryRecord(int aclID, String principalName, byte principalType, boolean positive) {
      StringBuffer query = new StringBuffer();
      query.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).
          append("=").append(
          aclID).append(" AND ").append(super.fields(COLUMN_NAMES[3]).getName()).append("=").
          append(adapter.formatValue(principalName)).append(" AND ").append(super.fields(COLUMN_NAMES[2]).getName()).append("=").
          append(principalType).append(" AND ").append(super.fields(COLUMN_NAMES[4]).getName()).append("=").append(adapter.formatValue(positive));

      Recordset rs = null;
      AclEntryRecord aer = null;
      try {
        rs= super.query(super.fields().toArray(), query.toString(), false);
        while (rs.next()) {
          aer = readRecord(rs);
        }
      }
      catch (SQLException ex) {
        aer = null;
        ServiceLogger.logError(ex);
      }
      finally {
        try {
          if (rs!=null) {
            rs.close();
          }
        }
        catch(Exception e) {
          ServiceLogger.logError(e);
        }
      }
      return aer;
    }

    /**
     * Limited to the positive entry (is_positive = true). Returns true only if at least one row changed.
     */
    public synchronized boolean updatePosPermissions(int aclID, String principalName, byte principalType, int permissions) {
      // Only the permissions column is written, so the update builds a single field value instead
      // of a full row.
      FieldValue[] fvl = new FieldValue[1];
      fvl[0] = super.fields(COLUMN_NAMES[5]).createFieldValue();
      fvl[0].setValue(new Integer(permissions));
      StringBuffer sb = new StringBuffer();
      sb.append("WHERE ").
          append(fields(COLUMN_NAMES[1]).getName()).append("=").append(aclID).
          append(" AND ").
          append(
          super.fields(COLUMN_NAMES[3]).getName()).append("=").append(adapter.
          formatValue(principalName)).append(" AND ").append(fields(COLUMN_NAMES[2]).getName()).
          append("=").append(principalType).append(" AND ").
          append(fields(COLUMN_NAMES[4]).getName()).append("=").append(adapter.formatValue(true));
       try {
       // Unlike the deletes, this demands at least one changed row, so a missing positive entry
       // reports false.
       return update(fvl, sb.toString()) > 0;
       }
       catch (SQLException ex) {
        ServiceLogger.logError(ex);
        return false;
       }
    }

    /**
     * Negative-entry counterpart of updatePosPermissions: matches is_positive = false and returns
     * true only when a row changed.
     */
    public synchronized boolean updateNegPermissions(int aclID, String principalName, byte principalType, int permissions) {
      FieldValue[] fvl = new FieldValue[1];
      fvl[0] = super.fields(COLUMN_NAMES[5]).createFieldValue();
      fvl[0].setValue(new Integer(permissions));

      StringBuffer sb = new StringBuffer();
      sb.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).append("=").
          append(aclID).append(" AND ").append(super.fields(COLUMN_NAMES[3]).getName()).append("=").
          append(adapter.formatValue(principalName)).append(" AND ").
          append(super.fields(COLUMN_NAMES[2]).getName()).append("=").append(principalType).append(" AND ").
          append(super.fields(COLUMN_NAMES[4]).getName()).append("=").append(adapter.formatValue(false));
       try {
        return super.update(fvl, sb.toString()) > 0;
       }
       catch (SQLException ex) {
        ServiceLogger.logError(ex);
        return false;
       }

    }
    
    /**
     * Matches by principal alone, so entries in every ACL are removed; like the other deletes it
     * returns true even when nothing matched.
     */
    public synchronized boolean deleteRecord(String principalName, byte principalType) {
        StringBuffer sb = new StringBuffer();
        sb.append("WHERE ");
        
         sb.append(super.fields(COLUMN_NAMES[3]).getName())
                 .append("=")
                 .append(adapter.formatValue(principalName))
                 .append(" AND ");
        
        sb.append(super.fields(COLUMN_NAMES[2]).getName())
                .append("=")
                .append(principalType);
        
        try {
            return super.delete(sb.substring(0)) >= 0;// delete principal's all ACE records
        }
        catch (SQLException se) {
            ServiceLogger.logError(se);
            return false;
        }
    }
    
    /**
     * Collects a principal's entries across all ACLs; an empty Vector means none exist and null
     * means the query failed.
     */
    public synchronized Vector getAclEntryRecords(String principalName, byte principalType) {
        StringBuffer sb = new StringBuffer();
        sb.append("WHERE ");
        sb.append(super.fields(COLUMN_NAMES[3]).getName())
                .append("=")
                .append(adapter.formatValue(principalName))
                .append(" AND ");
        sb.append(super.fields(COLUMN_NAMES[2]).getName())
                .append("=")
                .append(principalType);
        Recordset rs = null;
        Vector v = new Vector();
        try {
            rs = super.query(super.fields().toArray(), sb.toString(), false);
            AclEntryRecord aer = null;
            while (rs.next()) {
                aer = readRecord(rs);
                if (aer!=null) {
                    v.add(aer);
                }
            }
        }
        catch (SQLException ex) {
            v = null;
            ServiceLogger.logError(ex);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception e) {
                ServiceLogger.logError(e);
            }
        }
        return v;
    }
    
    /**
     * Changes one entry by its entry_id, keeping its ACL, principal and sign; false when no row
     * has that ID or the update fails.
     */
    public synchronized boolean updatePermissions(int entryID, int permissions) {
    FieldValue[] fvl = new FieldValue[1];

    fvl[0] = super.fields(COLUMN_NAMES[5]).createFieldValue();
    fvl[0].setValue(new Integer(permissions));

    StringBuffer sb = new StringBuffer();
    sb.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName()).append("=")
        .append(entryID);
    try {
        return super.update(fvl, sb.toString()) > 0;
    }
    catch (SQLException ex) {
        ServiceLogger.logError(ex);
        return false;
    }

  }

  // Copies rows of the old version table into this table, marking all entries as positive
  private void migrateRecords(Table from) throws SQLException {
    // The old table uses different column names, such as entryID and aclID, so values are read by
    // those names and entry IDs are kept unchanged.
    Recordset rs = from.query(from.fields().toArray(), null, false);
    while (rs.next()) {
      FieldValue[] fvl = super.fields().values();
      fvl[0].setValue(rs.fields("entryID").getValue());
      fvl[1].setValue(rs.fields("aclID").getValue());
      fvl[2].setValue(rs.fields("principalType").getValue());
      fvl[3].setValue(rs.fields("principalName").getValue());
      fvl[4].setValue(new Boolean(true));
      // Only the old posPermissions value is carried over into the new permissions column.
      fvl[5].setValue(rs.fields("posPermissions").getValue());
      super.insert(fvl);
    }
    rs.close();
  }

}
