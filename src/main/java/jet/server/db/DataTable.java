package jet.server.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The tables of one database reached with plain SQL text (the user tables of the older servers).
 * Values are SQL literals (see DBToolkit.encStringForSQL); a condition is SQL text with its own
 * WHERE, and null or "" selects every row. The methods that return boolean log a failure and
 * return false.
 */
public interface DataTable {

	public boolean hasTable(String tableName) throws SQLException;

	/**
	 * Unlike the other boolean methods, this one and hasTable may also report a failure by
	 * throwing SQLException.
	 */
	public boolean createTable(String tableName, ColumnDescImpl[] columns) throws SQLException;

	/**
	 * Each value is an SQL literal already, such as the output of DBToolkit.encStringForSQL.
	 */
	public boolean addRecord(String tableName, String[] columns, String[] values, boolean commit);

	public boolean updRecord(String tableName, String[] columns, String[] values, String condition, boolean commit);

	/**
	 * A null or empty condition deletes every row of the table.
	 */
	public boolean delRecord(String tableName, String condition, boolean commit);

	/**
	 * SELECT selectList FROM tableName condition. Closing the result set releases its statement.
	 *
	 * @return the rows, or null when the query fails
	 */
	public ResultSet getResultSet(String tableName, String selectList, String condition, boolean distinct);

	public void close();
}
