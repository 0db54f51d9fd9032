/* Stand-in for the maker's set object of the report model (not in this tree): a JetObject that holds other JetObjects as its children. */
package jet.controls;

public class JetSet extends JetObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    public JetSet()
    {
    }
}
