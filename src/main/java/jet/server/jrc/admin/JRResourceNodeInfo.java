package jet.server.jrc.admin;

import java.io.File;
import java.io.Serializable;

import jet.server.api.admin.ResourceNodeInfo;
import jet.server.resource.NodeInfo;
import jet.server.resource.RptResourceNode;

/**
 * A node of a realm's resource tree as the admin API hands it out, taken from the tree's NodeInfo
 * when it is made: a declared resource node ("R"), or a catalog ("C"), folder ("D"), file ("F")
 * or report ("Rpt") below one, the type with "H" when it is not reachable.
 */
public class JRResourceNodeInfo implements ResourceNodeInfo, Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	private String fullName;
	private String fullFmtName;
	private int reachable;
	private String realPath;
	private String description = null;
	private boolean resourceNode;
	private boolean catalog;
	private boolean report;
	private boolean dir;
	private boolean reachableOfSubNodes = false;
	private boolean mapSharedDisk = false;

	public JRResourceNodeInfo(NodeInfo info, String fullName) {
		this.type = info.nodetype;
		this.name = info.name;
		this.fullName = fullName;
		this.fullFmtName = info.fullFmtdName;
		this.reachable = info.reachable;
		RptResourceNode node = info.rscNode;
		// A trailing "H" marks a node that is not reachable and is cut off to get the kind: "DH"
		// gives "D".
		String kind = type.endsWith("H") ? type.substring(0, type.length() - 1) : type;
		resourceNode = kind.equals("R");
		if (resourceNode) {
			catalog = node.isCatNode();
			report = node.isJRptNode();
			// A resource node is a folder unless it is a catalog or a report, and only if it has
			// no real path or its real path is a directory.
			dir = !catalog && !report && (node.getRealPath() == null || node.isDirectory());
			realPath = node.getRealPath();
			description = node.getDescription();
			// A default of 0 means the sub nodes are reachable.
			reachableOfSubNodes = node.getDefReachableOfSubnodes() == 0;
			mapSharedDisk = node.isMapSharedDisk();
		} else {
			catalog = kind.equals("C");
			report = kind.equals("Rpt");
			dir = kind.equals("D");
			// info.rscNode is the resource node the entry lies below and must not be null here.
			File base = node.getFile();
			// For a catalog node, relative paths start in the catalog file's folder. With catalog
			// /r/c.cat, "x/y.cls" gives /r/x/y.cls, with the platform's separator.
			if (base != null && node.isCatNode())
				base = base.getParentFile();
			realPath = base == null ? null : new File(base, info.relativePath.replace('/', File.separatorChar)).getPath();
		}
	}

	public boolean isResourceNode() {
		return resourceNode;
	}

	public boolean isCatalog() {
		return catalog;
	}

	public boolean isDir() {
		return dir;
	}

	public boolean isFile() {
		// A file is whatever is not a resource node, catalog, folder or report.
		return !resourceNode && !catalog && !dir && !report;
	}

	public boolean isReport() {
		return report;
	}

	public boolean isHidden() {
		return type.endsWith("H");
	}

	public String getRealPath() {
		return realPath;
	}

	public boolean isReachableOfSubNodes() {
		return reachableOfSubNodes;
	}

	public int reachable() {
		return reachable;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return fullName;
	}

	public String getFmtName() {
		// The type shows with its "H", for example "(DH)sales".
		return "(" + type + ")" + name;
	}

	public String getFullFmtName() {
		return fullFmtName;
	}

	public String getDescription() {
		return description;
	}

	public boolean isMapSharedDisk() {
		return mapSharedDisk;
	}
}
