package jet.server.jrc.resource;

import jet.server.api.admin.ResourceAlias;

/**
 * An alias of a resource folder for a principal (0 user, 1 role, 2 group): the folder at
 * resourcePath is shown to it at aliasPath, below the alias at parentPath.
 */
public class ResourceAliasImpl implements ResourceAlias {
	private String principalName;
	private byte principalType;
	private String aliasPath;
	private String resourcePath;
	private boolean hidden;

	public ResourceAliasImpl(String principalName, byte principalType, String aliasPath, String parentPath,
			String resourcePath, boolean hidden) {
		this.principalName = principalName;
		this.principalType = principalType;
		this.aliasPath = aliasPath;
		this.resourcePath = resourcePath;
		this.hidden = hidden;
	}

	public String principalName() {
		return principalName;
	}

	/**
	 * Widened from the byte code, so 0, 1 or 2 for user, role or group.
	 */
	public int principalType() {
		return principalType;
	}

	public String aliasPath() {
		return aliasPath;
	}

	/**
	 * Only the two paths can change after construction.
	 */
	public void setAliasPath(String aliasPath) {
		this.aliasPath = aliasPath;
	}

	public String resourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public boolean hidden() {
		return hidden;
	}
}
