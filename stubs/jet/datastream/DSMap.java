/* Stand-in for the maker's DSMap (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSMap extends jet.datastream.JRVisiableResult
{
    protected java.util.Vector children;
    protected String name;

    public java.util.Vector getChildren() { return children; }
    public String getName() { return name; }
}
