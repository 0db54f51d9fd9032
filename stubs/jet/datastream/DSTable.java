/* Stand-in for the maker's DSTable (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTable extends jet.datastream.DSContainer
{
    protected java.util.Vector children;
    protected int height;
    protected jet.datastream.DSTemplatible template;
    protected int width;
    protected int x;
    protected int y;

    public java.util.Vector getChildren() { return children; }
    public int getHeight() { return height; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getWidth() { return width; }
    public int getX() { return x; }
    public int getY() { return y; }
}
