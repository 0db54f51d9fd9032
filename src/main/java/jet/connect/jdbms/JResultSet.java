package jet.connect.jdbms;

import java.io.IOException;
import java.sql.SQLException;

import jet.connect.DbValue;

/**
 * The rows of a file table that a JDbWhere selects. nextRecord() moves to the next selected row;
 * getValueArray() holds its values (index 0 is the deleted flag, the columns follow), which
 * update() writes back.
 */
public interface JResultSet {

	/**
	 * Makes index the next row nextRecord() looks at.
	 */
	public void setCursor(int index);

	/**
	 * @return the index of the next selected row, now the current one; -1 when none is left
	 */
	public int nextRecord();

	/**
	 * The array of the current row: index 0 is the deleted flag and the column values start at
	 * index 1. insert() and update() write what it holds.
	 */
	public DbValue[] getValueArray();

	/**
	 * Adds the current values as a new row.
	 *
	 * @return the index of the new row
	 */
	public int insert() throws SQLException;

	/**
	 * Writes getValueArray() back to the current row.
	 */
	public void update() throws SQLException;

	/**
	 * Marks the current row deleted and moves to the next selected one.
	 */
	public void delete() throws SQLException;

	/**
	 * Marks every remaining selected row deleted.
	 */
	public void deleteAll() throws SQLException;

	/**
	 * Writes the rows to the table file.
	 */
	public void commit() throws SQLException, IOException;

	public void close() throws SQLException;

	/**
	 * @return the rows of the table, deleted ones included
	 */
	public int getRecordCount();
}
