package jet.server.api.db;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * A value of a field. The getters convert the value to the type asked for; a null value gives 0,
 * false or null, and a value that does not convert throws IllegalArgumentException.
 */
public interface FieldValue {

  public Field getField();

  public String getName();

  public JDBCType getJDBCType();

  public boolean isIdentity();

  /**
   * The value as held, without conversion.
   */
  public Object getValue();

  public void setValue(Object value);

  /**
   * When true, the typed getters give 0, false or null instead of converting.
   */
  public boolean isNull();

  public boolean getBoolean();

  public byte getByte();

  public short getShort();

  public int getInt();

  public long getLong();

  public float getFloat();

  public double getDouble();

  public String getString();

  public byte[] getBytes();

  public Date getDate();

  public Time getTime();

  public Timestamp getTimestamp();
}
