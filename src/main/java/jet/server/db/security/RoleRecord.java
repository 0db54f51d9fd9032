package jet.server.db.security;

/**
 * A role of the older servers: its name, its parent role ("RoleRoot" for a top role), whether it
 * came with the server and its description.
 */
public class RoleRecord
{
	private String name;
	private String parentRole;
	private boolean builtin;
	private String description;

	/**
	 * Leaves every field null or false until the setters fill it.
	 */
	public RoleRecord()
	{
	}

	/**
	 * parentRole is "RoleRoot" for a top role, per the class comment.
	 */
	public RoleRecord(String name, String parentRole, boolean builtin, String description)
	{
		this.name = name;
		this.parentRole = parentRole;
		this.builtin = builtin;
		this.description = description;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getParentRole()
	{
		return parentRole;
	}

	public void setParentRole(String parentRole)
	{
		this.parentRole = parentRole;
	}

	public void setBuiltin(boolean builtin)
	{
		this.builtin = builtin;
	}
}
