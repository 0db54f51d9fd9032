/* Stand-in for the maker's REAL database value (not in this tree): a float or NULL. */
package jet.connect;

import java.sql.Types;

public class DbReal extends DbValue
{
	private static final long serialVersionUID = 1L;

	private float value;

	/** A NULL value of the column. */
	public DbReal(DbColDesc desc)
	{
		colDesc = desc;
	}

	public float get()
	{
		return value;
	}

	public void set(float value)
	{
		this.value = value;
		nullFlag = false;
	}

	public Object getObject()
	{
		return nullFlag ? null : Float.valueOf(value);
	}

	public int getSqlType()
	{
		return Types.REAL;
	}
}
