package jet.server.db.security2;

import java.util.Date;
import java.util.Vector;

/**
 * The ACLs (AclRecord): each has an id, a name, its creator and creation time.
 */
public interface AclTable {

	/**
	 * @param unique whether to make the name unique by appending "_" and the new id
	 * @return the new ACL, or null when it can not be added
	 */
	public AclRecord addRecord(String name, String creatorName, Date createTime, boolean unique);

	/**
	 * Works by id, because a name given to addRecord with unique set may have been stored as
	 * name_id.
	 */
	public boolean deleteRecord(int aclID);

	/**
	 * @return the ACL, or null
	 */
	public AclRecord getRecordByID(int aclID);

	/**
	 * @return the ACL, or null
	 */
	public AclRecord getRecordByName(String name);

	/**
	 * @return the ids of every ACL, as text
	 */
	public Vector getAllAclID();

	public void close();
}
