/* Stand-in for the maker's reference property (not in this tree): TODO. */
package jet.controls;

public class JetReference extends JetProperty
{
}
