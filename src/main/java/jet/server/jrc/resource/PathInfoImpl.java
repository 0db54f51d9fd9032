package jet.server.jrc.resource;

import jet.server.api.PathInfo;

/**
 * A node of the resource tree as a user sees it through the server API: a copy of the node's
 * settings at the time it was asked for. Node type 1 is a folder, 2 a resource (resource type 1
 * catalog, 2 report, 3 result), 3 a version.
 */
public class PathInfoImpl implements PathInfo {
	private static final long serialVersionUID = 1L;

	private int id;
	private String userID;
	private String path;
	private String parentPath;
	private String name;
	private String description;
	private String realPath;
	private String ownerName;
	/**
	 * Codes as in the class comment. Any other nodeType makes every type test below false.
	 */
	private byte nodeType;
	private byte resourceType;
	private boolean dynamic;
	private boolean shared;
	private int maxVersionAmount;
	private int latestVersionNumber;
	private boolean archiveNewVersion;
	private boolean enableArchivePolicy;
	private boolean enableDynamicResource;
	private boolean enableLinkedCatalog;
	private String linkedCatalog;
	private boolean useInherited;
	private String profileName;


	public void setID(int id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String realPath) {
		this.realPath = realPath;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setNodeType(byte nodeType) {
		this.nodeType = nodeType;
	}

	public void setResourceType(byte resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * Every path info built here is a resource tree node, whatever its type.
	 */
	public boolean isResourceNode() {
		return true;
	}

	public boolean isDir() {
		return nodeType == 1;
	}

	public boolean isFile() {
		return nodeType == 2;
	}

	/**
	 * A catalog must also be a resource node (type 2); the resource type alone is not enough.
	 */
	public boolean isCatalog() {
		return nodeType == 2 && resourceType == 1;
	}

	public boolean isReport() {
		return nodeType == 2 && resourceType == 2;
	}

	public boolean isResult() {
		return nodeType == 2 && resourceType == 3;
	}

	/** A node of the tree is never a self-contained report file. */
	public boolean isSelfContainReport() {
		return false;
	}

	/** A node of the tree is never an ad hoc report file. */
	public boolean isAdhocReport() {
		return false;
	}

	public boolean isShared() {
		return shared;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	/** @return the name and the real path of the node */
	public String[] getFileInfo() {
		// Two entries, name first. Either may be null.
		return new String[] { name, realPath };
	}

	/** @return true if the node is in the users' own folders */
	public boolean isInUserDir() {
		// Matches the users' folder itself and anything below it, but not a sibling such as
		// /USERFOLDERPATHX.
		return path != null && (path.equals("/USERFOLDERPATH") || path.startsWith("/USERFOLDERPATH/"));
	}

	public boolean isOwner(String userID) {
		// A null userID is never the owner, even when no owner name is set.
		return userID != null && userID.equals(ownerName);
	}

	/**
	 * A copy of the node's setting, so later changes to the node do not show here.
	 */
	public int getMaxVersionAmount() {
		return maxVersionAmount;
	}

	public void setMaxVersionAmount(int maxVersionAmount) {
		this.maxVersionAmount = maxVersionAmount;
	}

	public int getLatestVersionNumber() {
		return latestVersionNumber;
	}

	public void setLatestVersionNumber(int latestVersionNumber) {
		this.latestVersionNumber = latestVersionNumber;
	}

	public boolean isArchiveNewVersion() {
		return archiveNewVersion;
	}

	public void setArchiveNewVersion(boolean archiveNewVersion) {
		this.archiveNewVersion = archiveNewVersion;
	}

	public boolean isEnableArchivePolicy() {
		return enableArchivePolicy;
	}

	public void setEnableArchivePolicy(boolean enableArchivePolicy) {
		this.enableArchivePolicy = enableArchivePolicy;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	/**
	 * Unlike the other setters, this one is named setIsDynamic.
	 */
	public void setIsDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isEnableDynamicResource() {
		return enableDynamicResource;
	}

	public void setEnableDynamicResource(boolean enableDynamicResource) {
		this.enableDynamicResource = enableDynamicResource;
	}

	public boolean isEnableLinkedCatalog() {
		return enableLinkedCatalog;
	}

	public void setEnableLinkedCatalog(boolean enableLinkedCatalog) {
		this.enableLinkedCatalog = enableLinkedCatalog;
	}

	public String getLinkedCatalog() {
		return linkedCatalog;
	}

	public void setLinkedCatalog(String linkedCatalog) {
		this.linkedCatalog = linkedCatalog;
	}

	public boolean isUseInherited() {
		return useInherited;
	}

	public void setUseInherited(boolean useInherited) {
		this.useInherited = useInherited;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
}
