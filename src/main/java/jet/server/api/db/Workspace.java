package jet.server.api.db;

/**
 * The databases of one realm; the workspace is named after the realm.
 */
public interface Workspace extends DBObject {

  /**
   * Every database of the realm; databases(name) picks one or gives null.
   */
  public DBCollection databases();

  /**
   * @return the database of that name, or null
   */
  public Database databases(String name);
}
