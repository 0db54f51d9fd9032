/*
 * Stores group-to-subgroup links in the GROUPPROFILES_1 table as rows of two 32-character text
 * columns, creating the table on first use and registering itself with the database. Every
 * instance method is synchronized on the table object. The deletes and most lookups build a WHERE
 * clause from one or both column names plus values passed through the adapter's formatValue, then
 * hand it to the inherited delete, query or count calls. Failures are logged through ServiceLogger
 * and turned into null, false, zero or partial results rather than thrown.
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
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

public class GroupProfileTableImpl extends TableImpl implements Table, GroupProfileTable {
	public static final int VERSION = 1;

	public static final String TABLENAME = "GROUPPROFILES_1";

	/**
	 * Column names indexed by position: 0 is the parent group and 1 the subgroup. The static block
	 * at the end fills them, and addRecord relies on this order matching the order fields are
	 * appended in the constructor.
	 */
	final static String[] COLUMNS; 

	/**
	 * Any exception from the constructor, including a failed table creation, is logged under code
	 * 1640001 with the table name and turned into a null return, so callers must check for null.
	 */
	public static GroupProfileTableImpl newInstance(Database db) {
		try {
			return new GroupProfileTableImpl(db);
		} catch (Exception error) {
			ServiceLogger.logError(1640001, TABLENAME, 1);
			ServiceLogger.logError(error, 1);
		}
		return null;
	}

	/**
	 * Both fields are appended before the existence check so that createTable sees both columns.
	 * The table is created only when the database does not already list it, and in either case the
	 * instance is appended to db, so db must be a DatabaseImpl or the cast throws
	 * ClassCastException, which newInstance catches.
	 */
	private GroupProfileTableImpl(Database db) throws SQLException, InstantiationException {
		super(db, TABLENAME);
		super.append(new FieldImpl(super.getName(), COLUMNS[0], JDBCType.VARCHAR, 32, 0, 0));
		super.append(new FieldImpl(super.getName(), COLUMNS[1], JDBCType.VARCHAR, 32, 0, 0));
		if (!db.tables().contains(super.getName())) {
			adapter.createTable(this);
		}
		((DatabaseImpl) db).append(this);
	}

	/**
	 * Inserts one row and returns the in-memory record. fields().values() gives one FieldValue per
	 * appended field in append order, so slot 0 gets the group and slot 1 the subgroup. Returns
	 * null when the insert throws SQLException.
	 */
	public synchronized GroupProfileRecord addRecord(String group, String subgroup) {
		GroupProfileRecord rec = new GroupProfileRecord(group, subgroup);
		FieldValue[] data = super.fields().values();
		data[0].setValue(rec.getGroupName());
		data[1].setValue(rec.getSubGroupName());
		try {
			super.insert(data);
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
			return null;
		}
		return rec;
	}

	/**
	 * Removes every row whose subgroup column equals the name. n stays -1 only when delete throws,
	 * so true means the statement ran, even if it matched zero rows.
	 */
	public synchronized boolean deleteRecordBySubGroupName(String subgroupname) {

		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[1]).getName()).append("=").append(adapter.formatValue(subgroupname));
		int n = -1;
		try {
			n = super.delete(where.toString());
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		return (n >= 0);
	}

	/**
	 * Same as deleteRecordBySubGroupName, but matches on the parent group column and so removes
	 * all of that group's subgroup links.
	 */
	public synchronized boolean deleteRecordByGroupName(String groupname) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[0]).getName()).append("=").append(adapter.formatValue(groupname));
		int n = -1;
		try {
			n = super.delete(where.toString());
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		return (n >= 0);
	}

	/**
	 * Removes only the link whose group and subgroup both match, the two conditions joined with
	 * AND.
	 */
	public synchronized boolean deleteRecord(String groupname,String subgroupname) {
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[0]).getName()).append("=").append(adapter.formatValue(groupname)).append(" AND ").append(super.fields(COLUMNS[1]).getName()).append("=").append(adapter.formatValue(subgroupname));
		int n = -1;
		try {
			n = super.delete(where.toString());
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		return (n >= 0);
	}

	/**
	 * Returns the parent group names of a subgroup by selecting only the group column. The Vector
	 * is created only after the query succeeds, so a failing query returns null, while a failure
	 * during row reading returns the names read so far. The recordset is closed in every case.
	 */
	public synchronized Vector getParentGroupsName(String subgroupname) {
		
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[1]).getName()).append("=").append(adapter.formatValue(subgroupname));
	
		Field[] vf = new Field[1];
		vf[0] = fields(COLUMNS[0]);
	
		Recordset rs = null;
		Vector v = null;
		try {
			rs = super.query(vf, where.toString(), false);
			v = new Vector();
			while (rs.next()) {
				v.add(rs.getString(COLUMNS[0]));
			}
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
		}finally{
			
			try{
				if(rs!=null) rs.close();
			}catch(Exception ee){
				ServiceLogger.logError(ee);
			}
		}
		return v;
	}

	/**
	 * Maps the current recordset row to a record by column name; the caller must already have
	 * advanced rs with next().
	 */
	private synchronized GroupProfileRecord readRecord(Recordset rs) throws SQLException {
		GroupProfileRecord namerec = new GroupProfileRecord();
		namerec.setGroupName(rs.getString(COLUMNS[0]));
		namerec.setSubGroupName(rs.getString(COLUMNS[1]));
		return namerec;
	}

	/**
	 * Mirror of getParentGroupsName: selects the subgroup column for rows whose group column
	 * matches, with the same null-on-query-failure behavior.
	 */
	public synchronized Vector getSubGroups(String groupname) {
		
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[0]).getName()).append("=").append(adapter.formatValue(groupname));
	
		Field[] vf = new Field[1];
		vf[0] = fields(COLUMNS[1]);
	
		Recordset rs = null;
		Vector v = null;
		try {
			rs = super.query(vf, where.toString(), false);
			v = new Vector();
			while (rs.next()) {
				v.add(rs.getString(COLUMNS[1]));
			}
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
		}finally{
			
			try{
				if(rs!=null) rs.close();
			}catch(Exception ee){
				ServiceLogger.logError(ee);
			}
		}
		return v;
		
	}

	
	/**
	 * Counts rows whose subgroup column matches, via queryCountValue on the group column. A
	 * SQLException is logged and yields 0, which looks the same as a subgroup with no parents.
	 */
	public synchronized int getParentGroupsCount(String subgroupname) {
		
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[1]).getName()).append("=").append(adapter.formatValue(subgroupname));
	
		int noofroles = 0;
		try {
			noofroles = super.queryCountValue(COLUMNS[0],where.toString(), false);	
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
		}
		return noofroles;
		
	}

	/**
	 * Counts the subgroups linked to a group; yields 0 on failure, as getParentGroupsCount does.
	 */
	public synchronized int getSubGroupsCount(String groupname) {
		
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMNS[0]).getName()).append("=").append(adapter.formatValue(groupname));
	
		int noofusers = 0;
		try {
			noofusers = super.queryCountValue(COLUMNS[1],where.toString(), false);	
		} catch (SQLException sqle) {
			ServiceLogger.logError(sqle);
		}
		return noofusers;
		
	}

	/**
	 * Looks up one exact group/subgroup link. The loop overwrites rgp, so if several rows match,
	 * the last one read wins. No match, or a SQLException, gives null.
	 */
	public synchronized GroupProfileRecord getRecord(String groupname,String subgroupname) {
		
	    StringBuffer where = new StringBuffer();
	    where.append("where ").append(super.fields(COLUMNS[0]).getName()).append(" = ").append(adapter.formatValue(groupname)).append(" AND ").append(super.fields(COLUMNS[1]).getName()).append(" = ").append(adapter.formatValue(subgroupname));
	
	    GroupProfileRecord rgp = null;
	
	    Recordset rs =null;
	    try{
	        rs = super.query(fields().toArray(), where.toString(), true);
	        while(rs.next()) rgp = readRecord(rs);
	    } catch (SQLException sqle) {
	        rgp =null;
	        ServiceLogger.logError(sqle);
	    }finally{
	        
	        try{
	            if(rs!=null) rs.close();
	        }catch(Exception ee){
	            ServiceLogger.logError(ee);
	        }
	    }  
	    return rgp;
	}

	/*this function returning getAll Groups with its subgroup and vice versa*/
    public synchronized Hashtable[] getAllRecords(){
        
        // Both indexes are built in one pass over the rows. Index 0 maps a group name to a Vector
        // of its subgroups, and index 1 maps a subgroup name to a Vector of its groups. For rows
        // (A,X), (A,Y), (B,X) the result is {A=[X,Y], B=[X]} and {X=[A,B], Y=[A]}.
        Hashtable[] grouprealtions = {new Hashtable(),new Hashtable()};
        
        Recordset rs =null;
        try{
            rs = super.query(fields().toArray(), null, false);
            while(rs.next()){
                
                String grpNameFromResult = rs.getString(COLUMNS[0]);
                String subgrpNameFromResult = rs.getString(COLUMNS[1]);
                
                // Both Vectors are looked up first so each row can update them in place without
                // another put; a key seen for the first time gets a fresh single-element Vector
                // stored in its Hashtable.
                Vector vGroupToSubgroups = (Vector)grouprealtions[0].get(grpNameFromResult);
                Vector vSubgroupToGroups = (Vector)grouprealtions[1].get(subgrpNameFromResult);
                
                //forming the groups to subgroups hashTable and vice versa.
                if(vGroupToSubgroups!=null){
                    vGroupToSubgroups.add(subgrpNameFromResult);
                }else{
                    Vector vtemp = new Vector();
                    vtemp.add(subgrpNameFromResult);
                    grouprealtions[0].put(grpNameFromResult,vtemp);
                }
               
                if(vSubgroupToGroups!=null){
                    vSubgroupToGroups.add(grpNameFromResult);
                }else{
                    Vector vtemp = new Vector();
                    vtemp.add(grpNameFromResult);
                    grouprealtions[1].put(subgrpNameFromResult,vtemp);
                }
            }
        } catch (SQLException sqle) {
            // On a SQLException the partly built pair is discarded and null is returned.
            grouprealtions =null;
            ServiceLogger.logError(sqle);
        }finally{
            
            try{
                if(rs!=null) rs.close();
            }catch(Exception ee){
                ServiceLogger.logError(ee);
            }
        }  
        return grouprealtions;        
    }
    static {
		// Runs once at class initialization, before any constructor or method can read COLUMNS.
		COLUMNS = new String[2];
		COLUMNS[0] = "group_name";
		COLUMNS[1] = "sub_group_name";
	}
}
