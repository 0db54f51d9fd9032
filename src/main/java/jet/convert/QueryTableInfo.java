/*
 * Records a table name and its column names in an array that doubles when full, with count
 * tracking the filled slots.
 */
package jet.convert;

public class QueryTableInfo
{
	int count;

	String[] columns;

	String tableName;

	public QueryTableInfo(String name, int size)
	{
		columns = new String[size];
		tableName = name;
	}

	public void add(String column)
	{
		// Doubles the capacity, e.g. 4 filled slots grow to 8.
		if (count >= columns.length)
		{
			String[] full = new String[count + count];

			System.arraycopy(columns, 0, full, 0, count);
			columns = full;
		}

		columns[count++] = column;
	}

	public String getTableName()
	{
		return tableName;
	}

	/**
	 * Returns a copy trimmed to count, so spare capacity and later adds never show in it.
	 */
	public String[] getColumnNames()
	{
		String[] result = new String[count];
		System.arraycopy(columns, 0, result, 0, count);

		return result;
	}

	public int getLength()
	{
		return count;
	}

	public String getColumn(int index)
	{
		if (index >= 0 && index < count)
			return columns[index];
		else
			return null;
	}
}
