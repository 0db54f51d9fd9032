/* Stand-in for the maker's DSTextBox (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTextBox extends jet.datastream.DSField
{
    protected java.util.Vector children;

    public java.util.Vector getChildren() { return children; }
}
