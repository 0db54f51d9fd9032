/*
 * Declares the GUProfileTable set of operations, with a subgroup in place of the user and
 * GroupProfileRecord pairs as results. These cover adding, deleting, listing parent groups and
 * subgroups, counting, reading one pair and reading all pairs as Hashtables.
 */
package jet.server.db.security2;

import java.util.Hashtable;
import java.util.Vector;

public interface GroupProfileTable {

	public GroupProfileRecord addRecord(String p0, String p1);

	public boolean deleteRecordBySubGroupName(String p0);

	public boolean deleteRecordByGroupName(String p0);

	public boolean deleteRecord(String p0, String p1);

	public Vector getParentGroupsName(String p0);

	public Vector getSubGroups(String p0);

	public int getParentGroupsCount(String p0);

	public int getSubGroupsCount(String p0);

	public GroupProfileRecord getRecord(String p0, String p1);

	public Hashtable[] getAllRecords();

	public void close();
}
