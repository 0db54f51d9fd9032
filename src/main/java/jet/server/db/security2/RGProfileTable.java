/*
 * Contract for a table of role-to-group links: adding links and deleting them by role, by group or
 * by both, listing names in either direction, and counting roles per group and groups per role. It
 * also covers fetching one link, reading all links as an array of Hashtables, and closing.
 */
package jet.server.db.security2;

import java.util.Hashtable;
import java.util.Vector;

public interface RGProfileTable {

	
	public abstract RGProfileRecord addRecord(String rolename, String group);

	public abstract boolean deleteRecordByGroupName(String group);
	
	public abstract boolean deleteRecordByRoleName(String rolename);
	
	public abstract boolean deleteRecord(String rolename,String group);
	
	public abstract Vector getRoleNamesByGroup(String group);

	public abstract Vector getGroupNamesByRole(String rolename);

	public abstract int getRolesCount(String group);

	public abstract int getGroupsCount(String rolename);

	public abstract RGProfileRecord getRecord(String rolename,String group);
	
	public abstract Hashtable[] getAllRecords();
	
	public abstract void close();
}
