/* Stand-in for the maker's column name property (not in this tree): TODO. */
package jet.controls;

public class JetColumnName extends JetString
{
}
