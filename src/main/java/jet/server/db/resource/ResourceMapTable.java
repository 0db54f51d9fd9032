package jet.server.db.resource;

import java.util.Vector;

/**
 * The numbers of the resources under dynamic folders, by path (ResourceMapRecord). The numbers are
 * negative, so they never meet the ids of the node table.
 */
public interface ResourceMapTable {

  /**
   * @return the number of the new record, or -1 when it can not be added
   */
  public int addRecord(String resourcePath, byte resourceType);

  /**
   * @return the number of the resource, or -1 when it has none
   */
  public int getResNumber(String resourcePath);

  /**
   * @return the path of the resource of that number, or null
   */
  public String getResource(int resNumber);

  /**
   * @return the ResourceMapRecord of the path, or null
   */
  public Object getRecord(String resourcePath);

  /**
   * @return the paths (String) of every resource
   */
  public Vector getAllResources();

  public boolean deleteRecord(int resNumber);
}
