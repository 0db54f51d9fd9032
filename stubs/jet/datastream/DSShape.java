/* Stand-in for the maker's DSShape (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSShape extends jet.datastream.JRVisiableResult
{
    protected int bottomAttachIndex;
    protected int objectType;
    protected jet.util.Containable parent;
    protected jet.datastream.DSTemplatible template;
    protected int topAttachIndex;

    public int getBottomAttachIndex() { return bottomAttachIndex; }
    public int getObjectType() { return objectType; }
    public jet.util.Containable getParent() { return parent; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getTopAttachIndex() { return topAttachIndex; }
}
