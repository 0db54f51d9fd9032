/* Stand-in for the maker's record model (not in this tree): the columns of a record and the buffer that holds its rows. */
package jet.connect;

public class DbRecordModel
{
	private DbColDesc[] colDescs;

	private DbBuffer dbBuffer = null;

	/** A record of this model that a buffer can copy rows into. */
	public Record currentRecord;

	/**
	 * @param grouping the grouping of the records; this tree passes none
	 */
	public DbRecordModel(DbColDesc[] colDescs, Groupable grouping)
	{
		this.colDescs = colDescs;
		currentRecord = new DbRecord(this);
	}

	public DbColDesc[] getColDescs()
	{
		return colDescs;
	}

	/** The buffer built on this model last, or null. */
	public DbBuffer getDbBuffer()
	{
		return dbBuffer;
	}

	void setDbBuffer(DbBuffer buffer)
	{
		dbBuffer = buffer;
	}

	/** The index of the column of that name, without regard to case; -1 when there is none. */
	public int findColumn(String name)
	{
		for (int i = 0; i < colDescs.length; i++) {
			if (colDescs[i] != null && colDescs[i].getColName() != null && colDescs[i].getColName().equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}
}
