package jet.server.jrc.resource;

import java.util.Hashtable;

import jet.cs.CSUtil;
import jet.server.api.PathInfo;
import jet.server.db.resource.ResourceNodeRecord;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.Resource;
import jet.server.intf.resource.ResourceInfo;

/**
 * A catalog, report or result node of the resource tree, kept in a resource node record; its
 * entity is its latest version.
 */
public class ResourceImpl extends NodeImpl implements Resource {
	private ResourceNodeRecord record;
	private ResourceInfo entity = null;
	private Resource result = null;

	/**
	 * A node that is not stored yet, at that path (to set up its permissions before its record
	 * is added).
	 */
	public ResourceImpl(String absolutePath) {
		// No record here: record stays null, so the record-backed getters need the other
		// constructor.
		super(absolutePath);
		setNodeType((byte) 2);
	}

	public ResourceImpl(ResourceNodeRecord record) {
		super(record);
		this.record = record;
	}

	public byte getResourceType() {
		return record.getResourceType();
	}

	public String getRealDir() {
		return record.getRealPath();
	}

	public ResourceInfo getEntity() {
		return entity;
	}

	public void setEntity(ResourceInfo entity) {
		this.entity = entity;
	}

	public int getLatestVersionNumber() {
		// With no entity there is no version, so 0.
		return entity == null ? 0 : entity.getVersionNumber();
	}

	public Resource getResult() {
		return result;
	}

	public void setResult(Resource result) {
		this.result = result;
	}

	public void removeVersions() {
		entity = null;
	}

	public boolean isEnableArchivePolicy() {
		return record.isEnableArchivePolicy();
	}

	public boolean isArchiveNewVersion() {
		// With the archive policy off, new versions are always archived, whatever the record says.
		if (isEnableArchivePolicy())
			return record.isArchiveNewVersion();
		return true;
	}

	public int getMaxVersionAmount() {
		return record.getMaxVersionAmount();
	}

	public void setMaxVersionAmount(int amount) {
		record.setMaxVersionAmount(amount);
	}

	/**
	 * Takes the parent; a node without a path yet gets the one below the parent's.
	 */
	public void setParent(Node parent) {
		super.setParent(parent);
		// Only a node without a path gets one. For example, parent /a and name r give /a/r, and
		// parent / gives /r.
		if (getAbsolutePath().length() == 0) {
			String parentPath = parent.getAbsolutePath();
			setAbsolutePath((parentPath.endsWith("/") ? parentPath : parentPath + "/") + getName());
		}
	}

	/**
	 * Sets the archive policy and real path from the request parameters.
	 * @return true if anything changed
	 */
	public boolean setProperties(Hashtable params) {
		// Missing values fall back to the defaults given to CSUtil: 0 and false.
		int maxVersionAmount = CSUtil.parseInt((String) params.get("jrs.maxversion"), 0);
		boolean archiveNewVersion = CSUtil.getBoolean((String) params.get("jrs.archive_new_version"), false);
		String realPath = (String) params.get("jrs.node_real_path");
		boolean enableArchivePolicy = CSUtil.getBoolean((String) params.get("jrs.enable_archive_policy"), false);
		String profile = (String) params.get("jrs.profile");
		// The real path is compared ignoring case, the profile exactly. A null request value
		// matches only a null in the record.
		if (maxVersionAmount != record.getMaxVersionAmount()
				|| archiveNewVersion != record.isArchiveNewVersion()
				|| (realPath == null ? record.getRealPath() != null : !realPath.equalsIgnoreCase(record.getRealPath()))
				|| enableArchivePolicy != record.isEnableArchivePolicy()
				|| (profile == null ? record.getProfileName() != null : !profile.equals(record.getProfileName()))) {
			// All five are written together once any one differs.
			record.setMaxVersionAmount(maxVersionAmount);
			record.setArchiveNewVersion(archiveNewVersion);
			record.setRealPath(realPath);
			record.setEnableArchivePolicy(enableArchivePolicy);
			record.setProfileName(profile);
			return true;
		}
		return false;
	}

	public PathInfo toPathInfo(String userId) {
		PathInfoImpl pi = getPathInfo(userId);
		pi.setResourceType(getResourceType());
		// The real path of the latest version when there is one, else the node's own folder.
		pi.setRealPath(entity == null ? getRealDir() : entity.getRealPath());
		pi.setLatestVersionNumber(getLatestVersionNumber());
		pi.setMaxVersionAmount(getMaxVersionAmount());
		pi.setArchiveNewVersion(isArchiveNewVersion());
		pi.setEnableArchivePolicy(isEnableArchivePolicy());
		pi.setProfileName(record.getProfileName());
		return pi;
	}
}
