/* Stand-in for the maker's DECIMAL database value (not in this tree): a BigDecimal or NULL. */
package jet.connect;

import java.math.BigDecimal;
import java.sql.Types;

public class DbDecimal extends DbValue
{
	private static final long serialVersionUID = 1L;

	private BigDecimal value;

	/** A NULL value of the column. */
	public DbDecimal(DbColDesc desc)
	{
		colDesc = desc;
	}

	public BigDecimal get()
	{
		return value;
	}

	/** null makes the value NULL. */
	public void set(BigDecimal value)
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
		return Types.DECIMAL;
	}
}
