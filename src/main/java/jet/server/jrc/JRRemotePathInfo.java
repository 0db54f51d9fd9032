package jet.server.jrc;

import jet.cs.UnknownPath;
import jet.server.api.PathInfo;
import jet.server.api.exception.NoSuchUserException;
import jet.server.resource.AliasTableError;
import jet.server.resource.RptResourceManager;
import jet.server.resource.RptResourceNode;

/**
 * A path of a realm's resource manager as a user sees it through the server API, taken when it is
 * made: the file or folder the path reaches and what kind it is (from the path info string, whose
 * last character is "1" for a folder, else the MIME type comes before it).
 */
public class JRRemotePathInfo implements PathInfo {
	private static final long serialVersionUID = 1L;

	private String userID;
	private String path;
	private String realPath;
	private String description = null;
	private boolean self;
	private boolean dir;
	private String mimeType = null;

	public JRRemotePathInfo(String userID, String path, RptResourceManager manager)
			throws NoSuchUserException, AliasTableError, UnknownPath {
		this(userID, path, manager, false);
	}

	/**
	 * @param self true for the entry that stands for the path's own resource among its contents
	 */
	public JRRemotePathInfo(String userID, String path, RptResourceManager manager, boolean self)
			throws NoSuchUserException, AliasTableError, UnknownPath {
		this.userID = userID;
		this.path = path;
		this.self = self;
		this.realPath = manager.getRealPath(userID, path);
		String info = manager.getPathInfo(userID, path);
		// The last character of the path info marks a folder when it is "1"; for a file,
		// everything before that character is the MIME type.
		this.dir = info.endsWith("1");
		// An info string of one character gives a file with no MIME type, so isCatalog and
		// isReport are false for it.
		if (!dir && info.length() > 1)
			mimeType = info.substring(0, info.length() - 1);
		StringBuffer rest = new StringBuffer();
		// rest takes the part of the path below the node found, so a path inside a resource node
		// keeps no description; only the node's own path has one.
		RptResourceNode node = manager.getResourceNode(userID, path, rest);
		if (node != null && rest.length() == 0)
			description = node.getDescription();
	}

	public String getUserID() {
		return userID;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		// A trailing slash is dropped unless the path is "/" itself: "/a/b/" gives "b", and "/"
		// gives an empty name.
		String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
		return p.substring(p.lastIndexOf('/') + 1);
	}

	public String getParentPath() {
		String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
		int slash = p.lastIndexOf('/');
		// "/a/b/" gives "/a"; "/a", "a" and "/" all give "/".
		return slash <= 0 ? "/" : p.substring(0, slash);
	}

	public String getRealPath() {
		return realPath;
	}

	public String getDescription() {
		return description;
	}

	/** @return true for the entry that stands for the path's own resource */
	public boolean isResourceNode() {
		return self;
	}

	public boolean isDir() {
		return dir;
	}

	public boolean isFile() {
		return !dir;
	}

	public boolean isCatalog() {
		return "application/x-jrcatalog".equals(mimeType);
	}

	public boolean isReport() {
		return "application/x-jrreport".equals(mimeType);
	}

	/** A path of the resource manager is never a self-contained report file. */
	public boolean isSelfContainReport() {
		return false;
	}

	/** A path of the resource manager is never an ad hoc report file. */
	public boolean isAdhocReport() {
		return false;
	}

	/** The resource manager's paths are shared by all users. */
	public boolean isShared() {
		return true;
	}

	public String[] getFileInfo() {
		return new String[] { getName(), realPath };
	}

	/** A path is a result only in the resource tree of versions. */
	public boolean isResult() {
		return false;
	}

	public boolean isInUserDir() {
		return false;
	}

	/** The resource manager keeps no versions. */
	public int getMaxVersionAmount() {
		return 0;
	}

	/** The resource manager's paths have no owner. */
	public boolean isOwner(String userID) {
		return false;
	}

	public int getLatestVersionNumber() {
		return 0;
	}

	public boolean isArchiveNewVersion() {
		return false;
	}

	public boolean isEnableArchivePolicy() {
		return false;
	}

	public boolean isDynamic() {
		return false;
	}

	public boolean isEnableDynamicResource() {
		return false;
	}

	public boolean isEnableLinkedCatalog() {
		return false;
	}

	public String getLinkedCatalog() {
		return null;
	}

	public boolean isUseInherited() {
		return false;
	}

	public String getProfileName() {
		return null;
	}
}
