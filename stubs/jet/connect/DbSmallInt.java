/* Stand-in for the maker's SMALLINT database value (not in this tree): a short or NULL. */
package jet.connect;

import java.sql.Types;

public class DbSmallInt extends DbValue
{
	private static final long serialVersionUID = 1L;

	private short value;

	/** A NULL value of the column. */
	public DbSmallInt(DbColDesc desc)
	{
		colDesc = desc;
	}

	public short get()
	{
		return value;
	}

	public void set(short value)
	{
		this.value = value;
		nullFlag = false;
	}

	public Object getObject()
	{
		return nullFlag ? null : Short.valueOf(value);
	}

	public int getSqlType()
	{
		return Types.SMALLINT;
	}
}
