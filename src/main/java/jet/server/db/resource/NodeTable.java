package jet.server.db.resource;

import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The nodes of the resource tree (NodeRecord) that folders, resources and versions share.
 */
public interface NodeTable {

  /**
   * @return a new node id: one more than the greatest so far
   */
  public int nextRecordID() throws SQLException;

  /**
   * Stores the record under its own id, which must come from nextRecordID.
   */
  public boolean addRecord(NodeRecord record);

  /**
   * Removes the node row only; the folder, resource or version row of the same id is for its own
   * table to remove.
   */
  public boolean deleteRecord(int recordID);

  public boolean updateAcl(int recordID, int aclID);

  public boolean updateDescription(int recordID, String description);

  /**
   * Sets the name and description of one node together.
   */
  public boolean updateNameAndDesc(int recordID, String name, String description);

  /**
   * Gives a node that replaces another (a new version in place of the latest) its name, creator,
   * creation time and ACL.
   */
  public boolean updateForReplace(int recordID, String name, String creatorName, Date createTime, int aclID);

  public boolean updateLinkedCatalogProps(int recordID, boolean isEnableLinkedCatalog, String linkedCatalog,
      boolean isUseInherited);

  /**
   * @return the ids (Integer) of the nodes linked to the catalog
   */
  public Vector getAllNodeIDsByLinkCatalog(String catalog) throws SQLException;

  /**
   * @return the node id (Integer) of each ACL id (Integer) a node has
   */
  public Hashtable getAllNodeIDWithAclID() throws SQLException;
}
