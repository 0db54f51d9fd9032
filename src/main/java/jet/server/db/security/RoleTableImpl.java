/*
 * Stores role records (name, parent role, builtin flag, description) in one versioned table
 * reached through a DataTable, and answers lookups over the parent-child role hierarchy. The
 * private constructor, reached only through newInstance, builds the shared column descriptions and
 * creates the table when it is absent, and the query methods rely on both. Each query builds a
 * WHERE clause from a column name and a value passed through DBToolkit.encStringForSQL, reads the
 * ResultSet, maps rows with add, and closes the set in a finally block. Each query and update
 * method is synchronized on the instance.
 */
package jet.server.db.security;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import jet.server.api.exception.NoSuchRoleException;
import jet.server.db.ColumnDescImpl;
import jet.server.db.DBToolkit;
import jet.server.db.DataTable;
import jet.server.log.ServiceLogger;

public class RoleTableImpl implements RoleTable
{
	
	/**
	 * Appended to the table name, so the table here is "ROLES_1".
	 */
	public static final int version=1; 
	private final String tableName = "ROLES_"+version;
	private DataTable table =null;
	
	/**
	 * Static, so all instances share it, and each constructor call rebuilds it through
	 * initColumns.
	 */
	private static ColumnDescImpl columns[]=null;
	/**
	 * On SQLException the error is logged and null is returned, so callers must check for null.
	 */
	public static RoleTableImpl newInstance(DataTable table)
	{
		try {
			return new RoleTableImpl(table);
		} catch (SQLException e) {
			ServiceLogger.logError(e, 1);
		}
		return null;
	}
	private RoleTableImpl(DataTable table) throws SQLException
	{
		this.table=table;
		initColumns();
		// If creation fails it is only logged, and the instance is still built and returned.
		if(!table.hasTable(tableName))
		{
			if(!table.createTable(tableName, columns))
			ServiceLogger.logError(1640001, tableName, 1);
		}
	}	
	private void initColumns()
	{
		// The order is fixed because every other method reads columns by index: 0 name, 1
		// parentRole, 2 builtin, 3 description.
		columns = new ColumnDescImpl[4];
		columns[0]=new ColumnDescImpl("name", Types.VARCHAR,32, false, true, false, true);
		columns[1]=new ColumnDescImpl("parentRole", Types.VARCHAR,32, false, false, false, false);
		columns[2]=new ColumnDescImpl("builtin", Types.BIT,0, false, false, false, true);
		columns[3]=new ColumnDescImpl("description", Types.VARCHAR,128, true, false, false, false);			
	}
	/**
	 * The returned record is built from the arguments, not read back from the table, and it is
	 * returned only when the insert reports success; otherwise the result is null.
	 */
	public synchronized RoleRecord addRecord(String name, String parentRole, boolean builtin, String description)
	{
		RoleRecord record = new RoleRecord(name,parentRole,builtin,description);
		
		String[] cols=new String[4];
		String[] vals=new String[4];
		
		cols[0] = columns[0].getColName();
		cols[1] = columns[1].getColName();
		cols[2] = columns[2].getColName();
		cols[3] = columns[3].getColName();
		vals[0] = DBToolkit.encStringForSQL(name);
		// A null parent role stays null instead of being encoded.
		vals[1] = parentRole==null ? null : DBToolkit.encStringForSQL(parentRole);
		// The flag is written as the text "true" or "false".
		vals[2] = String.valueOf(builtin);
		vals[3] = DBToolkit.encStringForSQL(description);
		
		boolean result  = table.addRecord(tableName, cols, vals, true);
		return result ? record : null;
	}
	/**
	 * Removes the rows matching "WHERE name=<encoded name>" and returns whatever delRecord
	 * reports.
	 */
	public synchronized boolean deleteRole(String name)
	{		
		StringBuffer buff = new StringBuffer();
		buff.append("WHERE ");
		buff.append(columns[0].getColName());
		buff.append("=");
		buff.append(DBToolkit.encStringForSQL(name));
		return table.delRecord(tableName, buff.toString(), true);
		
	}
	/**
	 * Makes two lookups: the role's own row, then the row named by its parentRole. It throws
	 * NoSuchRoleException when the role has no row. It returns null when the parent is RoleRoot,
	 * when the parent has no row, or on an SQL error. When several rows match, the last one wins.
	 */
	public synchronized RoleRecord getParentRole(String name) throws NoSuchRoleException
	{
		String selList = "*";
		String condition = "WHERE "+columns[0].getColName()+" = "+DBToolkit.encStringForSQL(name);
		ResultSet rs = table.getResultSet(tableName, selList,condition, true);
		// Starts null, so the NoSuchRoleException below fires when no row matches or when add
		// returns null for the last row.
		RoleRecord record = null;
		try
		{
			while (rs.next()) {
				record = add(rs);
			}
		}
		catch (SQLException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
		if(record==null)
		{
			throw new NoSuchRoleException(630005, 
					new String[] { name }, 
					null);	
		}
		String parentRoleName = record.getParentRole();
		// The comparison ignores case, so "roleroot" also ends the walk here.
		if(parentRoleName.equalsIgnoreCase("RoleRoot"))
		{
			return null;
		}
		condition = "WHERE "+columns[0].getColName()+" = "+DBToolkit.encStringForSQL(parentRoleName);
		rs = table.getResultSet(tableName, selList,condition, true);
		RoleRecord parentRecord = null;
		try
		{
			while (rs.next()) {
				parentRecord = add(rs);
			}
			return parentRecord;
		}
		catch (SQLException e)
		{
			parentRecord = null;
			ServiceLogger.logError(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
		return parentRecord;
	}
	/**
	 * Matches on parentRole, so only direct children are returned, not grandchildren. On an SQL
	 * error it returns the rows collected so far.
	 */
	public synchronized Vector getSubRoles(String name)
	{
		String selList = "*";
		String condition = "WHERE "+columns[1].getColName()+" = "+DBToolkit.encStringForSQL(name);
		ResultSet rs = table.getResultSet(tableName, selList,condition, false);
		Vector result = new Vector();
		try
		{
			while (rs.next()) {
				RoleRecord r = add(rs);
				if(r!=null)
				{
					result.add(r);
				}
				else
				{
					System.out.println("Null role record!");
				}
			}
			return result;
		}
		catch (SQLException e)
		{
			ServiceLogger.logError(e);
			return result;
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
	}
	/**
	 * The empty condition counts every row. It returns 0 if no row comes back or the query fails.
	 */
	public synchronized int getRoleCount()
	{
		ResultSet rs = table.getResultSet(tableName, "COUNT(*)","", false);
		int result = 0;
		try
		{
			if (rs.next()) {
				result = rs.getInt(1);
			}		
			return result;
		}
		catch (SQLException e)
		{
			ServiceLogger.logError(e);
			return result;
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{			
				ServiceLogger.logError(e);
			}		
		}
	}
	/**
	 * Returns the last matching row, or null if none matches or on an error. Unlike getParentRole,
	 * it never throws for an unknown name.
	 */
	public synchronized RoleRecord getRole(String name)
	{
		String selList = "*";
		String condition = "WHERE "+columns[0].getColName()+" = "+DBToolkit.encStringForSQL(name);
		ResultSet rs = table.getResultSet(tableName, selList,condition, true);
		RoleRecord result = null;
		try
		{
			while (rs.next()) {
				result = add(rs);
			}
			return result;
		}
		catch (SQLException e)
		{
			result = null;
			ServiceLogger.logError(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
		return result;
	}
	/**
	 * Reads name, parentRole and builtin by column name. Description is not read, and any read
	 * failure makes the result null.
	 */
	private synchronized RoleRecord add(ResultSet rs)
	{
		RoleRecord one = new RoleRecord();
		ColumnDescImpl cs[] = columns;
		try
		{
			one.setName(rs.getString(cs[0].getColName()));
			one.setParentRole(rs.getString(cs[1].getColName()));
			one.setBuiltin(rs.getBoolean(cs[2].getColName()));
		}
		catch (SQLException e)
		{
			ServiceLogger.logError(e);
			return null;
		}
		return one;
	}
	/**
	 * Rows that add cannot map are skipped. On an SQL error it returns null, not a partial vector.
	 */
	public synchronized Vector getAllRoles()
	{		
		ResultSet rs = table.getResultSet(tableName, "*","", false);
		Vector result = new Vector();
		try
		{
			while (rs.next()) {
				RoleRecord r = add(rs);
				if(r!=null)
				{
					result.add(r);
				}
			}
			return result;
		}
		catch (SQLException e)
		{
			result = null;
			ServiceLogger.logError(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
		return result;
	}
	
	public synchronized void close()
	{
		table.close();
	}
	
	/**
	 * Uses the same parentRole filter as getSubRoles, but the count is done in the database. It
	 * returns 0 when no row comes back or on an error.
	 */
	public synchronized int getSubRoleCount(String name)
	{
		String selList = "COUNT(*)";		
		StringBuffer buff = new StringBuffer();
		buff.append("WHERE ");
		buff.append(columns[1].getColName());
		buff.append(" = ");
		buff.append(DBToolkit.encStringForSQL(name));
		String condition = buff.toString();
		ResultSet rs = table.getResultSet(tableName, selList,condition, false);
		int result = 0;
		try
		{
			if (rs.next()) {
				result = rs.getInt(1);
			}		
			return result;
		}
		catch (SQLException e)
		{
			result = 0;
			ServiceLogger.logError(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
		return result;
	}
	/**
	 * Rejects only a direct self-reference, comparing case-sensitively, and returns false for it.
	 * If name and parentName differ, the parentRole column of the matching row is updated.
	 */
	public synchronized boolean upDataParentRole(String name, String parentName)
	{
		if(name.equals(parentName))
		{
			return false;
		}
		else
		{
		
			String[] cols=new String[1];
			String[] vals=new String[1];
			cols[0] = columns[1].getColName();
			vals[0] = DBToolkit.encStringForSQL(parentName);
			StringBuffer buff = new StringBuffer();
			buff.append("WHERE ");
			buff.append(columns[0].getColName());
			buff.append("=");
			buff.append(DBToolkit.encStringForSQL(name));					
			return table.updRecord(tableName, cols, vals, buff.toString(), true);
		}
	}
	
	/**
	 * Selects only the name column, reads it by position 1 and drops null names. On an SQL error
	 * it returns null.
	 */
	public synchronized Vector getAllRolesName()
	{		
		String column=columns[0].getColName();
		ResultSet rs = table.getResultSet(tableName, column,"", false);
		Vector result = new Vector();
		try
		{
			while (rs.next()) {
				String name = rs.getString(1);
				if(name!=null)
				{
					result.add(name);
				}
			}
			return result;
		}
		catch (SQLException e)
		{
			result = null;
			ServiceLogger.logError(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				ServiceLogger.logError(e);
			}
		}
		return result;
	}
}
