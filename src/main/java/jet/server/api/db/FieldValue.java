package jet.server.api.db;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * A value of a field. The getters convert the value to the type asked for; a null value gives 0,
 * false or null.
 */
public interface FieldValue {

  public Field getField();

  public String getName();

  public JDBCType getJDBCType();

  public boolean isIdentity();

  public Object getValue();

  public void setValue(Object value);

  public boolean isNull();

  public boolean getBoolean() throws SQLException;

  public byte getByte() throws SQLException;

  public short getShort() throws SQLException;

  public int getInt() throws SQLException;

  public long getLong() throws SQLException;

  public float getFloat() throws SQLException;

  public double getDouble() throws SQLException;

  public String getString() throws SQLException;

  public byte[] getBytes() throws SQLException;

  public Date getDate() throws SQLException;

  public Time getTime() throws SQLException;

  public Timestamp getTimestamp() throws SQLException;
}
