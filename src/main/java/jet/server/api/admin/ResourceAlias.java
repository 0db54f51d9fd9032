package jet.server.api.admin;

/**
 * An alias of a resource folder for a user, role or group: the folder is shown to the principal
 * under the alias path.
 */
public interface ResourceAlias
{
	/** @return the user, role or group name the alias belongs to */
	public String principalName();

	/** @return 0 for a user, 1 for a role, 2 for a group */
	public int principalType();

	/**
	 * The path the principal sees; resourcePath gives the folder it stands for.
	 */
	public String aliasPath();

	public String resourcePath();

	public boolean hidden();
}
