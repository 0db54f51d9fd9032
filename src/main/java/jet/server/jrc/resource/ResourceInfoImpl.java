package jet.server.jrc.resource;

import jet.server.intf.resource.ResourceInfo;

/**
 * The fields every kind of version shares; the subclasses add what they keep.
 */
public abstract class ResourceInfoImpl implements ResourceInfo {
	protected String resourceName = null;
	private int resourceType;
	private String creator = null;
	private long createdTime = 0;
	/**
	 * 0 until set, which is also what ResourceImpl reports when it has no entity.
	 */
	private int versionNumber = 0;

	/**
	 * Each subclass sets its code in its constructor: 2 report, 3 result.
	 */
	protected void setResourceType(int type) {
		resourceType = type;
	}

	public int getResourceType() {
		return resourceType;
	}

	public String getName() {
		return resourceName;
	}

	public void setName(String name) {
		resourceName = name;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long time) {
		createdTime = time;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}
}
