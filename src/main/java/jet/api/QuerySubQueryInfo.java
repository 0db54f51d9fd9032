package jet.api;

import java.util.Vector;

/**
 * The sub-query conditions given when a query is created, kept as groups of four strings
 * (column, operator, query name, logic) like QueryAndInfo.
 */
public class QuerySubQueryInfo
{
	Vector infos = new Vector();

	public void add(String columnName, String operator, String queryName, String logic)
	{
		// Each call appends four trimmed entries, nulls kept, so the size stays a multiple of
		// four.
		infos.add(columnName == null ? null : columnName.trim());
		infos.add(operator == null ? null : operator.trim());
		infos.add(queryName == null ? null : queryName.trim());
		infos.add(logic == null ? null : logic.trim());
	}

	Vector I()
	{
		return infos;
	}
}
