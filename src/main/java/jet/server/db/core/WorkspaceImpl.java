package jet.server.db.core;

import jet.server.api.db.DBCollection;
import jet.server.api.db.Database;
import jet.server.api.db.Workspace;

/**
 * The databases of one realm, named after the realm.
 */
public class WorkspaceImpl extends AbstractDBObject implements Workspace {

  private DBCollectionImpl databases = new DBCollectionImpl();

  public WorkspaceImpl(String name) {
    super(name);
  }

  public DBCollection databases() {
    return databases;
  }

  public Database databases(String name) {
    return (Database) databases.get(name);
  }

  /**
   * Adds a database, replacing the one of the same name.
   */
  public void append(Database database) {
    databases.append(database);
  }

  /**
   * Null is ignored. Removal goes by name, so any database of that name is removed, not only this
   * instance.
   */
  public void remove(Database database) {
    if (database != null) {
      databases.remove(database.getName());
    }
  }
}
