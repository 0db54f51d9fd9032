/* Stand-in for the maker's DSCrossTab (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSCrossTab extends jet.datastream.DSContainer
{
    protected java.util.Vector colHeaderVector;
    protected java.util.Vector gridInfos;
    protected int height;
    protected int objectType;
    protected int rowDepth;
    protected jet.datastream.DSTemplatible template;
    protected int width;

    public java.util.Vector getColHeaderVector() { return colHeaderVector; }
    public java.util.Vector getGridInfos() { return gridInfos; }
    public int getHeight() { return height; }
    public int getObjectType() { return objectType; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public int getRowDepth() { return rowDepth; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public void getTotalColBlockNum() { }
    public void getTotalRowBlockNum() { }
    public int getWidth() { return width; }
}
