/*
 * Contract for a group store: adding, deleting and fetching single groups, listing all groups or
 * only their names, and closing.
 */
package jet.server.db.security2;

import java.util.Vector;

public interface GroupTable {

	public abstract GroupRecord addRecord(String name, boolean builtin, String description,int type);

	public abstract boolean deleteGroup(String group);

	public abstract GroupRecord getGroup(String group);
	
	public abstract Vector getAllGroups();
	
	public abstract Vector getAllGroupsName();
	
	public abstract void close();
}
