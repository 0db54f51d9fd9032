package jet.server.db;

/**
 * A column of a DataTable: name, java.sql.Types type, size (for the types that take one) and
 * whether it is the primary key, is unique and is declared NOT NULL. The table is created from
 * these three flags; nullable, the first flag, only tells what the column is meant to hold.
 */
public class ColumnDescImpl {

	private String colName;
	private int sqlType;
	private int size;
	private boolean primaryKey;
	private boolean unique;
	private boolean notNull;

	/**
	 * nullable is accepted but kept in no field. No getter returns it; only notNull is kept.
	 */
	public ColumnDescImpl(String colName, int sqlType, int size, boolean nullable, boolean primaryKey, boolean unique, boolean notNull) {
		this.colName = colName;
		this.sqlType = sqlType;
		this.size = size;
		this.primaryKey = primaryKey;
		this.unique = unique;
		this.notNull = notNull;
	}

	public String getColName() {
		return colName;
	}

	public int getSqlType() {
		return sqlType;
	}

	public int getSize() {
		return size;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public boolean isUnique() {
		return unique;
	}

	public boolean isNotNull() {
		return notNull;
	}
}
