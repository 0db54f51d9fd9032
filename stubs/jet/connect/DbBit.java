/* Stand-in for the maker's BIT database value (not in this tree): a boolean or NULL. */
package jet.connect;

import java.sql.Types;

public class DbBit extends DbValue
{
	private static final long serialVersionUID = 1L;

	private boolean value;

	/** A NULL value of the column. */
	public DbBit(DbColDesc desc)
	{
		colDesc = desc;
	}

	public DbBit(boolean value)
	{
		set(value);
	}

	public boolean get()
	{
		return value;
	}

	public void set(boolean value)
	{
		this.value = value;
		nullFlag = false;
	}

	public Object getObject()
	{
		return nullFlag ? null : Boolean.valueOf(value);
	}

	public int getSqlType()
	{
		return Types.BIT;
	}
}
