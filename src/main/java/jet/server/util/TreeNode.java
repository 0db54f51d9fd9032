package jet.server.util;

/**
 * A named node of a tree.
 */
public class TreeNode
{
    /**
     * Fixed at construction; null is not rejected.
     */
    private final String name;

    public TreeNode(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
