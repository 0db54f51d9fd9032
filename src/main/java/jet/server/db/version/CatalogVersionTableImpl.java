package jet.server.db.version;

import java.io.File;
import java.sql.SQLException;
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
import jet.server.intf.version.CatalogVersionTable;
import jet.server.log.ServiceLogger;

/**
 * CATALOGVERSION TABLE in run-time database.Use the CatalogVersionTableImpl
 * class to access the CATALOGVERSION TABLE data.
 * 1. The table file name in the run-time database will be changed if the
 * program of a new version is startd. In this case, this class will load
 * the data from the old table to the new table.
 */
public class CatalogVersionTableImpl extends TableImpl
		implements Table, CatalogVersionTable
{
	/** Catalog version table name */
	private static String TABLE_NAME = "CATALOGVERSION_2";
	
	/** Catalog version table old name */
	private static String OLD_TABLE_NAME = "CATALOGVERSION_1";

	/** CATALOGVERSION' fields */
	private static final String[] FIELD_NAMES =
		{"versionNumber",
		 "versionName",
		 "resourceID",
		 "creator",
		 "createdTime",
		 "modifier",
		 "modifiedTime",
		 "catalogFile",
		 "id"};

	/**
	 * Creates the table, or returns null if it could not be opened.
	 * @return CatalogVersionTableImpl
	 * @param database Database
	 */
	public static CatalogVersionTableImpl newInstance(Database database,
													UpdateDetailsTable t)
	{
		// Failure here only logs and hands back null, so every caller must check the result before
		// use.
		try
		{
			return new CatalogVersionTableImpl(database, t);
		}
		catch (Exception ex)
		{
			ServiceLogger.logError(1640001, TABLE_NAME, 1);
			ServiceLogger.logError(ex, 1);
		}
		return null;
	}

	/**
	 * CatalogVersionTableImpl constructor comment.
	 * @param database Database
	 * @exception java.sql.SQLException 
	 */
	private CatalogVersionTableImpl(Database database, UpdateDetailsTable t)
			throws InstantiationException, SQLException
	{
		// Fields are appended in FIELD_NAMES order, and the other methods index values[0..8] and
		// fields(0) and fields(2) by that order; reordering the appends breaks them all.
		super(database, TABLE_NAME);

		// CATALOGVERSION' Fields
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[0],
						JDBCType.INTEGER,
						0,
						1,
						0));	// versionNumber: int
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[1],
						JDBCType.VARCHAR,
						128,
						0,
						0));	// versionName: varchar(128)
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[2],
						JDBCType.INTEGER,
						0,
						1,
						0));	// resourceID: int
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[3],
						JDBCType.VARCHAR,
						128,
						0,
						0));	// creator: varchar(128)
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[4],
						JDBCType.BIGINT,
						0,
						1,
						0));	// createdTime: bigint
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[5],
						JDBCType.VARCHAR,
						128,
						0,
						0));	// modifier: varchar(128)
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[6],
						JDBCType.BIGINT,
						0,
						1,
						0));	// modifiedTime: bigint
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[7],
						JDBCType.VARCHAR,
						128,
						1,
						0));	// catalogFile: varchar(128)
		super.append(new FieldImpl(getName(),
						FIELD_NAMES[8],
						JDBCType.BIGINT,
						0,
						7,
						0));	// id: bigint
		// The table is created only when it is missing; an existing table keeps its old columns
		// even if the field list above changes.
		if (!database.tables().contains(super.getName()))
		{
			adapter.createTable(this);
		}

		((DatabaseImpl)database).append(this);
		
		// To check that whether the table file name of the old program is
		// existed. if yes, copy all the data in the old table to current table
		
		try
		{
			// The update-details flag records that the old rows were already copied, so a restart
			// after a failed drop copies nothing twice; the old table is still dropped on each
			// later start until the drop succeeds.
			boolean oldTableExisted = database.tables().contains(OLD_TABLE_NAME);
			boolean movedDataAlready = t.isUpdating(OLD_TABLE_NAME); 
			
			if (oldTableExisted)
			{
				Table oldTable = database.tables(OLD_TABLE_NAME);
				if (!movedDataAlready)
				{
					copyRecords(oldTable);
					// The flag is set only after copyRecords returns, so a copy that fails midway
					// runs again on the next start and may insert its earlier rows twice.
					t.setUpdateDetails(OLD_TABLE_NAME, true);
				}
				((DatabaseImpl)database).remove(oldTable);
				try
				{	
					adapter.dropTable(oldTable);
				}
				catch ( SQLException ex )
				{
					ServiceLogger.logError(3640001, oldTable.getName(), 3);
					ServiceLogger.logError(ex, 3);
				}
			}
			// Seeds the id counter one past the largest stored id; on an empty table getMaxId
			// gives -1, so the seed is 0.
			adapter.setID(this, fields(FIELD_NAMES[8]), getMaxId() + 1);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
	}

	/**
	  * Add a record to the end of the table.The method will return
	  * the version number of the record which has been added
	  * @param versionName Name of the version which you want to
	  * add to the table.
	  * @param recId The Id of file(not be a version)
	  * @param creator The name of the user who create the version
	  * @param crTime The time that the version created.
	  * @param modifier The name of the user who modify the version
	  * @param modTime The time that the version modified.
	  * @param catFile The name of file saves the catalog of the version
	  * @return int the number of version, or -1 on failure
	  */
	public synchronized int addRecord(String versionName, int recId,
				String creator, long crTime, String modifier, long modTime,
				String catFile)
	{
		FieldValue[] values = super.fields().values();  // Fields
		
		// The version number is one more than the largest already stored for this resource, so a
		// deleted top version can have its number handed out again.
		int version = nextVersionId(recId);
		
		values[0].setValue(new Integer(version));  // int  versionNumber
		values[1].setValue(versionName);	// versionName
		values[2].setValue(new Integer(recId));  // resourceID
		values[3].setValue(creator);		// creator
		values[4].setValue(new Long(crTime)); // createdTime
		values[5].setValue(modifier);		// modifier
		values[6].setValue(new Long(modTime));// modifiedTime
		// The catalog path is stored relative to the history directory when it lies under it, so
		// the rows stay valid if that directory moves.
		values[7].setValue(toRelativePath(catFile, getHistDir()));		// catalogFile
		
		// values[8] is the id column; getNewId falls back to 1 when the adapter fails, which can
		// repeat an id already in use.
		values[8].setValue(new Integer(getNewId()));	// id
		try
        {
            super.insert(values);
            return version;
        }
        catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		return -1;
	}

	/**
	 * Retrieve a CatalogVersionRecord from the table. 
	 * @param versionNumber Version number of the catalog version
	 * @param recId Resource id of the table
	 * @return jet.server.version.CatalogVersionRecord A CatalogVersionRecord
	 * object which attach the version information and
	 * the filename of catalog file.
	 */
	public synchronized Object getRecord(int versionNumber, int recId)
	{
		// No match gives an empty record, not null: version and resource id are 0 and the names
		// are null.
		CatalogVersionRecord retRecord = new CatalogVersionRecord();
		String whereStr = "WHERE " + super.fields(0).getName()
						+ " = "
						+ versionNumber
						+ " AND "
						+ super.fields(2).getName()
						+ " = "
						+ recId;
		Recordset rs = null;

		try
		{
			rs = super.query(fields().toArray(), whereStr, true);

			// Execute the SQL => the possition of rs will in a new data set
			if (rs.next())
			{
				retRecord.setVersionID(rs.getInt(FIELD_NAMES[0]));
				retRecord.setVersionName(rs.getString(FIELD_NAMES[1]));
				retRecord.setResourceID(rs.getInt(FIELD_NAMES[2]));
				retRecord.setCreator(rs.getString(FIELD_NAMES[3]));
				retRecord.setCreatedTime(rs.getLong(FIELD_NAMES[4]));
				retRecord.setModifier(rs.getString(FIELD_NAMES[5]));
				retRecord.setModifiedTime(rs.getLong(FIELD_NAMES[6]));
				retRecord.setCatalogFile(rs.getString(FIELD_NAMES[7]));
			}
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		finally
		{
			try
			{
				if (rs != null)
				{
					rs.close();
				}
				rs = null;
			}
			catch (Exception ex)
			{
				ServiceLogger.logError(ex);
			}
		}
		return retRecord;
	}

	/**
	 * Delete records according to the ResourceId and versionNumber
	 * @param recId recId: The Id of file(not be a version)
	 * @param version version: The version number of the file wanted to delete.
	 * @return true if at least one record has been removed,
	 *		otherwise	false.
	 */
	public synchronized boolean delRecord(int version, int recId)
	{
		boolean succ = false;
		String whereStr = "WHERE " + super.fields(0).getName() + " = " 
					+ version + " AND " + super.fields(2).getName()
					+ " = " + recId; 
		try
		{
			// The where clause is built from ints only, so there is nothing in it to quote or
			// escape.
			succ = (super.delete(whereStr) > 0);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		return succ;
	}

	/**
	 * Delete records according to the ResourceId.
	 * @param recId recId: The Id of file(not be a version)
	 * @return true if at least one record has been removed,
	 *		otherwise	false.
	 */
	public synchronized boolean delRecords(int recId)
	{
		boolean succ = false;
		String whereStr = "WHERE " + super.fields(2).getName()
				+ " = " + recId;
		try
		{
			succ = (super.delete(whereStr) > 0);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		return succ;
	}

	/**
	 * Retrieve all the records of versions of a table.
	 * @param recId recId: The Id of file(not be a version)
	 * @return java.util.Vector A Vector that contains all the 
	 * CatalogVersionRecords related to the table recId.
	 * The element of the Vector is CatalogVersionRecords object.
	 */
	public synchronized Vector getAllRecords(int recId)
	{
		Vector catalogs = new Vector();
		String whereStr = "WHERE " + super.fields(2).getName()
				+ " = " + recId;
		Recordset rs = null;

		try
		{
			// Make the query to the CatalogVersionTable
			rs = super.query(fields().toArray(), whereStr, true);
			while (rs.next())
			{
				CatalogVersionRecord tmp = new CatalogVersionRecord(); 

				// Put the catalog in the vector records catalogs
				tmp.setVersionID(rs.getInt(FIELD_NAMES[0]));
				tmp.setVersionName(rs.getString(FIELD_NAMES[1]));
				tmp.setResourceID(rs.getInt(FIELD_NAMES[2]));
				tmp.setCreator(rs.getString(FIELD_NAMES[3]));
				tmp.setCreatedTime(rs.getLong(FIELD_NAMES[4]));
				tmp.setModifier(rs.getString(FIELD_NAMES[5]));
				tmp.setModifiedTime(rs.getLong(FIELD_NAMES[6]));
				tmp.setCatalogFile(rs.getString(FIELD_NAMES[7]));
				catalogs.add(tmp);
			}
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		finally
		{
			try
			{
				if (rs != null)
				{
					rs.close();
				}
				rs = null;
			}
			catch (Exception ex)
			{
				ServiceLogger.logError(ex);
			}
		}
		return catalogs;
	}

	/**
	 * copy values from oldTable(Table contains data for old version of
	 * the server) to current table
	 */
	private void copyRecords(Table oldTable) throws SQLException
	{
		// A null where clause reads every row of the old table.
		Recordset rs = oldTable.query(oldTable.fields().toArray(), null, false);
		String fn;
		while (rs.next())
		{
			// some field, like catalogFile, may have absolute path,
			// transform to relative path
			fn = rs.fields(FIELD_NAMES[7]).getString();
			// The same field objects are edited in place and then inserted, so each row keeps
			// every other column exactly as the old table holds it.
			rs.fields(FIELD_NAMES[7]).setValue(toRelativePath(fn, getHistDir()));
			super.insert(rs.fields());
		}
		rs.close();
	}
	
	/**
	 * Get the next version id for the given resource.
	 * 
	 * @param resId The id of the resource.
	 * 
	 * @return The next version id.
	 */
	private synchronized int nextVersionId(int resId) 
	{
		// Must stay consistent with queryMaxValue's null result for a resource that has no rows.
		Number version = null;
		String whereStr = " WHERE " + super.fields(2).getName()
				+ " = " + resId;
		
		try
		{
			// Get the max version number. If there are no records for
			// the resource then the object will be null.
			version = super.queryMaxValue(FIELD_NAMES[0], whereStr, true);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		
		// If there are no records for the resource then 1 is the
		// first version number.
		if (version == null || version.intValue() <= 0)
		{
			return 1;
		}
		else
		{
			// Return the next version number after the current max.
			return version.intValue() + 1;
		}
	}
	
	/**
	 * Updates the catalog file information for the record with the
	 * specified version and resource ids to match the provided data.
	 * The 'id' column is left out of the update.
	 * 
	 * @param data The values of the new record.
	 * 
	 * @return true if at least one record has been updated, otherwise false.
	 */
	public synchronized boolean updateRecord(Object data)
	{
		CatalogVersionRecord values = (CatalogVersionRecord)data;
		boolean succ = false;
		String whereStr = " WHERE " + super.fields(0).getName()
				+ " = " + values.getVersionID() + " AND "
				+ super.fields(2).getName() + " = " + values.getResourceID();
				
		FieldValue[] table_values = super.fields().values(); 
		// Leaves out the last field, the id, so an update never changes a row's id; this depends
		// on id being appended last.
		FieldValue[] temp_values = new FieldValue[table_values.length - 1];

		for (int i = 0; i < table_values.length - 1; i++)
		{
			temp_values[i] = table_values[i];
		}

		temp_values[0].setValue(new Integer(values.getVersionID()));
		// Only the version name passes through formatValue before it is set; the other text fields
		// are set as they are.
		temp_values[1].setValue(adapter.formatValue(values.getVersionName()));
		temp_values[2].setValue(new Integer(values.getResourceID()));
		temp_values[3].setValue(values.getCreator());
		temp_values[4].setValue(new Long(values.getCreatedTime()));
		temp_values[5].setValue(values.getModifier());
		temp_values[6].setValue(new Long(values.getModifiedTime()));
		
		temp_values[7].setValue(
				toRelativePath(values.getCatalogFile(), getHistDir()));

		try
		{
			succ = (super.update(temp_values, whereStr) > 0);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		return succ;
	}

	/**
	 * Get the latest version record for the specified resource.
	 * 
	 * @param recId The id of the resource.
	 * 
	 * @return The version record if one exists, otherwise null.
	 */
	public synchronized Object getLatestVerRec(int recId)
	{
		Number version = null;
		String whereStr = "WHERE " + super.fields(2).getName()
				+ " = " + recId;
				
		try
		{
			version = super.queryMaxValue(FIELD_NAMES[0], whereStr, true);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		
		if ( version != null )
		{
			// Runs a second query; a row deleted between the two calls gives back an empty record,
			// not null.
			return getRecord(version.intValue(), recId);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get the earliest version record for the specified resource.
	 * 
	 * @param recId The id of the resource.
	 * 
	 * @return The version record if one exists, otherwise null.
	 */
	public synchronized Object getEarliestVerRec(int recId)
	{
		Number version = null;
		String whereStr = "WHERE " + super.fields(2).getName()
				+ " = " + recId;
				
		try
		{
			version = super.queryMinValue(FIELD_NAMES[0], whereStr, true);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		
		if ( version != null )
		{
			return getRecord(version.intValue(), recId);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Gets a list of all version numbers for the specified resource.
	 * 
	 * @param resId The id of the resource.
	 * 
	 * @return A Vector containing the version numbers for the resource.
	 */
	public synchronized Vector getVersionNumbers(int resId)
	{
		Vector verIds = new Vector();
		String whereStr = "WHERE " + super.fields(2).getName()
				+ " = " + resId;
		Recordset rs = null;

		try
		{
			// Execute the SQL => the possition of rs will in a new data set
			rs = super.query(new Field[]{fields(FIELD_NAMES[0])}, whereStr, true);
			while ( rs.next() )
			{
				verIds.addElement(
						new Integer(rs.getInt(FIELD_NAMES[0])));
			}
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		finally
		{
			try
			{
				// rs is closed with no null check; when the query throws, the close raises an
				// exception that is then only logged.
				rs.close();
				rs = null;
			}
			catch (Exception ex)
			{
				ServiceLogger.logError(ex);
			}
		}
		return verIds;
	}
	
	/**
     * Get the sum of the version numbers of the given resource.
     * 
     * @param resId The id of the resource.
     * 
     * @return The current version amount.
     */
    public synchronized int getVersionAmount(int resId)
    {
        int versions = 0;
        String whereStr = "WHERE " + super.fields(2).getName()
                + " =" +resId;
        
        try
        {
            // intValue() on a null sum throws an exception that this catch does not handle.
            versions = super.querySumValue(FIELD_NAMES[0],
                    whereStr, true).intValue();
        }
        catch (SQLException ex)
        {
            ServiceLogger.logError(ex);
        }
        return versions;
    }
	
	/**
	 * Delete the earliest version record for the specified resource.
	 * 
	 * @param resId The id of the resource.
	 * 
	 * @return true if at least one record has been removed,
	 *		otherwise	false.
	 */
	public synchronized boolean delEarliestVersion(int resId)
	{
		Number version = null;
		String whereStr = "WHERE " + super.fields(2).getName()
				+ " = " + resId;
				
		try
		{
			version = super.queryMinValue(FIELD_NAMES[0], whereStr, true);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
		
		if ( version != null )
		{
			// With two or more rows, only the lowest-numbered version is removed.
			return delRecord(version.intValue(), resId);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Gets the maximum id value from the version table.
	 * 
	 * @return the maximum id value or -1 if there are no records.
	 */
	private synchronized int getMaxId()
	{
		Number maxID = null;
		
		try
		{
			maxID = super.queryMaxValue(FIELD_NAMES[8], null, true);
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
		}
	
		// An empty table gives -1, which makes the constructor seed the counter at 0.
		return maxID == null ? -1 : maxID.intValue();
	}

	/**
	 * Gets a new id for the table by using the database adapter.
	 * 
	 * @return the new id.
	 */
	private synchronized int getNewId()
	{
		try
		{
			return adapter.getID(this, fields(FIELD_NAMES[8]));
		}
		catch (SQLException ex)
		{
			ServiceLogger.logError(ex);
			return 1;
		}
	}

	public boolean hasExternalData()
	{
		return true;
	}

	// externalDataPath is the path of the parent folder of the underlying
	// history file.
	public String getExternalDataPath(FieldValue[] values)
	{
		// Reads the stored relative catalog path and cuts it back to its parent folder; a path
		// with no separator is kept whole and joined straight onto the history directory.
		String extPath = (String) values[7].getValue();
		if (extPath != null && extPath.length() != 0)
		{
			int idx = extPath.lastIndexOf(File.separator);
			// idx > 0 keeps a path that starts with the separator unchanged instead of cutting it
			// to an empty string.
			if (idx > 0)
				extPath = extPath.substring(0, idx);
		}

		String histDir = getHistDir();
		if (!histDir.endsWith(File.separator))
			histDir = histDir + File.separator;
		
		return histDir + extPath ;
	}
	
	/**
	 * The shared history directory, when set, wins over the history_dir property and over the
	 * default folder under the home path.
	 */
	private String getHistDir()
	{
		// Get the history path from system property
		String histDir = 
			System.getProperty("history_dir") != null ?
			System.getProperty("history_dir") :
			ServerEnv.homePath + "history";
			
		// Get the real history path
		if (ServerEnv.isSharedHistDir())
		{
			histDir = ServerEnv.getSharedHistDir();
		}
		
		return histDir;
	}
	
	private String toRelativePath(String s, String histDir)
	{
		String path = histDir;
		if (!path.endsWith(File.separator))
			path += File.separator;
		
		// The check for the history prefix is case-sensitive; a null s throws a
		// NullPointerException.
		return s.startsWith(path) ? s.substring(path.length()) : s;
	}
}
