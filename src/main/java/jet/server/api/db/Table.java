package jet.server.api.db;

import java.sql.SQLException;
import java.util.List;

/**
 * A table of a Database: its fields and unique constraints, and the reading and writing of its
 * rows. A condition is SQL text with its own WHERE (and ORDER BY ...); null or "" selects every
 * row.
 */
public interface Table extends DBObject {

  /**
   * The fields of a table, in the order they were appended.
   */
  public interface Fields extends DBCollection {

    /**
     * Append order; values() and each row's FieldValue[] follow the same order.
     */
    public Field[] toArray();

    /**
     * @return a new, empty value for each field, in field order
     */
    public FieldValue[] values();
  }

  /**
   * The unique constraints of a table.
   */
  public interface Uniques extends DBCollection {

    public Unique[] toArray();
  }

  /**
   * The database whose tables(name) returns this table.
   */
  public Database getDatabase();

  public Fields fields();

  /**
   * Index from 0, in append order.
   */
  public Field fields(int index);

  /**
   * @return the field of that name (without regard to case), or null
   */
  public Field fields(String name);

  public Uniques uniques();

  /**
   * @return the unique constraint of that name, or null
   */
  public Unique uniques(String name);

  /**
   * Reads the given fields of the rows the condition selects, into a LINKED recordset.
   */
  public Recordset query(Field[] fields, String condition, boolean distinct) throws SQLException;

  /**
   * @param setType Recordset.LINKED or Recordset.CACHED
   */
  public Recordset query(Field[] fields, String condition, boolean distinct, int setType) throws SQLException;

  /**
   * @return the rows written
   */
  public int insert(FieldValue[] values) throws SQLException;

  /**
   * Writes rows given as FieldValue[] each.
   *
   * @return the rows written
   */
  public int insert(List records) throws SQLException;

  /**
   * @return the rows changed
   */
  public int update(FieldValue[] values, String condition) throws SQLException;

  /**
   * @return the rows removed
   */
  public int delete(String condition) throws SQLException;

  /**
   * @return whether rows of the table name files kept outside the database (result versions ...)
   */
  public boolean hasExternalData();

  /**
   * @return the file or folder outside the database a row names, or null
   */
  public String getExternalDataPath(FieldValue[] values);
}
