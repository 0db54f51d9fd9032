package jet.server.resource;

import guitools.tree.TreeNode;

/**
 * A node of the resource tree as the tree view shows it: a declared resource node or a file below
 * one.
 */
public interface RscNodeInterface extends TreeNode {
	/** @return true if the node refers to a catalog file */
	public boolean isCatNode();
}
