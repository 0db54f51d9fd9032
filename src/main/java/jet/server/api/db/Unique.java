package jet.server.api.db;

/**
 * A UNIQUE constraint of a table over one or more of its fields.
 */
public interface Unique extends DBObject {

  public Table getTable();

  /**
   * @return the fields, in the order they were appended
   */
  public DBCollection fields();

  /**
   * Index from 0, in the order the fields were appended.
   */
  public Field fields(int index);

  public void append(Field field);
}
