/* Stand-in for the maker's buffered record (not in this tree): the values of one row of a DbBuffer, read and written back by row index. */
package jet.connect;

import java.sql.SQLException;

public class DbRecord implements Record
{
	protected DbValue[] cells;

	private DbRecordModel recordModel;

	private int recordIndex = 0;

	/** A record of NULL values laid out by the model. */
	public DbRecord(DbRecordModel recordModel)
	{
		this.recordModel = recordModel;
		DbColDesc[] desc = recordModel.getColDescs();
		cells = new DbValue[desc.length];
		for (int i = 0; i < desc.length; i++)
			cells[i] = DbValue.makeDbValue(desc[i]);
	}

	public DbRecordModel getRecordModel()
	{
		return recordModel;
	}

	public void setRecordIndex(int index)
	{
		recordIndex = index;
	}

	public int getRecordIndex()
	{
		return recordIndex;
	}

	public DbValue getCell(int index)
	{
		return cells[index];
	}

	/** The values of the record; the array stays the record's own from row to row. */
	public DbValue[] getValueArray()
	{
		return cells;
	}

	/**
	 * Reads the row at the record index from the model's buffer into the values.
	 *
	 * @param force read even when the values may already hold the row (they are read either way)
	 */
	public void refresh(boolean force)
	{
		recordModel.getDbBuffer().readRecord(recordIndex, this);
	}

	/** Writes the values back to the row at the record index. */
	public void update() throws SQLException
	{
		recordModel.getDbBuffer().writeRecord(recordIndex, this);
	}
}
