/* Stand-in for the maker's DSMultiValueContainer (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSMultiValueContainer extends jet.datastream.DSContainer
{
    protected int formIndex;
    protected int height;
    protected int objectType;
    protected jet.web.dhtml.BrowseInfoNode parent;
    protected jet.datastream.render.Render render;
    protected jet.datastream.DSTemplatible template;
    protected int width;

    public int getFormIndex() { return formIndex; }
    public int getHeight() { return height; }
    public int getObjectType() { return objectType; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.render.Render getRender() { return render; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getWidth() { return width; }
    public Object setFormIndex(int p0) { this.formIndex = p0; return null; }
}
