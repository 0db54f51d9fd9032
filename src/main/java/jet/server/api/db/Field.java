package jet.server.api.db;

/**
 * A column of a table, or a computed column of a query: its type, size and constraints.
 */
public interface Field extends DBObject {

  /** getCalculating(): the column itself */
  public static final int PLAIN = 0;
  /** getCalculating(): COUNT of the column */
  public static final int COUNT = 1;
  /** getCalculating(): SUM of the column */
  public static final int SUM = 2;
  /** getCalculating(): AVG of the column */
  public static final int AVG = 3;
  /** getCalculating(): MAX of the column */
  public static final int MAX = 4;
  /** getCalculating(): MIN of the column */
  public static final int MIN = 5;

  /**
   * @return the name of the table the field belongs to, or null
   */
  public String getTableName();

  /**
   * @return table name and field name joined by a dot; the field name alone without a table
   */
  public String getFullyQualifiedName();

  /**
   * @return the name a query gives the column (the field name unless set otherwise)
   */
  public String getDispName();

  /**
   * The type decides whether getSize() belongs in the column's declaration (see
   * JDBCType.isVariationalSize()).
   */
  public JDBCType getJDBCType();

  /**
   * The size a variable-size type is declared with, as 40 for VARCHAR(40).
   */
  public int getSize();

  public boolean isNotNull();

  public boolean isIdentity();

  public boolean isUnique();

  /**
   * A separate flag from isUnique and isNotNull.
   */
  public boolean isPrimaryKey();

  /**
   * @return PLAIN, COUNT, SUM, AVG, MAX or MIN
   */
  public int getCalculating();

  /**
   * @return a new, empty value of this field
   */
  public FieldValue createFieldValue();

  /**
   * @return a copy of this field
   */
  public Field createClone();
}
