/* Stand-in for the maker's TINYINT database value (not in this tree): a byte or NULL. */
package jet.connect;

import java.sql.Types;

public class DbTinyInt extends DbValue
{
	private static final long serialVersionUID = 1L;

	private byte value;

	/** A NULL value of the column. */
	public DbTinyInt(DbColDesc desc)
	{
		colDesc = desc;
	}

	public byte get()
	{
		return value;
	}

	public void set(byte value)
	{
		this.value = value;
		nullFlag = false;
	}

	public Object getObject()
	{
		return nullFlag ? null : Byte.valueOf(value);
	}

	public int getSqlType()
	{
		return Types.TINYINT;
	}
}
