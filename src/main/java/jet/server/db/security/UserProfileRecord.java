/*
 * Holds a user name and a role name as a mutable pair; the no-argument constructor leaves both
 * null until the setters fill them.
 */
package jet.server.db.security;

public class UserProfileRecord
{
	private String userName;
	private String roleName;
	
	public UserProfileRecord()
	{
		
	}
	public UserProfileRecord(String user, String role)
	{
		this.userName=user;
		this.roleName=role;	
	}
	public String getRoleName()
	{
		return roleName;
	}
	public String getUserName()
	{
		return userName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	
}
