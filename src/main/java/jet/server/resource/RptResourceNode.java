package jet.server.resource;

import guitools.UIResource;
import guitools.tree.TreeNode;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.util.MIMETypeTable;

/**
 * A declared node of the resource tree: a name under its parent, the real path on disk it refers
 * to (a directory, a catalog or a report of its parent catalog), and which files below that path
 * users may reach. The files are reachable by default (defReachableOfSubnodes 0) or not (2); the
 * names in excpFiles take excpFilesReachable instead.
 */
public class RptResourceNode implements RscNodeInterface {
	private String name;
	private String realPath = null;
	private File file = null;
	private boolean catalog;
	private String description = null;
	private int defReachable = 0;
	private Vector excpFiles = new Vector();
	private boolean excpFilesReachable = false;
	private boolean mapSharedDisk = false;
	private int order = -1;
	private boolean needSort = true;
	private RptResourceNode parent = null;
	private Vector rscNodes = new Vector();

	/**
	 * @param isCat true to take the node as a catalog node whatever its real path
	 */
	public RptResourceNode(String name, String realPath, boolean isCat) {
		this.name = name;
		this.catalog = isCat;
		setRealPath(realPath);
	}

	/**
	 * A node for a file found below a resource node, taking over its File.
	 * @param now true when the node goes into the tree at once
	 */
	public RptResourceNode(String name, String realPath, File file, boolean now) {
		// The File is set after this(), replacing the one setRealPath made from realPath.
		this(name, realPath, false);
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return name;
	}

	public void setText(String text) {
		name = text;
	}

	/** @return the node's path from the root, "/" for the root, e.g. "/a/b" */
	public String getFullName() {
		// Only the root has no parent, and its full name is "/".
		if (parent == null)
			return "/";
		String parentName = parent.getFullName();
		// The root's "/" gets no second slash: parent "/" and name "a" give "/a", parent "/a" and
		// name "b" give "/a/b".
		return (parentName.equals("/") ? parentName : parentName + "/") + name;
	}

	public String getRealPath() {
		return realPath;
	}

	public void setRealPath(String path) {
		realPath = path;
		// The File follows the real path; a null path leaves no File, so isDirectory and every
		// type check are false.
		file = path == null ? null : new File(path);
	}

	/** @return the file of the real path, null without one */
	public File getFile() {
		return file;
	}

	public boolean isDirectory() {
		return file != null && file.isDirectory();
	}

	/** @return the MIME table of the tree the node is in, null while it is in none */
	MIMETypeTable getMimeTypeTable() {
		// A node asks its parent, up to the root, which takes the table from its tree manager. A
		// node with no parent has no table, so it is never a catalog or report by type.
		return parent == null ? null : parent.getMimeTypeTable();
	}

	private boolean isOfType(String mime) {
		MIMETypeTable table = getMimeTypeTable();
		try {
			// An unknown MIME type counts as not being of that type.
			return file != null && table != null && table.mimeCheck(mime, file.getName());
		} catch (UnknownMIMEType e) {
			return false;
		}
	}

	/** @return true if the node was declared a catalog or its real path is a catalog file */
	public boolean isCatNode() {
		return catalog || isOfType("application/x-jrcatalog");
	}

	/** @return true if the real path is a report of the catalog the parent refers to */
	public boolean isJRptNode() {
		// A report file counts as a report node only under a catalog parent.
		return parent != null && parent.isCatNode() && isOfType("application/x-jrreport");
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isMapSharedDisk() {
		return mapSharedDisk;
	}

	public void setMapSharedDisk(boolean mapSharedDisk) {
		this.mapSharedDisk = mapSharedDisk;
	}

	/** @return the place kept for the node among its siblings, -1 if none */
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/** @return true if the sub nodes are kept sorted by name rather than in their own order */
	public boolean needSort() {
		return needSort;
	}

	public void setNeedSort(boolean needSort) {
		this.needSort = needSort;
	}

	/** @return 0 if the files below the node are reachable by default, 2 if not */
	public int getDefReachableOfSubnodes() {
		return defReachable;
	}

	public void setDefReachableOfSubnodes(int reachable) {
		defReachable = reachable;
	}

	/** @return the names of the files whose reachability is not the default */
	public Vector getExcpFiles() {
		return excpFiles;
	}

	public boolean isExcpFilesReachable() {
		return excpFilesReachable;
	}

	/** Sets the files that are not reachable by default and their reachability. */
	public void setReachableFiles(Vector files, boolean reachable) {
		// A null list becomes an empty one. The given Vector itself is kept, so later changes to
		// it change which files are exceptions.
		excpFiles = files == null ? new Vector() : files;
		excpFilesReachable = reachable;
	}

	/** @return true if users may reach the file of that name below the real path */
	public boolean isVrtFileReachable(String name) {
		// Any default other than 0 counts as not reachable. Example: default 2, excpFiles [x],
		// excpFilesReachable true: "x" is reachable, "y" is not.
		return excpFiles.contains(name) ? excpFilesReachable : defReachable == 0;
	}

	/** @return true if a declared sub node has the name, hiding the file of that name */
	public boolean isVrtFileOverlapped(String name) {
		return getRscByName(name) != null;
	}

	/** @return true if the file is reachable and no declared sub node hides it */
	public boolean isVrtFileReachableAtLast(String name) {
		return !isVrtFileOverlapped(name) && isVrtFileReachable(name);
	}

	/**
	 * Makes the file of that name reachable or not.
	 * @return false if it already was
	 */
	public boolean setVrtFileReachable(String name, boolean reachable) {
		// Nothing changes when the file already has the wanted reachability.
		if (isVrtFileReachable(name) == reachable)
			return false;
		// First the name falls back to the default; if that gives the wanted reachability, it
		// stays off the list.
		excpFiles.removeElement(name);
		if (isVrtFileReachable(name) != reachable) {
			// All exceptions share one reachability. An empty list can take the wanted one.
			if (excpFiles.isEmpty())
				excpFilesReachable = reachable;
			// When the other exceptions have the opposite reachability, the name cannot join them
			// and false is returned.
			if (excpFilesReachable != reachable)
				return false;
			excpFiles.addElement(name);
		}
		return true;
	}

	/** @return the declared sub nodes */
	public Vector getRscNodes() {
		return rscNodes;
	}

	public boolean hasRscSubNodes() {
		return !rscNodes.isEmpty();
	}

	/** @return the declared sub node of that name, null if there is none */
	public RptResourceNode getRscByName(String name) {
		for (int i = 0; i < rscNodes.size(); i++) {
			RptResourceNode node = (RptResourceNode) rscNodes.elementAt(i);
			if (node.name.equals(name))
				return node;
		}
		return null;
	}

	/**
	 * Adds a sub node at index, or at the end for -1; a node that sorts its sub nodes puts it in
	 * its place by name.
	 */
	public void insert(RptResourceNode node, int index) {
		// The parent is set before the node is placed, so from then on it finds the tree's MIME
		// table through it.
		node.parent = this;
		if (needSort) {
			// A sorting node ignores the given index. The node goes after every name that compares
			// equal or lower, so equal names keep their insertion order.
			index = 0;
			while (index < rscNodes.size() && compare((TreeNode) rscNodes.elementAt(index), node) <= 0)
				index++;
		}
		// An index out of range, -1 among them, appends.
		if (index < 0 || index > rscNodes.size())
			rscNodes.addElement(node);
		else
			rscNodes.insertElementAt(node, index);
	}

	/** Takes the node out of its parent. */
	public void deleted() {
		if (parent != null) {
			// Once taken out, the node has no parent and so no MIME table.
			parent.rscNodes.removeElement(this);
			parent = null;
		}
	}

	public TreeNode getParent() {
		return parent;
	}

	public Vector getSubNodes() {
		return rscNodes;
	}

	public void refreshSubNodes() {
	}

	public int numberOfSubNodes() {
		return rscNodes.size();
	}

	public int indexOfSubNode(TreeNode node) {
		return rscNodes.indexOf(node);
	}

	public TreeNode getSubNode(int index) {
		return (TreeNode) rscNodes.elementAt(index);
	}

	/** @return true if the name is not empty, has no "/" and no sibling has it */
	public boolean isTextValid(String text) {
		// Null, empty and "/"-containing names are refused, since "/" separates the names of a
		// full path.
		if (text == null || text.length() == 0 || text.indexOf('/') >= 0)
			return false;
		RptResourceNode other = parent == null ? null : parent.getRscByName(text);
		// A node may keep its own name. Siblings are matched case-sensitively, so names differing
		// only in case are both allowed.
		return other == null || other == this;
	}

	public Color getFontColor() {
		return UIResource.getColor("Text Color");
	}

	public Image getImage() {
		return JSvrResource.getImage(isCatNode() ? "cat" : "dir");
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isSelectable() {
		return true;
	}

	public boolean isEditable() {
		return true;
	}

	/** Orders nodes by name, ignoring case. */
	public int compare(TreeNode node1, TreeNode node2) {
		// Names differing only in case compare equal, so they stay in insertion order.
		return node1.getText().compareToIgnoreCase(node2.getText());
	}
}
