package jet.server.db.core;

import jet.server.api.db.DBCollection;
import jet.server.api.db.Field;
import jet.server.api.db.Table;
import jet.server.api.db.Unique;

/**
 * A UNIQUE constraint of a table over the fields appended to it.
 */
public class UniqueImpl extends AbstractDBObject implements Unique {

  private Table table;

  private DBCollectionImpl fields = new DBCollectionImpl();

  /**
   * Constructing this does not add it to the table. Call the table's append(Unique) for that.
   */
  public UniqueImpl(Table table, String name) {
    super(name);
    this.table = table;
  }

  public Table getTable() {
    return table;
  }

  public DBCollection fields() {
    return fields;
  }

  public Field fields(int index) {
    return (Field) fields.get(index);
  }

  /**
   * Fields keep the order they were appended in. A field of the same name replaces the earlier
   * one.
   */
  public void append(Field field) {
    fields.append(field);
  }
}
