/* Stand-in for the maker's qualified reference property (not in this tree): a reference that also keeps the qualified name of the object it refers to. */
package jet.controls;

/**
 * A reference and the qualified name (handle) of the object referred to; the name is what the
 * property shows and what survives saving.
 */
public class JetQualifyReference extends JetReference
{
    private static final long serialVersionUID = 1L;

    protected String instanceName;

    public JetQualifyReference(JetObject owner, String name)
    {
        super(owner, name);
    }

    public void setInstanceName(String qualifyName)
    {
        instanceName = qualifyName;
    }

    public String getInstanceName()
    {
        return instanceName;
    }

    public String toString()
    {
        return instanceName == null ? "" : instanceName;
    }
}
