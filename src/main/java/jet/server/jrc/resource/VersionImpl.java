package jet.server.jrc.resource;

import java.util.Date;
import java.util.Hashtable;

import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.db.resource.VersionNodeRecord;
import jet.server.intf.resource.CatalogInfo;
import jet.server.intf.resource.Node;
import jet.server.intf.resource.ReportInfo;
import jet.server.intf.resource.ResourceInfo;
import jet.server.intf.resource.ResourceTreeManager;
import jet.server.intf.resource.Version;
import jet.server.log.ServiceLogger;

/**
 * A version of a resource, kept in a version node record below the resource; its entity is what
 * the version service keeps of it.
 */
public class VersionImpl extends NodeImpl implements Version {
	private VersionNodeRecord record = null;
	private int versionNumber;
	private ResourceInfo entity = null;

	/**
	 * Only a version built from a record can answer getResourceID.
	 */
	public VersionImpl(VersionNodeRecord record) {
		super(record);
		this.record = record;
		this.versionNumber = record.getVersionNumber();
	}

	/**
	 * A version that is not stored yet, below the resource at resourcePath (to set up its
	 * permissions before its record is added).
	 */
	public VersionImpl(String resourcePath, int versionNumber) {
		// No record is kept here, so getResourceID needs the other constructor. The path is set
		// now and set again by setParent.
		super(resourcePath + "/" + versionNumber);
		setNodeType((byte) 3);
		this.versionNumber = versionNumber;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public int getResourceID() {
		return record.getResourceID();
	}

	public ResourceInfo getEntity() {
		return entity;
	}

	public void setEntity(ResourceInfo entity) {
		this.entity = entity;
	}

	/**
	 * Takes the parent resource; the version's path is the resource's and its number.
	 */
	public void setParent(Node parent) {
		super.setParent(parent);
		// The path must be set after the parent is taken. Example: parent "/a/r.rpt" and number 2
		// give "/a/r.rpt/2". The parent must not be null.
		setAbsolutePath(parent.getAbsolutePath() + "/" + versionNumber);
	}

	/** A version has no settings of its own. */
	public boolean setProperties(Hashtable params) {
		return false;
	}

	public VersionRecord toVersionRecord(ResourceTreeManager manager, String userName) {
		String versionId = String.valueOf(getID());
		// A version without a parent gets a null resource path.
		String resourcePath = getParent() == null ? null : getParent().getAbsolutePath();
		Date created = new Date(getCreateTime());
		// Without an entity the type is 0, no case matches, and the result is null.
		switch (entity == null ? 0 : entity.getResourceType()) {
		case 1:
			return new CatalogVersionRecordImpl(versionId, resourcePath, versionNumber, getName(), created,
					getCreatorName(), ((CatalogInfo) entity).getCatalog());
		case 2:
			return new ReportVersionRecordImpl(versionId, resourcePath, versionNumber, getName(), created,
					getCreatorName(), ((ReportInfo) entity).getReportFile());
		case 3:
			try {
				// Result versions are looked up again through the manager by id. On
				// NoPrivilegeException or UnknownResource the error is logged and null is
				// returned.
				return manager.getResultVersionRecord(versionId);
			} catch (NoPrivilegeException e) {
				ServiceLogger.logError(e);
			} catch (UnknownResource e) {
				ServiceLogger.logError(e);
			}
		}
		return null;
	}
}
