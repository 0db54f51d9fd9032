/* Stand-in for the maker's record buffer (not in this tree): holds the rows of a table in memory and reads and writes them as typed values after the file's header. */
package jet.connect;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;

import jet.util.RAFile;

/**
 * The rows are kept in memory; a page is ROWS_PER_PAGE consecutive rows. In the file the rows
 * follow one another from offsetBegine on: for each value a byte 1 for NULL or 0 followed by the
 * value in the form of its column's SQL type (DataOutput forms; text and binary with their length).
 */
public class DbBuffer
{
	public static final int ROWS_PER_PAGE = 64;

	protected DbRecordModel recordModel;
	protected File file = null;
	protected RAFile bufFile = null;
	protected DbPage lastPage = null;
	/** Where the rows start in the file. */
	protected long offsetBegine = 0;
	/** The number of rows. */
	protected int currentEnd = 0;
	/** Files of the large values of the columns; this tree keeps none. */
	protected Hashtable descToBlobFiles;

	private ArrayList rows = new ArrayList();
	private boolean needWaitFetch = true;
	private int readCursor = 0;

	/**
	 * @param writable whether rows may be added (this tree only builds writable buffers)
	 */
	public DbBuffer(boolean writable, DbRecordModel recordModel, Hashtable blobs)
	{
		this.recordModel = recordModel;
		this.descToBlobFiles = blobs;
		recordModel.setDbBuffer(this);
	}

	/**
	 * @param firstPage, maxPages, pagesToAddWhenFull how many pages to hold in memory; this buffer
	 *        holds all of them
	 */
	public DbBuffer(boolean writable, DbRecordModel recordModel, Hashtable blobs, int firstPage, int maxPages, int pagesToAddWhenFull)
	{
		this(writable, recordModel, blobs);
	}

	/** Whether a reader waits for rows still being fetched; rows are never fetched in the background here. */
	public void setNeedWaitFetch(boolean wait)
	{
		needWaitFetch = wait;
	}

	/** Ends loading: the first currentEnd rows are all the rows there are. */
	public void finish()
	{
		while (rows.size() > currentEnd)
			rows.remove(rows.size() - 1);
	}

	public int getRecords()
	{
		return currentEnd;
	}

	public int getPageNumberByRowNumber(int row)
	{
		return row / ROWS_PER_PAGE;
	}

	public DbPage getPageOfTheRow(int row) throws IOException
	{
		if (row < 0 || (row >= currentEnd && row != 0))
			throw new IOException("No row " + row + " in " + file);
		return new DbPage(this, getPageNumberByRowNumber(row));
	}

	/** Appends a copy of the record's values as a new row and points the record at it. */
	public synchronized void addRecord(Record r)
	{
		rows.add(copy(r));
		currentEnd = rows.size();
		if (r instanceof DbRecord)
			((DbRecord) r).setRecordIndex(currentEnd - 1);
	}

	/** Starts reading rows with nextRecord from the first row. */
	public void restart()
	{
		readCursor = 0;
	}

	/** Copies the next row into the record; SQLException when no row is left. */
	public synchronized void nextRecord(Record r) throws SQLException
	{
		if (readCursor >= currentEnd)
			throw new DbBufSQLException("No more records.");
		setValues((DbValue[]) rows.get(readCursor++), r);
	}

	synchronized void readRecord(int index, DbRecord r)
	{
		setValues((DbValue[]) rows.get(index), r);
	}

	synchronized void writeRecord(int index, DbRecord r) throws SQLException
	{
		if (index < 0 || index >= currentEnd)
			throw new DbBufSQLException("No row " + index + " to update.");
		rows.set(index, copy(r));
	}

	/** Writes every row to the file from offsetBegine on and cuts the file there. */
	public synchronized void refreshAllToFile() throws IOException
	{
		bufFile.seek(offsetBegine);
		DbColDesc[] desc = recordModel.getColDescs();
		for (int i = 0; i < currentEnd; i++) {
			DbValue[] row = (DbValue[]) rows.get(i);
			for (int c = 0; c < desc.length; c++)
				write(bufFile, desc[c], row[c]);
		}
		bufFile.setLength(bufFile.getFilePointer());
	}

	/** Reads currentEnd rows from offsetBegine on. */
	synchronized void readRows(RAFile raf) throws IOException
	{
		rows.clear();
		raf.seek(offsetBegine);
		DbColDesc[] desc = recordModel.getColDescs();
		for (int i = 0; i < currentEnd; i++) {
			DbValue[] row = new DbValue[desc.length];
			for (int c = 0; c < desc.length; c++)
				row[c] = read(raf, desc[c]);
			rows.add(row);
		}
	}

	private static DbValue[] copy(Record r)
	{
		DbValue[] row = new DbValue[r.getRecordModel().getColDescs().length];
		for (int i = 0; i < row.length; i++)
			row[i] = (DbValue) r.getCell(i).clone();
		return row;
	}

	private static void setValues(DbValue[] row, Record r)
	{
		DbValue[] cells = ((DbRecord) r).cells;
		for (int i = 0; i < row.length; i++)
			cells[i] = (DbValue) row[i].clone();
	}

	private static void write(RAFile out, DbColDesc desc, DbValue v) throws IOException
	{
		if (v == null || v.isNull()) {
			out.writeByte(1);
			return;
		}
		out.writeByte(0);
		switch (desc.getSqlType()) {
		case Types.BIT:
		case Types.BOOLEAN:
			out.writeBoolean(((DbBit) v).get());
			break;
		case Types.TINYINT:
			out.writeByte(((DbTinyInt) v).get());
			break;
		case Types.SMALLINT:
			out.writeShort(((DbSmallInt) v).get());
			break;
		case Types.INTEGER:
			out.writeInt(((DbInteger) v).get());
			break;
		case Types.BIGINT:
			out.writeLong(((DbBigInt) v).get());
			break;
		case Types.REAL:
			out.writeFloat(((DbReal) v).get());
			break;
		case Types.FLOAT:
		case Types.DOUBLE:
			out.writeDouble(((DbDouble) v).get());
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
			writeBytes(out, ((DbDecimal) v).get().toString().getBytes("UTF-8"));
			break;
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			out.writeLong(((DbDateTime) v).get());
			break;
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			writeBytes(out, ((DbBinary) v).get());
			break;
		default:
			writeBytes(out, v.toString().getBytes("UTF-8"));
			break;
		}
	}

	private static DbValue read(RAFile in, DbColDesc desc) throws IOException
	{
		DbValue v = DbValue.makeDbValue(desc);
		if (in.readByte() != 0)
			return v;
		switch (desc.getSqlType()) {
		case Types.BIT:
		case Types.BOOLEAN:
			((DbBit) v).set(in.readBoolean());
			break;
		case Types.TINYINT:
			((DbTinyInt) v).set(in.readByte());
			break;
		case Types.SMALLINT:
			((DbSmallInt) v).set(in.readShort());
			break;
		case Types.INTEGER:
			((DbInteger) v).set(in.readInt());
			break;
		case Types.BIGINT:
			((DbBigInt) v).set(in.readLong());
			break;
		case Types.REAL:
			((DbReal) v).set(in.readFloat());
			break;
		case Types.FLOAT:
		case Types.DOUBLE:
			((DbDouble) v).set(in.readDouble());
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
			((DbDecimal) v).set(new BigDecimal(new String(readBytes(in), "UTF-8")));
			break;
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			((DbDateTime) v).set(in.readLong());
			break;
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			((DbBinary) v).set(readBytes(in));
			break;
		default:
			((DbChar) v).set(new String(readBytes(in), "UTF-8"));
			break;
		}
		return v;
	}

	private static void writeBytes(RAFile out, byte[] b) throws IOException
	{
		out.writeInt(b.length);
		out.write(b);
	}

	private static byte[] readBytes(RAFile in) throws IOException
	{
		int n = in.readInt();
		if (n < 0 || n > in.length())
			throw new IOException("Bad value length " + n);
		byte[] b = new byte[n];
		in.readFully(b);
		return b;
	}
}
