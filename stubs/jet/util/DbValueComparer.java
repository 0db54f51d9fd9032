/* Stand-in for the maker's value condition (not in this tree): compares a column of a record with a value by an operator. */
package jet.util;

import jet.connect.DbValue;
import jet.connect.Record;

public class DbValueComparer
{
	public static final int EQUAL = 0;
	public static final int NOT_EQUAL = 1;
	public static final int LESS = 2;
	public static final int GREATER = 3;
	public static final int LESS_EQUAL = 4;
	public static final int GREATER_EQUAL = 5;

	/** The column of the record, by name without regard to case. */
	public String columnName;
	/** The value the column is compared with. */
	public DbValue value;
	/** EQUAL, NOT_EQUAL, LESS, GREATER, LESS_EQUAL or GREATER_EQUAL. */
	public int operator;

	public String getColumnName()
	{
		return columnName;
	}

	/** The value as text; null for none or NULL. */
	public String getValueString()
	{
		return value == null ? null : value.toString();
	}

	/**
	 * Whether the record's column stands to the value as the operator says, in the order of
	 * DbValue.compareTo (NULL first). A record without the column never matches.
	 */
	public boolean compare(Record record)
	{
		int index = record.getRecordModel().findColumn(columnName);
		if (index < 0)
			return false;
		int c = record.getCell(index).compareTo(value);
		switch (operator) {
		case EQUAL:
			return c == 0;
		case NOT_EQUAL:
			return c != 0;
		case LESS:
			return c < 0;
		case GREATER:
			return c > 0;
		case LESS_EQUAL:
			return c <= 0;
		case GREATER_EQUAL:
			return c >= 0;
		default:
			return false;
		}
	}
}
