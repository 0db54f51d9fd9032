/*
 * Declares membership operations on group-user pairs. GUProfileTableImpl implements these methods
 * with the group name as p0 and the user name as p1 wherever both appear, and it returns null,
 * false or 0 on failure.
 */
package jet.server.db.security2;

import java.util.Hashtable;
import java.util.Vector;

public interface GUProfileTable {

	public GUProfileRecord addRecord(String p0, String p1);

	public boolean deleteRecordByUserName(String p0);

	public boolean deleteRecordByGroupName(String p0);

	public boolean deleteRecord(String p0, String p1);

	public Vector getGroupNamesByUser(String p0);

	public Vector getUserNamesByGroup(String p0);

	public int getGroupsCount(String p0);

	public int getUsersCount(String p0);

	public GUProfileRecord getRecord(String p0, String p1);

	public Hashtable[] getAllRecords();

	public void close();
}
