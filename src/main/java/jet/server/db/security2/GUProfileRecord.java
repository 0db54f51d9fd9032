/*
 * Holds one group-user membership pair as two mutable strings. GUProfileTableImpl builds it from
 * addRecord's arguments, or fills it through the setters when reading a row.
 */
package jet.server.db.security2;

public class GUProfileRecord {
	private String groupName;		
	private String userName;			
	
	public GUProfileRecord() {
	}
	
	public GUProfileRecord (String groupname, String username) {
		this.groupName = groupname;
		this.userName = username;
	}
	
	public String getGroupName() {
		return this.groupName;
	}
	
	public String getUserName() {
		return this.userName;
	}
	
	public void setGroupName(String groupname) {
		this.groupName = groupname;
	}
	
	public void setUserName(String username) {
		this.userName = username;
	}	
}
