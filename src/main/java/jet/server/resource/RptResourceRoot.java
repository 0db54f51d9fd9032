package jet.server.resource;

import jet.server.util.MIMETypeTable;

/**
 * The root "/" of a realm's resource tree; it knows the tree's manager and so the MIME table that
 * tells catalogs and reports apart.
 */
public class RptResourceRoot extends RptResourceNode {
	/**
	 * The root has no parent, so the MIME table for the whole tree comes from this manager.
	 */
	private ResourceTreeMan treeMan;

	public RptResourceRoot(ResourceTreeMan treeMan, String realPath, boolean isCat) {
		super("/", realPath, isCat);
		this.treeMan = treeMan;
	}

	public MIMETypeTable getMimeTypeTable() {
		return treeMan.getMIMETypeTable();
	}

	public boolean isEditable() {
		return false;
	}

	/**
	 * The root can be neither renamed nor removed: no name is valid, and setText and deleted do
	 * nothing.
	 */
	public boolean isTextValid(String text) {
		return false;
	}

	public void setText(String text) {
	}

	public void deleted() {
	}
}
