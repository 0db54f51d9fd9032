/* Stand-in for the maker's DSMap (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSMap extends jet.datastream.JRVisiableResult
{
    protected java.util.Vector children;
    protected int height;
    protected String name;
    protected int objectType;
    protected jet.datastream.DSTemplatible template;
    protected int width;

    public java.util.Vector getChildren() { return children; }
    public int getHeight() { return height; }
    public String getName() { return name; }
    public int getObjectType() { return objectType; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getWidth() { return width; }
}
