/* Stand-in for the maker's binary database value (not in this tree): a byte array or NULL. */
package jet.connect;

import java.sql.Types;

public class DbBinary extends DbValue
{
	private static final long serialVersionUID = 1L;

	private byte[] value;

	/** A NULL value of the column. */
	public DbBinary(DbColDesc desc)
	{
		colDesc = desc;
	}

	public byte[] get()
	{
		return value;
	}

	/** null makes the value NULL. */
	public void set(byte[] value)
	{
		this.value = value;
		nullFlag = (value == null);
	}

	public Object getObject()
	{
		return nullFlag ? null : value;
	}

	public int getSqlType()
	{
		return Types.BINARY;
	}

	public Object clone()
	{
		DbBinary c = (DbBinary) super.clone();
		c.value = (value == null ? null : value.clone());
		return c;
	}
}
