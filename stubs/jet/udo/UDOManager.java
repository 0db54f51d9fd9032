/* Stand-in for the maker's user defined object registry (not in this tree): TODO. */
package jet.udo;

public class UDOManager
{
}
