/* Stand-in for the maker's tree view node interface (not in this tree): what a tree view asks of a node it shows. */
package guitools.tree;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

public interface TreeNode {
	public Vector getSubNodes();

	public void refreshSubNodes();

	public int numberOfSubNodes();

	public int indexOfSubNode(TreeNode node);

	public TreeNode getSubNode(int index);

	public TreeNode getParent();

	public String getText();

	public void setText(String text);

	public boolean isTextValid(String text);

	public Color getFontColor();

	public Image getImage();

	public boolean isVisible();

	public boolean isSelectable();

	public boolean isEditable();

	public boolean needSort();

	public int compare(TreeNode node1, TreeNode node2);

	/** Called once the node is taken out of its tree. */
	public void deleted();
}
