package jet.server.util.ui;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

import jet.server.util.HtmlEncoder;

/**
 * A node of a resource tree as the client shows it: path, name, node type, one more value the
 * client may use, and the child nodes in the order they were added.
 */
public class UINode implements Serializable
{
    private final String path;
    private final String name;
    private final String type;
    private final String extra;
    /**
     * Kept in the order added, which is also the order write uses.
     */
    private final Vector children = new Vector();

    public UINode(String path, String name, String type, String extra)
    {
        this.path = path;
        this.name = name;
        this.type = type;
        this.extra = extra;
    }

    /**
     * Returns the child so that deeper levels can be added to it.
     */
    public UINode addChild(String path, String name, String type, String extra)
    {
        UINode child = new UINode(path, name, type, extra);
        children.addElement(child);
        return child;
    }

    protected void add(UINode child)
    {
        children.addElement(child);
    }

    public String getPath()
    {
        return path;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    public Vector getChildren()
    {
        return children;
    }

    /**
     * The attributes of the node's XML element, each as name="value".
     */
    protected String attributes()
    {
        return attr("path", path) + attr("name", name) + attr("type", type) + attr("extra", extra);
    }

    protected static String attr(String name, String value)
    {
        // A null value leaves out the whole attribute. Any other value goes through
        // HtmlEncoder.encode before it is quoted.
        return value == null ? "" : " " + name + "=\"" + HtmlEncoder.encode(value) + "\"";
    }

    void write(PrintWriter out, String indent)
    {
        // A node without children is written self-closing, and each level is indented two spaces
        // more.
        out.print(indent + "<node" + attributes());
        if (children.size() == 0)
        {
            out.println("/>");
            return;
        }
        out.println(">");
        for (int i = 0; i < children.size(); i++)
            ((UINode) children.elementAt(i)).write(out, indent + "  ");
        out.println(indent + "</node>");
    }
}
