package jet.server.db.core;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Table;

/**
 * A field of a table. The attributes are bit flags: NOT_NULL (1), IDENTITY (2), UNIQUE (4) and
 * PRIMARY_KEY (8); a table's id column, for example, is NOT_NULL | IDENTITY (3). calculating is
 * one of Field.PLAIN, COUNT, SUM, AVG, MAX, MIN.
 */
public class FieldImpl extends AbstractDBObject implements Field {

  public static final int NOT_NULL = 1;
  public static final int IDENTITY = 2;
  public static final int UNIQUE = 4;
  public static final int PRIMARY_KEY = 8;

  private String tableName;
  private JDBCType type;
  private int size;
  private int attributes;
  private int calculating;

  public FieldImpl(String tableName, String name, JDBCType type, int size, int attributes, int calculating) {
    super(name);
    this.tableName = tableName;
    this.type = type;
    this.size = size;
    this.attributes = attributes;
    this.calculating = calculating;
  }

  public FieldImpl(Table table, String name, JDBCType type, int size, int attributes, int calculating) {
    this(table.getName(), name, type, size, attributes, calculating);
  }

  /**
   * A field of no table, such as a computed column.
   */
  public FieldImpl(String name, JDBCType type, int size, int attributes) {
    this((String) null, name, type, size, attributes, PLAIN);
  }

  public String getTableName() {
    return tableName;
  }

  public String getFullyQualifiedName() {
    return tableName == null ? getName() : tableName + "." + getName();
  }

  public String getDispName() {
    return getName();
  }

  public JDBCType getJDBCType() {
    return type;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }

  /**
   * Renames the field, as a recordset does with the column names the database reports.
   */
  public void setFieldName(String name) {
    setName(name);
  }

  public boolean isNotNull() {
    return (attributes & NOT_NULL) != 0;
  }

  public boolean isIdentity() {
    return (attributes & IDENTITY) != 0;
  }

  public boolean isUnique() {
    return (attributes & UNIQUE) != 0;
  }

  public boolean isPrimaryKey() {
    return (attributes & PRIMARY_KEY) != 0;
  }

  public int getCalculating() {
    return calculating;
  }

  public FieldValue createFieldValue() {
    return new Value(this);
  }

  public Field createClone() {
    FieldImpl f = new FieldImpl(tableName, getName(), type, size, attributes, calculating);
    f.setProperties(getProperties());
    return f;
  }

  public String toString() {
    return getFullyQualifiedName();
  }

  /**
   * A value of a field. The getters convert between numbers, booleans, text and dates.
   */
  static final class Value implements FieldValue {

    private final Field field;
    private Object value;

    Value(Field field) {
      this.field = field;
    }

    public Field getField() {
      return field;
    }

    public String getName() {
      return field.getName();
    }

    public JDBCType getJDBCType() {
      return field.getJDBCType();
    }

    public boolean isIdentity() {
      return field.isIdentity();
    }

    public Object getValue() {
      return value;
    }

    public void setValue(Object value) {
      this.value = value;
    }

    public boolean isNull() {
      return value == null;
    }

    public boolean getBoolean() {
      if (value == null) {
        return false;
      }
      if (value instanceof Boolean) {
        return ((Boolean) value).booleanValue();
      }
      if (value instanceof Number) {
        return ((Number) value).doubleValue() != 0;
      }
      String s = value.toString().trim();
      return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public byte getByte() {
      return (byte) getLong();
    }

    public short getShort() {
      return (short) getLong();
    }

    public int getInt() {
      return (int) getLong();
    }

    public long getLong() {
      if (value instanceof Number) {
        return ((Number) value).longValue();
      }
      return value instanceof java.util.Date ? ((java.util.Date) value).getTime() : number().longValue();
    }

    public float getFloat() {
      return (float) getDouble();
    }

    public double getDouble() {
      return value instanceof Number ? ((Number) value).doubleValue() : number().doubleValue();
    }

    public String getString() {
      if (value == null) {
        return null;
      }
      if (value instanceof byte[]) {
        return new String((byte[]) value);
      }
      return value.toString();
    }

    public byte[] getBytes() {
      if (value == null || value instanceof byte[]) {
        return (byte[]) value;
      }
      return value.toString().getBytes();
    }

    public Date getDate() {
      long t = millis();
      return value == null ? null : new Date(t);
    }

    public Time getTime() {
      long t = millis();
      return value == null ? null : new Time(t);
    }

    public Timestamp getTimestamp() {
      if (value instanceof Timestamp) {
        return (Timestamp) value;
      }
      long t = millis();
      return value == null ? null : new Timestamp(t);
    }

    private BigDecimal number() {
      if (value == null) {
        return BigDecimal.ZERO;
      }
      if (value instanceof BigDecimal) {
        return (BigDecimal) value;
      }
      if (value instanceof Boolean) {
        return ((Boolean) value).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
      }
      try {
        return new BigDecimal(value.toString().trim());
      }
      catch (NumberFormatException e) {
        throw new IllegalArgumentException("The value '" + value + "' of " + getName() + " is not a number.");
      }
    }

    private long millis() {
      if (value == null) {
        return 0;
      }
      if (value instanceof java.util.Date) {
        return ((java.util.Date) value).getTime();
      }
      if (value instanceof Number) {
        return ((Number) value).longValue();
      }
      String s = value.toString().trim();
      try {
        return Timestamp.valueOf(s).getTime();
      }
      catch (IllegalArgumentException e) {
        try {
          return Date.valueOf(s).getTime();
        }
        catch (IllegalArgumentException e2) {
          try {
            return Time.valueOf(s).getTime();
          }
          catch (IllegalArgumentException e3) {
            throw new IllegalArgumentException("The value '" + value + "' of " + getName() + " is not a date or time.");
          }
        }
      }
    }

    public String toString() {
      return getName() + "=" + value;
    }
  }
}
