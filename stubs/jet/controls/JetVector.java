/* Stand-in for the maker's string list property (not in this tree): minimal placeholder, completed by its owner part. */
package jet.controls;

public class JetVector extends JetProperty
{
    public JetVector(JetObject owner, String name)
    {
        super(owner, name);
    }

    public String[] toStringArray()
    {
        return null; // TODO
    }

    public void clear()
    {
        // TODO
    }

    public void add(String s)
    {
        // TODO
    }

    public String print()
    {
        return null; // TODO
    }
}
