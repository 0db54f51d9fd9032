/* Stand-in for the maker's TIMESTAMP database value (not in this tree): a date and time or NULL. */
package jet.connect;

import java.sql.Types;

public class DbTimestamp extends DbDateTime
{
	private static final long serialVersionUID = 1L;

	/** A NULL value of the column. */
	public DbTimestamp(DbColDesc desc)
	{
		colDesc = desc;
	}

	public DbTimestamp(java.sql.Timestamp value)
	{
		set(value.getTime());
	}

	public Object getObject()
	{
		return nullFlag ? null : new java.sql.Timestamp(get());
	}

	public int getSqlType()
	{
		return Types.TIMESTAMP;
	}
}
