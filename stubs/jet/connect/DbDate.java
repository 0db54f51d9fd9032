/* Stand-in for the maker's DATE database value (not in this tree): a date or NULL. */
package jet.connect;

import java.sql.Types;

public class DbDate extends DbDateTime
{
	private static final long serialVersionUID = 1L;

	/** A NULL value of the column. */
	public DbDate(DbColDesc desc)
	{
		colDesc = desc;
	}

	public DbDate(java.sql.Date value)
	{
		set(value.getTime());
	}

	public Object getObject()
	{
		return nullFlag ? null : new java.sql.Date(get());
	}

	public int getSqlType()
	{
		return Types.DATE;
	}
}
