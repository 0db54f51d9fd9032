/*
 * Defines storage for version nodes. addRecord creates a version linked to a resource file. The
 * delete methods remove single versions, all versions of one resource, everything or expired
 * versions. The query methods return single versions, the earliest or latest per resource, a
 * per-resource count, or collections. Results come as VersionNodeRecord objects, Vectors or an
 * IntKeyHashtable.
 */
package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import jet.util.IntKeyHashtable;

public interface VersionNodeTable {

  /**
   * profileName is the value a VersionNodeRecord keeps in its creator slot. resourceFileID is the
   * owning resource's ID. A non-positive expirationTime, when passed into VersionNodeRecord,
   * becomes a default 100 years ahead.
   */
  public abstract VersionNodeRecord addRecord(String name,
                                              String profileName,
                                              Date createDate,
                                              int parentID,
                                              int aclID,
                                              String description,
                                              int resourceFileID,
                                              int versionNumber,
                                              long expirationTime);

  public abstract boolean deleteRecord(int recordID);

  public abstract boolean updateExpirationTime(int recordID, long expirationTime);

  public abstract boolean deleteAll();

  public abstract boolean deleteRecordsByResource(int resourceID);

  public abstract VersionNodeRecord getVersionByID(int versionID) throws SQLException;

  public abstract VersionNodeRecord getEarliestVersion(int resourceID);

  /**
   * Returns an int ID for the newest version of the given resource.
   */
  public abstract int getLatestVersionID(int resourceFileID);

  public abstract int getVersionNodeAmount(int resourceID);

  public abstract IntKeyHashtable getAllVersions() throws SQLException;

  /**
   * Reports expired versions without removing them; deleteExpiredVersions performs the removal.
   */
  public abstract Vector getExpiredVersions() throws SQLException;

  public abstract boolean deleteExpiredVersions() throws SQLException;

  public abstract Vector getRecordsByResource(int resourceID) throws SQLException;

  /**
   * Finds one version by its resource and version number, rather than by node ID as the
   * one-argument overload does.
   */
  public abstract VersionNodeRecord getRecord(int resourceID,
                                              int versionNumber) throws SQLException;

  public abstract VersionNodeRecord getRecord(int nodeID) throws SQLException;

}
