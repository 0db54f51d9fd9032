/* Stand-in for the maker's column name property (not in this tree): the name of the catalog field a report field shows. */
package jet.controls;

public class JetColumnName extends JetString implements JetColumnable
{
    private static final long serialVersionUID = 1L;

    public JetColumnName(JetObject owner, String name)
    {
        super(owner, name);
    }

    /** The name of the field as it is shown: its mapping name. */
    public String getDispName()
    {
        return get();
    }
}
