/* Stand-in for the maker's JRObjectResult (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class JRObjectResult implements java.io.Serializable
{
    protected String jetObjInstName;
    protected int linkCondition;
    protected int objectType;
    protected jet.web.dhtml.BrowseInfoNode parent;
    protected jet.datastream.DSSection section;
    protected jet.datastream.DSTemplatible template;

    public String getJetObjInstName() { return jetObjInstName; }
    public int getLinkCondition() { return linkCondition; }
    public int getObjectType() { return objectType; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
    public void getProperties() { }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSSection getSection() { return section; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
