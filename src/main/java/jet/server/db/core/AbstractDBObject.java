/*
 * Base for named database objects, holding a case-sensitive name and a private Properties set. A
 * blank or null name is replaced by a generated "DAO_n" name from a counter shared by the class,
 * and the given properties are copied so later edits by the caller do not reach the object.
 */
package jet.server.db.core;

import java.util.Properties;

import jet.server.api.db.DBObject;

public abstract class AbstractDBObject implements DBObject {
  protected Properties info;

  protected String name;

  /**
   * Static counter shared by all instances and subclasses. It is raised each time a blank name is
   * replaced, giving DAO_0, DAO_1 and so on.
   */
  private static int clone = 0;

  public AbstractDBObject() {
    this(null, null);
  }

  public AbstractDBObject(String name) {
    this(name, null);
  }

  public AbstractDBObject(Properties info) {
    this(null, info);
  }

  public AbstractDBObject(String name, Properties info) {
    setName(name);
    setProperties(info);
  }

  /**
   * 对象名称，区分大小写
   */
  public String getName() {
    return name;
  }

  /**
   * @return 对象名称转换为大写
   */
  public final String getUCName() {
    return getUCName(getName());
  }

  /**
   * @return 对象属性
   */
  public final Properties getProperties() {
    return info;
  }

  public final String getProperty(String key) {
    return info.getProperty(key);
  }

  public final String getProperty(String key, String defaultValue) {
    return info.getProperty(key, defaultValue);
  }

  public final void setProperty(String key, String value) {
    // Passing null removes the key, because Properties cannot hold null values.
    if (value == null) {
      info.remove(key);
    }
    else {
      info.setProperty(key, value);
    }
  }

  protected void setName(String name) {
    this.name = (name != null && name.trim().length() != 0 ? name : "DAO_" + (clone++));
  }

  protected void setProperties(Properties info) {
    // A null argument gives an empty set, so info is never null and the property getters can use
    // it directly.
    this.info = (info == null ? new Properties() : (Properties) info.clone());
  }

  protected static String getUCName(String name) {
    if (name != null)
      return name.toUpperCase();
    else
      return null;
  }
}
