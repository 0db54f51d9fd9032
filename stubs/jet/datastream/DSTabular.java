/* Stand-in for the maker's DSTabular (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTabular extends jet.datastream.DSContainer
{
    protected java.util.Vector children;
    protected int objectType;
    protected int startYPos;
    protected jet.datastream.DSTemplatible template;

    public java.util.Vector getChildren() { return children; }
    public int getObjectType() { return objectType; }
    public int getStartYPos() { return startYPos; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
