/*
 * Plain holder for one role-to-group link, a role name paired with a group name; neither value is
 * checked, so either may be null.
 */
package jet.server.db.security2;

public class RGProfileRecord {

	private String roleName;

	private String groupName;

	public RGProfileRecord() {

	}

	public RGProfileRecord(String rolename, String groupname) {

		this.roleName = rolename;
		this.groupName = groupname;

	}

	public String getRoleName() {
		return this.roleName;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setRoleName(String rolename) {
		this.roleName = rolename;
	}

	public void setGroupName(String groupname) {
		this.groupName = groupname;
	}

}
