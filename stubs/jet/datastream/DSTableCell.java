/* Stand-in for the maker's DSTableCell (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTableCell extends jet.datastream.DSContainer
{
    protected java.util.Vector children;
    protected int colSpan;
    protected int height;
    protected int objectType;
    protected jet.web.dhtml.BrowseInfoNode parent;
    protected int rowSpan;
    protected jet.datastream.DSTemplatible template;
    protected int width;

    public java.util.Vector getChildren() { return children; }
    public int getColSpan() { return colSpan; }
    public int getHeight() { return height; }
    public int getObjectType() { return objectType; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public int getRowSpan() { return rowSpan; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getWidth() { return width; }
}
