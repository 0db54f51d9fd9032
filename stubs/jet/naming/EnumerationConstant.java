/* Stand-in for the maker's enumeration names (not in this tree): the names of the values of enumerated report settings. */
package jet.naming;

public class EnumerationConstant
{
    /** How a group selects its records: all of them, none (specified groups), top N. */
    public static final String[] SELECTTYPE_STR_NAMES = {"All", "None", "Top N"};
}
