/* Stand-in for the maker's TIME database value (not in this tree): a time of day or NULL. */
package jet.connect;

import java.sql.Types;

public class DbTime extends DbDateTime
{
	private static final long serialVersionUID = 1L;

	/** A NULL value of the column. */
	public DbTime(DbColDesc desc)
	{
		colDesc = desc;
	}

	public DbTime(java.sql.Time value)
	{
		set(value.getTime());
	}

	public Object getObject()
	{
		return nullFlag ? null : new java.sql.Time(get());
	}

	public int getSqlType()
	{
		return Types.TIME;
	}
}
