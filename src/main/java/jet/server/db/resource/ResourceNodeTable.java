/*
 * Defines how resource node records are stored and looked up. The two addRecord overloads create a
 * new record with its ID assigned by the store. The update methods change the resource-only
 * settings of an existing record by ID. The delete methods remove entries. The getters return a
 * single record or all records. Mutators report the outcome as a boolean, while the read methods
 * may throw SQLException.
 */
package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

public interface ResourceNodeTable {

  /**
   * Returns the new record with its assigned ID, or null when it could not be stored. No profile
   * name is recorded.
   */
  public abstract ResourceNodeRecord addRecord(String name,
                                               String creatorName,
                                               Date createDate,
                                               int parentID,
                                               int aclID,
                                               String description,
                                               byte resourceType,
                                               String realPath,
                                               int maxVersionAmount,
                                               boolean archiveNewVersion,
                                               boolean enableArchivePolicy,
                                               boolean isEnableLinkedCatalog,
                                               String linkedCatalog,
                                               boolean isUseInherited);

  /**
   * Like the overload above, but also stores profileName.
   */
  public abstract ResourceNodeRecord addRecord(String name,
                                               String creatorName,
                                               Date createDate,
                                               int parentID,
                                               int aclID,
                                               String description,
                                               byte resourceType,
                                               String realPath,
                                               int maxVersionAmount,
                                               boolean archiveNewVersion,
                                               boolean enableArchivePolicy,
                                               boolean isEnableLinkedCatalog,
                                               String linkedCatalog,
                                               boolean isUseInherited,
                                               String profileName);
  
  /**
   * True when at least one entry was removed for recordID.
   */
  public abstract boolean deleteRecord(int recordID);

  /**
   * True only when at least one entry was removed; an already empty store gives false.
   */
  public abstract boolean deleteAll();

  public abstract boolean updateRealPath(int recordID, String realPath);

  public abstract boolean updateMaxVersionAmount(int recordID, int amount);  
  
  /**
   * Replaces the path, version limit and both archive flags of one record in a single update;
   * profileName is left unchanged by this overload.
   */
  public abstract boolean updateAll(int recordID,
                                    String realPath,
                                    int amount,
                                    boolean archiveNewVersion,
                                    boolean enableArchivePolicy);
  /**
   * Same as the five-argument overload, and also overwrites profileName, null included.
   */
  public abstract boolean updateAll(int recordID,
                                    String realPath,
                                    int amount,
                                    boolean archiveNewVersion,
                                    boolean enableArchivePolicy,
                                    String profileName);
  
  /**
   * In ResourceNodeTableImpl, the result is null when no record has searchID.
   */
  public abstract ResourceNodeRecord getResourceByID(int searchID) throws SQLException;

  /**
   * Returns ResourceNodeRecord elements.
   */
  public abstract Vector getAllResources() throws SQLException;

}
