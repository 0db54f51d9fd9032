/* Stand-in for the maker's BIGINT database value (not in this tree): a long or NULL. */
package jet.connect;

import java.sql.Types;

public class DbBigInt extends DbValue
{
	private static final long serialVersionUID = 1L;

	private long value;

	/** A NULL value of the column. */
	public DbBigInt(DbColDesc desc)
	{
		colDesc = desc;
	}

	public DbBigInt(long value)
	{
		set(value);
	}

	public long get()
	{
		return value;
	}

	public void set(long value)
	{
		this.value = value;
		nullFlag = false;
	}

	public Object getObject()
	{
		return nullFlag ? null : Long.valueOf(value);
	}

	public int getSqlType()
	{
		return Types.BIGINT;
	}
}
