/* Stand-in for the maker's JRVisiableResult (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class JRVisiableResult extends jet.datastream.JRObjectResult
{
    protected java.awt.Rectangle bounds;
    protected int height;
    protected int objectType;
    protected jet.util.Containable parent;
    protected int startXPos;
    protected int startYPos;
    protected jet.datastream.DSTemplatible template;
    protected int width;
    protected int x;
    protected int y;

    public java.awt.Rectangle getBounds() { return bounds; }
    public int getHeight() { return height; }
    public int getObjectType() { return objectType; }
    public jet.util.Containable getParent() { return parent; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public int getStartXPos() { return startXPos; }
    public int getStartYPos() { return startYPos; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getWidth() { return width; }
    public int getX() { return x; }
    public int getY() { return y; }
}
