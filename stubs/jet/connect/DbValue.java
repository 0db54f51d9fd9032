/* Stand-in for the maker's database value base (not in this tree): null flag, copy, text and ordering of one column value. */
package jet.connect;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.Date;

public abstract class DbValue implements Serializable, Cloneable, Comparable
{
	private static final long serialVersionUID = 1L;

	/** True while the value is SQL NULL; the value types clear it when they are given a value. */
	protected boolean nullFlag = true;
	/** The column the value was made for (makeDbValue), or null. */
	protected DbColDesc colDesc = null;

	/** The value as a Java object (String, Number, Boolean, Date, byte[]), or null for SQL NULL. */
	public abstract Object getObject();

	/** The java.sql.Types code of the value. */
	public abstract int getSqlType();

	/** The column the value was made for, or null for a value made on its own. */
	public DbColDesc getColDesc()
	{
		return colDesc;
	}

	public boolean isNull()
	{
		return nullFlag || getObject() == null;
	}

	/** The value as text; null for SQL NULL. */
	public String toString()
	{
		if (isNull())
			return null;
		return String.valueOf(getObject());
	}

	public Object clone()
	{
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * Orders two values: NULL before any value; numbers by their numeric value, dates and times
	 * by their instant, booleans false before true, byte arrays byte by byte, texts by their
	 * characters; values of unlike kinds by their text.
	 */
	public int compareTo(Object other)
	{
		Object a = isNull() ? null : getObject();
		Object b = null;
		if (other instanceof DbValue)
			b = ((DbValue) other).isNull() ? null : ((DbValue) other).getObject();
		else
			b = other;
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number)
			return compareNumbers((Number) a, (Number) b);
		if (a instanceof Date && b instanceof Date) {
			long x = ((Date) a).getTime();
			long y = ((Date) b).getTime();
			return x < y ? -1 : (x == y ? 0 : 1);
		}
		if (a instanceof Boolean && b instanceof Boolean)
			return ((Boolean) a).booleanValue() == ((Boolean) b).booleanValue() ? 0
				: (((Boolean) a).booleanValue() ? 1 : -1);
		if (a instanceof byte[] && b instanceof byte[]) {
			byte[] x = (byte[]) a;
			byte[] y = (byte[]) b;
			for (int i = 0; i < x.length && i < y.length; i++) {
				int d = (x[i] & 0xff) - (y[i] & 0xff);
				if (d != 0)
					return d < 0 ? -1 : 1;
			}
			return x.length == y.length ? 0 : (x.length < y.length ? -1 : 1);
		}
		int c = String.valueOf(a).compareTo(String.valueOf(b));
		return c < 0 ? -1 : (c == 0 ? 0 : 1);
	}

	private static int compareNumbers(Number a, Number b)
	{
		if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
			double x = a.doubleValue();
			double y = b.doubleValue();
			if (!Double.isNaN(x) && !Double.isInfinite(x) && !Double.isNaN(y) && !Double.isInfinite(y))
				return toDecimal(a).compareTo(toDecimal(b));
			return Double.compare(x, y);
		}
		return toDecimal(a).compareTo(toDecimal(b));
	}

	private static BigDecimal toDecimal(Number n)
	{
		if (n instanceof BigDecimal)
			return (BigDecimal) n;
		if (n instanceof Double || n instanceof Float)
			return new BigDecimal(n.doubleValue());
		return new BigDecimal(n.toString());
	}

	/**
	 * A NULL value of the type a column description names, made with its (DbColDesc) constructor.
	 */
	public static DbValue makeDbValue(DbColDesc desc)
	{
		switch (desc.getSqlType()) {
		case Types.BIT:
		case Types.BOOLEAN:
			return new DbBit(desc);
		case Types.TINYINT:
			return new DbTinyInt(desc);
		case Types.SMALLINT:
			return new DbSmallInt(desc);
		case Types.INTEGER:
			return new DbInteger(desc);
		case Types.BIGINT:
			return new DbBigInt(desc);
		case Types.REAL:
			return new DbReal(desc);
		case Types.FLOAT:
		case Types.DOUBLE:
			return new DbDouble(desc);
		case Types.DECIMAL:
		case Types.NUMERIC:
			return new DbDecimal(desc);
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
			return new DbChar(desc);
		case Types.DATE:
			return new DbDate(desc);
		case Types.TIME:
			return new DbTime(desc);
		case Types.TIMESTAMP:
			return new DbTimestamp(desc);
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			return new DbBinary(desc);
		default:
			throw new IllegalArgumentException("no value type for SQL type " + desc.getSqlType());
		}
	}
}
