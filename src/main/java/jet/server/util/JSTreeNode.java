package jet.server.util;

/**
 * One entry of a tree that JSTreeMaker writes as a JavaScript tree: its path name (parts joined by
 * "/"), link, images, text, events and target frame, and where it stands in the tree.
 */
public class JSTreeNode
{
    private final String nodeName;
    private final String linkString;
    private final String imageName;
    private final String clickImageName;
    private final String text;
    private final String onClickEvent;
    private final String doubleClickEvent;
    private final String targetName;
    private String displayColor;
    private boolean root;
    private boolean directory;
    private boolean last;

    /**
     * Stores the strings as given; none is checked or escaped here.
     */
    public JSTreeNode(String nodeName, String linkString, String imageName, String clickImageName, String text,
        String onClickEvent, String doubleClickEvent, String targetName)
    {
        this.nodeName = nodeName;
        this.linkString = linkString;
        this.imageName = imageName;
        this.clickImageName = clickImageName;
        this.text = text;
        this.onClickEvent = onClickEvent;
        this.doubleClickEvent = doubleClickEvent;
        this.targetName = targetName;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public String getLinkString()
    {
        return linkString;
    }

    public String getImageName()
    {
        return imageName;
    }

    public String getClickImageName()
    {
        return clickImageName;
    }

    public String getText()
    {
        return text;
    }

    public String getOnClickEvent()
    {
        return onClickEvent;
    }

    public String getDoubleClickEvent()
    {
        return doubleClickEvent;
    }

    public String getTargetName()
    {
        return targetName;
    }

    /**
     * The color of the node's text; null for the tree's own color.
     */
    public String getDisplayColor()
    {
        return displayColor;
    }

    public boolean isRoot()
    {
        return root;
    }

    /**
     * Root, directory and last are not set by the constructor. They start false and are set once
     * the node's place in the tree is known.
     */
    public void setIsRoot(boolean root)
    {
        this.root = root;
    }

    public boolean isDirectory()
    {
        return directory;
    }

    public void setIsDirectory(boolean directory)
    {
        this.directory = directory;
    }

    public boolean isLast()
    {
        return last;
    }

    public void setIsLast(boolean last)
    {
        this.last = last;
    }
}
