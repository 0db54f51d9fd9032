/* Stand-in for the maker's enumeration names (not in this tree): TODO. */
package jet.naming;

public class EnumerationConstant
{
}
