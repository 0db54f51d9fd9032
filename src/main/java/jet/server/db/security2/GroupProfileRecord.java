/*
 * Holds one group-subgroup pair as two mutable strings. It is the record type that
 * GroupProfileTable's addRecord and getRecord return.
 */
package jet.server.db.security2;

public class GroupProfileRecord {

	private String groupName;		
	private String subGroupName;			
	
	public GroupProfileRecord() {
	}
	
	public GroupProfileRecord (String groupname, String subgroupname) {
		this.groupName = groupname;
		this.subGroupName = subgroupname;
	}
	
	public String getGroupName() {
		return this.groupName;
	}
	
	public String getSubGroupName() {
		return this.subGroupName;
	}
	
	public void setGroupName(String groupname) {
		this.groupName = groupname;
	}
	
	public void setSubGroupName(String subgroupname) {
		this.subGroupName = subgroupname;
	}
	
}
