package jet.server.api.db;

import java.util.Properties;

/**
 * A named object of the system-table layer (workspace, database, table, field) with its
 * properties. Names are case sensitive; collections look them up without regard to case.
 */
public interface DBObject {

  /**
   * Case is kept as set; getUCName is the form for comparing without case.
   */
  public String getName();

  /**
   * @return the name in upper case
   */
  public String getUCName();

  public Properties getProperties();

  public String getProperty(String key);

  /**
   * Returns defaultValue when the key is absent.
   */
  public String getProperty(String key, String defaultValue);

  /**
   * A null value removes the key.
   */
  public void setProperty(String key, String value);
}
