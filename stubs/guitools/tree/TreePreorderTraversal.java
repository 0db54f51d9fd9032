/* Stand-in for the maker's tree walker (not in this tree): visits a tree's nodes in preorder, the root first. */
package guitools.tree;

import java.util.Stack;
import java.util.Vector;

public class TreePreorderTraversal {
	private Stack pending = new Stack();

	public TreePreorderTraversal(TreeNode root) {
		if (root != null)
			pending.push(root);
	}

	public boolean hasMoreNodes() {
		return !pending.isEmpty();
	}

	public TreeNode nextTreeNode() {
		TreeNode node = (TreeNode) pending.pop();
		Vector subs = node.getSubNodes();
		for (int i = subs == null ? -1 : subs.size() - 1; i >= 0; i--)
			pending.push(subs.elementAt(i));
		return node;
	}
}
