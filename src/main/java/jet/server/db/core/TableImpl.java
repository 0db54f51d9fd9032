package jet.server.db.core;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import jet.server.api.db.Database;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.api.db.Unique;
import jet.server.db.adapter.DBAdapter;

/**
 * A table of a database, read and written through the database's SQL adapter.
 *
 * DatabaseImpl.open() builds a plain TableImpl for every table it finds; its fields are read from
 * the database. A system table is a subclass that appends its own fields after this constructor,
 * creates the table when the database lacks it and registers itself with DatabaseImpl.append.
 */
public class TableImpl extends AbstractDBObject implements Table {

  protected DBAdapter adapter;

  private Database database;

  private FieldCollection fields = new FieldCollection();

  private UniqueCollection uniques = new UniqueCollection();

  /**
   * Opens the database when it is not open yet.
   */
  public TableImpl(Database db, String name) throws SQLException, InstantiationException {
    super(name);
    database = db;
    DatabaseImpl impl = (DatabaseImpl) db;
    // open() builds the found tables with this constructor while its adapter is already set
    if (impl.getAdapter() == null) {
      impl.open();
    }
    adapter = impl.getAdapter();
    if (adapter == null) {
      throw new InstantiationException("The database " + db.getName() + " can not be opened.");
    }
    // This is set again each time a table of the database is constructed.
    adapter.setIDGenerator(IDGenerator.getInstance(impl.getConnector()));
    // Only a plain TableImpl reads its fields from the database. A subclass appends its own fields
    // after this constructor, and its table may not exist yet.
    if (getClass() == TableImpl.class) {
      readFields(impl);
    }
  }

  private void readFields(DatabaseImpl db) throws SQLException {
    Connection conn = db.getConnector().getConnection();
    try {
      DatabaseMetaData meta = conn.getMetaData();
      String schema = db.getProperty("schema");
      // A missing or blank schema property falls back to the adapter's default schema.
      if (schema == null || schema.trim().length() == 0) {
        schema = adapter.getDefaultSchema(null, meta);
      }
      // JDBC treats the table name as a pattern, so '_' and '%' in it match any character, and "%"
      // matches every column.
      ResultSet rs = meta.getColumns(null, schema, getName(), "%");
      try {
        while (rs.next()) {
          // Only columnNoNulls gives NOT_NULL. columnNullableUnknown is read as nullable.
          int attributes = (rs.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls ? FieldImpl.NOT_NULL : 0);
          // append replaces by name, so when a column name comes back twice the last row wins.
          append(new FieldImpl(getName(), rs.getString("COLUMN_NAME"), JDBCType.valueOf(rs.getInt("DATA_TYPE")),
              rs.getInt("COLUMN_SIZE"), attributes, Field.PLAIN));
        }
      }
      finally {
        rs.close();
      }
    }
    finally {
      conn.close();
    }
  }

  public Database getDatabase() {
    return database;
  }

  public DBAdapter getDBAdapter() {
    return adapter;
  }

  /**
   * Adds a field, replacing the one of the same name.
   */
  public void append(Field field) {
    fields.append(field);
  }

  /**
   * Adds a unique constraint, replacing the one of the same name.
   */
  public void append(Unique unique) {
    uniques.append(unique);
  }

  public Fields fields() {
    return fields;
  }

  public Field fields(int index) {
    return (Field) fields.get(index);
  }

  public Field fields(String name) {
    return (Field) fields.get(name);
  }

  public Uniques uniques() {
    return uniques;
  }

  public Unique uniques(String name) {
    return (Unique) uniques.get(name);
  }

  public Recordset query(Field[] fields, String condition, boolean distinct) throws SQLException {
    return adapter.select(fields, new Table[] { this }, condition, distinct);
  }

  public Recordset query(Field[] fields, String condition, boolean distinct, int setType) throws SQLException {
    return adapter.select(fields, new Table[] { this }, condition, distinct, setType);
  }

  public int insert(FieldValue[] values) throws SQLException {
    return adapter.insert(this, values);
  }

  public int insert(List records) throws SQLException {
    return adapter.insert(this, records);
  }

  public int update(FieldValue[] values, String condition) throws SQLException {
    return adapter.update(this, values, condition);
  }

  public int delete(String condition) throws SQLException {
    return adapter.delete(this, condition);
  }

  /**
   * The greatest value of a field in the rows the condition selects.
   *
   * @param nullable what no value at all gives: null when true, Integer.MIN_VALUE when false
   */
  public Number queryMaxValue(String fieldName, String condition, boolean nullable) throws SQLException {
    return aggregate(fieldName, Field.MAX, condition, nullable);
  }

  /**
   * The smallest value of a field in the rows the condition selects; see queryMaxValue.
   */
  public Number queryMinValue(String fieldName, String condition, boolean nullable) throws SQLException {
    return aggregate(fieldName, Field.MIN, condition, nullable);
  }

  /**
   * The sum of a field over the rows the condition selects; see queryMaxValue.
   */
  public Number querySumValue(String fieldName, String condition, boolean nullable) throws SQLException {
    return aggregate(fieldName, Field.SUM, condition, nullable);
  }

  /**
   * The number of rows the condition selects that have a value in the field.
   */
  public int queryCountValue(String fieldName, String condition, boolean nullable) throws SQLException {
    // nullable is always passed as false, so n is never null. When there is no value the result is
    // Integer.MIN_VALUE.
    Number n = aggregate(fieldName, Field.COUNT, condition, false);
    return n.intValue();
  }

  private Number aggregate(String fieldName, int calculating, String condition, boolean nullable) throws SQLException {
    Field f = fields(fieldName);
    // An unknown field name is still queried, under the name as given and typed INTEGER.
    JDBCType type = (f == null ? JDBCType.INTEGER : f.getJDBCType());
    Field[] select = new Field[] { new FieldImpl(getName(), (f == null ? fieldName : f.getName()), type, 0, 0, calculating) };
    Recordset rs = query(select, condition, false, Recordset.CACHED);
    try {
      // Only the first column of the first row is read. No row and an SQL NULL both count as no
      // value.
      Object value = rs.next() ? rs.getValue(0) : null;
      if (value == null) {
        return nullable ? null : new Integer(Integer.MIN_VALUE);
      }
      if (value instanceof Number) {
        return (Number) value;
      }
      // Any other value is parsed from its trimmed text, so " 42 " gives 42. Text that is not a
      // number throws NumberFormatException.
      return new java.math.BigDecimal(value.toString().trim());
    }
    finally {
      rs.close();
    }
  }

  /**
   * A table holds no connection of its own (the adapter takes one for each statement), so there
   * is nothing to release.
   */
  public void close() {
  }

  public boolean hasExternalData() {
    return false;
  }

  public String getExternalDataPath(FieldValue[] values) {
    return null;
  }

  private static final class FieldCollection extends DBCollectionImpl implements Fields {

    public Field[] toArray() {
      Field[] a = new Field[size()];
      toArray(a);
      return a;
    }

    /**
     * Gives one new FieldValue per field, in field order.
     */
    public FieldValue[] values() {
      FieldValue[] v = new FieldValue[size()];
      for (int i = 0; i < v.length; i++) {
        v[i] = ((Field) get(i)).createFieldValue();
      }
      return v;
    }
  }

  private static final class UniqueCollection extends DBCollectionImpl implements Uniques {

    public Unique[] toArray() {
      Unique[] a = new Unique[size()];
      toArray(a);
      return a;
    }
  }
}
