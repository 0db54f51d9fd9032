/* Stand-in for the maker's DOUBLE database value (not in this tree): a double or NULL. */
package jet.connect;

import java.sql.Types;

public class DbDouble extends DbValue
{
	private static final long serialVersionUID = 1L;

	private double value;

	/** A NULL value of the column. */
	public DbDouble(DbColDesc desc)
	{
		colDesc = desc;
	}

	public double get()
	{
		return value;
	}

	public void set(double value)
	{
		this.value = value;
		nullFlag = false;
	}

	public Object getObject()
	{
		return nullFlag ? null : Double.valueOf(value);
	}

	public int getSqlType()
	{
		return Types.DOUBLE;
	}
}
