/* Stand-in for the maker's DSField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSField extends jet.datastream.JRVisiableResult
{
    protected java.awt.Rectangle bounds;
    protected int formIndex;
    protected int height;
    protected int linkCondition;
    protected int objectType;
    protected jet.web.dhtml.BrowseInfoNode parent;
    protected Object render;
    protected jet.datastream.DSSection section;
    protected jet.datastream.DSTemplatible template;
    protected String text;
    protected int width;
    protected int y;

    public java.awt.Rectangle getBounds() { return bounds; }
    public int getFormIndex() { return formIndex; }
    public int getHeight() { return height; }
    public int getLinkCondition() { return linkCondition; }
    public int getObjectType() { return objectType; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public Object getRender() { return render; }
    public jet.datastream.DSSection getSection() { return section; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public String getText() { return text; }
    public int getWidth() { return width; }
    public int getY() { return y; }
    public Object setFormIndex(int p0) { this.formIndex = p0; return null; }
}
