/*
 * Holds QueryTableInfo entries in an array that doubles when full, with lookup by position or by
 * case-insensitive table name.
 */
package jet.convert;

public class QueryTablesInfo
{
	QueryTableInfo[] tables;

	int count;

	public QueryTablesInfo(int size)
	{
		tables = new QueryTableInfo[size];
	}

	public void add(QueryTableInfo info)
	{
		if (count >= tables.length)
		{
			QueryTableInfo[] full = new QueryTableInfo[count + count];

			System.arraycopy(tables, 0, full, 0, count);
			tables = full;
		}

		tables[count++] = info;
	}

	public QueryTableInfo[] getTableInfos()
	{
		QueryTableInfo[] result = new QueryTableInfo[count];
		System.arraycopy(tables, 0, result, 0, count);

		return result;
	}

	/**
	 * No check against count: slots from count up to capacity give null, and larger indexes throw.
	 */
	public QueryTableInfo getTableInfo(int index)
	{
		return tables[index];
	}

	public int getLength()
	{
		return count;
	}
	
	/**
	 * First match wins, ignoring case, so "Orders" finds "ORDERS"; -1 when absent.
	 */
	public int indexOf(String tableName)
	{
		for (int i = 0; i < count; i++)
			if (tables[i].getTableName().equalsIgnoreCase(tableName))
				return i;
		return -1;
	}
}
