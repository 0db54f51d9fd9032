/* Stand-in for the maker's tree node (not in this tree): TODO. */
package guitools.tree;

public class SimpleTreeNode
{

    public void insert(SimpleTreeNode simpleTreeNode, int value)
    {
        // TODO
    }
}
