package jet.web.dhtml;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.rptservice.api.design.BrowseInfo;

/**
 * A node of the go-to tree of a group component: a group value (BrowseInfo) and its children,
 * kept by branch (a group of the next level) and, inside a branch, by node index. The tree's
 * root holds no value; its children head the branches offered in the go-to menu.
 */
public class BrowseInfoNode {
	private BrowseInfoNode parent;
	private BrowseInfo value;
	/** Integer branch -> Vector of child nodes, by node index (gaps are null). */
	private Hashtable children = new Hashtable();
	/** Integer branch -> group name. */
	private Hashtable branchNames = new Hashtable();

	/**
	 * branchIndex is not kept.
	 */
	public BrowseInfoNode(int branchIndex, BrowseInfoNode parent, BrowseInfo value) {
		this.parent = parent;
		this.value = value;
	}

	public BrowseInfoNode getParent() {
		return parent;
	}

	public BrowseInfo getValue() {
		return value;
	}

	public void setValue(BrowseInfo value) {
		this.value = value;
	}

	/**
	 * Whether the node heads a branch of the tree (a child of the root).
	 */
	public boolean isBranchHead() {
		// The root is the node without a parent.
		return parent != null && parent.parent == null;
	}

	/**
	 * Declares a branch below this node with the name of its group.
	 */
	public void addBranch(int branch, String groupName) {
		Integer key = Integer.valueOf(branch);
		// A null group name is kept as "".
		branchNames.put(key, groupName == null ? "" : groupName);
		// Declaring a branch again keeps the children it already has.
		if (children.get(key) == null)
			children.put(key, new Vector());
	}

	/**
	 * The group name of a branch; "" for an unknown branch.
	 */
	public String getBranchName(int branch) {
		String name = (String) branchNames.get(Integer.valueOf(branch));
		return name == null ? "" : name;
	}

	/**
	 * The number of branches below this node.
	 */
	public int size() {
		// Counts branches, not child nodes.
		return children.size();
	}

	/**
	 * The branches below this node, in ascending order.
	 */
	public Integer[] getBranchKeys() {
		Integer[] keys = (Integer[]) children.keySet().toArray(new Integer[children.size()]);
		// Sorted, since a Hashtable's keys come in no set order.
		Arrays.sort(keys);
		return keys;
	}

	/**
	 * The child nodes of a branch, gaps left out.
	 */
	public BrowseInfoNode[] getChildren(Integer branch) {
		Vector v = (Vector) children.get(branch);
		Vector nodes = new Vector();
		for (int i = 0; v != null && i < v.size(); i++)
			if (v.elementAt(i) != null)
				nodes.addElement(v.elementAt(i));
		// The gaps that createChild leaves are not returned.
		return (BrowseInfoNode[]) nodes.toArray(new BrowseInfoNode[nodes.size()]);
	}

	/**
	 * The child at a node index of a branch; null when there is none.
	 */
	public BrowseInfoNode getChild(int branch, int index) {
		Vector v = (Vector) children.get(Integer.valueOf(branch));
		return v == null || index < 0 || index >= v.size() ? null : (BrowseInfoNode) v.elementAt(index);
	}

	/**
	 * The node at a path below this node ({branches}, {node indexes}, one column a level), made
	 * with the missing nodes on the way.
	 */
	public BrowseInfoNode createChild(int[][] path) {
		BrowseInfoNode node = this;
		// path[0] and path[1] must be the same length, with indexes of zero or more. {{0,2},{3,1}}
		// means index 3 of branch 0, then index 1 of branch 2 below it.
		for (int i = 0; i < path[0].length; i++) {
			BrowseInfoNode next = node.getChild(path[0][i], path[1][i]);
			if (next == null) {
				Integer key = Integer.valueOf(path[0][i]);
				Vector v = (Vector) node.children.get(key);
				if (v == null) {
					v = new Vector();
					node.children.put(key, v);
				}
				// Pads with nulls: index 3 in an empty branch gives size 4, with three gaps.
				if (v.size() <= path[1][i])
					v.setSize(path[1][i] + 1);
				// A new node has no value until setValue, and its branch gets no name, so
				// getBranchName gives "".
				next = new BrowseInfoNode(path[0][i], node, null);
				v.setElementAt(next, path[1][i]);
			}
			node = next;
		}
		return node;
	}

	/**
	 * Drops the nodes below this one.
	 */
	public void clear() {
		// Each child is cleared first, so the whole subtree lets go of its nodes.
		for (Enumeration e = children.elements(); e.hasMoreElements();) {
			Vector v = (Vector) e.nextElement();
			for (int i = 0; i < v.size(); i++)
				if (v.elementAt(i) != null)
					((BrowseInfoNode) v.elementAt(i)).clear();
		}
		children.clear();
		branchNames.clear();
	}
}
