package jet.server.db.resource;

import java.util.Vector;

/**
 * The nodes under the real paths of dynamic folders (DynamicNodeRecord), by path name.
 */
public interface DynamicNodeTable {

  /**
   * Adds a node under its path name; false when the row can not be added.
   */
  public boolean addRecord(String name, String root, String path, byte type, boolean isEnable, boolean isDeleted, int acl,
      String description, int mvamount);

  /**
   * @return the DynamicNodeRecord of that name, or null
   */
  public Object getRecord(String name);

  /**
   * @return the DynamicNodeRecords of every dynamic node
   */
  public Vector getAllRecords();

  public boolean updateAcl(String name, int acl);

  public boolean updateMaxVersionAmount(String name, int mvamount);

  public boolean updateDescription(String name, String desc);

  public boolean deleteRecord(String name);

  /**
   * @return the version limit of the node; -1 when there is no such node
   */
  public int getMaxVersionAmount(String name);

  /**
   * Whether a node of that path name is kept.
   */
  public boolean isNodeExists(String name);
}
