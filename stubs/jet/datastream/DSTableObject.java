/* Stand-in for the maker's DSTableObject (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTableObject extends jet.datastream.DSContainer
{
    protected java.util.List cells;
    protected int height;
    protected int objectType;
    protected jet.datastream.DSTemplatible template;
    protected boolean totalBlockNum;
    protected int width;
    protected boolean horizontal;

    public java.util.List getCells() { return cells; }
    public int getHeight() { return height; }
    public int getObjectType() { return objectType; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public boolean getTotalBlockNum() { return totalBlockNum; }
    public int getWidth() { return width; }
    public boolean isHorizontal() { return horizontal; }
}
