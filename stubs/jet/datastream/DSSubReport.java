/* Stand-in for the maker's DSSubReport (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSSubReport extends jet.datastream.DSContainer
{
    protected String blockedInstName;
    protected java.util.Vector children;
    protected int objectType;
    protected int startYPos;
    protected jet.datastream.DSTemplatible template;
    protected int totalBlockNum;

    public String getBlockedInstName() { return blockedInstName; }
    public java.util.Vector getChildren() { return children; }
    public int getObjectType() { return objectType; }
    public int getStartYPos() { return startYPos; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getTotalBlockNum() { return totalBlockNum; }
}
