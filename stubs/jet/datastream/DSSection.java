/* Stand-in for the maker's DSSection (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSSection extends jet.datastream.DSContainer
{
    protected java.util.Vector children;
    protected int[][] groupPath;
    protected int groupTreeIDX;
    protected int objectType;
    protected jet.dataengine.api.dbbuffer.JRecord record;
    protected jet.datastream.DSTemplatible template;
    public Object groupLevel;

    public java.util.Vector getChildren() { return children; }
    public int[][] getGroupPath() { return groupPath; }
    public int getGroupTreeIDX() { return groupTreeIDX; }
    public int getObjectType() { return objectType; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.dataengine.api.dbbuffer.JRecord getRecord() { return record; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
