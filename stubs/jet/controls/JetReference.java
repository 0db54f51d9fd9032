/* Stand-in for the maker's reference property (not in this tree): a reference from its owner to another object of the same tree. */
package jet.controls;

/**
 * A reference to another object; the value is the object.
 */
public class JetReference extends JetProperty
{
    private static final long serialVersionUID = 1L;

    public JetReference(JetObject owner, String name)
    {
        super(owner, name);
    }

    public JetObject get()
    {
        return (JetObject)value;
    }

    public boolean canChangeByOthers()
    {
        return false;
    }
}
