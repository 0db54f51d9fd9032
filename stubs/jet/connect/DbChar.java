/* Stand-in for the maker's character database value (not in this tree): a string or NULL. */
package jet.connect;

import java.sql.Types;

public class DbChar extends DbValue
{
	private static final long serialVersionUID = 1L;

	private String value;

	/** A NULL value of the column. */
	public DbChar(DbColDesc desc)
	{
		colDesc = desc;
	}

	public DbChar(String value)
	{
		set(value);
	}

	/** The string; null for NULL. */
	public String get()
	{
		return nullFlag ? null : value;
	}

	/** null makes the value NULL. */
	public void set(String value)
	{
		this.value = value;
		nullFlag = (value == null);
	}

	public void setNull()
	{
		value = null;
		nullFlag = true;
	}

	public Object getObject()
	{
		return nullFlag ? null : value;
	}

	public int getSqlType()
	{
		return Types.VARCHAR;
	}
}
