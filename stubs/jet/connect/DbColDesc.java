/* Stand-in for the maker's column description (not in this tree): name, SQL type, precision, scale, nullability and a flag of one column. */
package jet.connect;

public class DbColDesc implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	protected String colName;
	protected int sqlType;
	protected int precision;
	protected int scale;
	protected int nullable;
	/** 1 set, 0 clear, -1 unknown (a description read back without one). */
	protected int flag;

	public DbColDesc()
	{
	}

	public DbColDesc(String colName, int sqlType, int precision, int scale, int nullable)
	{
		this(colName, sqlType, precision, scale, nullable, false);
	}

	public DbColDesc(String colName, int sqlType, int precision, int scale, int nullable, boolean flag)
	{
		this.colName = colName;
		this.sqlType = sqlType;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.flag = flag ? 1 : 0;
	}

	/** A copy of another description. */
	public DbColDesc(DbColDesc other)
	{
		this.colName = other.colName;
		this.sqlType = other.sqlType;
		this.precision = other.precision;
		this.scale = other.scale;
		this.nullable = other.nullable;
		this.flag = other.flag;
	}

	public String getColName()
	{
		return colName;
	}

	public int getSqlType()
	{
		return sqlType;
	}

	/** The length of the column (its precision). */
	public int getPrecision()
	{
		return precision;
	}

	public int getScale()
	{
		return scale;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	/** Whether the other column holds the same kind of value (the same SQL type). */
	public boolean typeEquals(DbColDesc other)
	{
		return other != null && sqlType == other.sqlType;
	}
}
