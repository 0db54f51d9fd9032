package jet.server.resource;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import jet.server.api.exception.UnknownMIMEType;
import jet.server.util.MIMETypeTable;

/**
 * Checks and helpers of the resource tree for catalogs and their reports. The reports of a
 * catalog are the report files in the catalog's directory.
 */
public class JRptUtil {
	private static final String REPORT = "application/x-jrreport";

	/** @return the canonical path of the directory that holds the catalog's reports */
	public static String getRptFilesDir(File catFile) throws IOException {
		// A catalog file's reports lie beside it, while a directory is its own report directory;
		// the canonical path lets ".." and links compare equal.
		File dir = catFile.isDirectory() ? catFile : catFile.getCanonicalFile().getParentFile();
		return dir.getCanonicalPath();
	}

	/** @return the names of the reports of a catalog (or of the report files in a directory) */
	public static Vector getRptFiles(File file, MIMETypeTable mimeTypeTable) throws IOException {
		Vector names = new Vector();
		String[] list = new File(getRptFilesDir(file)).list();
		try {
			// A list of null gives no names; an UnknownMIMEType stops the scan and returns the
			// names found so far.
			for (int i = 0; list != null && i < list.length; i++)
				if (mimeTypeTable.mimeCheck(REPORT, list[i]))
					names.addElement(list[i]);
		} catch (UnknownMIMEType e) {
		}
		return names;
	}

	/** @return the names of the files of the directory with that extension, e.g. "clx" */
	public static Vector getRptFiles(File dir, String ext) throws IOException {
		Vector names = new Vector();
		String[] list = dir.getCanonicalFile().list();
		// Compared ignoring case, e.g. "clx" matches "A.CLX"; subdirectories are left out.
		String suffix = "." + ext.toLowerCase();
		for (int i = 0; list != null && i < list.length; i++)
			if (list[i].toLowerCase().endsWith(suffix) && new File(dir, list[i]).isFile())
				names.addElement(list[i]);
		return names;
	}

	/** @return true if rptPath is a report of the catalog catPath */
	public static boolean isRptBelongsToCat(String catPath, String rptPath, MIMETypeTable mimeTypeTable) {
		try {
			return isRptBelongsToCat(new File(catPath), rptPath, mimeTypeTable);
		} catch (UnknownMIMEType e) {
			// An unknown MIME type counts as not belonging.
			return false;
		}
	}

	/** @return true if rptPath is a report of the catalog catFile */
	public static boolean isRptBelongsToCat(File catFile, String rptPath, MIMETypeTable mimeTypeTable) throws UnknownMIMEType {
		File rpt = new File(rptPath);
		// The name is checked first, so files that are not reports never touch the file system.
		if (!mimeTypeTable.mimeCheck(REPORT, rpt.getName()))
			return false;
		try {
			// Both directories are compared canonically; any IOException counts as not belonging.
			return getRptFilesDir(catFile).equals(rpt.getCanonicalFile().getParentFile().getCanonicalPath());
		} catch (IOException e) {
			return false;
		}
	}

	/** @return true if the alias refers to a catalog node of the resource tree */
	public static boolean refersToCatNode(ResourceTreeMan treeMan, AliasNode alias) {
		RptResourceNode node = treeMan.getResourceNode(alias.getResourceName());
		return node != null && node.isCatNode();
	}

	/** @return an error message if no node can be created below node, else null */
	public static String canCreateNew(RptResourceNode node) {
		if (node == null)
			return "The resource node does not exist.";
		if (node.isJRptNode())
			return "No resource node can be created below the report " + node.getFullName() + ".";
		return null;
	}

	/** @return an error message if node cannot take the name, else null */
	public static String checkNewName(RptResourceNode node, String name) {
		// Keeping its own name is always allowed, so a node's own name is not reported as taken.
		if (name.equals(node.getName()))
			return null;
		if (!node.isTextValid(name))
			return "The name " + name + " is empty, has a \"/\" or is taken by another node.";
		return null;
	}

	/**
	 * @return an error message if node cannot refer to path, else null: below a catalog node,
	 *         a node refers to one of the catalog's reports
	 */
	public static String checkNewRealPath(RptResourceManager manager, RptResourceNode node, String path,
			MIMETypeTable mimeTypeTable) {
		// An empty or null path is accepted.
		if (path == null || path.length() == 0)
			return null;
		RptResourceNode parent = (RptResourceNode) node.getParent();
		// Checked only for nodes directly below a catalog node that has a real path.
		if (parent != null && parent.isCatNode() && parent.getRealPath() != null
				&& !isRptBelongsToCat(parent.getRealPath(), path, mimeTypeTable))
			return "The report " + path + " does not belong to the catalog " + parent.getRealPath() + ".";
		return null;
	}

	/**
	 * @return the names of node's sub nodes that stay valid when node refers to the catalog
	 *         catPath: those referring to one of its reports
	 */
	public static Vector getValidRptNodesName(RptResourceNode node, String catPath, MIMETypeTable mimeTypeTable) {
		Vector names = new Vector();
		Vector subs = node.getRscNodes();
		for (int i = 0; i < subs.size(); i++) {
			RptResourceNode sub = (RptResourceNode) subs.elementAt(i);
			if (sub.getRealPath() != null && isRptBelongsToCat(catPath, sub.getRealPath(), mimeTypeTable))
				names.addElement(sub.getName());
		}
		return names;
	}

	/**
	 * Keeps of node's sub nodes those named in validNames or in invisibleNames (none when they are
	 * null), and takes the others out.
	 */
	public static void arrangeCatSubNodes(RptResourceNode node, Vector validNames, Vector invisibleNames) {
		Vector subs = node.getRscNodes();
		// Walks from the end, so the loop stays correct if deleted() takes the node out of subs.
		for (int i = subs.size() - 1; i >= 0; i--) {
			RptResourceNode sub = (RptResourceNode) subs.elementAt(i);
			// With both lists null, every sub node is deleted.
			if ((validNames == null || !validNames.contains(sub.getName()))
					&& (invisibleNames == null || !invisibleNames.contains(sub.getName())))
				sub.deleted();
		}
	}
}
