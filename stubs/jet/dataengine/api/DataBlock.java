/* Stand-in for the maker's data block (not in this tree): the rows of one data set kept as bytes, to be shipped to another engine. */
package jet.dataengine.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * The bytes hold the column count and names, the row count and then each value as text (a flag
 * before each value tells null).
 */
public class DataBlock implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String dataSetName;
	private final byte[] data;
	private transient InputStream stream;

	public DataBlock(String dataSetName, byte[] data)
	{
		this.dataSetName = dataSetName;
		this.data = data;
	}

	/** Reads the rows of the result set (from its current row to the end). */
	public DataBlock(ResultSet rs, String dataSetName) throws DSException
	{
		this.dataSetName = dataSetName;
		try {
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			String[] names = new String[n];
			for (int i = 0; i < n; i++)
				names[i] = md.getColumnLabel(i + 1);
			java.util.Vector rows = new java.util.Vector();
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				rows.addElement(row);
			}
			this.data = write(names, rows);
		} catch (SQLException e) {
			throw new DSException(e.getMessage(), e);
		} catch (IOException e) {
			throw new DSException(e.getMessage(), e);
		}
	}

	/** The bytes of a block as another engine sent them. */
	public DataBlock(DataInputStream in, String dataSetName) throws IOException
	{
		this.dataSetName = dataSetName;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		this.data = out.toByteArray();
	}

	/** A block of the given rows (Object[] each) of the columns. */
	DataBlock(String dataSetName, String[] columns, List rows) throws IOException
	{
		this.dataSetName = dataSetName;
		this.data = write(columns, rows);
	}

	private static byte[] write(String[] columns, List rows) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(columns.length);
		for (int i = 0; i < columns.length; i++)
			out.writeUTF(columns[i]);
		out.writeInt(rows.size());
		for (int r = 0; r < rows.size(); r++) {
			Object[] row = (Object[]) rows.get(r);
			for (int i = 0; i < columns.length; i++) {
				out.writeBoolean(row[i] == null);
				if (row[i] != null)
					out.writeUTF(String.valueOf(row[i]));
			}
		}
		out.close();
		return bytes.toByteArray();
	}

	public String getDataSetName()
	{
		return dataSetName;
	}

	/**
	 * The bytes of the block. Every call gives the same stream, so a block can be read in
	 * chunks over several calls; once a reader has seen its end, it starts over for the next one.
	 */
	public synchronized InputStream getStream()
	{
		if (stream == null)
			stream = new ByteArrayInputStream(data) {
				public synchronized int read()
				{
					int b = super.read();
					if (b < 0)
						reset();
					return b;
				}

				public synchronized int read(byte[] b, int off, int len)
				{
					int n = super.read(b, off, len);
					if (n < 0)
						reset();
					return n;
				}
			};
		return stream;
	}

	public String toString()
	{
		return dataSetName + "(" + data.length + " bytes)";
	}
}
