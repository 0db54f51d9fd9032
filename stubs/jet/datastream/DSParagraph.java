/* Stand-in for the maker's DSParagraph (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSParagraph extends jet.datastream.DSContainer
{
    protected java.util.Vector children;
    protected int objectType;
    protected jet.datastream.DSTemplatible template;

    public java.util.Vector getChildren() { return children; }
    public int getObjectType() { return objectType; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
