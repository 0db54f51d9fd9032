package jet.api;

import java.util.Vector;

/**
 * A table of a query and the names of its columns, in the order they were added.
 */
public class TableInfo
{
	String tableName;
	Vector columns;

	public TableInfo(String tableName, int capacity)
	{
		this.tableName = tableName;
		// capacity only presizes the vector; more columns can still be added.
		columns = new Vector(capacity);
	}

	public void add(String columnName)
	{
		columns.addElement(columnName);
	}

	public String getTableName()
	{
		return tableName;
	}

	public String[] getColumnNames()
	{
		String[] names = new String[columns.size()];
		columns.copyInto(names);
		return names;
	}

	public String toString()
	{
		// The name followed by the column list, e.g. "ORDERS[ID, DATE]".
		return tableName + columns;
	}
}
