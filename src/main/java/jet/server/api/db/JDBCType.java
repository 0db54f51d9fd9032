package jet.server.api.db;

import java.sql.Types;
import java.util.HashMap;

/**
 * A column type of the system tables: the java.sql.Types code, the SQL type name and whether a
 * column of the type is declared with a size, as VARCHAR(40).
 */
public final class JDBCType {

  /**
   * Declared before the constants on purpose: static fields initialize in textual order, and each
   * constant's constructor puts itself into this map, so a map declared after them would still be
   * null then.
   */
  private static final HashMap byDataType = new HashMap();

  public static final JDBCType BIT = new JDBCType(Types.BIT, "BIT", false);
  public static final JDBCType BOOLEAN = new JDBCType(Types.BOOLEAN, "BOOLEAN", false);
  public static final JDBCType TINYINT = new JDBCType(Types.TINYINT, "TINYINT", false);
  public static final JDBCType SMALLINT = new JDBCType(Types.SMALLINT, "SMALLINT", false);
  public static final JDBCType INTEGER = new JDBCType(Types.INTEGER, "INTEGER", false);
  public static final JDBCType BIGINT = new JDBCType(Types.BIGINT, "BIGINT", false);
  public static final JDBCType REAL = new JDBCType(Types.REAL, "REAL", false);
  public static final JDBCType FLOAT = new JDBCType(Types.FLOAT, "FLOAT", false);
  public static final JDBCType DOUBLE = new JDBCType(Types.DOUBLE, "DOUBLE", false);
  public static final JDBCType DECIMAL = new JDBCType(Types.DECIMAL, "DECIMAL", true);
  public static final JDBCType NUMERIC = new JDBCType(Types.NUMERIC, "NUMERIC", true);
  public static final JDBCType CHAR = new JDBCType(Types.CHAR, "CHAR", true);
  public static final JDBCType VARCHAR = new JDBCType(Types.VARCHAR, "VARCHAR", true);
  public static final JDBCType LONGVARCHAR = new JDBCType(Types.LONGVARCHAR, "LONGVARCHAR", false);
  public static final JDBCType DATE = new JDBCType(Types.DATE, "DATE", false);
  public static final JDBCType TIME = new JDBCType(Types.TIME, "TIME", false);
  public static final JDBCType TIMESTAMP = new JDBCType(Types.TIMESTAMP, "TIMESTAMP", false);
  public static final JDBCType BINARY = new JDBCType(Types.BINARY, "BINARY", true);
  public static final JDBCType VARBINARY = new JDBCType(Types.VARBINARY, "VARBINARY", true);
  public static final JDBCType LONGVARBINARY = new JDBCType(Types.LONGVARBINARY, "LONGVARBINARY", false);
  /**
   * Also what valueOf returns for a code not listed above.
   */
  public static final JDBCType OTHER = new JDBCType(Types.OTHER, "OTHER", false);

  private final int dataType;
  private final String typeName;
  private final boolean variationalSize;

  private JDBCType(int dataType, String typeName, boolean variationalSize) {
    this.dataType = dataType;
    this.typeName = typeName;
    this.variationalSize = variationalSize;
    // Registers the type under its code; a later constant with the same code would replace this
    // one for valueOf.
    byDataType.put(new Integer(dataType), this);
  }

  /**
   * @return the java.sql.Types code
   */
  public int dataType() {
    return dataType;
  }

  public String typeName() {
    return typeName;
  }

  /**
   * @return whether a column of this type is declared with a size
   */
  public boolean isVariationalSize() {
    return variationalSize;
  }

  /**
   * @return the type of a java.sql.Types code; OTHER for a code not listed here
   */
  public static JDBCType valueOf(int dataType) {
    // Integer keys compare by value, so this fresh box finds the entry the constructor stored.
    JDBCType type = (JDBCType) byDataType.get(new Integer(dataType));
    return type == null ? OTHER : type;
  }

  public String toString() {
    return typeName;
  }
}
