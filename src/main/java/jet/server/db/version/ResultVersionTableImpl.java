/*
 * Keeps one database row per result version of a resource, and reads, writes and deletes those
 * rows through the TableImpl layer with WHERE clauses built from column names. The constructor
 * defines the 22 columns, creates the table if it is absent, registers it with the owning
 * database, opens a companion ResultDetailTable, moves rows over from an older table and seeds the
 * id generator from the highest stored id. addRecord numbers versions per resource through an
 * in-memory counter cache and stores result file paths relative to the history directory, and
 * getExternalDataPath rebuilds a directory from that relative path. delRecord clears the detail
 * table before deleting rows here. Failures are logged, not thrown, and the caller gets -1, false,
 * null, an empty record or an empty Vector instead.
 */
package jet.server.db.version;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.server.ServerEnv;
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
import jet.server.intf.version.ResultVersionTableNew;
import jet.server.log.ServiceLogger;
import jet.util.IntKeyHashtable;

public class ResultVersionTableImpl extends TableImpl implements Table, ResultVersionTableNew {
        
    /**
     * Name of the table this class manages; newInstance also passes it to the error log when
     * construction fails.
     */
    public static String RESULTTABLE = "RESULTVERSION_2";
    /**
     * Earlier table whose rows the constructor copies into this table before dropping it.
     */
    private static String oldTableName = "RESULTVERSION_1";

    /**
     * Maps each resourceID to the last version number that nextVersionNumber handed out. Entries
     * are filled lazily from the table and deletes do not touch them, so after the newest version
     * is deleted the next addRecord still continues from the cached number rather than reusing it.
     */
    private IntKeyHashtable versionCounters = new IntKeyHashtable();
		    
    /**
     * Index of "versionNumber" in colNames and in the field list.
     */
    public static final int VER_NUM_COL = 1;
    /**
     * Index of "paramFile" in colNames and in the field list.
     */
    public static final int PARAM_FILE_COL = 12;
    
    /**
     * The order here matches the order of the appends in the constructor, so index i is both the
     * field position for fields(i) and the slot values[i] in addRecord and copyRecordsFrom.
     * Reordering or inserting a name shifts every positional access in this class.
     */
    public static final String[] colNames =  {"id", "versionNumber", "versionName", 
    								 		  "resourceID", "creator", "createdTime", 
    								 		  "modifier", "modifiedTime", "catalogVerNum", 
    								 		  "catalogResNum", "reportVerNum", "reportResNum", 
    								 		  "paramFile", "resultFile", "resultFmts", 
    								 		  "launchType", "taskID", "expirationTime", 
    								 		  "expire", "expireationMethod", "specifiedFolder",
    								 		  "reportAmount"
    								 		  };
    
    /**
     * Companion table that holds per-version details; it is created in the constructor and
     * receives the same deletes as this table.
     */
    private ResultDetailTable resultDetailTable = null;
    
    
    /**
     * Wraps the private constructor, so any exception from building the table, creating it or
     * migrating is logged and turns into a null return; callers must check for null.
     */
    public static ResultVersionTableImpl newInstance(Database owner, UpdateDetailsTable updateDetails) {
        try {
            return new ResultVersionTableImpl(owner, updateDetails);
        } catch (Exception e) {
            ServiceLogger.logError(1640001, RESULTTABLE, 1);
            ServiceLogger.logError(e, 1);
            return null;
        }
    }


    /**
     * Construction order matters: the fields must exist before createTable, the table must be
     * registered before migration writes into it, and the id generator is seeded last so that ids
     * copied from the old table count toward the maximum.
     */
    private ResultVersionTableImpl(Database owner, UpdateDetailsTable updateDetails) throws InstantiationException, SQLException {
        super(owner, RESULTTABLE);
           // Each append adds the next column in colNames order; the position of the append is the
           // index that fields(n) and values[n] refer to later.
           super.append(new FieldImpl(getName(),colNames[0], JDBCType.BIGINT, 0, 7, 0));
           super.append(new FieldImpl(getName(),colNames[1], JDBCType.INTEGER, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[2], JDBCType.VARCHAR, 128, 1, 0));
           super.append(new FieldImpl(getName(),colNames[3], JDBCType.INTEGER, 0, 5, 0));
           super.append(new FieldImpl(getName(),colNames[4], JDBCType.VARCHAR, 128, 0, 0));
           super.append(new FieldImpl(getName(),colNames[5], JDBCType.BIGINT, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[6], JDBCType.VARCHAR, 128, 0, 0));
           super.append(new FieldImpl(getName(),colNames[7], JDBCType.BIGINT, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[8], JDBCType.INTEGER, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[9], JDBCType.INTEGER, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[10], JDBCType.INTEGER, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[11], JDBCType.INTEGER, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[12], JDBCType.VARCHAR, 128, 0, 0));
           super.append(new FieldImpl(getName(),colNames[13], JDBCType.VARCHAR, 128, 1, 0));
           super.append(new FieldImpl(getName(),colNames[14], JDBCType.BIGINT, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[15], JDBCType.INTEGER, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[16], JDBCType.VARCHAR, 128, 0, 0));
           super.append(new FieldImpl(getName(),colNames[17], JDBCType.BIGINT, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[18], JDBCType.BIT, 0, 1, 0));
           super.append(new FieldImpl(getName(),colNames[19], JDBCType.INTEGER, 0, 0, 0));
           super.append(new FieldImpl(getName(),colNames[20], JDBCType.VARCHAR, 128, 0, 0));
        super.append(new FieldImpl(getName(),colNames[21], JDBCType.INTEGER, 0, 0, 0));
        
        // An existing table is reused as it is; its columns are not compared with the ones defined
        // above.
        if (!owner.tables().contains(super.getName())) {
            adapter.createTable(this);
        }
        
        ((DatabaseImpl)owner).append(this);
        
        // The detail table is opened only after this table has been created and registered with
        // the owner.
        this.resultDetailTable = new ResultDetailTable(owner);        

		try {
			// migrate the records of the old table version, then drop it
			boolean found = owner.tables().contains(oldTableName);
			// The flag is read even when the old table is absent; it only matters when found is
			// true.
			boolean upd = updateDetails.isUpdating(oldTableName);                
			if (found) {
			    Table oldTable = owner.tables(oldTableName);		
				// The update flag is set only after copyRecordsFrom returns, so a failed copy
				// leaves it unset and the next startup copies the rows not yet copied. Once the
				// flag is set, a later startup skips the copy and only drops the old table.
				if (!upd) {
				    copyRecordsFrom(oldTable);
					updateDetails.setUpdateDetails(oldTableName, true);
				}
											
			    // A failed drop is logged and does not undo the copy; the old table is still
			    // removed from the database's in-memory table list, and the flag already set keeps
			    // the copy from running again.
			    try {
			    	adapter.dropTable(oldTable);
				} catch(SQLException e) {
					ServiceLogger.logError(3640001, oldTable.getName(), 3);				
					ServiceLogger.logError(e, 3);
				}
	            ((DatabaseImpl)owner).remove(oldTable);
			}

		} catch(SQLException e) {
			// An SQLException from the copy lands here and skips both setting the flag and the
			// drop, but construction continues and the table is still usable.
			ServiceLogger.logError(e);
		}

		try {
			// Seeds the id generator one past the highest stored id. For example, ids 1 to 57 give
			// a next id of 58; an empty table or a failed query makes maxRecordId return -1, which
			// seeds 0.
			adapter.setID(this, fields(colNames[0]), maxRecordId() + 1);
		} catch(SQLException e) {
			ServiceLogger.logError(e);		
		}		
    }

    
    /**
     * Returns null after clearMem has been called.
     */
    public ResultDetailTable getResultDetailTable() {
		return resultDetailTable;
	}

	
    /**
     * Takes the next version number for the resource, takes a new row id from the adapter, fills
     * the field values by position and inserts the row. It returns the new version number, or -1
     * when the insert fails. The version counter has already advanced by then, so with a cached 4
     * a failed call uses up 5 and the next call returns 6.
     */
    public synchronized int addRecord(String versionName, int resourceID, 
    									String creator, long createdTime, 
    									String modifier, long modifiedTime, 
    									int catalogVerNum,int catalogResNum,
    									int reportVerNum, int reportResNum,
    									String paramFile, String resultFileName, long resultFmts,  
    									int launchType, String taskID,
									    long expirationTime, boolean expire,
									    int expireationMethod, String specifiedFolder, int reportAmount) {

        int versionNumber = -1;
	   
        // resultFileName must not be null, since StringTokenizer rejects a null string; only its
        // first token without '=' is stored.
        String resultFile = firstPlainToken(resultFileName);

        FieldValue[] values = super.fields().values();
        versionNumber = nextVersionNumber(resourceID);

        // The row id comes from the generator seeded in the constructor, not from versionNumber.
        values[0].setValue(new Integer(nextId()));
        values[1].setValue(new Integer(versionNumber));
        values[2].setValue(versionName);
        values[3].setValue(new Integer(resourceID));
        values[4].setValue(creator);
        values[5].setValue(new Long(createdTime));
        values[6].setValue(modifier);
        values[7].setValue(new Long(modifiedTime));
        values[8].setValue(new Integer(catalogVerNum));
        values[9].setValue(new Integer(catalogResNum));
        values[10].setValue(new Integer(reportVerNum));
        values[11].setValue(new Integer(reportResNum));
        values[12].setValue(paramFile);
        values[14].setValue(new Long(resultFmts));
        values[15].setValue(new Integer(launchType));
        values[16].setValue(taskID);
        values[17].setValue(new Long(expirationTime));
        values[18].setValue(new Boolean(expire));
        values[19].setValue(new Integer(expireationMethod));
        values[20].setValue(specifiedFolder);
        values[21].setValue(new Integer(reportAmount));
        
        try {
            // Stores the result file relative to the history directory: with history dir
            // "/srv/history", "/srv/history/r1/a.pdf" is stored as "r1/a.pdf", while a path
            // outside that directory is stored unchanged.
            values[13].setValue(toRelativePath(resultFile, getHistDir()));
    		super.insert(values);
			return versionNumber;
        } catch (SQLException e) {   
            ServiceLogger.logError(e);
        }
        
        return -1;
    }


    /**
     * Looks up one row by versionNumber and resourceID, both concatenated into the WHERE clause as
     * numbers. When no row matches or the query fails, it returns a new empty ResultVersionRecord,
     * never null, so callers cannot tell a miss from a record by null.
     */
    public synchronized Object getRecord(int versionNumber, int resourceID) {
        ResultVersionRecord record = new ResultVersionRecord();

        String where = new StringBuffer().append("WHERE ").
            				append(super.fields(VER_NUM_COL).getName()).
            				append(" = ").append(versionNumber).
                            append(" AND ").append(super.fields(3).getName()).
                            append(" = ").append(resourceID).toString();
        Recordset rst = null;
        
        try {
            rst = super.query(fields().toArray(), where, true);
            if (rst.next()) {
               record.setVersionID(rst.getInt(colNames[1]));
               record.setVersionName(rst.getString(colNames[2]));
               record.setResourceID(rst.getInt(colNames[3]));
               record.setCreator(rst.getString(colNames[4]));
               record.setCreatedTime(rst.getLong(colNames[5]));
               record.setModifier(rst.getString(colNames[6]));
               record.setModifiedTime(rst.getLong(colNames[7]));
               record.setCatalogVerNum(rst.getInt(colNames[8]));
               record.setCatalogResNum(rst.getInt(colNames[9]));
               record.setReprotVerNum(rst.getInt(colNames[10]));
               record.setReportResNum(rst.getInt(colNames[11]));
               record.setParamFile(rst.getString(colNames[12]));
               // The result file comes back as stored, which is usually relative to the history
               // directory; it is not expanded back to a full path here.
               record.setResultFiles(rst.getString(colNames[13]));                    
               record.setResultFmts(rst.getLong(colNames[14]));
               record.setLaunchType(rst.getInt(colNames[15]));
               record.setTaskID(rst.getString(colNames[16]));
               record.setExpirationTime(rst.getLong(colNames[17]));
               record.setExpire(rst.getBoolean(colNames[18]));
               record.setExpireationMethod(rst.getInt(colNames[19]));
               record.setSpecifiedFolder(rst.getString(colNames[20]));
               record.setReportAmount(rst.getInt(colNames[21]));
            }
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        } finally {
        	try {
                if (rst != null) {
                    rst.close();
                    rst = null;
                } 
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }
        }
        
        return record;
    }
    
    
    /**
     * A negative versionNumber leaves out the version condition, so every version of the resource
     * is deleted; for example, delRecord(-1, 42) uses only "WHERE resourceID = 42". It returns
     * true only when at least one row was deleted from this table.
     */
    public synchronized boolean delRecord(int versionNumber, int resourceID) {
        String where = "WHERE " + super.fields(3).getName() + " = " + resourceID;
            

        if(versionNumber >= 0)           
            where += " AND " + super.fields(VER_NUM_COL).getName() + " = " + versionNumber;

        try {
        	// The detail table gets the same versionNumber, including a negative one, before the
        	// rows here are deleted.
        	resultDetailTable.delRecord(versionNumber, resourceID);
            return super.delete(where) > 0;
        } catch (SQLException e) {
            ServiceLogger.logError(e);
            return false;
        }
    }
    
    
    
    /**
     * Deletes every version of the resource through the negative-version branch of delRecord.
     */
    public synchronized boolean delRecords(int resourceID) {
        return delRecord(-1, resourceID);
    }


    /**
     * Reads every version of one resource; the rows come in whatever order the query returns,
     * since no ordering is requested. A failed query returns the records collected so far.
     */
    public synchronized Vector getAllRecords(int resourceID) {

        Vector result = new Vector();
        String where = new StringBuffer().append("WHERE ").
			append(super.fields(3).getName()).append(" = ").append(resourceID).toString();
        Recordset rst = null;
        
        try {
            rst = super.query(fields().toArray(), where, true);
            while (rst.next()) {                
                ResultVersionRecord record = new ResultVersionRecord();

                record.setVersionID(rst.getInt(colNames[1]));

                record.setVersionName(rst.getString(colNames[2]));

                // The resourceID is taken from the argument, which equals the column value because
                // the WHERE clause filters on it.
                record.setResourceID(resourceID);

                record.setCreator(rst.getString(colNames[4]));

                record.setCreatedTime(rst.getLong(colNames[5]));

                record.setModifier(rst.getString(colNames[6]));

                record.setModifiedTime(rst.getLong(colNames[7]));

                record.setCatalogVerNum(rst.getInt(colNames[8]));

                record.setCatalogResNum(rst.getInt(colNames[9]));

                record.setReprotVerNum(rst.getInt(colNames[10]));

                record.setReportResNum(rst.getInt(colNames[11]));

                record.setParamFile(rst.getString(colNames[12]));

                record.setResultFiles(rst.getString(colNames[13]));
                
                record.setResultFmts(rst.getLong(colNames[14]));
    			
                record.setLaunchType(rst.getInt(colNames[15]));
        		
                record.setTaskID(rst.getString(colNames[16]));
        		
                record.setExpirationTime(rst.getLong(colNames[17]));
        		
                record.setExpire(rst.getBoolean(colNames[18]));
        		
                record.setExpireationMethod(rst.getInt(colNames[19]));
        		
                record.setSpecifiedFolder(rst.getString(colNames[20]));
        		
                record.setReportAmount(rst.getInt(colNames[21]));
        		
                result.addElement(record);
            }
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        } finally {
            try {
                if (rst != null) {
                    rst.close();
                    rst = null;
                }
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }
        }

        return result;
    }
    

    /**
     * Copies every row of the old table into this one by column name; each copied row leaves the
     * old table. An SQLException stops the copy partway: the rows already inserted stay, and the
     * old table keeps only the rows not yet copied, which the next copy carries over.
     */
    private void copyRecordsFrom(Table oldTable) throws SQLException {
        // Reads every row and every column of the old table, with no WHERE clause.
        Recordset rst = oldTable.query(oldTable.fields().toArray(), null, false);
        while (rst.next()) {
            FieldValue[] values = super.fields().values();
            
            // Values are read by column name, so the columns of the old table may be in any order,
            // but each of these 21 names must exist there.
            values[0].setValue(rst.fields(colNames[0]).getValue());
            values[1].setValue(rst.fields(colNames[1]).getValue());
            values[2].setValue(rst.fields(colNames[2]).getValue());
            values[3].setValue(rst.fields(colNames[3]).getValue());
            values[4].setValue(rst.fields(colNames[4]).getValue());
            values[5].setValue(rst.fields(colNames[5]).getValue());
            values[6].setValue(rst.fields(colNames[6]).getValue());
            values[7].setValue(rst.fields(colNames[7]).getValue());
            values[8].setValue(rst.fields(colNames[8]).getValue());
            values[9].setValue(rst.fields(colNames[9]).getValue());
            values[10].setValue(rst.fields(colNames[10]).getValue());
            values[11].setValue(rst.fields(colNames[11]).getValue());
            values[12].setValue(rst.fields(colNames[12]).getValue());
            values[13].setValue(rst.fields(colNames[13]).getValue());
            values[14].setValue(rst.fields(colNames[14]).getValue());
            values[15].setValue(rst.fields(colNames[15]).getValue());
            values[16].setValue(rst.fields(colNames[16]).getValue());
            values[17].setValue(rst.fields(colNames[17]).getValue());
            values[18].setValue(rst.fields(colNames[18]).getValue());
            values[19].setValue(rst.fields(colNames[19]).getValue());
            values[20].setValue(rst.fields(colNames[20]).getValue());
            // The old rows carry no reportAmount value here; every migrated row gets -1.
            values[21].setValue(new Integer(-1));

            super.insert(values);
            // a connection a statement, as the table layer takes them, so a failed row leaves none open
            Connection conn = ((DatabaseImpl)getDatabase()).getConnector().getConnection();
            try {
                // The delete matches the id and resourceID of the row just inserted, so only that
                // row leaves the old table, and a rerun after a failure does not insert it twice.
                PreparedStatement deleteCopied = conn.prepareStatement("DELETE FROM " + oldTable.getName() + " WHERE " + colNames[0] + " = ? AND " + colNames[3] + " = ?");
                deleteCopied.setObject(1, values[0].getValue());
                deleteCopied.setObject(2, values[3].getValue());
                deleteCopied.executeUpdate();
            } finally {
                // The connection is closed after each row, even when the delete throws.
                conn.close();
            }
        }
        rst.close();
    }
    
    
    /**
     * Matches the row by versionNumber and resourceID and rewrites every column except id. The
     * record must be a ResultVersionRecord, or the cast throws. It returns true when at least one
     * row changed, and false when none matched or the update failed.
     */
    public synchronized boolean updateRecord(Object record) {
        ResultVersionRecord rvRecord = (ResultVersionRecord)record;
        String where = " WHERE " + super.fields(1).getName() + 
                       " = " + rvRecord.getVersionID() + " AND " +
                       super.fields(3).getName() + 
                       " = " + rvRecord.getResourceID();

        // all columns except the id column
        FieldValue[] temp = super.fields().values();
        // The copy leaves out the id field, so values[k] here is column k+1; for example,
        // values[12] is "resultFile" and values[20] is "reportAmount".
        FieldValue[] values = new FieldValue[temp.length-1];
        for(int i = 1; i < temp.length; i++) {
        	values[i-1] = temp[i];
        }

        values[0].setValue(new Integer(rvRecord.getVersionID()));
        values[1].setValue(rvRecord.getVersionName());
        values[2].setValue(new Integer(rvRecord.getResourceID()));
        values[3].setValue(rvRecord.getCreator());
        values[4].setValue(new Long(rvRecord.getCreatedTime()));
        values[5].setValue(rvRecord.getModifier());
        values[6].setValue(new Long(rvRecord.getModifiedTime()));
        values[7].setValue(new Integer(rvRecord.getCatalogVerNum()));
        values[8].setValue(new Integer(rvRecord.getCatalogResNum()));
        values[9].setValue(new Integer(rvRecord.getReportVerNum()));
        values[10].setValue(new Integer(rvRecord.getReportResNum()));
        values[11].setValue(rvRecord.getParamFile());
        // The result file is made relative again, the same way as in addRecord, so full paths and
        // relative paths are stored the same way.
        values[12].setValue(toRelativePath(rvRecord.getResultFile(), getHistDir()));
        values[13].setValue(new Long(rvRecord.getResultFmts()));
        values[14].setValue(new Integer(rvRecord.getLaunchType()));
        values[15].setValue(rvRecord.getTaskID());
        values[16].setValue(new Long(rvRecord.getExpirationTime()));
        values[17].setValue(new Boolean(rvRecord.getExpire()));
        values[18].setValue(new Integer(rvRecord.getExpireationMethod()));
        values[19].setValue(rvRecord.getSpecifiedFolder());
        values[20].setValue(new Integer(rvRecord.getReportAmount()));
        
        try {
            return super.update(values, where) > 0;
        } catch (SQLException e) {
            ServiceLogger.logError(e);
            return false;
        }
    }

    
    /**
     * Finds the highest versionNumber for the resource and loads that row through getRecord. It
     * returns null when the resource has no rows or the max query fails.
     */
    public synchronized Object getLatestVerRec(int resourceID) {
        Number versionNumber = null;
        String where = new StringBuffer().append("WHERE ").
			append(super.fields(3).getName()).append(" = ").append(resourceID).toString();
        
        try {
            versionNumber = super.queryMaxValue(colNames[VER_NUM_COL], where, true);
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        }
        
        if (versionNumber != null) {
        	return getRecord(versionNumber.intValue(), resourceID);
		} else {
			return null;
		}
    }


    /**
     * Same as getLatestVerRec but with the lowest versionNumber; null when nothing is found.
     */
    public synchronized Object getEarliestVerRec(int resourceID) {
        Number versionNumber = null;
        String where = new StringBuffer().append("WHERE ").
			append(super.fields(3).getName()).append(" = ").append(resourceID).toString();
        
        try {
            versionNumber = super.queryMinValue(colNames[VER_NUM_COL], where, true);
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        }
        
        if (versionNumber != null) {
        	return getRecord(versionNumber.intValue(), resourceID);
		} else {
			return null;
		}
    }

    
    /**
     * Queries only the versionNumber column of the resource's rows and returns the numbers as
     * Integers, in the order the query returns them.
     */
    public synchronized Vector getVersionNumbers(int resourceID) {
        Vector result = new Vector();
        String where = new StringBuffer().append("WHERE ").
			append(super.fields(3).getName()).append(" = ").append(resourceID).toString();
        Recordset rst = null;
        
        try {
            Field[] fields = new Field[1];
            fields[0] = fields(colNames[VER_NUM_COL]);
            rst = super.query(fields, where, true);
            while (rst.next()) {
                result.addElement(new Integer(rst.getInt(colNames[VER_NUM_COL])));
            }
        } catch (SQLException e) {  
            ServiceLogger.logError(e);
        } finally {
            try {
                rst.close();
                rst = null;
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }
        }             
        
        return result;
    }
    
    
    /**
     * Counts the resource's rows; 0 means either no rows or a failed query.
     */
    public synchronized int getVersionAmount(int resourceID) {
    	int count = 0;
		
    	String where = new StringBuffer().append("WHERE ").
    		append(super.fields(3).getName()).append(" =").append(resourceID).toString();
        
        try {
           count = super.queryCountValue(colNames[VER_NUM_COL], where, true);
        } catch (SQLException e){
            ServiceLogger.logError(e);
        }
        
        return count;
    }
  
    
    /**
     * Finds the lowest versionNumber of the resource, removes its detail rows and then deletes the
     * row through delRecord, which also calls the detail table. It returns false when no version
     * is found.
     */
    public synchronized boolean delEarliestVersion(int resourceID) {
        Number versionNumber = null;
		String where = new StringBuffer().append("WHERE ").
			append(super.fields(3).getName()).append(" = ").append(resourceID).toString();

        try {
            versionNumber = super.queryMinValue(colNames[VER_NUM_COL], where, true);
        } catch (SQLException e){
            ServiceLogger.logError(e);
        }
		
        if (versionNumber != null) {
        	resultDetailTable.delRecord(versionNumber.intValue(), resourceID);
			return delRecord(versionNumber.intValue(), resourceID);
		} else {
			return false;
		}
    }

    
    /**
     * Unlike the numeric filters, the task id goes through adapter.formatValue before it is put
     * into the WHERE clause. It returns true as soon as one row matches, and false when none match
     * or the query fails.
     */
    public synchronized boolean hasResultWithTaskID(String taskID) {
        boolean result = false;

        String where = new StringBuffer().append("WHERE ").
        				append(super.fields(16).getName()).append(" = ").
            			append(adapter.formatValue(taskID)).toString();
        Recordset rst = null;

        try {
            rst = super.query(fields().toArray(), where, true);
			if (rst.next()) {
			    result = true;
			}
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        } finally {
            try {
                if (rst != null) {
                    rst.close();
                    rst = null;
                }
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }
        	  
        }            

        return result;          
    }


	// cached per resource; the first call reads the highest stored version number
	private synchronized int nextVersionNumber(int resourceID) {
		
        // With a cached value the next number is one more than the cache, for example 7 gives 8.
        // Without one, it reads the highest stored version for the resource: a max of 3 gives 4,
        // while no rows, a failed query or a non-positive max gives 1. Either way the returned
        // number is cached.
        int result = 1;

		Integer tmpCount = (Integer)versionCounters.get(resourceID);		

		if(tmpCount != null) {
			result = tmpCount.intValue() + 1;
			// Replaces the cached value for this resource with the number just handed out.
			versionCounters.remove(resourceID);
			versionCounters.put(resourceID, new Integer(result));
		} else {
            Number count = null;
            String where = new StringBuffer().append("WHERE ").
				append(super.fields(3).getName()).append(" = ").append(resourceID).toString();
        
            try {
                count = super.queryMaxValue(colNames[VER_NUM_COL], where, true);
            } catch (SQLException e) {
                ServiceLogger.logError(e);
            }
        
            if(count != null && count.intValue() > 0)
                result = count.intValue() + 1;
            else
                result = 1;        		
        	
        	versionCounters.put(resourceID, new Integer(result));        	
		}
				
		return result;
	}
    
	
    /**
     * Reads the highest id across the whole table, since the WHERE clause is null; -1 stands for
     * an empty table or a failed query.
     */
    private synchronized int maxRecordId() {
        Number count = null;
        
        try {
            count = super.queryMaxValue(colNames[0], null, true);
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        }
        
        return count == null ? -1 : count.intValue();
    }
    

    /**
     * Asks the adapter for the next id of the id column; if that call fails, 1 is returned.
     */
    private synchronized int nextId() {
        int result = 1;
        
        try {
            result = adapter.getID(this, fields(colNames[0]));
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        }
        
        return result;
    }


    /**
     * Always true: rows point to result files stored outside the database.
     */
    public boolean hasExternalData() {
        return true;
    }

    /**
     * Takes the stored result file (column 13), cuts it back to its directory at the last
     * separator and joins that to the history directory. For example, "r1/a.pdf" with history dir
     * "/srv/history" gives "/srv/history/r1". A value with no separator after its first character,
     * such as "a.pdf", is kept whole, giving "/srv/history/a.pdf".
     */
    public String getExternalDataPath(FieldValue[] values) {
        String path = (String)values[13].getValue();
        if (path != null && path.length() !=0) {
            int separatorIndex = path.lastIndexOf(File.separator);
            if (separatorIndex > 0) {
                path = path.substring(0, separatorIndex);
            }
        }
        
        String histDir = getHistDir();
        if (!histDir.endsWith(File.separator)) {
        	histDir += File.separator;
        }
		
        return histDir + path;
    }    


	/**
	 * Uses the history_dir system property if it is set, else "history" under ServerEnv.homePath;
	 * a shared history dir overrides both. This is worked out again on every call, so changing the
	 * property affects later calls at once.
	 */
	private String getHistDir() {
	    String histPath = System.getProperty("history_dir") != null ?
			            System.getProperty("history_dir") :
							ServerEnv.homePath + "history";
	    
	    if (ServerEnv.isSharedHistDir()) {
			histPath = ServerEnv.getSharedHistDir();
		}
	
		return histPath;
				
	}


    /**
     * Null or empty input becomes "". A separator is added to histDir before the prefix test, so
     * "/srv/history" also matches "/srv/history/x.pdf" and gives "x.pdf", while
     * "/srv/historyX/x.pdf" is returned unchanged.
     */
    private String toRelativePath(String result, String histDir) {
    	
    	if (result == null || result.length() == 0) {
    		return "";
    	}
    	
		String dirPath = histDir.endsWith(File.separator) ? histDir : histDir + File.separator;
    	if (result.startsWith(dirPath)) {
    		return result.substring(dirPath.length());
    	} else {
    		return result;
    	}
    }



	/**
	 * Returns every version whose catalogResNum column (field 9) equals the argument; unlike the
	 * per-resource lookups, this method is not synchronized.
	 */
	public Vector getRecordsByCatalog(int catalogResNum) {
        Vector result = new Vector();
        String where = "WHERE " + super.fields(9).getName() + " = " + catalogResNum;
        Recordset rst = null;
        
        try {
            rst = super.query(fields().toArray(), where, true);
            while (rst.next()) {
               ResultVersionRecord record = new ResultVersionRecord();

               record.setVersionID(rst.getInt(colNames[1]));

               record.setVersionName(rst.getString(colNames[2]));

               record.setResourceID(rst.getInt(colNames[3]));

               record.setCreator(rst.getString(colNames[4]));

               record.setCreatedTime(rst.getLong(colNames[5]));

               record.setModifier(rst.getString(colNames[6]));

               record.setModifiedTime(rst.getLong(colNames[7]));

               record.setCatalogVerNum(rst.getInt(colNames[8]));

               record.setCatalogResNum(rst.getInt(colNames[9]));

               record.setReprotVerNum(rst.getInt(colNames[10]));

               record.setReportResNum(rst.getInt(colNames[11]));

               record.setParamFile(rst.getString(colNames[12]));

               record.setResultFiles(rst.getString(colNames[13]));

               record.setResultFmts(rst.getLong(colNames[14]));

               record.setLaunchType(rst.getInt(colNames[15]));

               record.setTaskID(rst.getString(colNames[16]));
               
               record.setExpirationTime(rst.getLong(colNames[17]));
               
               record.setExpire(rst.getBoolean(colNames[18]));
               
               record.setExpireationMethod(rst.getInt(colNames[19]));
               
               record.setSpecifiedFolder(rst.getString(colNames[20]));
               
               record.setReportAmount(rst.getInt(colNames[21]));
               
               result.addElement(record);
            }
            
        } catch (SQLException e){
            ServiceLogger.logError(e);
        } finally {
            try {
                if (rst != null) {
                    rst.close();
                    rst = null;
                }                
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }
        	
        }
        
        return result;
       
    }
    

   


	/**
	 * Returns every version whose reportResNum column (field 11) equals the argument; like
	 * getRecordsByCatalog, it is not synchronized.
	 */
	public Vector getRecordsByReport(int reportResNum) {

        Vector result = new Vector();
        String where = "WHERE " + super.fields(11).getName() + " = " + reportResNum;
        Recordset rst = null;
        
        try {
            rst = super.query(fields().toArray(), where, true);
            while (rst.next()) {
               ResultVersionRecord record = new ResultVersionRecord();

               record.setVersionID(rst.getInt(colNames[1]));

               record.setVersionName(rst.getString(colNames[2]));

               record.setResourceID(rst.getInt(colNames[3]));

               record.setCreator(rst.getString(colNames[4]));

               record.setCreatedTime(rst.getLong(colNames[5]));

               record.setModifier(rst.getString(colNames[6]));

               record.setModifiedTime(rst.getLong(colNames[7]));

               record.setCatalogVerNum(rst.getInt(colNames[8]));

               record.setCatalogResNum(rst.getInt(colNames[9]));

               record.setReprotVerNum(rst.getInt(colNames[10]));

               record.setReportResNum(rst.getInt(colNames[11]));

               record.setParamFile(rst.getString(colNames[12]));

               record.setResultFiles(rst.getString(colNames[13]));

               record.setResultFmts(rst.getLong(colNames[14]));

               record.setLaunchType(rst.getInt(colNames[15]));

               record.setTaskID(rst.getString(colNames[16]));
               
               record.setExpirationTime(rst.getLong(colNames[17]));
               
               record.setExpire(rst.getBoolean(colNames[18]));
               
               record.setExpireationMethod(rst.getInt(colNames[19]));
               
               record.setSpecifiedFolder(rst.getString(colNames[20]));
               
               record.setReportAmount(rst.getInt(colNames[21]));
               
               result.addElement(record);
            }
            
        } catch (SQLException e) {
            ServiceLogger.logError(e);
        } finally {
            try {
                if (rst != null) {
                    rst.close();
                    rst = null;
                }
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }
        	
        }
        
        return result;
       
    }
    

    /**
     * Closes this table first, then the detail table if clearMem has not dropped it.
     */
    public void close() {
        super.close();
        if (resultDetailTable != null) {
            resultDetailTable.close();
        }
    }
    
    /**
     * Only drops the reference to the detail table, without closing it; after this, close skips
     * the detail table and getResultDetailTable returns null.
     */
    public void clearMem() {
        resultDetailTable = null;
    }
    
    
	// returns the first ';'-separated token that is not a key=value pair
	private String firstPlainToken(String filesStr) {
	    // Empty tokens are skipped by StringTokenizer; for example, "fmt=pdf;;r1/a.pdf;r1/b.pdf"
	    // yields "r1/a.pdf", and a string whose every token contains '=' yields "".
	    StringTokenizer st = new StringTokenizer(filesStr, ";");
	    String temp;
	    while (st.hasMoreElements()) {
	        temp = (String)st.nextElement();
	        if (temp.indexOf("=") < 0) {
				return temp;
			}
	    }

	    return "";
	}


    class ResultRecord {
    }
}
