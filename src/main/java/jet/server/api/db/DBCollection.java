package jet.server.api.db;

import java.util.Iterator;

/**
 * Ordered collection of DBObjects, looked up by position or by name without regard to case.
 * Appending an object replaces the one of the same name.
 */
public interface DBCollection {

  public int size();

  public boolean isEmpty();

  /**
   * The name is matched without regard to case.
   */
  public boolean contains(String name);

  public boolean contains(DBObject object);

  /**
   * @return a read-only iterator
   */
  public Iterator iterator();

  /**
   * An object whose name matches without regard to case is replaced, so size stays the same.
   */
  public void append(DBObject object);

  public DBObject remove(int index);

  /**
   * Returns the removed object. The name is matched without regard to case.
   */
  public DBObject remove(String name);

  public DBObject get(int index);

  /**
   * The name is matched without regard to case.
   */
  public DBObject get(String name);

  public DBObject[] toArray(DBObject[] objects);

  public void clear();
}
