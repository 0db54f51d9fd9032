package jet.server.util.ui;

/**
 * A node of an alias tree: an alias path with its icon, the resource path it stands for, its node
 * type and whether it is hidden.
 */
public class AliasNode extends UINode
{
    private final String resourcePath;
    private final String hidden;

    public AliasNode(String path, String name, String resourcePath, String type, String hidden)
    {
        // The node has no extra value, so it writes no extra attribute.
        super(path, name, type, null);
        this.resourcePath = resourcePath;
        this.hidden = hidden;
    }

    /**
     * Returns the new child, which is already added to this node.
     */
    public AliasNode addChild(String path, String iconName, String resourcePath, String type, String hidden)
    {
        AliasNode child = new AliasNode(path, iconName, resourcePath, type, hidden);
        add(child);
        return child;
    }

    public String getResourcePath()
    {
        return resourcePath;
    }

    protected String attributes()
    {
        // A null resource path or hidden value leaves out its attribute.
        return super.attributes() + attr("resource", resourcePath) + attr("hidden", hidden);
    }
}
