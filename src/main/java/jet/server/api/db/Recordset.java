package jet.server.api.db;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The rows of a query. first() goes before the first row, next() moves to the next row and
 * tells whether there is one; the getters read the current row by column index (from 0) or by
 * column name (without regard to case).
 */
public interface Recordset {

  /** getSetType(): the rows are read from an open statement as next() asks for them */
  public static final int LINKED = 1;
  /** getSetType(): the rows are read at once and held in memory */
  public static final int CACHED = 2;

  /**
   * @return LINKED or CACHED
   */
  public int getSetType();

  /**
   * @return the number of rows of a CACHED recordset; 0 for a LINKED one
   */
  public int rows();

  /**
   * Valid column indexes run from 0 to columns() - 1.
   */
  public int columns();

  /**
   * Places the recordset before the first row; call next() before reading any value.
   */
  public boolean first();

  /**
   * Once this returns false there is no current row, and the getters have nothing to read.
   */
  public boolean next();

  /**
   * Removes the current row from a CACHED recordset (not from the table).
   */
  public void delete();

  /**
   * A LINKED recordset reads from an open statement, so close it when done reading rather than
   * leaving it to wait.
   */
  public void close();

  /**
   * @return the values of the current row
   */
  public FieldValue[] fields();

  /**
   * Index from 0, in query column order.
   */
  public FieldValue fields(int index);

  /**
   * The name is matched without regard to case.
   */
  public FieldValue fields(String name);

  public Object getValue(int index);

  public Object getValue(String name);

  public boolean getBoolean(int index) throws SQLException;

  public boolean getBoolean(String name) throws SQLException;

  public byte getByte(int index) throws SQLException;

  public byte getByte(String name) throws SQLException;

  public short getShort(int index) throws SQLException;

  public short getShort(String name) throws SQLException;

  public int getInt(int index) throws SQLException;

  public int getInt(String name) throws SQLException;

  public long getLong(int index) throws SQLException;

  public long getLong(String name) throws SQLException;

  public float getFloat(int index) throws SQLException;

  public float getFloat(String name) throws SQLException;

  public double getDouble(int index) throws SQLException;

  public double getDouble(String name) throws SQLException;

  public String getString(int index) throws SQLException;

  public String getString(String name) throws SQLException;

  public byte[] getBytes(int index) throws SQLException;

  public byte[] getBytes(String name) throws SQLException;

  public Date getDate(int index) throws SQLException;

  public Date getDate(String name) throws SQLException;

  public Time getTime(int index) throws SQLException;

  public Time getTime(String name) throws SQLException;

  public Timestamp getTimestamp(int index) throws SQLException;

  public Timestamp getTimestamp(String name) throws SQLException;
}
