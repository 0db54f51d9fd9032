/* Stand-in for the maker's INTEGER database value (not in this tree): an int or NULL. */
package jet.connect;

import java.sql.Types;

public class DbInteger extends DbValue
{
	private static final long serialVersionUID = 1L;

	private int value;

	/** A NULL value of the column. */
	public DbInteger(DbColDesc desc)
	{
		colDesc = desc;
	}

	public DbInteger(int value)
	{
		set(value);
	}

	public int get()
	{
		return value;
	}

	public void set(int value)
	{
		this.value = value;
		nullFlag = false;
	}

	public int intValue()
	{
		return value;
	}

	public Object getObject()
	{
		return nullFlag ? null : Integer.valueOf(value);
	}

	public int getSqlType()
	{
		return Types.INTEGER;
	}
}
