/* Stand-in for the maker's record (not in this tree): one row of values laid out by a record model. */
package jet.connect;

public interface Record
{
	public DbRecordModel getRecordModel();

	/** The value of column index of the row. */
	public DbValue getCell(int index);
}
