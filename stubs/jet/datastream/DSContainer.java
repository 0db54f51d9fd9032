/* Stand-in for the maker's DSContainer (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSContainer extends jet.datastream.JRVisiableResult implements jet.datastream.DSContainable
{
    protected java.util.List children;
    protected int objectType;
    protected jet.web.dhtml.BrowseInfoNode parent;
    protected jet.datastream.DSTemplatible template;

    public java.util.List getChildren() { return children; }
    public int getObjectType() { return objectType; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
