/* Stand-in for the maker's DSPicture (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSPicture extends jet.datastream.JRVisiableResult
{
    protected int linkCondition;
    protected int objectType;
    protected java.util.Hashtable properties;
    protected jet.datastream.DSSection section;
    protected jet.datastream.DSTemplatible template;

    public int getLinkCondition() { return linkCondition; }
    public int getObjectType() { return objectType; }
    public java.util.Hashtable getProperties() { return properties; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSSection getSection() { return section; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
