package jet.server.util.ui;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;

import jet.server.log.ServiceLogger;

/**
 * A resource tree as the client shows it (for a user, or the whole tree): an id, a name and the
 * root node. It can be written to an XML file.
 */
public class UITree implements Serializable
{
    private final String id;
    private final String name;
    private final UINode root;

    public UITree(String id, String name, String rootPath, String rootName, String rootType, String rootExtra)
    {
        this(id, name, new UINode(rootPath, rootName, rootType, rootExtra));
    }

    protected UITree(String id, String name, UINode root)
    {
        this.id = id;
        this.name = name;
        this.root = root;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public UINode getRoot()
    {
        return root;
    }

    /**
     * Writes the tree as XML (UTF-8) into the file; a failure is logged.
     */
    public void toXML(String file)
    {
        try
        {
            // The writer's UTF-8 matches the encoding named in the declaration below.
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<tree" + UINode.attr("id", id) + UINode.attr("name", name) + ">");
            root.write(out, "  ");
            out.println("</tree>");
            // PrintWriter does not throw on write errors; close also flushes. Only opening the
            // file reaches the catch.
            out.close();
        }
        catch (IOException e)
        {
            ServiceLogger.logError(e);
        }
    }
}
