/* Stand-in for the maker's DSColumn (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSColumn
{
    protected jet.datastream.DSTemplatible template;
    protected int width;
    protected int x;

    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public int getWidth() { return width; }
    public int getX() { return x; }
}
