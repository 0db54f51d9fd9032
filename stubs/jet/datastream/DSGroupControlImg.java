/* Stand-in for the maker's DSGroupControlImg (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSGroupControlImg extends jet.datastream.JRVisiableResult
{
    protected int objectType;
    protected jet.web.dhtml.BrowseInfoNode parent;
    protected java.util.Hashtable properties;
    protected jet.datastream.DSTemplatible template;

    public int getObjectType() { return objectType; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
    public java.util.Hashtable getProperties() { return properties; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
