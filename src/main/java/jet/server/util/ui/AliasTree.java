package jet.server.util.ui;

/**
 * The aliases a principal sees, as a tree of AliasNodes.
 */
public class AliasTree extends UITree
{
    public AliasTree(String id, String name, String rootPath, String rootName, String resourcePath, String type, String hidden)
    {
        super(id, name, new AliasNode(rootPath, rootName, resourcePath, type, hidden));
    }

    public AliasNode getRoot()
    {
        // The cast holds, since the constructor always gives an AliasNode as root.
        return (AliasNode) super.getRoot();
    }
}
